package com.jalvitia.caculator.settings;

import com.jalvitia.caculator.R;



import app.ads.AdsViewModel;
import app.callbacks.MultiTypeCallback;
import app.history2.HistoryViewModel;
import app.ledger.ui.DatabaseRestoreActivity;
import app.settings.SettingsClickListener;
import app.settings.SpinnerSelectionListener;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.jalvitia.caculator.HistoryDatabase;
import com.jalvitia.caculator.MainActivity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;


import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Settings screen for currency, backup, restore, clearing and the country and language spinners. A
 * changed spinner choice restarts the main screen on back.
 */
public class MainActivitySettings extends AppCompatActivity {

    public HistoryViewModel historyViewModel;
    public AdsViewModel backupViewModel;
    public TextView statusText;
    public Spinner countrySpinner, languageSpinner;
    public final HistoryDatabase database = HistoryDatabase.getInstance(this);
    public Button testButton;
    public LinearLayout currencyLayout, restoreLayout, backupLayout, testLayout, clearLayout;
    /**
     * onBackPressed compares each Start index with its Current one; any difference counts as a
     * changed choice.
     */
    public boolean countryReady=false, languageReady=false, restartNeeded=false;
    public int countryStart=0, countryCurrent=0, languageStart=0, languageCurrent=0;
    public static final int defaultCode=0;
    public final ActivityResultLauncher<Intent> filePickLauncher;
    /**
     * The launchers are registered at construction, before onCreate; only the second one is kept,
     * as filePickLauncher.
     */
    public MainActivitySettings() {
        DatabaseRestoreActivity restoreActivity = new DatabaseRestoreActivity();
        restoreActivity.database = HistoryDatabase.getInstance(restoreActivity.settings);
        restoreActivity.settings = this;
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiTypeCallback(24, this));
        // The picked file is read in onActivityResult, after the registry has handed on the result.
        filePickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });
    }

    /**
     * Copies the picked document into files/copyTest under its display name, then restores the
     * database from that copy. Without data nothing happens.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Read the name and size of the selected file
        if (data!= null) {
            Uri uri = data.getData();
            String fileName = null;
            String fileSize = null;
            Cursor returnCursor =
                    getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);

            // Only name and size are queried; moveToFirst moves to the single row describing the
            // document.
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            returnCursor.moveToFirst();
            fileName = returnCursor.getString(nameIndex);
            if (fileName != null) {
                // Keep only the last path segment so the copy stays inside copyTest
                fileName = new File(fileName).getName();
            }
            fileSize = Long.toString(returnCursor.getLong(sizeIndex));
            returnCursor.close();

            // Create a directory copyTest to copy the attached file. Check if the directory exists before creating..
            File getDirMain = new File(this.getFilesDir() + "/copyTest");
            if (!getDirMain.exists()) {
                getDirMain.mkdir();
            }
            // File Copy logic
            File mybackupfile = new File(this.getFilesDir() + "/copyTest/" + fileName);
            try (InputStream iStream = getContentResolver().openInputStream(uri);
                 FileOutputStream foStream = new FileOutputStream(mybackupfile)) {
                // Copy in 1 KB chunks; read returns -1 only at end of stream, and each write uses
                // the count actually read.
                byte[] buf = new byte[1024]; //in bytes of 1kb
                int read;
                while ((read = iStream.read(buf)) != -1) {
                    foStream.write(buf, 0, read);
                }
            } catch (Exception e) {
                // A failed copy is shown and ends here, so the database is never replaced by a
                // missing or partial file.
                Log.e("Exception", e.getMessage());
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                statusText.setText(e.getMessage());
                return;
            }
            try {
                restoreDatabase(mybackupfile.getPath(),
                        this, this);
                Toast.makeText(this, String.valueOf(uri), Toast.LENGTH_SHORT).show();

            }catch (Exception e){
                Toast.makeText(MainActivitySettings.this, e.getMessage(),
                        Toast.LENGTH_SHORT).show();
                statusText.setText(e.getMessage());
            }

        }

    }


    /**
     * If either spinner moved away from its starting choice, a fresh MainActivity is started and
     * this screen finishes instead of the normal back step.
     */
    @Override
    public final void onBackPressed() {

        if (countryStart==countryCurrent && languageStart==languageCurrent){
            super.onBackPressed();
        }else {
            Intent startSettings =
                    new Intent(MainActivitySettings.this, MainActivity.class);
            startActivity(startSettings);
            finish();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492899);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(2131820607));
        ColorDrawable colorDrawable
                = new ColorDrawable(
                Color.parseColor("#204AA2"));
        ColorDrawable colorDrawable2
                = new ColorDrawable(
                Color.parseColor("#FF000000"));

        // Black action bar at night, #204AA2 by day; with an undefined mode the theme's default
        // stays.
        switch (getApplicationContext().getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                actionBar.setBackgroundDrawable(colorDrawable2);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                actionBar.setBackgroundDrawable(colorDrawable);
                break;
        }

        TextView currency = findViewById(2131296892);

        testButton = findViewById(2131296943);
        TextView restore = findViewById(2131296271);

        currencyLayout = findViewById(2131296890);
        restoreLayout = findViewById(2131296270);
        backupLayout = findViewById(2131296375);
        testLayout = findViewById(2131296944);
        clearLayout = findViewById(2131296481);
        statusText = findViewById(2131297118);
        countrySpinner = findViewById(2131296475);
        languageSpinner = findViewById(2131296466);
        final String[] countries = getResources().getStringArray(2130903040);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                countries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(adapter);


        final String[] arabic = getResources().getStringArray(2130903041);
        final ArrayAdapter<String> adapterArabic = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                arabic);
        adapterArabic.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(adapterArabic);

        countrySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        languageSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));

        historyViewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        backupViewModel = new ViewModelProvider(this).get(AdsViewModel.class);

        currencyLayout.setOnClickListener(new SettingsClickListener(this, 0));

        restoreLayout.setOnClickListener(new SettingsClickListener(this, 1));

        backupLayout.setOnClickListener(new SettingsClickListener(this, 2));
        testLayout.setOnClickListener(new SettingsClickListener(this, 3));
        clearLayout.setOnClickListener(new SettingsClickListener(this, 4));
        // The test button shows only when the launching intent sets the test-status flag true.
        // INVISIBLE keeps its space in the layout, and it gets its click listener either way.
        Intent intent=getIntent();
        if (intent.getBooleanExtra("com.jalvitia.caculator.settings.teststautsbutton",false)){
            testButton.setVisibility(View.VISIBLE);
        }else {
            testButton.setVisibility(View.INVISIBLE);
        }

        testButton.setOnClickListener(new SettingsClickListener(this, 5));
    }


    /**
     * Overwrites the history_database file in the app's database folder with the bytes of
     * databaseInput. On success it finishes the activity and System.exit(0) ends the process, so
     * nothing after the copy runs. Errors inside the try are shown as a toast and in statusText,
     * not rethrown.
     */
    public final void restoreDatabase(String databaseInput, MainActivitySettings myContext, MainActivitySettings parentContext) throws IOException {

        database.close();
        String outFileName =parentContext.getDatabasePath("history_database").toString();

        byte[] buffer = new byte[1024];
        int length;

        try (InputStream inputStream = new FileInputStream(new File(databaseInput));
             OutputStream outputStream = new FileOutputStream(outFileName)) {

            // With a non-empty buffer read never returns 0, so the loop ends only at end of file.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();

            Toast.makeText(myContext, "Restore Completed", Toast.LENGTH_SHORT).show();
            finish();
            System.exit(0);

        } catch (Exception e) {
            Toast.makeText( myContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            statusText.setText(e.getMessage());
        }

    }

}
