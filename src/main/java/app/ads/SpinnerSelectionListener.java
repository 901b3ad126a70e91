/*
 * Reacts to a category being chosen in a spinner. In mode 0 the target is MainActivity: the
 * position maps to a category id on the income or expense side, following the income checkbox, and
 * that category's account names fill the autocomplete. The first name becomes selectedName, and
 * the record, summary and balance totals of that account are shown. While isReady is false a
 * selection only sets it to true, so code that sets the spinner can clear isReady to skip one
 * recompute. Other modes do nothing, and onNothingSelected does nothing in any mode.
 */
package app.ads;

import com.jalvitia.caculator.R;

import app.adapter.ItemAdapter;
import app.bills.Bill;
import app.bills.CategoryBills;
import app.category.ui.CategoryItem;
import app.concurrent.AdapterFactory;
import app.history2.BillRecord;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvitia.caculator.MainActivity;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Color;

/**
 * Mode 0: the category spinner of MainActivity's ledger panel.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener
{
    /**
     * Only 0 has behaviour; any other value makes onItemSelected return at once.
     */
    public final int mode;
    /**
     * Cast to MainActivity in mode 0, so in that mode it must be one.
     */
    public final Object target;

    public SpinnerSelectionListener(final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
    }

    private final void onNothingSelectedAccount(final AdapterView adapterView) {}

    private final void onNothingSelectedPopup(final AdapterView adapterView) {}

    private final void onNothingSelectedSearch(final AdapterView adapterView) {}

    @Override
    public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        switch (this.mode) {
            case 0: {
                final MainActivity mainActivity = (MainActivity) this.target;
                // An open account drop-down is closed before the new category refills it.
                mainActivity.accountAutoComplete.dismissDropDown();
                // The chosen view's text is turned black; a null or non-text view only logs an
                // error.
                if (view != null && view instanceof TextView) {
                    ((TextView) view).setTextColor(Color.BLACK);
                }
                else {
                    Log.e("Spinner", "Selected view is null or not a TextView");
                }
                // the first selection event after setup is only recorded
                if (mainActivity.isReady) {
                    // accountFilterArmed is cleared on each selection that is acted on.
                    mainActivity.accountFilterArmed = false;
                    // The checkbox decides which category and account lists the position and names
                    // are read from.
                    final boolean checked = mainActivity.incomeCheckBox.isChecked();
                    double recordTotal = 0.0;
                    if (checked) {
                        // position indexes incomeCategories directly, so the spinner adapter must list
                        // the titles in the same order as incomeCategories.
                        mainActivity.selectedCategoryId = ((CategoryItem) mainActivity.incomeCategories.get(position)).categoryId;
                        final ArrayList<CategoryBills> list = new ArrayList<>();
                        for (final CategoryBills categoryBills : (ArrayList<CategoryBills>) mainActivity.incomeAccounts) {
                            if (categoryBills.category.iconNumber == mainActivity.selectedCategoryId) {
                                list.add(categoryBills);
                            }
                        }
                        // With no account in the category, selectedName and the text keep their
                        // earlier values, the autocomplete gets an empty list, all three totals
                        // show 0 and the transaction adapter keeps its old records.
                        if (list.size() != 0) {
                            final String name = mainActivity.selectedName = list.get(0).category.name;
                            mainActivity.accountAutoComplete.setText(name);
                        }
                        // Names keep the order of incomeAccounts, so the first one listed is the
                        // one made current above.
                        final ArrayList<String> cacheList = new ArrayList<>();
                        for (final CategoryBills categoryBills : list) {
                            cacheList.add(categoryBills.category.name);
                        }
                        final ItemAdapter adapter = AdapterFactory.create(mainActivity, cacheList, android.R.layout.simple_spinner_dropdown_item);
                        mainActivity.accountAutoComplete.setAdapter(adapter);
                        double summaryTotal = 0.0;
                        for (final CategoryBills categoryBills : list) {
                            // Only accounts named selectedName count. Duplicates of that name
                            // within the category are all summed, and the last one sets the
                            // adapter's records.
                            if (categoryBills.category.name.equals(mainActivity.selectedName)) {
                                mainActivity.transactionAdapter.setRecords(categoryBills.bills);
                                mainActivity.transactionAdapter.setDisplayMode(1);
                                // summaryTotal sums each bill's summary amount. recordTotal adds
                                // amount * rate for every history record whose billId equals the
                                // bill's billId, and the balance is their difference.
                                for (final Bill bill : (ArrayList<Bill>) categoryBills.bills) {
                                    summaryTotal += bill.paidAmount;
                                    for (final BillRecord billRecord : (List<BillRecord>) mainActivity.historyList) {
                                        if (billRecord.billId == bill.billId) {
                                            recordTotal += billRecord.amount * billRecord.rate;
                                        }
                                    }
                                }
                            }
                        }
                        // Summaries of 20 against records of 12 give a balance of -8.
                        final double balance = recordTotal - summaryTotal;
                        final BigDecimal totalDecimal = BigDecimal.valueOf(recordTotal);
                        final BigDecimal totalValue = totalDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                                : totalDecimal.stripTrailingZeros();
                        final BigDecimal summaryDecimal = BigDecimal.valueOf(summaryTotal);
                        final BigDecimal summaryValue = summaryDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                                : summaryDecimal.stripTrailingZeros();
                        final BigDecimal balanceDecimal = BigDecimal.valueOf(balance);
                        final BigDecimal balanceValue = balanceDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                                : balanceDecimal.stripTrailingZeros();
                        // The three texts go through the activity's formatNumber after zero and
                        // trailing-zero normalization.
                        mainActivity.incomeTotalText.setText(mainActivity.formatNumber(totalValue));
                        mainActivity.expenseTotalText.setText(mainActivity.formatNumber(summaryValue));
                        mainActivity.balanceTotalText.setText(mainActivity.formatNumber(balanceValue));
                    } else {
                        // When expense is chosen, position indexes expenseCategories, and the
                        // matching entries use display mode 2.
                        mainActivity.selectedCategoryId = ((CategoryItem) mainActivity.expenseCategories.get(position)).categoryId;
                        final ArrayList<CategoryBills> list = new ArrayList<>();
                        for (final CategoryBills categoryBills : (ArrayList<CategoryBills>) mainActivity.expenseAccounts) {
                            if (categoryBills.category.iconNumber == mainActivity.selectedCategoryId) {
                                list.add(categoryBills);
                            }
                        }
                        if (list.size() != 0) {
                            final String name = mainActivity.selectedName = list.get(0).category.name;
                            mainActivity.accountAutoComplete.setText(name);
                        }
                        final ArrayList<String> cacheList = new ArrayList<>();
                        for (final CategoryBills categoryBills : list) {
                            cacheList.add(categoryBills.category.name);
                        }
                        final ItemAdapter adapter = AdapterFactory.create(mainActivity, cacheList, android.R.layout.simple_spinner_dropdown_item);
                        mainActivity.accountAutoComplete.setAdapter(adapter);
                        double summaryTotal = 0.0;
                        for (final CategoryBills categoryBills : list) {
                            if (categoryBills.category.name.equals(mainActivity.selectedName)) {
                                mainActivity.transactionAdapter.setRecords(categoryBills.bills);
                                // Display mode 2 marks the expense side for the adapter, as mode 1
                                // does for income.
                                mainActivity.transactionAdapter.setDisplayMode(2);
                                for (final Bill bill : (ArrayList<Bill>) categoryBills.bills) {
                                    summaryTotal += bill.paidAmount;
                                    for (final BillRecord billRecord : (List<BillRecord>) mainActivity.historyList) {
                                        if (billRecord.billId == bill.billId) {
                                            recordTotal += billRecord.amount * billRecord.rate;
                                        }
                                    }
                                }
                            }
                        }
                        final double balance = recordTotal - summaryTotal;
                        final BigDecimal totalDecimal = BigDecimal.valueOf(recordTotal);
                        final BigDecimal totalValue = totalDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                                : totalDecimal.stripTrailingZeros();
                        final BigDecimal summaryDecimal = BigDecimal.valueOf(summaryTotal);
                        final BigDecimal summaryValue = summaryDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                                : summaryDecimal.stripTrailingZeros();
                        final BigDecimal balanceDecimal = BigDecimal.valueOf(balance);
                        final BigDecimal balanceValue = balanceDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                                : balanceDecimal.stripTrailingZeros();
                        mainActivity.incomeTotalText.setText(mainActivity.formatNumber(totalValue));
                        mainActivity.expenseTotalText.setText(mainActivity.formatNumber(summaryValue));
                        mainActivity.balanceTotalText.setText(mainActivity.formatNumber(balanceValue));
                    }
                } else {
                    // A selection while isReady is false changes nothing but the flag, so the next
                    // selection is acted on.
                    mainActivity.isReady = true;
                }
                return;
            }
            // Modes other than 0 ignore the selection.
            default:
                return;
        }
    }

    /**
     * Nothing is done here in any mode; the totals shown stay as they were.
     */
    @Override
    public final void onNothingSelected(final AdapterView<?> adapterView) {
        final int mode = this.mode;
    }
}
