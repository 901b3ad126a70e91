/*
 * Handles the clicks of the settings screen, with action choosing the result. A click can open the
 * privacy page in a viewer, open About with a scene transition, back up the database through a
 * dialog, pick files through the activity's launcher, or wipe every stored table. Any other value
 * restarts MainActivity with a flag set and closes settings. The backup path first checkpoints the
 * write-ahead log and makes sure the folder exists, then hands the chosen name and folder to
 * DatabaseActionClickListener. The wipe runs six delete statements one after another, each in its
 * own transaction.
 */
package app.settings;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.ads.ItemController;

import com.jalvitia.caculator.R;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.history.MultiClickListener;
import app.history2.HistoryDao;
import app.ledger.ui.DatabaseActionClickListener;


import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.settings.About;
import com.jalvitia.caculator.settings.MainActivitySettings;
import com.google.android.material.button.MaterialButton;

import database.DaoHolder;





import java.io.File;

public final class SettingsClickListener implements View.OnClickListener {

    /**
     * Values 0 to 4 pick a fixed action; every other value, negative ones included, falls to the
     * restart branch.
     */
    public final int action;
    public final MainActivitySettings settings;

    public SettingsClickListener(MainActivitySettings settings, int action) {
        this.action = action;
        this.settings = settings;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (action) {
            case 0:
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/privacy"));
                settings.startActivity(urlIntent);
                return;
            case 1:
                Intent intent = new Intent(settings, About.class);
                // makeSceneTransitionAnimation makes the settings activity the source of the
                // transition, and the bundle carries it to startActivity.
                Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(settings).toBundle();
                settings.startActivity(intent, bundle);
                return;
            case 2:
                DaoHolder repository = settings.historyViewModel.holder;
                // flush the write-ahead log into the main database file
                SimpleSQLiteQuery checkpointQuery = new SimpleSQLiteQuery("pragma wal_checkpoint(full)");
                RoomDatabase checkpointDatabase = ((HistoryDao) repository.dao).database;
                checkpointDatabase.assertNotSuspendingTransaction();
                Cursor cursor = checkpointDatabase.query(checkpointQuery);
                try {
                    if (cursor.moveToFirst()) {
                        int result = cursor.getInt(0);
                    }
                } finally {
                    cursor.close();
                }

                // localPath ends with a separator and is shown to the user and passed to the save
                // listener; localDirectoryPath is the same folder without it and is the one
                // created.
                String localPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + "Bills Calculator" + File.separator + "Database" + File.separator;
                String localDirectoryPath = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)) + File.separator + "Bills Calculator" + File.separator + "Database";

                File file = new File(localDirectoryPath);
                boolean isCreated;
                // The folder counts as ready when it already exists or when mkdirs creates it with
                // its parents; only then is the dialog shown.
                isCreated = file.exists() || file.mkdirs();

                if (isCreated) {
                    Dialog dialog = new Dialog(settings);
                    dialog.setContentView(R.layout.backup_dialog);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    // A transparent window background leaves only the layout's own drawing
                    // visible.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();

                    // These lookups assume backup_dialog holds views with these ids; a missing one
                    // gives null, and the next call on it throws.
                    MaterialButton saveDialog = dialog.findViewById(R.id.name_ok);
                    MaterialButton cancelDialog = dialog.findViewById(R.id.name_cancel);
                    EditText passwordDialog = dialog.findViewById(R.id.name_input);
                    TextView folderpath = dialog.findViewById(R.id.backup_folder);

                    folderpath.setText("Save to : " + localPath);

                    passwordDialog.setInputType(InputType.TYPE_CLASS_TEXT);
                    passwordDialog.setHint(settings.getString(R.string.backup_hint));

                    // The save listener gets the name field, the folder path and the open dialog,
                    // with 1 as its action.
                    saveDialog.setOnClickListener(new DatabaseActionClickListener(settings, passwordDialog, localPath, settings, dialog, 1));
                    cancelDialog.setOnClickListener(new MultiClickListener(13, dialog));

                } else Toast.makeText(settings, "Unable to create directory. Retry", Toast.LENGTH_SHORT).show();

                // This long toast shows the path on both outcomes, after the retry toast when the
                // folder could not be made.
                Toast.makeText(settings, localPath, Toast.LENGTH_LONG).show();
                return;
            case 3:
                Intent filePick = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                // setAction below replaces the tree action passed to the constructor, so the
                // launched intent is ACTION_GET_CONTENT with this type, the openable category and
                // multiple selection allowed.
                filePick.setType("application/octet-stream");
                filePick.setAction(Intent.ACTION_GET_CONTENT);
                filePick.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                filePick.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                filePick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                filePick.addCategory(Intent.CATEGORY_OPENABLE);
                // The picked result arrives in whatever callback filePickLauncher was registered
                // with.
                settings.filePickLauncher.launch(filePick);
                return;
            case 4: {
                // The deletes run in the order items, cash, bills, children, categories, then
                // entries; each commits on its own, so if a later one throws, the tables emptied
                // before it stay empty.
                HistoryDao itemsDao = (HistoryDao) settings.historyViewModel.holder.dao;
                RoomDatabase itemsDb = itemsDao.database;
                itemsDb.assertNotSuspendingTransaction();
                SharedSQLiteStatement itemsStatement = itemsDao.clearItemsStatement;
                // acquire hands out the shared compiled statement, which release gives back for
                // reuse.
                SupportSQLiteStatement itemsQuery = itemsStatement.acquire();
                try {
                    // endTransaction runs in finally whether the delete or setTransactionSuccessful
                    // throws, and release always frees the statement.
                    itemsDb.beginTransaction();
                    try {
                        itemsQuery.executeUpdateDelete();
                        itemsDb.setTransactionSuccessful();
                    } finally {
                        itemsDb.endTransaction();
                    }
                } finally {
                    itemsStatement.release(itemsQuery);
                }

                // Each block reads holder.dao again and casts it to HistoryDao; the five blocks go
                // through the same holder and differ only in the shared statement they run.
                HistoryDao cashDao = (HistoryDao) settings.historyViewModel.holder.dao;
                RoomDatabase cashDb = cashDao.database;
                cashDb.assertNotSuspendingTransaction();
                SharedSQLiteStatement cashStatement = cashDao.clearCashStatement;
                SupportSQLiteStatement cashQuery = cashStatement.acquire();
                try {
                    cashDb.beginTransaction();
                    try {
                        cashQuery.executeUpdateDelete();
                        cashDb.setTransactionSuccessful();
                    } finally {
                        cashDb.endTransaction();
                    }
                } finally {
                    cashStatement.release(cashQuery);
                }

                HistoryDao billDao = (HistoryDao) settings.historyViewModel.holder.dao;
                RoomDatabase billDb = billDao.database;
                billDb.assertNotSuspendingTransaction();
                SharedSQLiteStatement billStatement = billDao.clearBillsStatement;
                SupportSQLiteStatement billQuery = billStatement.acquire();
                try {
                    billDb.beginTransaction();
                    try {
                        billQuery.executeUpdateDelete();
                        billDb.setTransactionSuccessful();
                    } finally {
                        billDb.endTransaction();
                    }
                } finally {
                    billStatement.release(billQuery);
                }

                HistoryDao childrenDao = (HistoryDao) settings.historyViewModel.holder.dao;
                RoomDatabase childrenDb = childrenDao.database;
                childrenDb.assertNotSuspendingTransaction();
                SharedSQLiteStatement childrenStatement = childrenDao.clearChildrenStatement;
                SupportSQLiteStatement childrenQuery = childrenStatement.acquire();
                try {
                    childrenDb.beginTransaction();
                    try {
                        childrenQuery.executeUpdateDelete();
                        childrenDb.setTransactionSuccessful();
                    } finally {
                        childrenDb.endTransaction();
                    }
                } finally {
                    childrenStatement.release(childrenQuery);
                }

                HistoryDao categoryDao = (HistoryDao) settings.historyViewModel.holder.dao;
                RoomDatabase categoryDb = categoryDao.database;
                categoryDb.assertNotSuspendingTransaction();
                SharedSQLiteStatement categoryStatement = categoryDao.clearCategoriesStatement;
                SupportSQLiteStatement categoryQuery = categoryStatement.acquire();
                try {
                    categoryDb.beginTransaction();
                    try {
                        categoryQuery.executeUpdateDelete();
                        categoryDb.setTransactionSuccessful();
                    } finally {
                        categoryDb.endTransaction();
                    }
                } finally {
                    categoryStatement.release(categoryQuery);
                }

                // This repository comes from entriesViewModel, unlike the five deletes above.
                ItemController historyDao = settings.entriesViewModel.dao;
                RoomDatabase historyDb = historyDao.db;
                historyDb.assertNotSuspendingTransaction();
                SharedSQLiteStatement historyStatement = historyDao.clearEntriesStatement;
                SupportSQLiteStatement historyQuery = historyStatement.acquire();
                try {
                    historyDb.beginTransaction();
                    try {
                        historyQuery.executeUpdateDelete();
                        historyDb.setTransactionSuccessful();
                    } finally {
                        historyDb.endTransaction();
                    }
                } finally {
                    historyStatement.release(historyQuery);
                }
                return;
            }
            default:
                // The boolean extra under teststauts is set to true, and finish closes settings so
                // going back does not return to it.
                Intent statusIntent = new Intent(settings, MainActivity.class);
                statusIntent.putExtra("com.jalvitia.caculator.teststauts", true);
                settings.startActivity(statusIntent);
                settings.finish();
        }
    }
}
