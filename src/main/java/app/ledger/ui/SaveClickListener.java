/*
 * Handles the save button of two dialogs; the constructor used decides which. Mode 0 requires a
 * non-empty name, a matching entry and a numeric value. The match is host.name with
 * host.categoryId, searched in the list the checkbox picks. It then builds a paid Bill for
 * host.accountId, copies the selection to the MainActivity, inserts the bill and dismisses the
 * host dialog. Mode 1 reads an amount and a rate, builds a BillRecord that keeps the edited
 * record's ids, updates it and dismisses the given AlertDialog. The Object fields hold different
 * types per mode and are cast back in onClick.
 */
package app.ledger.ui;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import app.ads.ResultHandler;
import app.bills.Bill;
import app.bills.CategoryBills;
import app.concurrent.AdapterFactory;
import app.history2.BillRecord;

import com.jalvitia.caculator.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public final class SaveClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final InputDialogs host;
    public final EditText nameField;
    /**
     * In mode 0 this is the entry list searched when the box is checked. In mode 1 it is the label
     * EditText.
     */
    public final Object payload;
    public final EditText valueField;
    /**
     * In mode 0 this is the entry list searched when the box is unchecked. In mode 1 it is the
     * BillRecord being edited.
     */
    public final Object original;
    /**
     * In mode 0 this is the CheckBox. In mode 1 it is the dialog to dismiss after a save.
     */
    public final KeyEvent.Callback target;

    public SaveClickListener(
            InputDialogs host,
            AutoCompleteTextView nameField,
            ArrayList entries,
            ArrayList balanceEntries,
            CheckBox checkBox,
            EditText valueField) {
        this.mode = 0;
        this.host = host;
        this.nameField = nameField;
        this.payload = entries;
        this.original = balanceEntries;
        this.target = checkBox;
        this.valueField = valueField;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                Date since = Calendar.getInstance().getTime();
                // Only the field text is checked for emptiness. The lookup below matches
                // host.name, not this text.
                if (nameField.getText().toString().isEmpty()) {
                    // Toast duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(host.context, "Enter A Name", 0).show();
                    return;
                }
                // empty holds the checkbox state: true searches payload, false searches original.
                boolean empty = ((CheckBox) target).isChecked();
                boolean invalid = true;
                if (empty) {
                    Iterator<CategoryBills> cIterator = ((ArrayList<CategoryBills>) payload).iterator();
                    while (cIterator.hasNext()) {
                        CategoryBills sorted = cIterator.next();
                        // Both the name and the category id must match. The loop keeps going after
                        // a hit, which does not change the outcome.
                        if (!sorted.category.name.equals(host.name) || sorted.category.iconNumber != host.categoryId) continue;
                        invalid = false;
                    }
                } else {
                    Iterator<CategoryBills> cIterator = ((ArrayList<CategoryBills>) original).iterator();
                    while (cIterator.hasNext()) {
                        CategoryBills sorted = cIterator.next();
                        if (!sorted.category.name.equals(host.name) || sorted.category.iconNumber != host.categoryId) continue;
                        invalid = false;
                    }
                }
                if (invalid) {
                    Toast.makeText(host.context, "This customer not found", 0).show();
                    return;
                }
                // The value is checked only after the name lookup succeeds, so a missing customer
                // is reported first.
                if (!AdapterFactory.isNumber(valueField.getText())) {
                    Toast.makeText(host.context, "Enter A Value", 0).show();
                    return;
                }
                // The value is trimmed and its commas removed.
                double value = Double.parseDouble(valueField.getText().toString().trim().replace(",", ""));

                ResultHandler resultHandler = host.resultHandler;
                long accountId = host.accountId;
                double amount = value;
                String name = host.name;
                // isIncome reads the same checkbox state that chose the list above.
                boolean isIncome = ((CheckBox) target).isChecked();
                int categoryId = host.categoryId;
                int selectedIndex = host.categoryPosition;

                // Saved as a summary bill in category "Paid", dated now. Its accountId is the
                // accountId from the last successful lookup.
                Bill bill = new Bill("", "");

                bill.selected = false;
                bill.paidAmount = amount;
                bill.isPaid = true;
                bill.category = "Paid";
                bill.date = since;
                bill.accountId = accountId;
                // These activity fields are set before insertBill is called and before the dialog
                // closes, so they already describe this payment when the insert runs.
                MainActivity activity = resultHandler.activity;
                activity.selectedName = name;
                activity.paymentSaved = true;
                activity.isReady = false;
                activity.accountFilterArmed = false;
                activity.paymentIsIncome = isIncome;
                activity.selectedCategoryId = categoryId;
                activity.selectedCategoryPosition = selectedIndex;
                activity.cashViewModel.insertBill(bill);
                host.dialog.dismiss();
                return;
            }
            default: {
                // Both fields must hold numbers. In this mode nameField holds the rate.
                if (AdapterFactory.isNumber(valueField.getText()) && AdapterFactory.isNumber(nameField.getText())) {
                    String valueString = valueField.getText().toString().trim();
                    String rateString = nameField.getText().toString().trim();
                    valueString = valueString.replaceAll(",", "");
                    rateString = rateString.replaceAll(",", "");
                    double amount = Double.parseDouble(valueString);
                    double rate = Double.parseDouble(rateString);
                    // The label is trimmed but otherwise kept as typed, commas included.
                    String label = ((EditText) payload).getText().toString().trim();
                    MainActivity activity = host.resultHandler.activity;
                    activity.lineEdited = true;
                    BillRecord record = new BillRecord();
                    record.amount = amount;
                    record.rate = rate;
                    record.label = label;
                    // id, billId, selected and billCase are copied from the edited record, so the
                    // new record has the same identity and stays under the same bill.
                    BillRecord recordI = (BillRecord) original;
                    record.id = recordI.id;
                    record.billId = recordI.billId;
                    record.selected = recordI.selected;
                    record.billCase = recordI.billCase;
                    activity.cashViewModel.updateChild(record);
                    ((AlertDialog) target).dismiss();
                    return;
                }
                // If either field is not numeric, the message is shown and the dialog stays open.
                Toast.makeText(host.context, "Enter A Value", 0).show();
                return;
            }
        }
    }

    public SaveClickListener(
            InputDialogs host,
            EditText valueField,
            EditText nameField,
            EditText payload,
            BillRecord original,
            int mode,
            AlertDialog target) {
        // This constructor always sets mode to 1, whatever value the mode parameter holds.
        this.mode = 1;
        this.host = host;
        this.valueField = valueField;
        this.nameField = nameField;
        this.payload = payload;
        this.original = original;
        this.target = target;
    }
}
