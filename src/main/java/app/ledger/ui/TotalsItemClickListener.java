/*
 * Recomputes two figures when an entry is picked from a list. It finds the account groups whose
 * name equals the picked text and whose iconNumber equals dialogs.categoryId, then adds up each
 * bill's paidAmount and, separately, amount times rate for every record with that bill's billId. A
 * checked checkbox selects incomeAccounts and an unchecked one selects expenseAccounts. The
 * difference, record value minus bill amounts, goes to previousView, and that difference plus the
 * fixed pageTotal goes to balanceView, both made plain through BigDecimal and
 * InputDialogs.formatDecimal. The mode field picks a switch branch, but both branches run the same
 * steps with the same match rule.
 */
package app.ledger.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import app.bills.Bill;
import app.bills.CategoryBills;
import app.history2.BillRecord;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public final class TotalsItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Fixed at construction and added to every computed difference to give the balance.
     */
    public final double pageTotal;
    /**
     * Read on every click, so toggling it changes which account list the next pick sums.
     */
    public final CheckBox checkBox;

    public final TextView previousView;
    public final TextView balanceView;
    public final ArrayList<CategoryBills> incomeAccounts;
    /**
     * Used for both account lists and scanned in full for each matching bill, so the work grows as
     * bills times records.
     */
    public final List<BillRecord> records;
    public final ArrayList<CategoryBills> expenseAccounts;
    public final InputDialogs dialogs;
    /**
     * Selects a switch branch; 0 and every other value give the same figures.
     */
    public final int mode;

    public TotalsItemClickListener(InputDialogs dialogs, CheckBox checkBox, ArrayList<CategoryBills> incomeAccounts, List<BillRecord> records, double pageTotal, TextView previousView, TextView balanceView, ArrayList<CategoryBills> expenseAccounts,int mode) {
        this.mode=mode;
        this.dialogs=dialogs;
        this.checkBox = checkBox;
        this.incomeAccounts = incomeAccounts;
        this.records = records;
        this.pageTotal = pageTotal;
        this.previousView = previousView;
        this.balanceView = balanceView;
        this.expenseAccounts = expenseAccounts;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Mode 0 matches groups on dialogs.categoryId. Any other mode matches on
        // dialogs.categoryId; otherwise the steps are the same.
        switch (mode){
            case 0:
                // Both sums start at 0 on every click, so nothing carries over from an earlier
                // pick.
                double totalBills = 0;

                // The entry's toString is compared with equals against bills.category.name, so
                // only an exact, case-sensitive match counts.
                String selectedText = parent.getItemAtPosition(position).toString();

                double totalCategory = 0;

                // A checked box sums over incomeAccounts and an unchecked box over expenseAccounts; records
                // supplies the records in both cases.
                if (checkBox.isChecked()) {

                    for (CategoryBills bills : incomeAccounts) {
                        // A group must match both name and iconNumber, and if several groups
                        // match, all are added together. With no match both sums stay 0, so the
                        // total shows 0 and the balance shows pageTotal.
                        if (bills.category.name.equals(selectedText) && bills.category.iconNumber == dialogs.categoryId) {
                            for (Bill bill : bills.bills) {
                                // Each bill's paidAmount is added once, however many records
                                // point to it.
                                totalBills += bill.paidAmount;
                                for (BillRecord record : records) {
                                    // A record belongs to a bill when its billId equals the
                                    // bill's billId. Each such record adds amount times rate; for
                                    // example, 10 at rate 1.5 adds 15.
                                    if (record.billId == bill.billId) {
                                        double amount = record.amount * record.rate;
                                        totalCategory += amount;
                                    }
                                }
                            }
                        }
                    }
                    // The total is record value minus bill amounts. Records worth 15 against bills
                    // of 20 give -5, and with pageTotal 3 the balance is -2.
                    double totalSummary = totalCategory - totalBills;
                    // BigDecimal.valueOf goes through the double's string form, so a sum like 0.1
                    // + 0.2 enters as 0.30000000000000004 and is formatted as such.
                    BigDecimal summary = BigDecimal.valueOf(totalSummary);
                    // For example, -5.0 becomes -5, and a zero becomes a scale-0 zero.
                    BigDecimal summaryPlain = summary.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : summary.stripTrailingZeros();
                    // pageTotal is fixed when the listener is built, so it is not recomputed on each
                    // click.
                    double totalBalance = totalSummary + pageTotal;
                    BigDecimal balance = BigDecimal.valueOf(totalBalance);
                    BigDecimal balancePlain = balance.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : balance.stripTrailingZeros();
                    String tSum = InputDialogs.formatDecimal(summaryPlain);
                    String tBal = InputDialogs.formatDecimal(balancePlain);
                    previousView.setText(tSum);
                    balanceView.setText(tBal);
                } else {
                    // The expense branch repeats the income steps over expenseAccounts; only the
                    // source list differs.
                    for (CategoryBills bills : expenseAccounts) {
                        if (bills.category.name.equals(selectedText) && bills.category.iconNumber == dialogs.categoryId) {
                            for (Bill bill : bills.bills) {
                                totalBills += bill.paidAmount;
                                for (BillRecord record : records) {
                                    if (record.billId == bill.billId) {
                                        double amount = record.amount * record.rate;
                                        totalCategory += amount;
                                    }
                                }
                            }
                        }
                    }
                    double totalSummary = totalCategory - totalBills;
                    BigDecimal summary = BigDecimal.valueOf(totalSummary);
                    BigDecimal summaryPlain = summary.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : summary.stripTrailingZeros();
                    double totalBalance = totalSummary + pageTotal;
                    BigDecimal balance = BigDecimal.valueOf(totalBalance);
                    BigDecimal balancePlain = balance.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : balance.stripTrailingZeros();
                    String tSum = InputDialogs.formatDecimal(summaryPlain);
                    String tBal = InputDialogs.formatDecimal(balancePlain);
                    // For a non-null tSum, String.valueOf returns the same text, so the view shows
                    // what the income branch would show.
                    previousView.setText(String.valueOf(tSum));
                    balanceView.setText(tBal);
                }
                break;
            default:
                // Same steps as mode 0, but groups are matched on dialogs.categoryId instead of
                // selectedIconId.
                double totalBills1 = 0;

                String selectedText1 = parent.getItemAtPosition(position).toString();

                double totalCategory1 = 0;

                if (checkBox.isChecked()) {

                    for (CategoryBills bills : incomeAccounts) {
                        // The match here is also on dialogs.categoryId, so for the same pick and
                        // checkbox state this branch gives the same figures as mode 0.
                        if (bills.category.name.equals(selectedText1) && bills.category.iconNumber == dialogs.categoryId) {
                            for (Bill bill : bills.bills) {
                                totalBills1 += bill.paidAmount;
                                for (BillRecord record : records) {
                                    if (record.billId == bill.billId) {
                                        double amount = record.amount * record.rate;
                                        totalCategory1 += amount;
                                    }
                                }
                            }
                        }
                    }
                    // The difference and the balance are derived exactly as in mode 0, with
                    // pageTotal added to the difference.
                    double totalSummary = totalCategory1 - totalBills1;
                    BigDecimal summary = BigDecimal.valueOf(totalSummary);
                    BigDecimal summaryPlain = summary.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : summary.stripTrailingZeros();
                    double totalBalance = totalSummary + pageTotal;
                    BigDecimal balance = BigDecimal.valueOf(totalBalance);
                    BigDecimal balancePlain = balance.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : balance.stripTrailingZeros();
                    String tSum = InputDialogs.formatDecimal(summaryPlain);
                    String tBal = InputDialogs.formatDecimal(balancePlain);
                    previousView.setText(tSum);
                    balanceView.setText(tBal);
                } else {
                    for (CategoryBills bills : expenseAccounts) {
                        if (bills.category.name.equals(selectedText1) && bills.category.iconNumber == dialogs.categoryId) {
                            for (Bill bill : bills.bills) {
                                totalBills1 += bill.paidAmount;
                                for (BillRecord record : records) {
                                    if (record.billId == bill.billId) {
                                        double amount = record.amount * record.rate;
                                        totalCategory1 += amount;
                                    }
                                }
                            }
                        }
                    }
                    double totalSummary = totalCategory1 - totalBills1;
                    BigDecimal summary = BigDecimal.valueOf(totalSummary);
                    BigDecimal summaryPlain = summary.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : summary.stripTrailingZeros();
                    double totalBalance = totalSummary + pageTotal;
                    BigDecimal balance = BigDecimal.valueOf(totalBalance);
                    BigDecimal balancePlain = balance.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : balance.stripTrailingZeros();
                    String tSum = InputDialogs.formatDecimal(summaryPlain);
                    String tBal = InputDialogs.formatDecimal(balancePlain);
                    // As in mode 0, the unchecked branch wraps tSum in String.valueOf, which
                    // leaves a non-null string unchanged.
                    previousView.setText(String.valueOf(tSum));
                    balanceView.setText(tBal);
                }
        }

    }
}
