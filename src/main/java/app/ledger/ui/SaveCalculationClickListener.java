package app.ledger.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvitia.caculator.MainActivity;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Saves the dialog's calculation under a typed name by copying it into MainActivity's fields, then
 * closes the dialog.
 */
public final class SaveCalculationClickListener implements View.OnClickListener {

    public final double amount;

    public final String currency;
    public final MaterialAutoCompleteTextView nameField;


    public final TextView valueView;
    public final TextView totalView;
    public final InputDialogs calculator;

    public SaveCalculationClickListener(
            InputDialogs calculator,
            MaterialAutoCompleteTextView nameField,
            double amount,
            String currency,
            TextView valueView,
            TextView totalView
    ) {
        this.calculator = calculator;
        this.nameField = nameField;
        this.amount = amount;
        this.currency = currency;
        this.valueView = valueView;
        this.totalView=totalView;
    }

    @Override
    public void onClick(View v) {
        // A blank or whitespace-only name shows a toast and keeps the dialog open; nothing is
        // copied.
        if (nameField.getText().toString().trim().isEmpty()) {
            Toast.makeText(calculator.context, "Enter a name", Toast.LENGTH_SHORT).show();
        } else {
            String name = nameField.getText().toString().trim();
            // zero becomes a plain 0, other values drop their trailing zeros
            BigDecimal calcDecimal = BigDecimal.valueOf(calculator.amountValue);
            // For example 2.50 becomes 2.5, while 0.0 (scale 1) is replaced by 0 with scale 0.
            BigDecimal calcPlain = calcDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : calcDecimal.stripTrailingZeros();
            BigDecimal amountDecimal = BigDecimal.valueOf(amount);
            BigDecimal amountPlain = amountDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                    : amountDecimal.stripTrailingZeros();
            String calc = InputDialogs.formatDecimal(calcPlain);
            String amt = InputDialogs.formatDecimal(amountPlain);
            String value = valueView.getText().toString();
            String total = totalView.getText().toString();
            int categoryId = calculator.categoryId;
            int accountId = calculator.pickMode;
            int typeId = calculator.selectedIndex;

            // Commas are removed first because parseDouble rejects "1,234.5" but accepts "1234.5".
            double calcValue = Double.parseDouble(calc.replace(",", ""));
            MainActivity activity = calculator.consentHelper.activity;
            // The bill name and the title both take the same trimmed text.
            activity.checkoutName = name;
            activity.selectedName = name;
            activity.selectedCategoryId = categoryId;
            activity.selectedBillCase = accountId;
            activity.totalAmount = calcValue;
            activity.selectedCategoryPosition = typeId;
            activity.isReady = false;
            activity.accountFilterArmed = false;
            activity.receiptDate = currency;
            activity.receiptTotal = amt;
            activity.receiptBalance = value;
            activity.receiptPreviousBalance = total;
            activity.receiptPaid = calc;
            activity.printReceiptPending = true;
            activity.cashViewModel.findParentByName(name);

            // The dialog closes only after every activity field has been written.
            calculator.dialog.dismiss();


        }

    }


}
