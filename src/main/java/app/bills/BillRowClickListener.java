/*
 * Handles clicks on a bill row and on its edit button, choosing the action by the kind given at
 * construction. A row tap either changes the selection, when any bill is already selected, or
 * opens the detail screen for an unpaid bill. The edit button opens a dialog for changing the
 * bill's category. Both paths look up the bill by the holder's current adapter position in the
 * adapter's bills list, so that list must be in the order the rows show. Selection changes go
 * through the host activities.
 */
package app.bills;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvitia.caculator.R;
import com.jalvitia.caculator.bills_list.BillsMainActivity;
import com.jalvitia.caculator.history3.MainHistory3Activity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public final class BillRowClickListener implements View.OnClickListener {
    /**
     * BillViewHolder passes 0 for the row tap and 1 for the edit button; any value other than 0
     * takes the edit path.
     */
    public final int kind;
    public final BillViewHolder holder;

    public BillRowClickListener(BillViewHolder billViewHolder, int i) {
        this.kind = i;
        this.holder = billViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BillViewHolder billViewHolder = this.holder;
                // The position is read at click time rather than bind time, so it follows rows
                // that moved after binding.
                int position = billViewHolder.getAdapterPosition();
                BillsAdapter billsAdapter = billViewHolder.adapter;
                Bill bill = (Bill) billsAdapter.bills.get(position);
                boolean anySelected = false;
                // Scans every bill even after a match; a single selected bill anywhere in the list
                // puts taps into selection mode.
                Iterator iterator = billsAdapter.bills.iterator();
                while (iterator.hasNext()) {
                    if (((Bill) iterator.next()).selected) {
                        anySelected = true;
                    }
                }
                // While a selection is active, a tap toggles the row instead of opening it
                if (anySelected) {
                    if (bill.selected) {
                        BillsMainActivity billsMainActivity = billsAdapter.mainActivity;
                        long billId = bill.billId;
                        long accountId = bill.accountId;
                        // The bill is not changed in place: a copy with every field carried over
                        // and selected set to false goes to saveItem.
                        Bill deselected = new Bill(bill.dateLabel, bill.note);
                        deselected.billId = billId;
                        deselected.accountId = accountId;
                        deselected.selected = false;
                        deselected.category = bill.category;
                        deselected.date = bill.date;
                        deselected.isPaid = bill.isPaid;
                        deselected.paidAmount = bill.paidAmount;
                        billsMainActivity.saveItem(deselected);
                        return;
                    }
                    // An unselected row joins the existing selection through the list activity.
                    billsAdapter.listActivity.selectItem(bill);
                    return;
                }
                // With no selection active, a paid bill ignores the tap.
                if (bill.isPaid) {
                    return;
                }
                BillsActionModeCallback billsActionModeCallback = billsAdapter.navigator;
                Date date = bill.date;
                // Style 2 is DateFormat.MEDIUM, so the extra holds the bill's date in the device
                // locale's medium form.
                String formattedDate = DateFormat.getDateInstance(2).format(date);
                new SimpleDateFormat("hh:mm a").format(date);
                BillsMainActivity hostActivity = billsActionModeCallback.activity;
                // The intent carries the bill id, the host's account name and category name, the
                // formatted date and the bill's own category under fixed keys.
                Intent intent = new Intent(hostActivity, MainHistory3Activity.class);
                intent.putExtra("com.jalvitia.caculator.extraid", bill.billId);
                intent.putExtra("com.jalvitia.caculator.extraname", hostActivity.accountName);
                intent.putExtra("com.jalvitia.caculator.extradate", formattedDate);
                intent.putExtra("com.jalvitia.caculator.extracategory", bill.category);
                intent.putExtra("com.jalvitia.caculator.mainhistory3activity.categoryname", hostActivity.categoryName);
                // Starting with scene transition options lets the activity switch animate with
                // shared elements.
                hostActivity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(hostActivity).toBundle());
                return;
            default:
                BillViewHolder editHolder = this.holder;
                int editPosition = editHolder.getAdapterPosition();
                BillsAdapter editAdapter = editHolder.adapter;
                // The edit path resolves the bill the same way as the tap path, so it edits
                // whatever bill is at this position now.
                Bill editedBill = (Bill) editAdapter.bills.get(editPosition);
                BillsMainActivity editActivity = editAdapter.editActivity;
                AlertDialog.Builder builder = new AlertDialog.Builder(editActivity);
                builder.setCancelable(true);
                View dialogView = LayoutInflater.from(editActivity).inflate(R.layout.bills_edit_item_dialog, null);
                EditText editText = (EditText) dialogView.findViewById(R.id.edit_item);
                Button saveButton = (Button) dialogView.findViewById(R.id.save);
                Button deleteButton = (Button) dialogView.findViewById(R.id.delete);
                builder.setView(dialogView);
                AlertDialog dialog = builder.create();
                // Save hands the text field, the bill and the dialog to DialogActionListener kind
                // 0, which saves a copy with the typed category and dismisses; delete only
                // dismisses the dialog.
                saveButton.setOnClickListener(new DialogActionListener(editActivity, editText, editedBill, dialog, 0));
                deleteButton.setOnClickListener(new DismissDialogListener(dialog, 0));
                dialog.show();
                return;
        }
    }
}
