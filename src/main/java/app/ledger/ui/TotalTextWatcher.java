package app.ledger.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.concurrent.AdapterFactory;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class TotalTextWatcher implements TextWatcher {
    public final InputDialogs owner;
    public final TextView previousView;
    public final double baseAmount;
    public final TextView balanceView;

    public TotalTextWatcher(InputDialogs owner, TextView previousView, double baseAmount, TextView balanceView) {
        this.owner = owner;
        this.previousView = previousView;
        this.baseAmount = baseAmount;
        this.balanceView = balanceView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // Grouping commas are removed before parsing, so "1,250.5" reads as 1250.5, in the shown
        // amount and in the typed one.
        double previous = Double.parseDouble(this.previousView.getText().toString().replace(",", ""));
        InputDialogs dialogs = this.owner;
        // An empty field, or a number still being typed such as ".", counts as zero. With base 100
        // and a shown 50, typing 30 gives 120 and clearing the field gives 150.
        if (AdapterFactory.isNumber(text)) {
            dialogs.amountValue = Double.parseDouble(text.replace(",", ""));
            dialogs.totalValue = (this.baseAmount + previous) - dialogs.amountValue;
        } else {
            dialogs.amountValue = 0.0d;
            dialogs.totalValue = (this.baseAmount + previous) - 0.0d;
        }
        BigDecimal balance = BigDecimal.valueOf(dialogs.totalValue);
        // A zero total gets a plain scale-0 zero. Other totals have trailing zeros stripped.
        if (balance.signum() == 0) {
            balance = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            balance = balance.stripTrailingZeros();
        }
        this.balanceView.setText(InputDialogs.formatDecimal(balance));
    }
}
