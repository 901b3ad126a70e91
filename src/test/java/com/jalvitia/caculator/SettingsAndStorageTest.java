/*
 * Covers the settings, About and storage screens. Each one is started from a main-screen button by
 * building the activity from the intent the click produced. Settings actions are found by raw
 * resource ids and checked through the intents they start, their toasts, shared preferences, or
 * rows read straight from the database. Restore ends the process, so restoreFrom traps System.exit
 * with a temporary SecurityManager that turns the exit into an exception carrying the status.
 * Tests that replace the database file reset HistoryDatabase.instance so the next read opens it
 * afresh.
 */
package com.jalvitia.caculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.recyclerview.widget.RecyclerView;

import app.search.ui.SearchQueryListener;

import com.jalvitia.caculator.settings.About;
import com.jalvitia.caculator.settings.MainActivitySettings;
import com.jalvitia.caculator.storage.MainActivityStorage;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings, About and storage screens, opened from the main screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndStorageTest {
    @Rule
    public final DatabaseRule database = new DatabaseRule();

    private MainActivity main;

    /**
     * Generic over the screen class so each test gets the concrete activity back; settle lets the
     * screen's first loads finish.
     */
    private <T extends android.app.Activity> T open(int button, Class<T> screen) {
        main.findViewById(button).performClick();
        T activity = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
        MainActivityTest.settle();
        return activity;
    }

    @Test
    public void storageListsEachLabelOnceAndShowsItsTotalsOnTap() {
        MainActivityTest.addAccountWithBill();
        main = MainActivityTest.start();
        MainActivityStorage storage = open(R.id.num4, MainActivityStorage.class);
        // The one seeded label gives one row.
        assertEquals(1, storage.historyAdapter.getItemCount());
        // A fresh listener per query, with 1 for the storage screen. "zz" matches nothing, and
        // "TI" matches whatever the case.
        new SearchQueryListener(storage, 1).onQueryTextChange("zz");
        assertEquals(0, storage.historyAdapter.getItemCount());
        new SearchQueryListener(storage, 1).onQueryTextChange("TI");
        assertEquals(1, storage.historyAdapter.getItemCount());

        RecyclerView list = MainActivityTest.laidOut(storage.recyclerView);
        list.getChildAt(0).findViewById(R.id.rowItem).performClick();
        assertEquals("tile", storage.noItems.getText().toString());
        // For the tapped label: distoTotal shows the rate 3 and plusTotal the amount 2. With
        // minusTotal 0 the balance is 0 - 2 = -2.
        assertEquals("3", storage.distoTotal.getText().toString());
        assertEquals("2", storage.plusTotal.getText().toString());
        assertEquals("0", storage.minusTotal.getText().toString());
        assertEquals("-2", storage.balanceTotal.getText().toString());
    }

    @Test
    public void settingsOpenThePrivacyPolicyAboutAndTheConsentTest() {
        main = MainActivityTest.start();
        MainActivitySettings settings = open(R.id.num1, MainActivitySettings.class);
        settings.findViewById(0x7f09027a).performClick();
        // The policy opens as a VIEW intent for another app to show.
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(0x7f09000e).performClick();
        assertEquals(About.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A first start passes teststautsbutton = false, so the consent-test button stays hidden.
        assertEquals(View.INVISIBLE, settings.consentTestButton.getVisibility());
        // performClick runs the listener even on an INVISIBLE view, so the hidden button can still
        // be driven.
        settings.consentTestButton.performClick();
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart carries teststauts as true.
        assertTrue(restart.getBooleanExtra("com.jalvitia.caculator.teststauts", false));
        // The restarted main screen resets the consent information as it starts.
        Robolectric.buildActivity(MainActivity.class, restart).setup();
        // Nothing is asserted after the restart; the test passes as long as that start and its
        // settle complete without throwing.
        MainActivityTest.settle();
    }

    @Test
    public void backupCopiesTheDatabaseUnderTheTypedName() {
        MainActivityTest.addAccountWithBill();
        main = MainActivityTest.start();
        MainActivitySettings settings = open(R.id.num1, MainActivitySettings.class);
        settings.findViewById(0x7f090077).performClick();
        // This raw-id button shows a dialog that asks for the backup's name.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_input)).setText("mybackup");
        dialog.findViewById(R.id.name_ok).performClick();
        assertEquals("Backup Completed", ShadowToast.getTextOfLatestToast());
        // The backup is placed in the public Documents folder under Bills Calculator/Database,
        // named after the typed text plus .db.
        File backup = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "Bills Calculator/Database/mybackup.db");
        // Equal lengths show a byte copy of the database file named history_database.
        assertEquals(settings.getDatabasePath("history_database").length(), backup.length());
    }

    @Test
    public void clearAllEmptiesEveryTable() {
        MainActivityTest.addAccountWithBill();
        main = MainActivityTest.start();
        main.primaryInput.setText("2");
        main.secondaryInput.setText("3");
        // settle lets any write from this press finish before the clear, so the clear runs after
        // it as well as after the seeded rows.
        main.findViewById(R.id.btnNull).performClick();
        MainActivityTest.settle();
        MainActivitySettings settings = open(R.id.num1, MainActivitySettings.class);
        settings.findViewById(0x7f0900e1).performClick();
        MainActivityTest.settle();
        SupportSQLiteDatabase db = HistoryDatabase.getInstance(settings).getOpenHelper().getReadableDatabase();
        // Each table's name is the assertion message, so a failure names the table that kept rows.
        for (String table : new String[]{"parentTable", "Bills", "childTable", "CashDetailsTable", "CategoryTable", "history_table"}) {
            try (Cursor cursor = db.query("SELECT COUNT(*) FROM " + table)) {
                cursor.moveToFirst();
                assertEquals(table, 0, cursor.getInt(0));
            }
        }
    }

    @Test
    public void aNewFontSizeIsStoredAndBackRestartsTheMainScreen() {
        main = MainActivityTest.start();
        MainActivitySettings settings = open(R.id.num1, MainActivitySettings.class);
        Spinner font = settings.findViewById(0x7f0900db);
        // Position 3 stores "14" under TextSize in fontText.
        font.setSelection(3);
        MainActivityTest.settle();
        assertEquals("14", settings.getSharedPreferences("fontText", Context.MODE_PRIVATE).getString("TextSize", ""));
        // Back starts a new main screen and finishes settings, so the new size is read by a fresh
        // MainActivity.
        settings.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutMailsFeedbackOnTheFourthTapAndOpensTheDeveloperPage() {
        main = MainActivityTest.start();
        MainActivitySettings settings = open(R.id.num1, MainActivitySettings.class);
        settings.findViewById(0x7f09000e).performClick();
        About about = Robolectric.buildActivity(About.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "Compose";
        // Registers a mail app for a mailto: SENDTO intent, so such an intent has a handler to
        // resolve to.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        View feedback = about.findViewById(0x7f090162);
        // Taps 1 to 3 start nothing. Only the fourth sends the mail intent, as checked below.
        for (int tap = 1; tap <= 3; tap++) {
            feedback.performClick();
            assertEquals(null, shadowOf(about).getNextStartedActivity());
        }
        feedback.performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(about).getNextStartedActivity().getAction());

        // This raw-id view opens the developer page as a VIEW intent.
        about.findViewById(0x7f0901f7).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
    }

    @Test
    public void restoreReplacesTheDatabaseWithThePickedFile() throws Exception {
        MainActivityTest.addAccountWithBill();
        main = MainActivityTest.start();
        MainActivitySettings settings = open(R.id.num1, MainActivitySettings.class);
        File picked = new File(settings.getCacheDir(), "saved.db");
        // A full WAL checkpoint moves pending pages into the main file, so the copy below holds
        // the seeded rows.
        HistoryDatabase.instance.getOpenHelper().getWritableDatabase().query("pragma wal_checkpoint(full)").close();
        Files.copy(settings.getDatabasePath("history_database").toPath(), picked.toPath());
        // The same raw id as in clearAllEmptiesEveryTable empties the tables. Finding the account
        // afterwards therefore proves it came back from the restored file.
        settings.findViewById(0x7f0900e1).performClick();
        MainActivityTest.settle();
        restoreFrom(settings, picked);
        // The status text shows the trapped exception's message, so "exit 0" means the restore
        // reached System.exit(0).
        assertEquals("exit 0", settings.statusText.getText().toString());
        assertTrue(settings.isFinishing());
        // Dropping the held instance makes getInstance open the restored file, not the one cleared
        // above.
        HistoryDatabase.instance = null;
        assertEquals("Ali", firstAccountName(settings));
    }

    @Test
    public void aPickedFileThatCannotBeCopiedRestoresNothing() throws Exception {
        MainActivityTest.addAccountWithBill();
        main = MainActivityTest.start();
        MainActivitySettings settings = open(R.id.num1, MainActivitySettings.class);
        // An earlier restore left a copy under the same name; the picked file itself is gone.
        File earlierCopy = new File(settings.getFilesDir(), "copyTest/saved.db");
        earlierCopy.getParentFile().mkdirs();
        Files.write(earlierCopy.toPath(), new byte[]{1, 2, 3});
        // The picked file was never created, so nothing can be copied. Settings stays open and the
        // seeded account remains.
        restoreFrom(settings, new File(settings.getCacheDir(), "saved.db"));
        assertFalse(settings.isFinishing());
        assertEquals("Ali", firstAccountName(settings));
    }

    /** Picks the file for a restore; the restore ends the process with System.exit(0), which the host's JVM must outlive. */
    private static void restoreFrom(MainActivitySettings settings, File picked) throws Exception {
        // FileProvider keeps the roots it read for the process; each test has a folder of its own.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map) roots.get(null)).clear();
        // This raw-id button asks for a file with a GET_CONTENT intent, checked below.
        settings.findViewById(0x7f0902b0).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The result carries a content uri from the app's own provider, as a file picker would
        // return.
        Intent result = new Intent().setData(FileProvider.getUriForFile(settings, "com.jalvitia.caculator.history3.provider", picked));
        SecurityManager host = System.getSecurityManager();
        // checkExit throws, so System.exit unwinds as a SecurityException with the status in its
        // message. checkPermission allows everything else, including putting the host's manager
        // back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            // receiveResult delivers the pick to the activity's result handling, which runs the
            // restore.
            shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, result);
        } finally {
            // The previous manager is restored even when the result handling throws.
            System.setSecurityManager(host);
        }
    }

    private static String firstAccountName(MainActivitySettings settings) {
        // Reads the name column of the first row in parentTable straight from the database.
        try (Cursor cursor = HistoryDatabase.getInstance(settings).getOpenHelper().getReadableDatabase().query("SELECT name_item FROM parentTable")) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void aNewPageCountGivesTheRestartedMainScreenThatManyPages() {
        main = MainActivityTest.start();
        MainActivitySettings settings = open(R.id.num1, MainActivitySettings.class);
        Spinner pages = settings.findViewById(0x7f0900d2);
        // Position 2 makes the restarted main screen show three pages.
        pages.setSelection(2);
        MainActivityTest.settle();
        settings.onBackPressed();
        // Built from the intent back started, so this main screen reads the newly saved page
        // count.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        MainActivityTest.settle();
        assertEquals(3, restarted.pager.getAdapter().getItemCount());
    }
}
