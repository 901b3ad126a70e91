/*
 * Saves a record from a dialog whose only typed field is a label. Amount, rate, id and category
 * are fixed when the listener is built. A tap either warns about an empty input or builds the
 * record and hands it to activity.saveEntryAsync.
 */
package app.history.dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvitia.caculator.history3.MainHistory3Activity;

import app.concurrent.AdapterFactory;

import app.history2.BillRecord;

public final class SaveEntryClickListener implements View.OnClickListener {


    public final MainHistory3Activity activity;
    public final EditText input;
    public final double amount;

    public final double rate;
    public final long timestamp;

    public final AlertDialog dialog;

    public final int category;

    public SaveEntryClickListener(MainHistory3Activity activity, EditText input, double amount, double rate, long timestamp, int category, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.amount = amount;
        this.rate = rate;
        this.timestamp = timestamp;
        this.category = category;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // When AdapterFactory.isEmpty reports the input as empty, only a short toast shows and the
        // dialog stays open for another try.
        if (AdapterFactory.isEmpty(this.input)) {
            Toast.makeText(this.activity, "Enter Details", Toast.LENGTH_SHORT).show();
        } else {
            // The label is trimmed, so surrounding spaces are not stored.
            String label = this.input.getText().toString().trim();

            BillRecord entry = new BillRecord();
            entry.amount = this.amount;
            entry.rate = this.rate;
            entry.label = label;
            entry.id = this.timestamp;
            entry.billId = this.activity.entryId; // group id
            entry.billCase = this.category;

            this.activity.saveEntryAsync(entry);
            this.dialog.dismiss();
        }
    }
}
