/*
 * Holds a restore path: a result with data reaches onActivityResult, is copied from its content
 * Uri into files/copyTest, and restoreDatabase then closes the shared HistoryDatabase, writes the
 * copy over the history_database file and ends the process. onCreate fills both spinners from
 * string arrays and wires the five rows and the consent test button to SettingsClickListener, and
 * the spinners to SpinnerSelectionListener, each given this activity and a selector number.
 * onBackPressed compares the start and current values for both spinners to choose its path.
 */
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
 * Settings screen for the privacy policy, About, backup, restore, clearing and the font size and
 * page count spinners. A changed spinner choice restarts the main screen on back.
 */
public class MainActivitySettings extends AppCompatActivity {

    public HistoryViewModel historyViewModel;
    public AdsViewModel entriesViewModel;
    public TextView statusText;
    public Spinner fontSizeSpinner, pageCountSpinner;
    /**
     * The database is fetched when the activity object is constructed, and restoreDatabase closes
     * it before overwriting its file.
     */
    public final HistoryDatabase database = HistoryDatabase.getInstance(this);
    public Button consentTestButton;
    public LinearLayout privacyLayout, aboutLayout, backupLayout, restoreLayout, clearLayout;
    public boolean fontSizeReady=false, pageCountReady=false, restartNeeded=false;
    /**
     * onBackPressed compares each start value with its current value, so a difference in either
     * pair changes what back does.
     */
    public int fontSizeStart=0, fontSizeCurrent=0, pageCountStart=0, pageCountCurrent=0;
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

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first. After that, any non-null data is treated as a picked backup file,
        // whatever its request or result code.
        super.onActivityResult(requestCode, resultCode, data);

        // Read the name and size of the selected file
        if (data!= null) {
            Uri uri = data.getData();
            String fileName = null;
            String fileSize = null;
            // The query asks only for display name and size, and only the first row is read.
            Cursor returnCursor =
                    getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);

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
            File copyDirectory = new File(this.getFilesDir() + "/copyTest");
            if (!copyDirectory.exists()) {
                copyDirectory.mkdir();
            }
            // File Copy logic
            File backupCopy = new File(this.getFilesDir() + "/copyTest/" + fileName);
            try (InputStream inputStream = getContentResolver().openInputStream(uri);
                 FileOutputStream outputStream = new FileOutputStream(backupCopy)) {
                byte[] buf = new byte[1024]; //in bytes of 1kb
                int read;
                // read returns -1 at end of stream. Each chunk is written with its real length, so
                // a short last chunk is not padded.
                while ((read = inputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, read);
                }
            } catch (Exception e) {
                // A failed copy is shown and ends here, so the database is never replaced by a
                // missing or partial file.
                Log.e("Exception", e.getMessage());
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                statusText.setText(e.getMessage());
                return;
            }
            // The restore runs only once the copy has finished. restoreDatabase catches its own
            // failures, so the Uri toast appears only when it returns instead of ending the
            // process.
            try {
                restoreDatabase(backupCopy.getPath(),
                        this, this);
                Toast.makeText(this, String.valueOf(uri), Toast.LENGTH_SHORT).show();

            }catch (Exception e){
                Toast.makeText(MainActivitySettings.this, e.getMessage(),
                        Toast.LENGTH_SHORT).show();
                statusText.setText(e.getMessage());
            }

        }

    }


    @Override
    public final void onBackPressed() {

        // Example: with fontSizeStart 0 and fontSizeCurrent 2, the else branch starts MainActivity
        // and finishes this screen. With both pairs equal, the normal back behaviour applies.
        if (fontSizeStart==fontSizeCurrent && pageCountStart==pageCountCurrent){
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
        setContentView(R.layout.activity_settings);
        // getSupportActionBar must return non-null, so the theme for this activity needs an action
        // bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.settings_title));
        ColorDrawable colorDrawable
                = new ColorDrawable(
                Color.parseColor("#204AA2"));
        ColorDrawable colorDrawable2
                = new ColorDrawable(
                Color.parseColor("#FF000000"));

        // Night mode gets one background colour and day mode another. An undefined night value
        // leaves the theme's action bar background in place.
        switch (getApplicationContext().getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                actionBar.setBackgroundDrawable(colorDrawable2);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                actionBar.setBackgroundDrawable(colorDrawable);
                break;
        }

        TextView privacyText = findViewById(R.id.privacy_text);

        consentTestButton = findViewById(R.id.consent_test);
        TextView aboutText = findViewById(R.id.about_text);

        privacyLayout = findViewById(R.id.privacy_row);
        aboutLayout = findViewById(R.id.about_row);
        backupLayout = findViewById(R.id.backup_row);
        restoreLayout = findViewById(R.id.restore_row);
        clearLayout = findViewById(R.id.clear_row);
        statusText = findViewById(R.id.status_text);
        fontSizeSpinner = findViewById(R.id.font_spinner);
        pageCountSpinner = findViewById(R.id.page_spinner);
        final String[] fontSizes = getResources().getStringArray(R.array.font_sizes);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                fontSizes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSizeSpinner.setAdapter(adapter);


        final String[] pageCounts = getResources().getStringArray(R.array.page_counts);
        final ArrayAdapter<String> pageCountAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                pageCounts);
        pageCountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pageCountSpinner.setAdapter(pageCountAdapter);

        // Both spinners share the listener class, and the second argument tells the font size
        // spinner (0) apart from the page count spinner (1).
        fontSizeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        pageCountSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));

        historyViewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        entriesViewModel = new ViewModelProvider(this).get(AdsViewModel.class);

        // Selectors 0 to 4 map to the privacy, about, backup, restore and clear rows; the consent
        // test button below uses selector 5.
        privacyLayout.setOnClickListener(new SettingsClickListener(this, 0));

        aboutLayout.setOnClickListener(new SettingsClickListener(this, 1));

        backupLayout.setOnClickListener(new SettingsClickListener(this, 2));
        restoreLayout.setOnClickListener(new SettingsClickListener(this, 3));
        clearLayout.setOnClickListener(new SettingsClickListener(this, 4));
        Intent intent=getIntent();
        // The extra defaults to false, so the button is visible only when the launching intent
        // sets it. INVISIBLE still keeps the button's space in the layout.
        if (intent.getBooleanExtra("com.jalvitia.caculator.settings.teststautsbutton",false)){
            consentTestButton.setVisibility(View.VISIBLE);
        }else {
            consentTestButton.setVisibility(View.INVISIBLE);
        }

        consentTestButton.setOnClickListener(new SettingsClickListener(this, 5));
    }


    /**
     * Both context arguments are this when called from onActivityResult. parentContext only
     * resolves the database path, while myContext shows the toasts.
     */
    public final void restoreDatabase(String databaseInput, MainActivitySettings myContext, MainActivitySettings parentContext) throws IOException {

        // The database is closed before its file is overwritten, so the old connection is not
        // writing while the copy replaces it.
        database.close();
        // getDatabasePath resolves history_database inside the app's databases directory, and
        // opening it with FileOutputStream truncates it before the copy is written.
        String outFileName =parentContext.getDatabasePath("history_database").toString();

        byte[] buffer = new byte[1024];
        int length;

        try (InputStream inputStream = new FileInputStream(new File(databaseInput));
             OutputStream outputStream = new FileOutputStream(outFileName)) {

            // The loop stops when read returns -1 at end of file.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            // The explicit flush and close come before the toast. try-with-resources closes both
            // streams again afterwards, and that second close has no effect.
            outputStream.flush();
            outputStream.close();
            inputStream.close();

            Toast.makeText(myContext, "Restore Completed", Toast.LENGTH_SHORT).show();
            // finish followed by System.exit(0) ends the whole process, so the app's next start
            // opens the database from the restored file.
            finish();
            System.exit(0);

        } catch (Exception e) {
            // Failures, including ones from opening either file, appear in a toast and in
            // statusText, and the method then returns normally.
            Toast.makeText( myContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            statusText.setText(e.getMessage());
        }

    }

}
