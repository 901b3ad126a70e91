package app.settings;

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
import app.historydb.HistoryDatabaseDao;
import app.ledger.ui.DatabaseActionClickListener;
import app.statements.ClearStatement;

import app.back.g_2;

import com.jalvitia.caculator.HistoryDatabase_Impl;
import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.settings.About;
import com.jalvitia.caculator.settings.MainActivitySettings;
import com.google.android.material.button.MaterialButton;

import database.DaoHolder;

import J1.a_2;

import s0.o_2;
import s0.v_2;

import x0.j_2;

import Y2.q_2;

import java.io.File;
import java.util.HashMap;

/**
 * action picks the button: 0 opens the policy link, 1 opens About with a scene transition, 2
 * exports, 3 picks a file, 4 deletes all data, and anything else restarts MainActivity.
 */
public final class SettingsClickListener implements View.OnClickListener {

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
                Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(settings).toBundle();
                settings.startActivity(intent, bundle);
                return;
            case 2:
                DaoHolder repository = settings.settingsViewModel.repository;
                // flush the write-ahead log into the main database file
                q_2 checkpointQuery = new q_2("pragma wal_checkpoint(full)");
                o_2 checkpointDatabase = ((HistoryDao) repository.dao).database;
                checkpointDatabase.b();
                // The cursor is closed in finally even if reading the row throws. The checkpoint
                // finishes before the export dialog opens.
                Cursor cursor = a_2.E(checkpointDatabase, checkpointQuery, false);
                try {
                    if (cursor.moveToFirst()) {
                        int result = cursor.getInt(0);
                    }
                } finally {
                    cursor.close();
                }

                // localPath ends with a separator and is the one shown and handed to the save
                // action. localDirectoryPath has no trailing separator and is the one created.
                String localPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + "Bills Calculator" + File.separator + "Database" + File.separator;
                String localDirectoryPath = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)) + File.separator + "Bills Calculator" + File.separator + "Database";

                File file = new File(localDirectoryPath);
                boolean isCreated;
                // mkdirs runs only when the directory is missing. false means it neither existed
                // nor could be made.
                isCreated = file.exists() || file.mkdirs();

                if (isCreated) {
                    Dialog dialog = new Dialog(settings);
                    int dialogLayout = 2131492943;
                    dialog.setContentView(dialogLayout);
                    dialog.getWindow().getAttributes().windowAnimations = 2131886097;
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();

                    MaterialButton saveDialog = dialog.findViewById(2131296998);
                    MaterialButton cancelDialog = dialog.findViewById(2131296433);
                    EditText passwordDialog = dialog.findViewById(2131296693);
                    TextView folderpath = dialog.findViewById(2131296867);

                    folderpath.setText("Save to : " + localPath);

                    // Plain text input type, so the entry is shown unmasked.
                    passwordDialog.setInputType(InputType.TYPE_CLASS_TEXT);
                    passwordDialog.setHint(settings.getString(2131820583));

                    saveDialog.setOnClickListener(new DatabaseActionClickListener(settings, passwordDialog, localPath, settings, dialog, 1));
                    cancelDialog.setOnClickListener(new MultiClickListener(13, dialog));

                } else Toast.makeText(settings, "Unable to create directory. Retry", Toast.LENGTH_SHORT).show();

                // The path toast appears whether or not the directory was created.
                Toast.makeText(settings, localPath, Toast.LENGTH_LONG).show();
                return;
            case 3:
                Intent filePick = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                filePick.setType("application/octet-stream");
                filePick.setAction(Intent.ACTION_GET_CONTENT);
                filePick.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                filePick.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                filePick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                filePick.addCategory(Intent.CATEGORY_OPENABLE);
                e.c_2 launcher = settings.filePickerLauncher;
                g_2 registry = launcher.q;
                HashMap keyToRequestCode = registry.b;
                String key = launcher.o;
                // A launcher whose key has no request code was never registered, so launching
                // fails fast with IllegalStateException.
                Integer requestCode = (Integer) keyToRequestCode.get(key);
                a3.b_2 contract = launcher.p;
                if (requestCode == null) {
                    String message = "Attempting to launch an unregistered ActivityResultLauncher with contract " + contract
                            + " and input " + filePick
                            + ". You must ensure the ActivityResultLauncher is registered before calling launch().";
                    throw new IllegalStateException(message);
                }
                // The key is recorded before launching and removed again if the launch throws,
                // then the exception is rethrown unchanged.
                registry.d.add(key);
                try {
                    registry.b(requestCode, contract, filePick);
                    return;
                } catch (Exception e1) {
                    registry.d.remove(key);
                    throw e1;
                }
            // Six tables are cleared in turn: items, cash, bill, children, category, then history
            // from the backup repository. Each delete has its own transaction, so a failure
            // partway keeps the deletions already committed.
            case 4: {
                HistoryDao itemsDao = (HistoryDao) settings.settingsViewModel.repository.dao;
                o_2 itemsDb = itemsDao.database;
                itemsDb.b();
                v_2 itemsStatement = itemsDao.deleteAllItemsStatement;
                j_2 itemsQuery = itemsStatement.a();
                try {
                    // k runs in finally whether a or n throws, and m always releases the
                    // statement.
                    itemsDb.c();
                    try {
                        itemsQuery.a();
                        itemsDb.n();
                    } finally {
                        itemsDb.k();
                    }
                } finally {
                    itemsStatement.m(itemsQuery);
                }

                HistoryDao cashDao = (HistoryDao) settings.settingsViewModel.repository.dao;
                o_2 cashDb = cashDao.database;
                cashDb.b();
                v_2 cashStatement = cashDao.deleteAllCashStatement;
                j_2 cashQuery = cashStatement.a();
                try {
                    cashDb.c();
                    try {
                        cashQuery.a();
                        cashDb.n();
                    } finally {
                        cashDb.k();
                    }
                } finally {
                    cashStatement.m(cashQuery);
                }

                HistoryDao billDao = (HistoryDao) settings.settingsViewModel.repository.dao;
                o_2 billDb = billDao.database;
                billDb.b();
                v_2 billStatement = billDao.deleteAllBillStatement;
                j_2 billQuery = billStatement.a();
                try {
                    billDb.c();
                    try {
                        billQuery.a();
                        billDb.n();
                    } finally {
                        billDb.k();
                    }
                } finally {
                    billStatement.m(billQuery);
                }

                HistoryDao childrenDao = (HistoryDao) settings.settingsViewModel.repository.dao;
                o_2 childrenDb = childrenDao.database;
                childrenDb.b();
                v_2 childrenStatement = childrenDao.deleteAllChildrenStatement;
                j_2 childrenQuery = childrenStatement.a();
                try {
                    childrenDb.c();
                    try {
                        childrenQuery.a();
                        childrenDb.n();
                    } finally {
                        childrenDb.k();
                    }
                } finally {
                    childrenStatement.m(childrenQuery);
                }

                HistoryDao categoryDao = (HistoryDao) settings.settingsViewModel.repository.dao;
                o_2 categoryDb = categoryDao.database;
                categoryDb.b();
                v_2 categoryStatement = categoryDao.deleteAllCategoryStatement;
                j_2 categoryQuery = categoryStatement.a();
                try {
                    categoryDb.c();
                    try {
                        categoryQuery.a();
                        categoryDb.n();
                    } finally {
                        categoryDb.k();
                    }
                } finally {
                    categoryStatement.m(categoryQuery);
                }

                // This repository comes from backupViewModel, unlike the five deletes above.
                HistoryDatabaseDao historyDao = (HistoryDatabaseDao) settings.backupViewModel.repository.dao;
                o_2 historyDb = (HistoryDatabase_Impl) historyDao.database;
                historyDb.b();
                v_2 historyStatement = (ClearStatement) historyDao.deleteAllAnnouncementsStatement;
                j_2 historyQuery = historyStatement.a();
                try {
                    historyDb.c();
                    try {
                        historyQuery.a();
                        historyDb.n();
                    } finally {
                        historyDb.k();
                    }
                } finally {
                    historyStatement.m(historyQuery);
                }
                return;
            }
            default:
                Intent statusIntent = new Intent(settings, MainActivity.class);
                statusIntent.putExtra("com.jalvitia.caculator.teststauts", true);
                settings.startActivity(statusIntent);
                // Finishing removes settings from the back stack, so back from the restarted
                // MainActivity does not return here.
                settings.finish();
        }
    }
}
