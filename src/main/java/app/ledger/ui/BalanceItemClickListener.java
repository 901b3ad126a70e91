/*
 * Handles a tap on a suggested name. It stores the name on the host, then finds the entries whose
 * name and category both match and works out what is still owed on them. For each matching entry,
 * every bill's paidAmount adds to the paid sum. Every BillRecord with that bill's billId adds
 * amount × rate to the total. The total minus paid goes to balanceView, and that figure minus the
 * number typed in amountField goes to remainingView. The checkbox picks which entry list is
 * searched.
 */
package app.ledger.ui;

import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.bills.Bill;
import app.bills.CategoryBills;
import app.concurrent.AdapterFactory;
import app.history2.BillRecord;
import app.history2.ItemEntity;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BalanceItemClickListener implements AdapterView.OnItemClickListener {

    public final CheckBox checkBox;
    public final TextView balanceView;
    public final EditText amountField;
    public final ArrayList checkedEntries;
    public final ArrayList uncheckedEntries;
    public final List items;
    public final InputDialogs host;
    public final TextView remainingView;

    public BalanceItemClickListener(
            CheckBox checkBox,
            EditText amountField,
            TextView balanceView,
            TextView remainingView,
            InputDialogs host,
            ArrayList checkedEntries,
            ArrayList uncheckedEntries,
            List items) {

        this.host = host;
        this.checkBox = checkBox;
        this.checkedEntries = checkedEntries;
        this.items = items;
        this.uncheckedEntries = uncheckedEntries;
        this.balanceView = balanceView;
        this.amountField = amountField;
        this.remainingView = remainingView;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        // Both sums start at zero. A name with no match therefore shows a balance of 0 and a
        // remaining amount of minus whatever is typed.
        double summaryAmount = 0.0;
        double totalAmount = 0.0;
        String value = parent.getItemAtPosition(position).toString();
        host.name = value;
        if (checkBox.isChecked()) {
            Iterator<CategoryBills> cIterator = checkedEntries.iterator();
            while (cIterator.hasNext()) {
                CategoryBills sorted = cIterator.next();
                ItemEntity category = sorted.category;
                if (!category.name.equals(value)) continue;
                category = sorted.category;
                // An entry must match both the name and the category id set by the spinner
                // listeners. The same name under another category is skipped.
                if (category.iconNumber != host.categoryId) continue;
                category = sorted.category;
                // If several entries match, each one adds to the sums, and accountId keeps the
                // itemId of the last one.
                host.accountId = category.itemId;
                Iterator<Bill> iterator = sorted.bills.iterator();
                while (iterator.hasNext()) {
                    Bill bill = iterator.next();
                    summaryAmount += bill.paidAmount;
                    // A record belongs to a bill when its billId equals the bill's billId. Each
                    // such record adds amount × rate.
                    Iterator<BillRecord> itemIterator = items.iterator();
                    // The whole items list is scanned once for every bill, so the work grows with
                    // bills × records.
                    while (itemIterator.hasNext()) {
                        BillRecord shoppingCart = itemIterator.next();
                        if (shoppingCart.billId != bill.billId) continue;
                        totalAmount += shoppingCart.amount * shoppingCart.rate;
                    }
                }
            }
        } else {
            Iterator<CategoryBills> cIterator = uncheckedEntries.iterator();
            while (cIterator.hasNext()) {
                CategoryBills sorted = cIterator.next();
                ItemEntity category = sorted.category;
                if (!category.name.equals(value)) continue;
                category = sorted.category;
                if (category.iconNumber != host.categoryId) continue;
                category = sorted.category;
                host.accountId = category.itemId;
                Iterator<Bill> iterator = sorted.bills.iterator();
                while (iterator.hasNext()) {
                    Bill bill = iterator.next();
                    summaryAmount += bill.paidAmount;
                    Iterator<BillRecord> itemIterator = items.iterator();
                    while (itemIterator.hasNext()) {
                        BillRecord shoppingCart = itemIterator.next();
                        if (shoppingCart.billId != bill.billId) continue;
                        totalAmount += shoppingCart.amount * shoppingCart.rate;
                    }
                }

            }
        }
        // Example: records 2 × 50 and 1 × 30 give a total of 130; bills that paid 60 and 40 give
        // 100; the balance is 30.
        double balance = totalAmount - summaryAmount;
        BigDecimal bigValue = BigDecimal.valueOf(balance);
        // A zero value is rebuilt as an unscaled 0, since valueOf(0.0) keeps scale 1 and prints as
        // 0.0. Any other value drops its trailing zeros, so 30.50 becomes 30.5.
        if (bigValue.signum() == 0) {
            bigValue = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            bigValue = bigValue.stripTrailingZeros();
        }
        String balancetext = String.valueOf(InputDialogs.formatDecimal(bigValue));
        balanceView.setText(balancetext);
        // An empty field, or a number still being typed such as ".", counts as 0. Commas are
        // removed before parsing, so "1,250.5" reads as 1250.5.
        String amountString = (AdapterFactory.isNumber(amountField.getText())) ? amountField.getText().toString() : "0";
        double amount = Double.parseDouble(amountString.replace(",", ""));
        // With a balance of 30 and 12.5 typed, remainingView shows 17.5. With nothing typed it
        // shows 30.
        balance -= amount;
        bigValue = BigDecimal.valueOf(balance);
        if (bigValue.signum() == 0) {
            bigValue = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            bigValue = bigValue.stripTrailingZeros();
        }
        remainingView.setText(InputDialogs.formatDecimal(bigValue));

    }
}
