/*
 * Builds the two spinners from string-array resources and gives each a SettingSpinnerListener,
 * told apart by 0 for width and 1 for text size. The listener does the restoring and saving.
 */
package com.jalvitia.caculator.thermelprinter;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.printer.ui.SettingSpinnerListener;

import com.jalvitia.caculator.R;

/**
 * Printer settings: the paper width and the text size of the receipt rows. The first callback of
 * each spinner restores the saved choice; later ones save it.
 */
public class SettingOfPrinterPage extends AppCompatActivity {
    /**
     * Public and initially false, so the listener, which receives this activity, can read and set
     * them.
     */
    public boolean widthSpinnerReady, textSizeSpinnerReady;
    public int selectedTextSizePosition, savedTextSizePosition;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_of_printer_page);
        Spinner widthSpinner = findViewById(R.id.widthSpinner);
        Spinner textSizeSpinner = findViewById(R.id.textSizeSpinner);
        // createFromResource uses the given row for both the closed view and the dropdown, since
        // no separate dropdown resource is set.
        widthSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.page_widths, android.R.layout.simple_spinner_dropdown_item));
        textSizeSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.text_sizes, android.R.layout.simple_spinner_dropdown_item));
        widthSpinner.setOnItemSelectedListener(new SettingSpinnerListener(this, 0));
        textSizeSpinner.setOnItemSelectedListener(new SettingSpinnerListener(this, 1));
    }
}
