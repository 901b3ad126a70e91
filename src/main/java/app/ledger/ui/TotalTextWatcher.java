package app.ledger.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.concurrent.AdapterFactory;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class TotalTextWatcher implements TextWatcher {
    public final InputDialogs owner;
    public final TextView amountView;
    public final double baseAmount;
    public final TextView resultView;

    public TotalTextWatcher(InputDialogs owner, TextView amountView, double baseAmount, TextView resultView) {
        this.owner = owner;
        this.amountView = amountView;
        this.baseAmount = baseAmount;
        this.resultView = resultView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text_ = editable.toString();
        // Grouping commas are removed before parsing, so "1,250.5" reads as 1250.5, in the shown
        // amount and in the typed one.
        double print_ = Double.parseDouble(this.amountView.getText().toString().replace(",", ""));
        InputDialogs dialogs_ = this.owner;
        // An empty field, or a number still being typed such as ".", counts as zero. With base 100
        // and a shown 50, typing 30 gives 120 and clearing the field gives 150.
        if (AdapterFactory.isNumber(text_)) {
            dialogs_.amountValue = Double.parseDouble(text_.replace(",", ""));
            dialogs_.totalValue = (this.baseAmount + print_) - dialogs_.amountValue;
        } else {
            dialogs_.amountValue = 0.0d;
            dialogs_.totalValue = (this.baseAmount + print_) - 0.0d;
        }
        BigDecimal orginValue_ = BigDecimal.valueOf(dialogs_.totalValue);
        // A zero total gets a plain scale-0 zero. Other totals have trailing zeros stripped.
        if (orginValue_.signum() == 0) {
            orginValue_ = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            orginValue_ = orginValue_.stripTrailingZeros();
        }
        this.resultView.setText(InputDialogs.formatDecimal(orginValue_));
    }
}
