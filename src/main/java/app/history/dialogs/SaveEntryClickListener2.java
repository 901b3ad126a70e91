/*
 * Checks two text fields, parses them as numbers and hands a new BillRecord to the host activity's
 * saveEntryAsync, then closes the dialog. An empty field gives an "Enter A Value" toast and a
 * parse failure gives an "only one point" toast; in both cases the dialog stays open.
 */
package app.history.dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.concurrent.AdapterFactory;
import app.history2.BillRecord;

/**
 * Saves a new BillRecord from the amount and rate fields. The record keeps the billCase of the
 * entry being edited.
 */
public final class SaveEntryClickListener2 implements android.view.View.OnClickListener {
    final public EditText firstInput;
    final public EditText secondInput;
    final public String note;
    final public long entryId;
    /**
     * Only its billCase is read; the other fields of the saved record come from the inputs and the
     * other constructor arguments.
     */
    final public BillRecord entry;
    final public AlertDialog dialog;
    /**
     * Its activity supplies both the toast context and the bill id for the new record.
     */
    final public HistoryActionCallback host;

    public SaveEntryClickListener2(HistoryActionCallback nameHolder, EditText amountInput, EditText rateInput, String note, long entryId, BillRecord entry, AlertDialog dialog) {
        this.host = nameHolder;
        this.firstInput = amountInput;
        this.secondInput = rateInput;
        this.note = note;
        this.entryId = entryId;
        this.entry = entry;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        EditText l = firstInput;
        // The fields are checked in turn; if either is empty, control falls through to the "Enter
        // A Value" toast.
        if (!AdapterFactory.isEmpty(l)) {
            l = secondInput;
            if (!AdapterFactory.isEmpty((EditText) l)) {

                String str = firstInput.getText().toString().trim();
                String value = secondInput.getText().toString().trim();
                // Commas are removed, so "1,250.5" parses as 1250.5, while a second decimal point,
                // as in "1.2.3", makes parseDouble throw.
                String amountText = str.replaceAll(",", "");
                String rateText = value.replaceAll(",", "");
                try {
                    double amount = Double.parseDouble(amountText);
                    double rate = Double.parseDouble(rateText);
                    BillRecord entry = new BillRecord();
                    entry.amount = amount;
                    entry.rate = rate;
                    entry.label = note;
                    entry.id = entryId;
                    // billId is read from the activity at click time, not at construction.
                    entry.billId = host.activity.entryId;
                    entry.billCase = this.entry.billCase;
                    host.activity.saveEntryAsync(entry);
                    // Any exception from saveEntryAsync is also caught below and reported with the
                    // same "only one point" toast, leaving the dialog open.
                    dialog.dismiss();
                } catch (Exception ignored) {
                    Toast.makeText(host.activity, "only one point", Toast.LENGTH_SHORT).show();
                }
                // Returning here means the toast below appears only when a field is empty.
                return;
            }
        }
        Toast.makeText(host.activity, "Enter A Value", Toast.LENGTH_SHORT).show();
    }
}
