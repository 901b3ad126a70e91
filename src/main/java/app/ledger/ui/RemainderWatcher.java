/*
 * Recomputes a remainder on each edit. After the text changes, resultView shows firstView plus
 * secondView minus the edited number, normalised and passed through InputDialogs.formatDecimal.
 * The two earlier callbacks do nothing.
 */
package app.ledger.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.concurrent.AdapterFactory;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class RemainderWatcher implements TextWatcher {

    public final InputDialogs owner;
    public final TextView firstView;
    public final TextView secondView;
    public final TextView resultView;

    public RemainderWatcher(InputDialogs owner, TextView firstView, TextView secondView, TextView resultView) {
        this.owner = owner;
        this.firstView = firstView;
        this.secondView = secondView;
        this.resultView = resultView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Ignored
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Ignored
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Commas are stripped from the two views and from the edited text. Empty edited text, or a
        // number still being typed such as ".", counts as 0; an empty view throws.
        // Example: "1,200" + "300" − "500" = 1000.
        BigDecimal formatted = BigDecimal.valueOf(Double.parseDouble(firstView.getText().toString().replace(",", "")) + Double.parseDouble(secondView.getText().toString().replace(",", "")) - (AdapterFactory.isNumber(s) ? Double.parseDouble(s.toString().replace(",", "")) : 0));
        // A zero result becomes scale-0 zero; any other value loses its trailing zeros, so 1000.0
        // becomes 1E+3 before formatting.
        if (formatted.signum() == 0) {
            formatted = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            formatted = formatted.stripTrailingZeros();
        }

        String remain = InputDialogs.formatDecimal(formatted);

        // Each change recomputes from the views' current text, so nothing carries over between
        // edits.
        resultView.setText(remain);
    }
}
