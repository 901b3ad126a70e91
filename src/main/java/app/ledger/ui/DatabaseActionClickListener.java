/*
 * Handles two unrelated clicks, chosen by mode, through loosely typed fields whose meaning depends
 * on that mode. In mode 0, owner is the shared CalculatorState, firstField and input are the
 * amount and rate fields, and extra is the note field. The click parses the numbers, passes note,
 * amount and rate to the callback's addEntry, clears the pending items and dismisses the stored
 * dialog. In any other mode, owner is the settings screen, input is a folder path, extra is a
 * Context and control is a Dialog. The click copies the history_database file into that folder
 * under the typed name plus ".db".
 */
package app.ledger.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvitia.caculator.history3.MainHistory3Activity;
import com.jalvitia.caculator.settings.MainActivitySettings;

import app.concurrent.AdapterFactory;
import app.history.dialogs.HistoryActionCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import calculator.CalculatorState;

public final class DatabaseActionClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final EditText firstField;
    /**
     * An EditText in mode 0 and a String folder prefix otherwise.
     */
    public final Object input;
    /**
     * An EditText note field in mode 0 and a Context otherwise.
     */
    public final Object extra;
    /**
     * A Button in mode 0 and a Dialog otherwise; each branch casts it to match.
     */
    public final KeyEvent.Callback control;

    public DatabaseActionClickListener(
            Object owner,
            EditText firstField,
            Object input,
            Object extra,
            KeyEvent.Callback control,
            int mode) {
        this.mode = mode;

        this.owner = owner;
        this.firstField = firstField;
        this.input = input;
        this.extra = extra;
        this.control = control;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                EditText editText = firstField;
                // Both numeric fields must be non-empty, but the note field may be empty, in which
                // case the note becomes an empty string.
                boolean equals = AdapterFactory.isEmpty(editText);
                CalculatorState holder = (CalculatorState) this.owner;
                if (!equals) {
                    EditText editText1 = (EditText) this.input;
                    if (!AdapterFactory.isEmpty(editText1)) {
                        EditText editText2 = (EditText) this.extra;
                        boolean equals1 = AdapterFactory.isEmpty(editText2);
                        MainHistory3Activity activity = (MainHistory3Activity) holder.activity;
                        if (!equals1) {
                            // The note is stored on the shared state before parsing, so it stays
                            // set even if parsing fails.
                            holder.note = editText2.getText().toString().trim();
                            try {
                                String str = editText.getText().toString().trim();
                                String value = editText1.getText().toString().trim();
                                // Commas are stripped first, so "2,000" becomes 2000.0, while
                                // "1.2.3" throws and lands in the catch.
                                String s = str.replaceAll(",", "");
                                String s2 = value.replaceAll(",", "");
                                // The amount is written to the state before the rate is parsed, so
                                // a bad rate still leaves the new amount on holder.
                                holder.amount = Double.parseDouble(s);
                                Double valueOf = Double.parseDouble(s2);
                                ((HistoryActionCallback) holder.callback).addEntry((String) holder.note, (Double) holder.amount, valueOf);
                                ((ArrayList) holder.items).clear();
                                ((AlertDialog) holder.dialog).dismiss();
                            } catch (Exception e) {
                                Toast.makeText(activity, "only one point", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Same steps as the branch above, with an empty note.
                            holder.note = "";
                            try {
                                String str = editText.getText().toString().trim();
                                String value = editText1.getText().toString().trim();
                                String s = str.replaceAll(",", "");
                                String s2 = value.replaceAll(",", "");
                                holder.amount = Double.parseDouble(s);
                                Double valueOf = Double.parseDouble(s2);
                                ((HistoryActionCallback) holder.callback).addEntry((String) holder.note, (Double) holder.amount, valueOf);
                                ((ArrayList) holder.items).clear();
                                ((AlertDialog) holder.dialog).dismiss();
                            } catch (Exception e) {
                                Toast.makeText(activity, "only one point", Toast.LENGTH_SHORT).show();
                            }
                        }
                        ((Button) control).setShowSoftInputOnFocus(false);
                        return;
                    }
                }
                // Reached when either numeric field is empty.
                final MainHistory3Activity activity = (MainHistory3Activity) holder.activity;
                Toast.makeText(activity, "Enter Values", Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                String targetPath = firstField.getText().toString().trim();
                // The folder string is joined directly to the name, so it must end with a
                // separator: "/backup/" and "ledger" give "/backup/ledger.db".
                String targetFolder = (String) this.input + targetPath + ".db";
                MainActivitySettings settings = (MainActivitySettings) this.owner;
                Context context = (Context) this.extra;
                // The source is the app-private file of the database named history_database.
                String originalFile = context
                        .getDatabasePath("history_database")
                        .toString();
                try (java.io.FileInputStream fis = new FileInputStream(new File(originalFile));
                     java.io.OutputStream output = new FileOutputStream(targetFolder)) {

                    // Copies in 1024-byte chunks; a 2500-byte file takes reads of 1024, 1024 and
                    // 452 bytes, and the loop stops when read returns -1.
                    byte[] buffer=new byte[1024];
                    int length;
                    while((length=fis.read(buffer)) > 0) {
                        output.write(buffer, 0, length);
                    }
                    output.flush();

                    // The try-with-resources closes both streams after this block, whether or not
                    // an exception occurs.
                    Toast.makeText(context, "Backup Completed", Toast.LENGTH_SHORT).show();

                } catch(Exception e) {
                    Toast.makeText(context, "Unable to backup database. Retry", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                ((Dialog) control).dismiss();
                break;
            }
        }

    }


}
