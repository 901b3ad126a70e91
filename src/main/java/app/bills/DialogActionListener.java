/*
 * One click listener class serves several dialogs and picks its action from kind. Kind 0 saves a
 * bill's new category, and kind 1 saves a start and end value pair for a page entry. Kind 3
 * records a name and amount on the main activity and starts a background task. Kind 4 renames the
 * selected category unless the name already exists, kind 5 steps back through report views, and
 * every other kind adds a line item to the first selected bill and updates the shown totals. Most
 * paths validate with short toasts, write through an activity or view model, then dismiss their
 * dialog.
 */
package app.bills;

import app.callbacks.BackgroundTask;
import app.ads.HistoryEntry;
import app.concurrent.AdapterFactory;
import app.history2.ActionModeCallback;
import app.history2.BillRecord;
import app.history2.ItemEntity;
import app.ledger.ui.InputDialogs;
import app.pager.PageFragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.R;
import com.jalvitia.caculator.bills_list.BillsMainActivity;
import com.jalvitia.caculator.history2.History2MainActivity;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The fields change meaning with kind and are cast in each case, so the constructor used must
 * store the types that kind expects. Kind 5 is the report dialog's back button.
 */
public final class DialogActionListener implements View.OnClickListener {
    /**
     * An EditText for every kind except 5, which stores a RecyclerView here.
     */
    public final View view;
    public Object secondary;
    public final Object extra;
    public Object owner;
    public final int kind;

    /**
     * BillRowClickListener uses this for kind 0, passing the activity, the dialog's text field,
     * the bill and the dialog.
     */
    public DialogActionListener(Object owner, EditText editText, Object extra, Object secondary, int i) {
        this.kind = i;
        this.owner = owner;
        this.view = editText;
        this.extra = extra;
        this.secondary = secondary;
    }

    @Override
    public final void onClick(View view) {
        View boundView = this.view;
        Object boundExtra = this.extra;
        switch (this.kind) {
            case 0:
                // Trimmed text becomes the category. An empty result makes BillsAdapter show the
                // row's edit button again.
                String category = ((EditText) boundView).getText().toString().trim();
                Bill bill = (Bill) boundExtra;
                // The bill is copied rather than changed, so saveItem receives a new object that
                // differs only in category.
                Bill updatedBill = new Bill(bill.dateLabel, bill.note);
                updatedBill.billId = bill.billId;
                updatedBill.accountId = bill.accountId;
                updatedBill.selected = bill.selected;
                updatedBill.category = category;
                updatedBill.date = bill.date;
                updatedBill.isPaid = bill.isPaid;
                updatedBill.paidAmount = bill.paidAmount;
                ((BillsMainActivity) this.owner).saveItem(updatedBill);
                ((AlertDialog) this.secondary).dismiss();
                return;
            case 1:
                HistoryEntry historyEntry = (HistoryEntry) this.secondary;
                String message;
                if (AdapterFactory.isEmpty((EditText) boundView) || AdapterFactory.isEmpty((EditText) boundExtra)) {
                    message = "Enter A Value";
                } else {
                    String startText = ((EditText) boundView).getText().toString().trim();
                    String endText = ((EditText) boundExtra).getText().toString().trim();
                    // Commas are removed so that grouped input such as 1,250.5 parses as 1250.5.
                    String startValue = startText.replaceAll(",", "");
                    String endValue = endText.replaceAll(",", "");
                    try {
                        PageFragment pageFragment = (PageFragment) this.owner;
                        // Input like "1.2.3" fails to parse and ends in the toast. If only the
                        // second value fails, valueStart already holds the new first value.
                        pageFragment.valueStart = Double.parseDouble(startValue);
                        pageFragment.valueEnd = Double.parseDouble(endValue);
                        String name = historyEntry.details;
                        // The rebuilt entry keeps the old name and page but takes its id from
                        // lastEditedIndex.
                        HistoryEntry updatedEntry = new HistoryEntry(pageFragment.valueStart, pageFragment.valueEnd);
                        updatedEntry.details = name;
                        updatedEntry.id = pageFragment.lastEditedIndex;
                        updatedEntry.page = historyEntry.page;
                        pageFragment.viewModel.saveEntry(updatedEntry);
                        pageFragment.dialog.dismiss();
                        return;
                    } catch (Exception e) {
                        message = "only one point";
                    }
                }
                // Both the empty-field and parse-failure paths end here; 0 is a short toast in the
                // fragment's context.
                Toast.makeText(((PageFragment) this.owner).requireContext(), message, 0).show();
                return;
            case 3:
                InputDialogs inputDialogs = (InputDialogs) this.owner;
                // A name is required. A blank amount, or one still being typed such as ".",
                // counts as 0.
                if (((MaterialAutoCompleteTextView) boundExtra).getText().toString().trim().isEmpty()) {
                    Toast.makeText(inputDialogs.context, "Enter A Name", 0).show();
                    return;
                }
                // The amount is parsed from the field with commas removed, so 1,000 becomes
                // 1000.0.
                inputDialogs.title = ((MaterialAutoCompleteTextView) boundExtra).getText().toString().trim();
                EditText amountText = (EditText) boundView;
                if (!AdapterFactory.isNumber(amountText.getText())) {
                    inputDialogs.amountValue = 0.0d;
                } else {
                    inputDialogs.amountValue = Double.parseDouble(amountText.getText().toString().replace(",", ""));
                }
                String title = inputDialogs.title;
                MainActivity mainActivity = inputDialogs.resultHandler.activity;
                // These fields are written before the thread starts, so the task sees them; the
                // task itself receives only the activity and the title.
                mainActivity.isReady = false;
                mainActivity.accountFilterArmed = false;
                mainActivity.checkoutName = title;
                mainActivity.selectedName = title;
                mainActivity.selectedCategoryId = inputDialogs.categoryId;
                mainActivity.selectedBillCase = inputDialogs.billCase;
                mainActivity.paidAmount = inputDialogs.amountValue;
                mainActivity.selectedCategoryPosition = inputDialogs.categoryPosition;
                try {
                    new Thread(new BackgroundTask(mainActivity, 15, title)).start();
                } catch (IllegalStateException e) {
                    Toast.makeText(mainActivity, "error", 0).show();
                }
                // Entries are cleared and the dialog is closed even when starting the task failed.
                inputDialogs.entries.clear();
                inputDialogs.dialog.dismiss();
                ((Button) this.secondary).setShowSoftInputOnFocus(false);
                return;
            case 4:
                InputDialogs categoryDialogs = (InputDialogs) this.owner;
                if (((EditText) boundView).getText().toString().trim().isEmpty()) {
                    Toast.makeText(categoryDialogs.context, "Enter A Name", 0).show();
                    return;
                }
                categoryDialogs.title = ((EditText) boundView).getText().toString().trim();
                // The duplicate check compares exact, case-sensitive names against the trimmed new
                // name, and keeps scanning after a match.
                Iterator iterator = ((ArrayList) boundExtra).iterator();
                boolean exists = false;
                while (iterator.hasNext()) {
                    if (((CategoryBills) iterator.next()).category.name.equals(categoryDialogs.title)) {
                        exists = true;
                    }
                }
                if (exists) {
                    Toast.makeText(categoryDialogs.context, categoryDialogs.context.getString(R.string.category_exist), 0).show();
                    return;
                }
                ActionModeCallback actionModeCallback = categoryDialogs.actionModeCallback;
                String newName = categoryDialogs.title;
                History2MainActivity historyActivity = actionModeCallback.activity;
                // When countSelected is false, nothing is renamed but the dialog still closes.
                if (History2MainActivity.countSelected(historyActivity)) {
                    Iterator categoryIterator = historyActivity.entries.iterator();
                    while (categoryIterator.hasNext()) {
                        ItemEntity selectedEntity = ((CategoryBills) categoryIterator.next()).category;
                        if (selectedEntity.checked) {
                            // Replace the first selected category with a renamed copy
                            ItemEntity renamedEntity = new ItemEntity(newName);
                            renamedEntity.iconNumber = selectedEntity.iconNumber;
                            renamedEntity.checked = false;
                            // The copy keeps itemId, icon number and billCase and is unchecked, so
                            // the name is the only value that changes.
                            renamedEntity.itemId = selectedEntity.itemId;
                            renamedEntity.billCase = selectedEntity.billCase;
                            historyActivity.historyViewModel.updateItem(renamedEntity);
                            break;
                        }
                    }
                }
                categoryDialogs.dialog.dismiss();
                ((Button) this.secondary).setShowSoftInputOnFocus(false);
                return;
            case 5:
                // Kind 5 goes back one level. If the first list is visible, it gives way to the
                // second list. If the second list is visible, both lists and the owner layout hide
                // and the secondary layout shows. With neither list visible, the click does
                // nothing.
                if (((RecyclerView) boundView).getVisibility() == 0) {
                    ((RecyclerView) boundView).setVisibility(8);
                    ((RecyclerView) boundExtra).setVisibility(0);
                    ((LinearLayout) this.secondary).setVisibility(8);
                    return;
                } else {
                    if (((RecyclerView) boundExtra).getVisibility() == 0) {
                        ((RecyclerView) boundView).setVisibility(8);
                        ((RecyclerView) boundExtra).setVisibility(8);
                        ((LinearLayout) this.secondary).setVisibility(0);
                        ((LinearLayout) this.owner).setVisibility(8);
                        return;
                    }
                    return;
                }
            default:
                MaterialAutoCompleteTextView materialAutoCompleteTextView = (MaterialAutoCompleteTextView) boundExtra;
                String label = materialAutoCompleteTextView.getText().toString().trim();
                String quantityText = ((EditText) boundView).getText().toString().trim();
                String quantityValue = quantityText.replace(",", "");
                EditText editText = (EditText) this.secondary;
                String costText = editText.getText().toString().trim();
                String costValue = costText.replace(",", "");
                // Set whenever isNumber rejects the cost text, not only when the cost is blank.
                boolean isEmpty = !AdapterFactory.isNumber(costValue);
                InputDialogs costDialogs = (InputDialogs) this.owner;
                // Cost must be a number, and a blank quantity, or one still being typed such as
                // ".", counts as 1.
                if (isEmpty) {
                    Toast.makeText(costDialogs.context, "Enter A cost", 0).show();
                    return;
                }
                double cost = Double.parseDouble(costValue);
                double quantity = !AdapterFactory.isNumber(quantityValue) ? 1.0d : Double.parseDouble(quantityValue);
                MainActivity hostActivity = costDialogs.resultHandler.activity;
                // The income check box picks the record type: 1 when checked, otherwise 2.
                int recordType = hostActivity.incomeCheckBox.isChecked() ? 1 : 2;
                BillRecord billRecord = new BillRecord();
                billRecord.billCase = recordType;
                billRecord.selected = false;
                billRecord.label = label;
                billRecord.amount = quantity;
                billRecord.rate = cost;
                ArrayList<Bill> selectedItems = hostActivity.selectedItems;
                // selectedItems must not be empty. The record belongs to the first selected bill
                // through billId, which the bills adapter matches against billId.
                billRecord.billId = ((Bill) selectedItems.get(0)).billId;
                hostActivity.cashViewModel.insertChild(billRecord);
                // For example, quantity 3 at cost 2.5 adds 7.5 to the shown income total. The
                // balance then becomes the new income minus the shown expense total.
                double lineTotal = quantity * cost;
                // Totals are parsed back from the displayed texts with commas removed, so
                // formatNumber output must parse as a double; the record is inserted before this
                // parse.
                double incomeTotal = Double.parseDouble(hostActivity.incomeTotalText.getText().toString().trim().replace(",", "")) + lineTotal;
                BigDecimal incomeDecimal = BigDecimal.valueOf(incomeTotal);
                // Zero is shown as an unscaled 0, and other values lose trailing zeros before
                // formatNumber.
                BigDecimal incomeAmount = incomeDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : incomeDecimal.stripTrailingZeros();
                hostActivity.incomeTotalText.setText(hostActivity.formatNumber(incomeAmount));
                BigDecimal balanceDecimal = BigDecimal.valueOf(incomeTotal - Double.parseDouble(hostActivity.expenseTotalText.getText().toString().trim().replace(",", "")));
                BigDecimal balanceAmount = balanceDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : balanceDecimal.stripTrailingZeros();
                hostActivity.balanceTotalText.setText(hostActivity.formatNumber(balanceAmount));
                costDialogs.dialog.dismiss();
                return;
        }
    }

    /**
     * Used by the input dialogs: extra is the name field, view the amount or quantity field, and
     * secondary a Button for kinds 3 and 4 or the cost EditText for the default kind.
     */
    public DialogActionListener(InputDialogs inputDialogs, MaterialAutoCompleteTextView materialAutoCompleteTextView, EditText editText, TextView textView, int i) {
        this.kind = i;
        this.owner = inputDialogs;
        this.extra = materialAutoCompleteTextView;
        this.view = editText;
        this.secondary = textView;
    }

    /**
     * Always kind 5: the two lists go in view and extra, the layout shown on the last step in
     * secondary, and the layout hidden on that step in owner.
     */
    public DialogActionListener(RecyclerView recyclerView, RecyclerView recyclerView2, LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.kind = 5;
        this.view = recyclerView;
        this.extra = recyclerView2;
        this.secondary = linearLayout;
        this.owner = linearLayout2;
    }
}
