/*
 * Confirms a calculation once a name has been entered. It formats the paid amount from
 * InputDialogs.amountValue and the page total, takes the balance texts as they are shown in two
 * views, and copies them together with the category selection into MainActivity. It then marks a
 * receipt print as pending, asks cashViewModel to look up a parent by the entered name, and
 * dismisses the dialog. pageTotal and date are fixed when the listener is built, while
 * amountValue, categoryId, billCase and categoryPosition are read from InputDialogs at click time.
 */
package app.ledger.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvitia.caculator.MainActivity;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class SaveCalculationClickListener implements View.OnClickListener {

    /**
     * Captured at construction, so later changes to the page total do not reach this listener.
     */
    public final double pageTotal;

    public final String date;
    public final MaterialAutoCompleteTextView nameField;


    public final TextView balanceView;
    public final TextView previousView;
    public final InputDialogs dialogs;

    public SaveCalculationClickListener(
            InputDialogs dialogs,
            MaterialAutoCompleteTextView nameField,
            double pageTotal,
            String date,
            TextView balanceView,
            TextView previousView
    ) {
        this.dialogs = dialogs;
        this.nameField = nameField;
        this.pageTotal = pageTotal;
        this.date = date;
        this.balanceView = balanceView;
        this.previousView=previousView;
    }

    @Override
    public void onClick(View v) {
        if (nameField.getText().toString().trim().isEmpty()) {
            Toast.makeText(dialogs.context, "Enter a name", Toast.LENGTH_SHORT).show();
        } else {
            String name = nameField.getText().toString().trim();
            // zero becomes a plain 0, other values drop their trailing zeros
            BigDecimal paidDecimal = BigDecimal.valueOf(dialogs.amountValue);
            // For example, 12.50 becomes 12.5 and 100.0 becomes 1E+2 before formatting, while a
            // zero of any scale becomes a zero with scale 0.
            BigDecimal paidPlain = paidDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : paidDecimal.stripTrailingZeros();
            BigDecimal totalDecimal = BigDecimal.valueOf(pageTotal);
            BigDecimal totalPlain = totalDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                    : totalDecimal.stripTrailingZeros();
            String paid = InputDialogs.formatDecimal(paidPlain);
            String total = InputDialogs.formatDecimal(totalPlain);
            // Both balances are taken as displayed text and are not recomputed, so they keep
            // whatever format the views hold.
            String balance = balanceView.getText().toString();
            String previousBalance = previousView.getText().toString();
            int categoryId = dialogs.categoryId;
            int billCase = dialogs.billCase;
            int categoryPosition = dialogs.categoryPosition;

            // The formatted paid text is parsed back after its commas are removed, so "1,250.5"
            // gives 1250.5; parsing succeeds only if what remains is a valid double.
            double paidValue = Double.parseDouble(paid.replace(",", ""));
            MainActivity activity = dialogs.consentHelper.activity;
            activity.checkoutName = name;
            activity.selectedName = name;
            activity.selectedCategoryId = categoryId;
            activity.selectedBillCase = billCase;
            activity.paidAmount = paidValue;
            activity.selectedCategoryPosition = categoryPosition;
            // Every receipt field is set before findParentByName is called, so all of them already
            // hold this calculation's values when the lookup starts.
            activity.isReady = false;
            activity.accountFilterArmed = false;
            activity.receiptDate = date;
            activity.receiptTotal = total;
            activity.receiptBalance = balance;
            activity.receiptPreviousBalance = previousBalance;
            activity.receiptPaid = paid;
            activity.printReceiptPending = true;
            activity.cashViewModel.findParentByName(name);

            dialogs.dialog.dismiss();


        }

    }


}
