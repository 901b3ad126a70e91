package com.jalvitia.caculator.settings;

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
        setContentView(2131492892);
        TextView feedbackText = (TextView) findViewById(2131296610);
        TextView developerPageText = (TextView) findViewById(2131296759);

        developerPageText.setOnClickListener(new MultiClickListener(12,this));

        // The feedback preferences are opened once here and handed to the click listener;
        // MODE_PRIVATE keeps the file to this app.
        SharedPreferences sharedPref = getSharedPreferences("MySharedPrefFeedback",
                Context.MODE_PRIVATE);

        feedbackText.setOnClickListener(new BillsClickListener(this,4,sharedPref));
    }


}
