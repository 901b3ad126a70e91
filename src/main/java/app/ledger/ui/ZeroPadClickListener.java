/*
 * Appends 00 or 000 to the calculator entry: action 0 appends two zeros and any other action
 * appends three. Both refuse, with a toast, an empty entry or one that is exactly 0, 00 or 000, so
 * padding never starts or grows a number made only of zeros. For example, 12 becomes 1200 or
 * 12000.
 */
package app.ledger.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.concurrent.AdapterFactory;
import util.StringUtil;

import calculator.CalculatorState;

/** Click listener for 00/000 zero-padding buttons on the calculator keypad. */
public final class ZeroPadClickListener implements View.OnClickListener {
    /**
     * 0 selects the 00 key, and every other value selects 000.
     */
    public final int action;
    public final CalculatorState calc;
    public final EditText input;

    public ZeroPadClickListener(CalculatorState calc, EditText input, int action) {
        this.action = action;
        this.calc = calc;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        CalculatorState calc = this.calc;
        EditText input = this.input;
        switch (action) {
            case 0:
                // The text is compared as typed, with any separators left in, so only these three
                // exact strings or an empty field are refused.
                if (input.getText().toString().equals("0")
                        || input.getText().toString().equals("00")
                        || input.getText().toString().equals("000")
                        || AdapterFactory.isEmpty(input)) {
                    Toast.makeText((Context) calc.context, "not allowed", Toast.LENGTH_SHORT).show();
                } else {
                    StringUtil.appendFormatted("%s%s", new Object[] {input.getText(), "00"}, input);
                }
                break;
            default:
                if (input.getText().toString().equals("0")
                        || input.getText().toString().equals("00")
                        || input.getText().toString().equals("000")
                        || AdapterFactory.isEmpty(input)) {
                    Toast.makeText((Context) calc.context, "not allowed", Toast.LENGTH_SHORT).show();
                } else {
                    StringUtil.appendFormatted("%s%s", new Object[] {input.getText(), "000"}, input);
                }
                break;
        }
    }
}
