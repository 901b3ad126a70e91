/*
 * Recomputes the same balance as the tap listener while a name is typed by hand. Each edit stores
 * the text as host.name, then checks whether any entry in the list chosen by the checkbox has
 * exactly that name. If one does, the paid and total sums are built only from entries that also
 * match host.categoryId. Total minus paid goes to totalView, and that minus the typed amount goes
 * to balanceView. If none does, totalView shows 0 and balanceView shows minus the typed amount.
 * The two checkbox branches differ only in which entry list they read.
 */
package app.ledger.ui;

import android.text.Editable;
import android.text.TextWatcher;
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

public final class BalanceTextWatcher implements TextWatcher {
    public final InputDialogs host;
    public final CheckBox checkBox;
    public final ArrayList checkedEntries;
    public final List items;
    public final TextView totalView;
    public final EditText amountField;
    public final TextView balanceView;
    public final ArrayList uncheckedEntries;

    public BalanceTextWatcher(
            CheckBox checkBox,
            EditText amountField,
            TextView totalView,
            TextView balanceView,
            InputDialogs host,
            ArrayList checkedEntries,
            ArrayList uncheckedEntries,
            List items) {

        this.host = host;
        this.checkBox = checkBox;
        this.checkedEntries = checkedEntries;
        this.items = items;
        this.totalView = totalView;
        this.amountField = amountField;
        this.balanceView = balanceView;
        this.uncheckedEntries = uncheckedEntries;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This is set on every edit, even when the text names no entry. The save listener matches
        // host.name against the entries again before saving.
        host.name = editable.toString();
        double totalAmount;
        double summaryAmount;
        if (checkBox.isChecked()) {
            // This first pass tests the name alone, without the category. A name found only under
            // another category still takes the computing branch, where both sums stay 0.
            boolean canContinue = false;
            Iterator<CategoryBills> cIterator = checkedEntries.iterator();
            while (cIterator.hasNext()) {
                CategoryBills sorted = cIterator.next();
                if (!sorted.category.name.equals(host.name)) continue;
                canContinue = true;
            }
            if (canContinue) {
                summaryAmount = 0.0;
                totalAmount = 0.0;
                Iterator<CategoryBills> cIterator2 = checkedEntries.iterator();
                while (cIterator2.hasNext()) {
                    CategoryBills sorted = cIterator2.next();
                    ItemEntity category = sorted.category;
                    if (!category.name.equals(host.name)) continue;
                    category = sorted.category;
                    if (category.iconNumber != host.categoryId) continue;
                    category = sorted.category;
                    // accountId changes only when an entry matches both name and category. A
                    // partial or unknown name leaves the earlier accountId in place.
                    host.accountId = category.itemId;
                    Iterator<Bill> iterator = sorted.bills.iterator();
                    while (iterator.hasNext()) {
                        Bill bill = iterator.next();
                        summaryAmount += bill.paidAmount;
                        Iterator<BillRecord> itemIterator = items.iterator();
                        while (itemIterator.hasNext()) {
                            BillRecord shoppingCart = itemIterator.next();
                            // Records are linked by billId == billId. Each adds amount × rate, as
                            // in the click listener.
                            if (shoppingCart.billId != bill.billId) continue;
                            totalAmount += shoppingCart.amount * shoppingCart.rate;
                        }
                    }
                }

                // Example: records 3 × 40 and 1 × 10 give a total of 130; bills that paid 100 give
                // a balance of 30.
                double balance = totalAmount - summaryAmount;
                BigDecimal bigValue = BigDecimal.valueOf(balance);
                if (bigValue.signum() == 0) {
                    bigValue = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    bigValue = bigValue.stripTrailingZeros();
                }
                String balancetext = String.valueOf(InputDialogs.formatDecimal(bigValue));
                totalView.setText(balancetext);
                // An empty field, or a number still being typed such as ".", counts as 0. Commas
                // are stripped before parsing.
                String amountString = (AdapterFactory.isNumber(amountField.getText())) ? amountField.getText().toString() : "0";

                // With a balance of 30 and 40 typed, totalView shows 30 and balanceView shows -10.
                double amount = Double.parseDouble(amountString.replace(",", ""));
                balance -= amount;
                bigValue = BigDecimal.valueOf(balance);
                if (bigValue.signum() == 0) {
                    bigValue = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    bigValue = bigValue.stripTrailingZeros();
                }
                balanceView.setText(InputDialogs.formatDecimal(bigValue));
                return;

            }
            // No entry has this name. The total is shown as a literal 0 and not passed through
            // formatDecimal.
            totalView.setText("0");

            String amountString = (AdapterFactory.isNumber(amountField.getText())) ? amountField.getText().toString() : "0";

            totalAmount = Double.parseDouble(amountString.replace(",", ""));
            // Typing 25 shows -25. An empty or half-typed field counts as 0 and shows 0.
            BigDecimal bigValue = BigDecimal.valueOf(0 - totalAmount);
            if (bigValue.signum() == 0) {
                bigValue = new BigDecimal(BigInteger.ZERO, 0);
            } else {
                bigValue = bigValue.stripTrailingZeros();
            }
            String balancetext = InputDialogs.formatDecimal(bigValue);
            balanceView.setText(balancetext);
            return;
        }
        // Unchecked path: the same two passes, this time over uncheckedEntries.
        boolean canContinue = false;
        Iterator<CategoryBills> cIterator = uncheckedEntries.iterator();
        while (cIterator.hasNext()) {
            CategoryBills sorted = cIterator.next();
            if (!sorted.category.name.equals(host.name)) continue;
            canContinue = true;
        }
        if (canContinue) {
            summaryAmount = 0.0;
            totalAmount = 0.0;
            Iterator<CategoryBills> cIterator3 = uncheckedEntries.iterator();
            while (cIterator3.hasNext()) {
                CategoryBills sorted = cIterator3.next();
                ItemEntity category = sorted.category;
                if (!category.name.equals(host.name)) continue;
                category = sorted.category;
                // As in the checked path, entries with the right name but another category add
                // nothing.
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
            // Zero is normalised and trailing zeros are stripped the same way as in the checked
            // path, so 30.0 shows as 30.
            double balance = totalAmount - summaryAmount;
            BigDecimal bigValue = BigDecimal.valueOf(balance);
            if (bigValue.signum() == 0) {
                bigValue = new BigDecimal(BigInteger.ZERO, 0);
            } else {
                bigValue = bigValue.stripTrailingZeros();
            }
            String balancetext = String.valueOf(InputDialogs.formatDecimal(bigValue));
            totalView.setText(balancetext);

            String amountString = (AdapterFactory.isNumber(amountField.getText())) ? amountField.getText().toString() : "0";

            double amount = Double.parseDouble(amountString.replace(",", ""));
            balance -= amount;
            bigValue = BigDecimal.valueOf(balance);
            if (bigValue.signum() == 0) {
                bigValue = new BigDecimal(BigInteger.ZERO, 0);
            } else {
                bigValue = bigValue.stripTrailingZeros();
            }
            balanceView.setText(InputDialogs.formatDecimal(bigValue));

            return;
        }
        // No unchecked entry has this name, so only the typed amount is shown.
        totalView.setText("0");
        String amountString = (AdapterFactory.isNumber(amountField.getText())) ? amountField.getText().toString() : "0";

        // paidAmount is reused here to hold the typed amount.
        summaryAmount = Double.parseDouble(amountString.replace(",", ""));
        // The sign is flipped so that a typed 25 reads -25, the same as in the checked path.
        BigDecimal bigValue = BigDecimal.valueOf(0 - summaryAmount);
        if (bigValue.signum() == 0) {
            bigValue = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            bigValue = bigValue.stripTrailingZeros();
        }
        String balancetext = InputDialogs.formatDecimal(bigValue);
        balanceView.setText(balancetext);
    }
}
