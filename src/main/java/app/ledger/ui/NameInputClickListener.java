/*
 * Checks the text in nameField when the confirm button is tapped and writes it through a view
 * model, with the action code choosing the target. Codes 0 and 1 rename the checked categories or
 * add a new one on the category page. Code 2 renames the selected bills in the bills list and
 * stamps them with calculator.startDate. Code 3 renames the first selected bill in MainActivity,
 * and any other code parses the text as an amount for that bill; both of these use
 * calculator.endDate. A valid entry is stored in calculator.title, the dialog is dismissed and
 * confirmButton stops showing the soft keyboard on focus. Blank or non-numeric input only shows a
 * toast and leaves the dialog open.
 */
package app.ledger.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.bills.Bill;
import app.concurrent.AdapterFactory;
import app.category.ui.CategoryItem;
import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.bills_list.BillsMainActivity;
import com.jalvitia.caculator.category.CategoryPage;

import java.util.ArrayList;
import java.util.Date;

public final class NameInputClickListener implements View.OnClickListener {


    public final InputDialogs calculator;
    public final EditText nameField;
    public final Button confirmButton;
    /**
     * Values 0 to 3 select a named branch, and any other value selects the amount branch.
     */
    public final int action;

    public NameInputClickListener(InputDialogs calculator, EditText nameField, Button confirmButton,int action) {
        this.action = action;
        this.calculator=calculator;
        this.nameField = nameField;
        this.confirmButton = confirmButton;
    }


    @Override
    public void onClick(View view) {
        switch (action){
            case 0:
                // The text is trimmed before the check, so input made only of spaces is refused
                // and nothing is written.
                if (nameField.getText().toString().trim().isEmpty()) {
                    Toast.makeText(calculator.context, "Enter A Name", Toast.LENGTH_SHORT).show();
                } else {
                    // The trimmed name is kept on the shared InputDialogs and read back from
                    // calculator.title for every updated item.
                    calculator.title = nameField.getText().toString().trim();
                    CategoryPage page = calculator.categoryCallback.page;
                    // Each checked item gets its own update call. If no item is checked, nothing
                    // is written, but the dialog still closes.
                    for (CategoryItem item : (ArrayList<CategoryItem>) page.items) {
                        if (item.checked) {
                            // updateDetail receives a fresh item carrying the checked item's
                            // categoryId, the new title and the page's billCase; the checked item
                            // itself is not passed.
                            CategoryItem newItem = new CategoryItem();
                            newItem.categoryId = item.categoryId;
                            newItem.title = calculator.title;
                            newItem.checked = false;
                            newItem.billCase = page.billCase;
                            page.viewModel.updateDetail(newItem);
                        }
                    }
                    calculator.dialog.dismiss();
                    confirmButton.setShowSoftInputOnFocus(false);
                }
                break;
            case 1:
                if (nameField.getText().toString().trim().isEmpty()) {
                    Toast.makeText(calculator.context, "Enter A Name", Toast.LENGTH_SHORT).show();
                } else {
                    calculator.title = nameField.getText().toString().trim();
                    // Only title and billCase are set here; categoryId and checked keep the
                    // defaults of a new CategoryItem.
                    CategoryItem newItem = new CategoryItem();
                    newItem.title = calculator.title;
                    CategoryPage page = calculator.categoryCallback.page;
                    newItem.billCase = page.billCase;
                    page.viewModel.insertDetail(newItem);
                    calculator.dialog.dismiss();
                    confirmButton.setShowSoftInputOnFocus(false);
                }
                break;
            case 2:
                if (nameField.getText().toString().trim().isEmpty()) {
                    Toast.makeText(calculator.context, "Enter A Name", Toast.LENGTH_SHORT).show();
                } else {
                    calculator.title = nameField.getText().toString().trim();
                    // Bills in this branch get startDate, while action 3 and the amount branch use
                    // endDate.
                    Date date = calculator.startDate;
                    BillsMainActivity activity = calculator.billsObserver.activity;
                    for (Bill bill : (ArrayList<Bill>) activity.items) {
                        if (bill.selected) {
                            // Each selected bill is copied rather than changed in place. billId,
                            // isPaid, accountId and paidAmount carry over, and the copy is
                            // stored unselected.
                            Bill copy = new Bill("", "");
                            copy.category = calculator.title;
                            copy.selected = false;
                            copy.isPaid = bill.isPaid;
                            copy.billId = bill.billId;
                            copy.date = date;
                            copy.accountId = bill.accountId;
                            copy.paidAmount = bill.paidAmount;
                            activity.viewModel.updateBill(copy);
                        }
                    }
                    calculator.dialog.dismiss();
                    confirmButton.setShowSoftInputOnFocus(false);
                }
                break;
            case 3:
                if (nameField.getText().toString().trim().isEmpty()) {
                    Toast.makeText(calculator.context, "Enter A Name", Toast.LENGTH_SHORT).show();
                } else {

                    calculator.title = nameField.getText().toString().trim();
                    Date date = calculator.endDate;
                    MainActivity activity = calculator.resultHandler.activity;
                    activity.refreshTotals = true;
                    // Only the first selected bill is renamed, and selectedItems must hold at
                    // least one bill or get(0) throws. Unlike action 2, the copy keeps the bill's
                    // selected flag.
                    Bill bill = activity.selectedItems.get(0);
                    // The copy takes billId, paidAmount, accountId and isPaid from the selected
                    // bill, takes its category from the new name and has its date replaced by
                    // endDate.
                    Bill copy = new Bill("", "");
                    copy.billId = bill.billId;
                    copy.category = calculator.title;
                    copy.paidAmount = bill.paidAmount;
                    copy.date = date;
                    copy.accountId = bill.accountId;
                    copy.isPaid = bill.isPaid;
                    copy.selected = bill.selected;
                    activity.cashViewModel.updateBill(copy);
                    // The bill is read from selectedItems before the list is cleared. The
                    // selection bar is then hidden and the default layout shown.
                    activity.selectedLayout.setVisibility(View.GONE);
                    activity.emptyStateLayout.setVisibility(View.VISIBLE);
                    activity.selectedItems.clear();
                    activity.transactionAdapter.notifyDataSetChanged();
                    calculator.dialog.dismiss();
                    confirmButton.setShowSoftInputOnFocus(false);

                }

                break;
            default:
                // This branch checks for a number, not for a name, and shows a different toast
                // when the check fails.
                if (!AdapterFactory.isNumber(nameField.getText())) {
                    Toast.makeText(calculator.context, "Enter A Value", Toast.LENGTH_SHORT).show();
                } else {

                    calculator.title = nameField.getText().toString().trim();
                    // Commas are removed before parsing, so "1,250.75" becomes 1250.75. Text that
                    // is no number, such as ".", got the toast above.
                    calculator.title = calculator.title.replace(",", "");
                    // The parsed amount becomes the copy's paidAmount and the bill keeps its own
                    // category, so calculator.title ends up holding the numeric text rather than a
                    // name.
                    double amount = Double.parseDouble(calculator.title);
                    Date date = calculator.endDate;
                    // This branch reaches MainActivity through consentHelper, whereas action 3
                    // goes through resultHandler.
                    MainActivity activity = calculator.consentHelper.activity;
                    activity.refreshTotals = true;
                    // As in action 3, selectedItems must not be empty, and only its first bill is
                    // changed.
                    Bill bill = activity.selectedItems.get(0);
                    Bill copy = new Bill("", "");
                    copy.billId = bill.billId;
                    copy.category = bill.category;
                    copy.paidAmount = amount;
                    copy.date = date;
                    copy.accountId = bill.accountId;
                    copy.isPaid = bill.isPaid;
                    copy.selected = bill.selected;
                    activity.cashViewModel.updateBill(copy);
                    activity.selectedLayout.setVisibility(View.GONE);
                    activity.emptyStateLayout.setVisibility(View.VISIBLE);
                    // The selection is cleared only after the update has been sent, and
                    // notifyDataSetChanged then makes the adapter rebind every row against the
                    // empty selection.
                    activity.selectedItems.clear();
                    activity.transactionAdapter.notifyDataSetChanged();
                    calculator.dialog.dismiss();
                    confirmButton.setShowSoftInputOnFocus(false);
                }

        }

    }
}
