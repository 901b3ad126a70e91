/*
 * Keeps both roles in untyped Object fields, so each user casts them, and a wrong type fails only
 * at run time. For the calculator, apply builds the keypad dialog and gives this same object to
 * every key listener, so all keys share the entry, the pending operator and the running value.
 * applyPendingOperation combines currentValue and nextValue using operatorPending and stores the
 * result back into currentValue. The no-arg form only stores the add-entry dialog's values for its
 * listeners.
 */
package calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ledger.ui.CalcButtonListener;
import app.ledger.ui.NoOpActionModeCallback;
import app.ledger.ui.ZeroPadClickListener;

import com.jalvitia.caculator.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * This class serves two roles. Kind 3 is the popup calculator that the screens' menus open: an
 * entry, the operator waiting for its right operand and the running value, over a keypad whose
 * keys are CalcButtonListener and ZeroPadClickListener. The no-arg form holds MainHistory3Activity's
 * add-entry dialog: the activity, the dialog, its callback, the typed note and amount, and the
 * lists of lines.
 */
public final class CalculatorState {
    /**
     * Fixed at construction; the no-arg form leaves it 0.
     */
    public final int kind;
    public Object context;
    public Object currentValue;
    public Object nextValue;
    public Object operatorPending;
    public Object currentOperator;
    public Object pendingAction;
    public Object activity;
    public Object dialog;
    public Object callback;
    public Object note;
    public Object amount;
    public Object items;
    public Object records;

    public CalculatorState() {
        this.kind = 0;
    }

    public CalculatorState(Activity context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    /** US grouping, at most three fraction digits. */
    public static String format(BigDecimal value) {
        // Formats through double, so digits beyond double precision are lost first. Example:
        // 1234.5678 shows as 1,234.568.
        return NumberFormat.getInstance(Locale.US).format(value.doubleValue());
    }

    /** Applies the operator that was showing to the running value and the entry. */
    public final void applyPendingOperation() {
        // Both operands must already be BigDecimal and operatorPending a non-null String, or the
        // casts or the switch throw.
        BigDecimal left = (BigDecimal) currentValue;
        BigDecimal right = (BigDecimal) nextValue;
        BigDecimal result;
        switch ((String) operatorPending) {
            case "+":
                result = left.add(right);
                break;
            case "-":
                result = left.subtract(right);
                break;
            case "x":
                result = left.multiply(right);
                break;
            default:
                // Any operator other than +, - and x divides, to nine decimals rounded half up: 2
                // / 3 gives 0.666666667. A zero divisor throws ArithmeticException, as
                // BigDecimal.divide does.
                result = left.divide(right, 9, RoundingMode.HALF_UP);
        }
        // Trailing zeros are dropped: 2.50 x 2 = 5.00 becomes 5. A zero result such as 0.50 - 0.50
        // becomes 0 at scale 0, so it shows as plain 0. nextValue is left for the caller.
        currentValue = result.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : result.stripTrailingZeros();
    }

    /** Opens the calculator in a dialog. */
    public final void apply() {
        Activity host = (Activity) context;
        // Inflated with no parent, since the dialog supplies the window.
        View view = LayoutInflater.from(host).inflate(R.layout.calculator_keypad, null);
        EditText input = view.findViewById(R.id.calc_input);
        TextView operatorView = view.findViewById(R.id.calc_operator);
        TextView expressionView = view.findViewById(R.id.calc_expression);
        // The soft keyboard stays hidden when the field gets focus; typing comes from the keypad
        // keys.
        input.setShowSoftInputOnFocus(false);
        input.setCustomSelectionActionModeCallback(new NoOpActionModeCallback());
        int[] keys = {R.id.calc_6, R.id.calc_7, R.id.calc_8, R.id.calc_9, R.id.calc_point, R.id.calc_clear,
                R.id.calc_plus, R.id.calc_minus, R.id.calc_times, R.id.calc_divide, R.id.calc_equals,
                R.id.calc_0, R.id.calc_1, R.id.calc_2, R.id.calc_3, R.id.calc_4, R.id.calc_5};
        // Each key gets its index in keys as its action, so the array order is the action
        // numbering: calc_6 is 0, equals is 10, calc_5 is 16. Moving an id changes what its key
        // does.
        for (int action = 0; action < keys.length; action++) {
            view.findViewById(keys[action]).setOnClickListener(new CalcButtonListener(this, input, operatorView, expressionView, action));
        }
        // The double-zero and triple-zero keys use their own listener, told apart by 0 and 1.
        view.findViewById(R.id.calc_00).setOnClickListener(new ZeroPadClickListener(this, input, 0));
        view.findViewById(R.id.calc_000).setOnClickListener(new ZeroPadClickListener(this, input, 1));
        // Stored in the shared dialog field, which any listener holding this object can reach.
        dialog = new AlertDialog.Builder(host).setView(view).create();
        ((AlertDialog) dialog).show();
    }
}
