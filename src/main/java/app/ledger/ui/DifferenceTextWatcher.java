/*
 * On each edit of the watched field, sets differenceView to the number shown in totalView minus
 * the typed number, formatted through the host.
 */
package app.ledger.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.concurrent.AdapterFactory;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class DifferenceTextWatcher implements TextWatcher {
    public final InputDialogs host;
    public final TextView totalView;
    public final TextView differenceView;

    public DifferenceTextWatcher(
            InputDialogs host,
            TextView totalView,
            TextView differenceView) {

        this.host = host;
        this.totalView = totalView;
        this.differenceView = differenceView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty input, or a number still being typed such as ".", counts as 0. Commas are removed
        // so formatted numbers parse.
        double currentBalance = AdapterFactory.isNumber(editable) ? Double.parseDouble(editable.toString().replace(",", "")) : 0;
        // totalView is parsed without a number check, so it must always hold a number. Its commas
        // are removed first, as with the typed value.
        double totalBalance = Double.parseDouble(totalView.getText().toString().replace(",", ""));
        // Example: a total of 1,250 and a typed 200.5 give 1049.5. A typed 1250 gives 0.
        BigDecimal bigValue = BigDecimal.valueOf(totalBalance - currentBalance);

        // Zero is rebuilt as an unscaled 0 so it prints without a decimal point. Other results
        // lose their trailing zeros, so 12.50 prints as 12.5.
        if (bigValue.signum() == 0) {
            bigValue = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            bigValue = bigValue.stripTrailingZeros();
        }
        differenceView.setText(host.formatDecimal(bigValue));
    }
}
