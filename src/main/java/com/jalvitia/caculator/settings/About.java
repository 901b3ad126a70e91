/*
 * Shows the about screen and sends taps on its two texts to listener objects: developer page taps
 * go to a MultiClickListener, and feedback taps go to a BillsClickListener.
 */
package com.jalvitia.caculator.settings;

import com.jalvitia.caculator.R;

import app.bills.BillsClickListener;
import app.history.MultiClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView feedbackText = findViewById(R.id.feedback);
        TextView developerPageText = findViewById(R.id.developer_page);

        developerPageText.setOnClickListener(new MultiClickListener(12,this));

        // The feedback listener receives the private preferences file named MySharedPrefFeedback.
        SharedPreferences sharedPref = getSharedPreferences("MySharedPrefFeedback",
                Context.MODE_PRIVATE);

        feedbackText.setOnClickListener(new BillsClickListener(this,4,sharedPref));
    }


}
