/*
 * Recomputes two totals while a bill name is typed. When the text equals one of owner.items, it
 * walks the CategoryBills groups of that name under owner.categoryId and subtracts their paid
 * amounts from the amount times rate of the matching BillRecords. That difference goes to
 * totalView, and difference plus amount goes to balanceView; in mode 1 the number typed into input
 * is also subtracted. The check box picks entries or altEntries as the groups to scan. The
 * constructor used fixes mode, and with it the type input holds and which branch runs. Only
 * afterTextChanged does work; the other two callbacks call empty hooks.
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

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public final class BalanceWatcher implements TextWatcher {
    /**
     * Set to 0 by the constructor taking a String input and to 1 by the one taking an EditText.
     * Every switch below branches on it, and no other value can arise since both constructors set
     * it.
     */
    public final int mode;

    public final InputDialogs owner;
    public final CheckBox checkBox;
    /**
     * The groups scanned while checkBox is checked; altEntries are scanned when it is not. Both
     * are cast element by element to CategoryBills.
     */
    public final ArrayList entries;
    public final ArrayList altEntries;
    /**
     * The BillRecord list searched for every bill. It is distinct from owner.items, which holds
     * the names matched against the text.
     */
    public final List items;
    /**
     * The base amount added to each computed difference; in mode 1 it is also the figure the typed
     * number is subtracted from.
     */
    public final double amount;
    public final TextView totalView;
    public final TextView balanceView;
    /**
     * Holds a String in mode 0, shown as the balance for an unmatched name, and an EditText in
     * mode 1, whose number is subtracted. afterTextChanged casts it to the type that matches mode.
     */
    public final Object input;

    /**
     * Mode 0 constructor: input is a fixed String used as the fallback balance.
     */
    public BalanceWatcher(InputDialogs owner, CheckBox checkBox, ArrayList entries,
            List items, double amount, TextView totalView, TextView balanceView,
            ArrayList altEntries, String input) {
        this.mode = 0;
        this.owner = owner;
        this.checkBox = checkBox;
        this.entries = entries;
        this.items = items;
        this.amount = amount;
        this.totalView = totalView;
        this.balanceView = balanceView;
        this.altEntries = altEntries;
        this.input = input;
    }

    /**
     * Mode 1 constructor: input is the EditText whose number is subtracted from every balance.
     */
    public BalanceWatcher(InputDialogs owner, CheckBox checkBox, ArrayList entries,
            List items, EditText input, double amount, TextView totalView, TextView balanceView,
            ArrayList altEntries) {
        this.mode = 1;
        this.owner = owner;
        this.checkBox = checkBox;
        this.entries = entries;
        this.items = items;
        this.input = input;
        this.amount = amount;
        this.totalView = totalView;
        this.balanceView = balanceView;
        this.altEntries = altEntries;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Both branches reach empty hooks; the switch only routes by mode.
        switch (mode) {
            case 0:
                notifyBeforeEdit(start, count, after, s);
                break;
            case 1:
                notifyEditCount(start, count, after, s);
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                notifyEditDone(start, before, count, s);
                break;
            case 1:
                notifyEditChange(start, before, count, s);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                // For each name in owner.items, an unequal name resets the views, and an equal one
                // computes the totals and ends the loop. With names [A, B] and text "B", A resets
                // the views first and B then sets the real figures. With no names at all, the
                // views are left unchanged.
                String text = editable.toString();
                // This local shadows the field items; the loops below reach the BillRecord list
                // through this.items.
                ArrayList items = (ArrayList) owner.items;
                for (Object o : items) {
                    String entryName = (String) o;
                    if (text.equals(entryName)) {
                        if (checkBox.isChecked()) {
                            double totalAmount1 = 0.0;
                            double totalAmount2 = 0.0;

                            // Example: bills paid 40 and 60 give totalAmount2 = 100. One record
                            // for the first bill with amount 5 at rate 30 gives totalAmount1 =
                            // 150. So totalDiff is 50, and with amount 200 the balance is 250.
                            for (Object entry : entries) {
                                CategoryBills group = (CategoryBills) entry;

                                String name = group.category.name;
                                // A group counts only if its category name equals the matched text
                                // and its iconNumber equals owner.categoryId. Groups sharing
                                // a name under another category are skipped.
                                if (!name.equals(entryName) || group.category.iconNumber != owner.categoryId) {
                                    continue;
                                }

                                List category = group.bills;
                                // Every bill of a matching group adds to both sums; a group with
                                // no bills adds nothing.
                                for (Object billEntry : category) {
                                    Bill bill = (Bill) billEntry;
                                    // totalAmount2 sums each bill's paidAmount. totalAmount1
                                    // sums amount times rate of every record whose billId matches
                                    // that bill, so a record matching several bills is counted
                                    // once per bill.
                                    totalAmount2 += bill.paidAmount;

                                    // All records are scanned again for each bill, so the work
                                    // grows with bills times records.
                                    for (Object value : this.items) {
                                        BillRecord record = (BillRecord) value;
                                        if (record.billId == bill.billId) {
                                            totalAmount1 += (record.amount * record.rate);
                                        }
                                    }
                                }
                            }

                            // Positive when the records outweigh what has been paid, negative
                            // otherwise.
                            double totalDiff = totalAmount1 - totalAmount2;

                            // BigDecimal.valueOf goes through the double's string form, so 50.0
                            // stays 50.0 rather than becoming a long binary expansion.
                            BigDecimal formattedTotalDiff = BigDecimal.valueOf(totalDiff);
                            // A zero result, which valueOf gives as 0.0 with scale 1, is replaced
                            // with scale-0 zero so the formatter receives plain 0.
                            if (formattedTotalDiff.signum() == 0) {
                                formattedTotalDiff = new BigDecimal(BigInteger.ZERO, 0);
                            } else {
                                // Drops trailing zeros, and a whole number loses its zeros too:
                                // 50.0 becomes 5E+1 with scale -1, and that is what formatDecimal
                                // receives.
                                formattedTotalDiff = formattedTotalDiff.stripTrailingZeros();
                            }

                            // The balance gets the same zero and trailing-zero treatment as the
                            // difference.
                            BigDecimal formattedBalance = BigDecimal.valueOf(totalDiff + amount);
                            if (formattedBalance.signum() == 0) {
                                formattedBalance = new BigDecimal(BigInteger.ZERO, 0);
                            } else {
                                formattedBalance = formattedBalance.stripTrailingZeros();
                            }

                            // Both views get the formatDecimal text of the normalised values.
                            totalView.setText(InputDialogs.formatDecimal(formattedTotalDiff));
                            balanceView.setText(InputDialogs.formatDecimal(formattedBalance));
                        } else {
                            double totalAmount1 = 0.0;
                            double totalAmount2 = 0.0;

                            // The unchecked branch repeats the checked one step for step, reading
                            // altEntries in place of entries.
                            for (Object entry : altEntries) {
                                CategoryBills group = (CategoryBills) entry;

                                String name = group.category.name;
                                if (!name.equals(entryName) || group.category.iconNumber != owner.categoryId) {
                                    continue;
                                }

                                List category = group.bills;
                                for (Object billEntry : category) {
                                    Bill bill = (Bill) billEntry;
                                    totalAmount2 += bill.paidAmount;

                                    for (Object value : this.items) {
                                        BillRecord record = (BillRecord) value;
                                        if (record.billId == bill.billId) {
                                            totalAmount1 += (record.amount * record.rate);
                                        }
                                    }
                                }
                            }

                            double totalDiff = totalAmount1 - totalAmount2;

                            BigDecimal formattedTotalDiff = BigDecimal.valueOf(totalDiff);
                            if (formattedTotalDiff.signum() == 0) {
                                formattedTotalDiff = new BigDecimal(BigInteger.ZERO, 0);
                            } else {
                                formattedTotalDiff = formattedTotalDiff.stripTrailingZeros();
                            }

                            BigDecimal formattedBalance = BigDecimal.valueOf(totalDiff + amount);
                            if (formattedBalance.signum() == 0) {
                                formattedBalance = new BigDecimal(BigInteger.ZERO, 0);
                            } else {
                                formattedBalance = formattedBalance.stripTrailingZeros();
                            }

                            // Here String.valueOf wraps formatDecimal's result; the checked branch
                            // passes that result directly.
                            totalView.setText(String.valueOf(InputDialogs.formatDecimal(formattedTotalDiff)));
                            balanceView.setText(InputDialogs.formatDecimal(formattedBalance));
                        }
                        // A match was found; later names must not reset the result.
                        break;
                    } else {
                        // Reached for each name before a match and, when nothing matches, for
                        // every name, leaving "0" and input's text on screen.
                        totalView.setText("0");
                        balanceView.setText((String) input);
                    }
                }
                break;
            case 1:
                // text and items are the locals declared in case 0; they share the switch block's
                // scope, so they are only reassigned here.
                text = editable.toString();
                items = (ArrayList) owner.items;
                for (Object o : items) {
                    String entryName = (String) o;
                    if (text.equals(entryName)) {
                        // Mode 1 follows mode 0 except that the balance also subtracts the number
                        // typed into input.
                        if (checkBox.isChecked()) {
                            double totalAmount1 = 0.0;
                            double totalAmount2 = 0.0;

                            for (Object entry : entries) {
                                CategoryBills group = (CategoryBills) entry;

                                String name = group.category.name;
                                // Mode 1 filters by owner.categoryId instead of
                                // owner.categoryId.
                                if (!name.equals(entryName) || group.category.iconNumber != owner.categoryId) {
                                    continue;
                                }

                                List category = group.bills;
                                for (Object billEntry : category) {
                                    Bill bill = (Bill) billEntry;
                                    totalAmount2 += bill.paidAmount;

                                    for (Object value : this.items) {
                                        BillRecord record = (BillRecord) value;
                                        if (record.billId == bill.billId) {
                                            totalAmount1 += (record.amount * record.rate);
                                        }
                                    }
                                }
                            }

                            double totalDiff = totalAmount1 - totalAmount2;

                            BigDecimal formattedTotalDiff = BigDecimal.valueOf(totalDiff);
                            if (formattedTotalDiff.signum() == 0) {
                                formattedTotalDiff = new BigDecimal(BigInteger.ZERO, 0);
                            } else {
                                formattedTotalDiff = formattedTotalDiff.stripTrailingZeros();
                            }

                            // Mode 1 subtracts the typed number. Commas are removed before
                            // parsing, so "1,000" counts as 1000, and an empty field, or a number
                            // still being typed such as ".", counts as 0. Example: diff 15, amount
                            // 500, field "1,000" gives -485.
                            BigDecimal formattedBalance = BigDecimal.valueOf(totalDiff + amount - Double.parseDouble(AdapterFactory.isNumber(((EditText) input).getText()) ? ((EditText) input).getText().toString().replace(",", "") : "0"));
                            if (formattedBalance.signum() == 0) {
                                formattedBalance = new BigDecimal(BigInteger.ZERO, 0);
                            } else {
                                formattedBalance = formattedBalance.stripTrailingZeros();
                            }

                            totalView.setText(InputDialogs.formatDecimal(formattedTotalDiff));
                            balanceView.setText(InputDialogs.formatDecimal(formattedBalance));
                        } else {
                            // Unchecked branch: it uses altEntries in place of entries, and the
                            // rest matches the checked branch.
                            double totalAmount1 = 0.0;
                            double totalAmount2 = 0.0;

                            for (Object entry : altEntries) {
                                CategoryBills group = (CategoryBills) entry;

                                String name = group.category.name;
                                if (!name.equals(entryName) || group.category.iconNumber != owner.categoryId) {
                                    continue;
                                }

                                List category = group.bills;
                                for (Object billEntry : category) {
                                    Bill bill = (Bill) billEntry;
                                    totalAmount2 += bill.paidAmount;

                                    for (Object value : this.items) {
                                        BillRecord record = (BillRecord) value;
                                        if (record.billId == bill.billId) {
                                            totalAmount1 += (record.amount * record.rate);
                                        }
                                    }
                                }
                            }

                            double totalDiff = totalAmount1 - totalAmount2;

                            BigDecimal formattedTotalDiff = BigDecimal.valueOf(totalDiff);
                            if (formattedTotalDiff.signum() == 0) {
                                formattedTotalDiff = new BigDecimal(BigInteger.ZERO, 0);
                            } else {
                                formattedTotalDiff = formattedTotalDiff.stripTrailingZeros();
                            }

                            // Example: diff -20, amount 100 and field "30" give 50; the zero check
                            // below then leaves a non-zero result to stripTrailingZeros.
                            BigDecimal formattedBalance = BigDecimal.valueOf(totalDiff + amount - Double.parseDouble(AdapterFactory.isNumber(((EditText) input).getText()) ? ((EditText) input).getText().toString().replace(",", "") : "0"));
                            if (formattedBalance.signum() == 0) {
                                formattedBalance = new BigDecimal(BigInteger.ZERO, 0);
                            } else {
                                formattedBalance = formattedBalance.stripTrailingZeros();
                            }

                            totalView.setText(String.valueOf(InputDialogs.formatDecimal(formattedTotalDiff)));
                            balanceView.setText(InputDialogs.formatDecimal(formattedBalance));
                        }
                        // A match was found; later names must not reset the result.
                        break;
                    } else {
                        // The difference resets to "0" for each unmatched name, yet the balance is
                        // still recomputed here from input.
                        totalView.setText("0");

                        // With no matching name, the balance is amount minus the typed number.
                        BigDecimal formattedBalance = BigDecimal.valueOf(amount - Double.parseDouble(AdapterFactory.isNumber(((EditText) input).getText()) ? ((EditText)input).getText().toString().replace(",", "") : "0"));
                        // Example: amount 100 with field "1,040" gives -940; text that isNumber
                        // rejects leaves the balance at 100.
                        if (formattedBalance.signum() == 0) {
                            formattedBalance = new BigDecimal(BigInteger.ZERO, 0);
                        } else {
                            formattedBalance = formattedBalance.stripTrailingZeros();
                        }

                        balanceView.setText(InputDialogs.formatDecimal(formattedBalance));
                    }
                }
                break;
        }
    }

    // No-op hook before a change in mode 0.
    private void notifyBeforeEdit(int start, int count, int after, CharSequence base) {
    }

    // No-op hook on a change in mode 0.
    private void notifyEditDone(int start, int before, int count, CharSequence base) {
    }

    // No-op hook before a change in mode 1.
    private void notifyEditCount(int start, int count, int after, CharSequence base) {
    }

    // No-op hook on a change in mode 1.
    private void notifyEditChange(int start, int before, int count, CharSequence base) {
    }
}
