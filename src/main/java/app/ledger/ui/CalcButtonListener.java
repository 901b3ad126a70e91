/*
 * Handles every calculator key. Digit keys append to the entry field, the point key adds a decimal
 * point, the clear key resets, the four operator keys fold the entry into a running value, and the
 * equals key writes the final result back into the entry. Each listener carries one action code
 * chosen at construction, and onClick switches on it. All arithmetic state lives in the
 * CalculatorState passed in. The three views also act as state: an empty operator view means no
 * operator is chosen, and the equals key sets a mark that the next digit or point reads to start a
 * fresh entry.
 */
package app.ledger.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.TextChangeWatcher;
import app.concurrent.AdapterFactory;
import util.StringUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import calculator.CalculatorState;

/** Click listeners for the numeric pad, operator keys, and equals key. */
public final class CalcButtonListener implements View.OnClickListener {

    /**
     * Key code switched on in onClick: 0 to 3 type 6 to 9, 4 is the point, 5 clears, 6 to 9 are +,
     * -, x and ÷, 10 is equals, 11 to 15 type 0 to 4, and any other value types 5.
     */
    public final int action;
    /**
     * Operand and operator state that every branch of onClick reads or writes. Listeners for one
     * keypad need the same instance for operands to carry from one key press to the next.
     */
    public final CalculatorState calc;
    /**
     * Entry field holding the number being typed, or the result after equals.
     */
    public final EditText input;
    /**
     * Shows the chosen operator symbol, and its emptiness is the test for whether an operator is
     * in play. After equals and a new digit it holds the carried-over result as plain text
     * instead.
     */
    public final TextView operatorView;
    /**
     * Shows the running value after an operator key and "=" after equals. It is cleared when a new
     * entry starts from a result.
     */
    public final TextView expressionView;

    /**
     * The entry field comes before the operator view here; the overload further down takes them
     * the other way round.
     */
    public CalcButtonListener(CalculatorState calc, EditText input, TextView operatorView, TextView expressionView, int action) {
        this.action = action;
        this.calc = calc;
        this.input = input;
        this.operatorView = operatorView;
        this.expressionView = expressionView;
    }

    @Override
    public void onClick(View v) {
        TextView expressionView = this.expressionView;
        EditText input = this.input;
        CalculatorState calc = this.calc;
        TextView operatorView = this.operatorView;
        switch (action) {
        // Digit 6. Each digit case first records whether an operator is waiting: if the operator
        // view shows one, operatorPending takes currentOperator, so the next operator key hands
        // the pair to applyPendingOperation; otherwise operatorPending is null.
        case 0: {
            if (operatorView.getText().toString().isEmpty()) {
                calc.operatorPending = null;
            } else {
                calc.operatorPending = (String) calc.currentOperator;
                }
            // digitsOnly is the entry with separators removed, which is the form that every
            // BigDecimal parse in this class uses.
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            // Right after equals the entry holds the result. Typing a digit then moves that result
            // into currentValue, shows it in the operator view, and starts a new entry with this
            // digit, so a result of 12 followed by 6 leaves the entry reading 6 and the operator
            // view reading 12. With an empty entry this is skipped and the digit is simply
            // appended.
            if ((String) calc.pendingAction == "=" && !digitsOnly.isEmpty()) {
                expressionView.setText(null);
                calc.currentValue = new BigDecimal(digitsOnly);
                operatorView.setText(((BigDecimal) calc.currentValue).toPlainString());
                input.setText(null);
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "6" }, input);
            } else {
                // Otherwise the digit goes on the end of the existing entry through
                // StringUtil.appendFormatted, so an entry of 12 becomes 126.
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "6" }, input);
            }
            // Clearing the mark means only the first digit after equals starts a new entry; later
            // digits append.
            calc.pendingAction = null;
            return;
        }
        // Digit 7; same steps as the 6 key.
        case 1: {
            if (operatorView.getText().toString().isEmpty()) {
                calc.operatorPending = null;
            } else {
                calc.operatorPending = (String) calc.currentOperator;
                }
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            if ((String) calc.pendingAction == "=" && !digitsOnly.isEmpty()) {
                expressionView.setText(null);
                calc.currentValue = new BigDecimal(digitsOnly);
                operatorView.setText(((BigDecimal) calc.currentValue).toPlainString());
                input.setText(null);
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "7" }, input);
            } else {
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "7" }, input);
            }
            calc.pendingAction = null;
            return;
        }
        // Digit 8; same steps as the 6 key.
        case 2: {
            if (operatorView.getText().toString().isEmpty()) {
                calc.operatorPending = null;
            } else {
                calc.operatorPending = (String) calc.currentOperator;
                }
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            if ((String) calc.pendingAction == "=" && !digitsOnly.isEmpty()) {
                expressionView.setText(null);
                calc.currentValue = new BigDecimal(digitsOnly);
                operatorView.setText(((BigDecimal) calc.currentValue).toPlainString());
                input.setText(null);
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "8" }, input);
            } else {
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "8" }, input);
            }
            calc.pendingAction = null;
            return;
        }
        // Digit 9; same steps as the 6 key.
        case 3: {
            if (operatorView.getText().toString().isEmpty()) {
                calc.operatorPending = null;
            } else {
                calc.operatorPending = (String) calc.currentOperator;
                }
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            if ((String) calc.pendingAction == "=" && !digitsOnly.isEmpty()) {
                expressionView.setText(null);
                calc.currentValue = new BigDecimal(digitsOnly);
                operatorView.setText(((BigDecimal) calc.currentValue).toPlainString());
                input.setText(null);
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "9" }, input);
            } else {
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "9" }, input);
            }
            calc.pendingAction = null;
            return;
        }
        // Decimal point key.
        case 4: {
            // The parsed value is used only in the branch right after equals, where the existing
            // result is carried over.
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            // This tests the raw text, so a second point is refused even when the entry has
            // separators in it. Right after equals the point starts a new entry instead.
            if (input.getText().toString().contains(".") && (String) calc.pendingAction != "=") {
                Toast.makeText((Context) calc.context, "only one point", Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty entry gets a leading zero, so the point shows as 0. rather than as a bare
            // point.
            if (AdapterFactory.isEmpty(input)) {
                // The waiting-operator record is refreshed here as in the digit keys. The
                // non-empty branches below leave it as it was.
                if (operatorView.getText().toString().isEmpty()) {
                    calc.operatorPending = null;
                } else {
                    calc.operatorPending = (String) calc.currentOperator;
                    }
                expressionView.setText(null);
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "0." }, input);
            } else {
                // Just after equals, the result moves to currentValue and the new entry starts as
                // 0., the same way a digit starts a fresh entry.
                if ((String) calc.pendingAction == "=") {
                    calc.pendingAction = null;
                    expressionView.setText(null);
                    calc.currentValue = new BigDecimal(digitsOnly);
                    operatorView.setText(((BigDecimal) calc.currentValue).toPlainString());
                    input.setText(null);
                    StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "0." }, input);
                } else {
                    // Otherwise a point is appended to the digits typed so far, so 12 turns into
                    // 12.5 once a 5 follows.
                    StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "." }, input);
                    return;
                }
            }
            return;
        }
        // Clear key. It drops the running value, the equals mark, the waiting operator and all
        // three views. currentOperator and nextValue keep their values, but equals still refuses
        // to run until an operator is shown again, because it tests the operator view.
        case 5: {
            calc.currentValue = null;
            calc.pendingAction = null;
            calc.operatorPending = null;
            operatorView.setText(null);
            expressionView.setText(null);
            input.setText(null);
            return;
        }
        // The + key. With an empty entry it only selects the operator, which also lets the user
        // swap one operator for another before typing.
        case 6: {
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            if (AdapterFactory.isEmpty(input)) {
                operatorView.setText("+");
            } else {
                // A running value already exists, so the entry becomes the second operand.
                if ((BigDecimal) calc.currentValue != null) {
                    calc.nextValue = new BigDecimal(digitsOnly);
                    // An operator chosen before the latest digits is still waiting.
                    // applyPendingOperation handles that pair, and the waiting mark is then
                    // cleared.
                    if ((String) calc.operatorPending != null) {
                        calc.applyPendingOperation();
                        calc.operatorPending = null;
                    } else {
                        // No operator is waiting, for example when a value carried over from an
                        // equals result is followed by new digits, so the sum is applied directly.
                        // Both operands are rebuilt from their toString text before adding.
                        BigDecimal sum = new BigDecimal(((BigDecimal) calc.currentValue).toString())
                                .add(new BigDecimal(((BigDecimal) calc.nextValue).toString()));
                        // A zero result is replaced by a scale-0 zero so it reads 0 rather than,
                        // say, 0.00. Other results lose trailing zeros, so 1.50 + 1.00 gives 2.5.
                        calc.currentValue = sum.signum() == 0
                                ? new BigDecimal(BigInteger.ZERO, 0)
                                : sum.stripTrailingZeros();
                    }
                } else {
                    // First operand: the entry becomes the running value, normalised the same way,
                    // so 7.50 becomes 7.5.
                    BigDecimal parsed = new BigDecimal(digitsOnly);
                    calc.currentValue = parsed.signum() == 0
                            ? new BigDecimal(BigInteger.ZERO, 0)
                            : parsed.stripTrailingZeros();
                }
                // The entry is cleared for the second operand, and the running value is shown
                // above it.
                input.setText(null);
                expressionView.setText(CalculatorState.format((BigDecimal) calc.currentValue));
            }
            // The operator is recorded on every path, so the next operator key or equals uses this
            // one.
            calc.currentOperator = "+";
            operatorView.setText("+");
            return;
        }
        // The - key; same flow as +, except that the second operand is normalised before use and
        // the direct case subtracts, so 10 - 2.5 gives 7.5.
        case 7: {
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            if (AdapterFactory.isEmpty(input)) {
                operatorView.setText("-");
            } else {
                if ((BigDecimal) calc.currentValue != null) {
                    BigDecimal parsed = new BigDecimal(digitsOnly);
                    calc.nextValue = parsed.signum() == 0
                            ? new BigDecimal(BigInteger.ZERO, 0)
                            : parsed.stripTrailingZeros();
                    if ((String) calc.operatorPending != null) {
                        calc.applyPendingOperation();
                        calc.operatorPending = null;
                    } else {
                        BigDecimal diff = new BigDecimal(((BigDecimal) calc.currentValue).toString())
                                .subtract(new BigDecimal(((BigDecimal) calc.nextValue).toString()));
                        calc.currentValue = diff.signum() == 0
                                ? new BigDecimal(BigInteger.ZERO, 0)
                                : diff.stripTrailingZeros();
                    }
                } else {
                    BigDecimal parsed = new BigDecimal(digitsOnly);
                    calc.currentValue = parsed.signum() == 0
                            ? new BigDecimal(BigInteger.ZERO, 0)
                            : parsed.stripTrailingZeros();
                }
                input.setText(null);
                expressionView.setText(CalculatorState.format((BigDecimal) calc.currentValue));
            }
            calc.currentOperator = "-";
            operatorView.setText("-");
            return;
        }
        // The x key; same flow as -, multiplying in the direct case, so 1.5 x 4 gives 6.0 and is
        // stored as 6.
        case 8: {
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            if (AdapterFactory.isEmpty(input)) {
                operatorView.setText("x");
            } else {
                if ((BigDecimal) calc.currentValue != null) {
                    BigDecimal parsed = new BigDecimal(digitsOnly);
                    calc.nextValue = parsed.signum() == 0
                            ? new BigDecimal(BigInteger.ZERO, 0)
                            : parsed.stripTrailingZeros();
                    if ((String) calc.operatorPending != null) {
                        calc.applyPendingOperation();
                        calc.operatorPending = null;
                    } else {
                        BigDecimal product = new BigDecimal(((BigDecimal) calc.currentValue).toString())
                                .multiply(new BigDecimal(((BigDecimal) calc.nextValue).toString()));
                        calc.currentValue = product.signum() == 0
                                ? new BigDecimal(BigInteger.ZERO, 0)
                                : product.stripTrailingZeros();
                    }
                } else {
                    BigDecimal parsed = new BigDecimal(digitsOnly);
                    calc.currentValue = parsed.signum() == 0
                            ? new BigDecimal(BigInteger.ZERO, 0)
                            : parsed.stripTrailingZeros();
                }
                input.setText(null);
                expressionView.setText(CalculatorState.format((BigDecimal) calc.currentValue));
            }
            calc.currentOperator = "x";
            operatorView.setText("x");
            return;
        }
        // The ÷ key; same flow as -, dividing in the direct case.
        case 9: {
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            if (AdapterFactory.isEmpty(input)) {
                operatorView.setText("÷");
            } else {
                if ((BigDecimal) calc.currentValue != null) {
                    BigDecimal parsed = new BigDecimal(digitsOnly);
                    calc.nextValue = parsed.signum() == 0
                            ? new BigDecimal(BigInteger.ZERO, 0)
                            : parsed.stripTrailingZeros();
                    if ((String) calc.operatorPending != null) {
                        calc.applyPendingOperation();
                        calc.operatorPending = null;
                    } else {
                        // Division keeps 9 decimal places, rounded half up, before trailing zeros
                        // are stripped: 1 ÷ 3 gives 0.333333333 and 1 ÷ 4 gives 0.25.
                        try {
                            BigDecimal quotient = new BigDecimal("" + (BigDecimal) calc.currentValue)
                                    .divide(
                                            new BigDecimal("" + (BigDecimal) calc.nextValue),
                                            9,
                                            RoundingMode.HALF_UP);
                            calc.currentValue = quotient.signum() == 0
                                    ? new BigDecimal(BigInteger.ZERO, 0)
                                    : quotient.stripTrailingZeros();
                        } catch (Exception ex) {
                            // A zero divisor makes divide throw. The running value stays
                            // unchanged, and the entry is still cleared below, so the divisor is
                            // discarded.
                            Toast.makeText((Context) calc.context, "Cannot divide by zero", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    BigDecimal parsed = new BigDecimal(digitsOnly);
                    calc.currentValue = parsed.signum() == 0
                            ? new BigDecimal(BigInteger.ZERO, 0)
                            : parsed.stripTrailingZeros();
                }
                input.setText(null);
                expressionView.setText(CalculatorState.format((BigDecimal) calc.currentValue));
            }
            calc.currentOperator = "÷";
            operatorView.setText("÷");
            return;
        }
        // Equals key.
        case 10: {
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            // Both an entry and a shown operator are required. If either is missing, a toast
            // appears and no state changes.
            if (AdapterFactory.isEmpty(input)) {
                Toast.makeText((Context) calc.context, "Enter a Value", Toast.LENGTH_SHORT).show();
                return;
            }
            if (operatorView.getText().toString().isEmpty()) {
                Toast.makeText((Context) calc.context, "Chose Operation", Toast.LENGTH_SHORT).show();
                return;
            }
            // The mark is set before computing so that the next digit or point starts a fresh
            // entry from the result.
            expressionView.setText("=");
            calc.pendingAction = "=";
            // An operator pressed on a fresh calculator left no first operand; it counts as 0.
            if ((BigDecimal) calc.currentValue == null) {
                calc.currentValue = new BigDecimal(BigInteger.ZERO, 0);
            }
            // Each operator branch computes the running value combined with the entry, writes the
            // normalised result into the entry field, and clears the operator and running value,
            // so the result is the only state left. For example, 12 + 0.50 puts 12.5 in the entry.
            if ((String) calc.currentOperator != null && ((String) calc.currentOperator).equals("+")) {
                BigDecimal sum = new BigDecimal(((BigDecimal) calc.currentValue).toString())
                        .add(new BigDecimal(digitsOnly));
                input.setText(CalculatorState.format(sum.signum() == 0
                        ? new BigDecimal(BigInteger.ZERO, 0)
                        : sum.stripTrailingZeros()));
                operatorView.setText(null);
                calc.currentOperator = null;
                calc.currentValue = null;
                AdapterFactory.moveCursor(input);
                return;
            }
            // Subtraction; 5 - 5 gives a zero that is written as 0.
            if ((String) calc.currentOperator != null && ((String) calc.currentOperator).equals("-")) {
                BigDecimal diff = new BigDecimal(((BigDecimal) calc.currentValue).toString())
                        .subtract(new BigDecimal(digitsOnly));
                input.setText(CalculatorState.format(diff.signum() == 0
                        ? new BigDecimal(BigInteger.ZERO, 0)
                        : diff.stripTrailingZeros()));
                operatorView.setText(null);
                calc.currentOperator = null;
                calc.currentValue = null;
                AdapterFactory.moveCursor(input);
                return;
            }
            // Multiplication; 2.5 x 2 gives 5.0, which is written as 5.
            if ((String) calc.currentOperator != null && ((String) calc.currentOperator).equals("x")) {
                BigDecimal product = new BigDecimal(((BigDecimal) calc.currentValue).toString())
                        .multiply(new BigDecimal(digitsOnly));
                input.setText(CalculatorState.format(product.signum() == 0
                        ? new BigDecimal(BigInteger.ZERO, 0)
                        : product.stripTrailingZeros()));
                operatorView.setText(null);
                calc.currentOperator = null;
                calc.currentValue = null;
                AdapterFactory.moveCursor(input);
                return;
            }
            // Division at 9 decimal places, rounded half up: 2 ÷ 3 gives 0.666666667, and 12 ÷ 5
            // gives 2.4 once trailing zeros are removed.
            if ((String) calc.currentOperator != null && ((String) calc.currentOperator).equals("÷")) {
                try {
                    BigDecimal quotient = new BigDecimal("" + (BigDecimal) calc.currentValue)
                            .divide(new BigDecimal(digitsOnly), 9, RoundingMode.HALF_UP);
                    input.setText(CalculatorState.format(quotient.signum() == 0
                            ? new BigDecimal(BigInteger.ZERO, 0)
                            : quotient.stripTrailingZeros()));
                    operatorView.setText(null);
                    calc.currentOperator = null;
                    calc.currentValue = null;
                    // Puts the cursor after the last character of the result.
                    input.setSelection(input.getText().length());
                } catch (Exception ex) {
                    // On a zero divisor the operator, operand and entry are all kept, and the
                    // result mark is dropped, so the user can correct the divisor and press equals
                    // again.
                    calc.pendingAction = null;
                    Toast.makeText((Context) calc.context, "Cannot divide by zero", Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }
        // Digit 0. It follows the same steps as the 6 key, including the fresh start after equals,
        // except that a lone 0 entry refuses another zero.
        case 11: {
            if (operatorView.getText().toString().isEmpty()) {
                calc.operatorPending = null;
            } else {
                calc.operatorPending = (String) calc.currentOperator;
                }
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            // The comparison uses the entry with separators removed, so only an entry of exactly 0
            // is refused; 0.5 or 10 still accept a zero.
            if (digitsOnly.equals("0")) {
                Toast.makeText((Context) calc.context, "not allowed", Toast.LENGTH_SHORT).show();
            } else {
                if ((String) calc.pendingAction == "=" && !digitsOnly.isEmpty()) {
                    expressionView.setText(null);
                    calc.currentValue = new BigDecimal(digitsOnly);
                    operatorView.setText(((BigDecimal) calc.currentValue).toPlainString());
                    input.setText(null);
                    StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "0" }, input);
                } else {
                    StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "0" }, input);
                }
                calc.pendingAction = null;
            }
            return;
        }
        // Digit 1; same steps as the 6 key, except that a carried-over result is normalised like
        // an operand, so 12.50 is stored as 12.5.
        case 12: {
            if (operatorView.getText().toString().isEmpty()) {
                calc.operatorPending = null;
            } else {
                calc.operatorPending = (String) calc.currentOperator;
                }
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            if ((String) calc.pendingAction == "=" && !digitsOnly.isEmpty()) {
                expressionView.setText(null);
                BigDecimal parsed = new BigDecimal(digitsOnly);
                calc.currentValue = parsed.signum() == 0
                        ? new BigDecimal(BigInteger.ZERO, 0)
                        : parsed.stripTrailingZeros();
                operatorView.setText(((BigDecimal) calc.currentValue).toPlainString());
                input.setText(null);
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "1" }, input);
            } else {
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "1" }, input);
            }
            calc.pendingAction = null;
            return;
        }
        // Digit 2; same steps as the 6 key.
        case 13: {
            if (operatorView.getText().toString().isEmpty()) {
                calc.operatorPending = null;
            } else {
                calc.operatorPending = (String) calc.currentOperator;
                }
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            if ((String) calc.pendingAction == "=" && !digitsOnly.isEmpty()) {
                expressionView.setText(null);
                calc.currentValue = new BigDecimal(digitsOnly);
                operatorView.setText(((BigDecimal) calc.currentValue).toPlainString());
                input.setText(null);
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "2" }, input);
            } else {
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "2" }, input);
            }
            calc.pendingAction = null;
            return;
        }
        // Digit 3; same steps as the 6 key, but the after-equals test asks AdapterFactory.isEmpty
        // about the field instead of checking digitsOnly.
        case 14: {
            if (operatorView.getText().toString().isEmpty()) {
                calc.operatorPending = null;
            } else {
                calc.operatorPending = (String) calc.currentOperator;
                }
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            if ((String) calc.pendingAction == "=" && !AdapterFactory.isEmpty(input)) {
                expressionView.setText(null);
                calc.currentValue = new BigDecimal(digitsOnly);
                operatorView.setText(((BigDecimal) calc.currentValue).toPlainString());
                input.setText(null);
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "3" }, input);
            } else {
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "3" }, input);
            }
            calc.pendingAction = null;
            return;
        }
        // Digit 4; same steps as the 6 key.
        case 15: {
            if (operatorView.getText().toString().isEmpty()) {
                calc.operatorPending = null;
            } else {
                calc.operatorPending = (String) calc.currentOperator;
                }
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            if ((String) calc.pendingAction == "=" && !digitsOnly.isEmpty()) {
                expressionView.setText(null);
                calc.currentValue = new BigDecimal(digitsOnly);
                operatorView.setText(((BigDecimal) calc.currentValue).toPlainString());
                input.setText(null);
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "4" }, input);
            } else {
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "4" }, input);
            }
            calc.pendingAction = null;
            return;
        }
        // Digit 5, reached by any action code not handled above.
        default: {
            if (operatorView.getText().toString().isEmpty()) {
                calc.operatorPending = null;
            } else {
                calc.operatorPending = (String) calc.currentOperator;
                }
            String digitsOnly = TextChangeWatcher.removeSeparators(input.getText().toString());
            if ((String) calc.pendingAction == "=" && !digitsOnly.isEmpty()) {
                expressionView.setText(null);
                calc.currentValue = new BigDecimal(digitsOnly);
                operatorView.setText(((BigDecimal) calc.currentValue).toPlainString());
                input.setText(null);
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "5" }, input);
            } else {
                StringUtil.appendFormatted("%s%s", new Object[] { input.getText(), "5" }, input);
            }
            calc.pendingAction = null;
            return;
        }
        }
    }

    /**
     * Same as the first constructor; only the order of the entry field and the operator view
     * differs.
     */
    public CalcButtonListener(CalculatorState calc, TextView operatorView, EditText input, TextView expressionView, int action) {
        this.action = action;
        this.calc = calc;
        this.operatorView = operatorView;
        this.input = input;
        this.expressionView = expressionView;
    }

    /** Listener for the clear key. */
    public CalcButtonListener(CalculatorState calc, TextView operatorView, TextView expressionView, EditText input) {
        // Fixes the action at 5 so that onClick runs the clear branch.
        this.action = 5;
        this.calc = calc;
        this.operatorView = operatorView;
        this.expressionView = expressionView;
        this.input = input;
    }
}
