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

/**
 * Recomputes the total and balance views when a name is picked from the list. It sums the category
 * groups whose name and icon match the selection.
 */
public final class TotalsItemClickListener implements AdapterView.OnItemClickListener {
    public final double extra;
    public final CheckBox checkBox;

    public final TextView totalView;
    public final TextView balanceView;
    public final ArrayList<CategoryBills> items;
    public final List<BillRecord> categories;
    public final ArrayList<CategoryBills> billItems;
    public final InputDialogs calculator;
    public final int mode;

    public TotalsItemClickListener(InputDialogs calculator, CheckBox checkBox, ArrayList<CategoryBills> items, List<BillRecord> categories, double extra, TextView totalView, TextView balanceView, ArrayList<CategoryBills> billItems,int mode) {
        this.mode=mode;
        this.calculator=calculator;
        this.checkBox = checkBox;
        this.items = items;
        this.categories = categories;
        this.extra = extra;
        this.totalView = totalView;
        this.balanceView = balanceView;
        this.billItems = billItems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Mode 0 matches groups on calculator.categoryId. Any other mode matches on
        // calculator.categoryId; otherwise the steps are the same.
        switch (mode){
            case 0:
                double totalBills = 0;

                // The picked entry's toString text is compared with category.name using exact,
                // case-sensitive equals.
                String selectedText = parent.getItemAtPosition(position).toString();

                double totalCategory = 0;

                // A checked box sums over items and an unchecked box over billItems; categories
                // supplies the records in both cases.
                if (checkBox.isChecked()) {

                    for (CategoryBills bills : items) {
                        // A group must match both name and iconNumber, and if several groups
                        // match, all are added together. With no match both sums stay 0, so the
                        // total shows 0 and the balance shows extra.
                        if (bills.category.name.equals(selectedText) && bills.category.iconNumber == calculator.categoryId) {
                            for (Bill bill : bills.bills) {
                                // Each bill's paidAmount is added once, however many records
                                // point to it.
                                totalBills += bill.paidAmount;
                                for (BillRecord record : categories) {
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
                    // of 20 give -5, and with extra 3 the balance is -2.
                    double totalSummary = totalCategory - totalBills;
                    BigDecimal summary = BigDecimal.valueOf(totalSummary);
                    // Zero becomes a plain 0 and other values drop trailing zeros, so -5.0 shows
                    // as -5. BigDecimal.valueOf uses the double's shortest decimal text, so
                    // rounding already in the sums stays; for example, 0.1 + 0.2 gives
                    // 0.30000000000000004.
                    BigDecimal summaryPlain = summary.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : summary.stripTrailingZeros();
                    // extra is fixed when the listener is built, so it is not recomputed on each
                    // click.
                    double totalBalance = totalSummary + extra;
                    BigDecimal balance = BigDecimal.valueOf(totalBalance);
                    BigDecimal balancePlain = balance.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : balance.stripTrailingZeros();
                    String tSum = InputDialogs.formatDecimal(summaryPlain);
                    String tBal = InputDialogs.formatDecimal(balancePlain);
                    totalView.setText(tSum);
                    balanceView.setText(tBal);
                } else {
                    for (CategoryBills bills : billItems) {
                        if (bills.category.name.equals(selectedText) && bills.category.iconNumber == calculator.categoryId) {
                            for (Bill bill : bills.bills) {
                                totalBills += bill.paidAmount;
                                for (BillRecord record : categories) {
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
                    double totalBalance = totalSummary + extra;
                    BigDecimal balance = BigDecimal.valueOf(totalBalance);
                    BigDecimal balancePlain = balance.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : balance.stripTrailingZeros();
                    String tSum = InputDialogs.formatDecimal(summaryPlain);
                    String tBal = InputDialogs.formatDecimal(balancePlain);
                    totalView.setText(String.valueOf(tSum));
                    balanceView.setText(tBal);
                }
                break;
            default:
                // Same steps as mode 0, but groups are matched on calculator.categoryId instead of
                // selectedIconId.
                double totalBills1 = 0;

                String selectedText1 = parent.getItemAtPosition(position).toString();

                double totalCategory1 = 0;

                if (checkBox.isChecked()) {

                    for (CategoryBills bills : items) {
                        if (bills.category.name.equals(selectedText1) && bills.category.iconNumber == calculator.categoryId) {
                            for (Bill bill : bills.bills) {
                                totalBills1 += bill.paidAmount;
                                for (BillRecord record : categories) {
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
                    double totalBalance = totalSummary + extra;
                    BigDecimal balance = BigDecimal.valueOf(totalBalance);
                    BigDecimal balancePlain = balance.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : balance.stripTrailingZeros();
                    String tSum = InputDialogs.formatDecimal(summaryPlain);
                    String tBal = InputDialogs.formatDecimal(balancePlain);
                    totalView.setText(tSum);
                    balanceView.setText(tBal);
                } else {
                    for (CategoryBills bills : billItems) {
                        if (bills.category.name.equals(selectedText1) && bills.category.iconNumber == calculator.categoryId) {
                            for (Bill bill : bills.bills) {
                                totalBills1 += bill.paidAmount;
                                for (BillRecord record : categories) {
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
                    double totalBalance = totalSummary + extra;
                    BigDecimal balance = BigDecimal.valueOf(totalBalance);
                    BigDecimal balancePlain = balance.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : balance.stripTrailingZeros();
                    String tSum = InputDialogs.formatDecimal(summaryPlain);
                    String tBal = InputDialogs.formatDecimal(balancePlain);
                    totalView.setText(String.valueOf(tSum));
                    balanceView.setText(tBal);
                }
        }

    }
}
