/*
 * Applies observed results to MainActivity's fields and views, with the constructor's mode
 * choosing how the value is read. Mode 1 totals the current page's entries. Mode 2 takes the
 * history records, reloads the transaction list, recomputes record, summary and balance totals for
 * the selected account, may open the receipt printer screen, and splits records by billCase. Modes
 * 3 and 4 pick the parent account for a new bill, and mode 4 starts a background insert when the
 * selected category has none. Any other mode moves cash entries into paid bills. isFirstLoad,
 * transactionPending, lineEdited, printReceiptPending and addBillToNewAccount are each cleared
 * when acted on, so one request runs once.
 */
package app.ads;

import com.jalvitia.caculator.R;

import app.adapter.ItemAdapter;
import app.bills.Bill;
import app.bills.CategoryBills;
import app.callbacks.BackgroundTask;
import app.cash.CashEntity;
import app.category.ui.CategoryItem;
import app.concurrent.AdapterFactory;
import app.history.HistoryAdapter;
import app.history2.BillRecord;
import app.history2.HistoryState;
import app.history2.ItemEntity;
import app.listener.ErrorListener;
import app.task.TaskError;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.thermelprinter.MainThermelPrinter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import android.content.Context;

/**
 * Each instance serves one kind of observed result, fixed by mode when it is built; the same
 * instance also reports load errors through ErrorListener.
 */
public final class ResultHandler implements Observer, ErrorListener {
    /**
     * onChanged handles 1 to 4 by name, and every other value falls to the cash migration branch.
     */
    public final int mode;
    /**
     * Every branch reads and writes this activity's fields and views; the handler itself keeps no
     * state beyond mode.
     */
    public final MainActivity activity;

    public ResultHandler(final MainActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Mode 10: the consent form failed to load. Shows a short toast; the form is not loaded again, since a load that fails at once would
     * fail again without end.
     */
    @Override
    public void onError(final TaskError error) {
        MainActivity activity = this.activity;
        // The message text is fixed and the error object is not read.
        Toast.makeText(activity, "ERROR", Toast.LENGTH_SHORT).show();
    }

    /**
     * The value is cast without checks, so the observer must be registered with the matching mode:
     * a List for 1, 2, 4 and the default branch, a Long for 3; any other type throws
     * ClassCastException.
     */
    @Override
    public void onChanged(final Object o) {
        // mode selects which kind of result is delivered
        switch (this.mode) {
            // Mode 1: the value is the list of page entries. Only entries whose page equals
            // currentPage count: numbersA is summed into amountSum and numbersA * numbersB into
            // total. Entries 2 x 1.5 and 4 x 1 on the current page give amountSum 6 and total 7.
            case 1: {
                List list = (List) o;
                MainActivity activity = this.activity;
                // The whole list is stored, entries of other pages included; only the sums are
                // filtered by page.
                activity.pageEntries = list;
                double total = 0.0;
                double amountSum = 0.0;
                for (HistoryEntry entry : (List<HistoryEntry>) list) {
                    if (entry.page == activity.currentPage) {
                        double rate = entry.numbersB;
                        double amount = entry.numbersA;
                        amountSum += amount;
                        total = rate * amount + total;
                    }
                }
                BigDecimal amountDecimal = BigDecimal.valueOf(amountSum);
                // A zero sum becomes plain 0 with scale 0, since BigDecimal.valueOf(0.0) has scale
                // 1 and would print as 0.0. Any other value drops trailing zeros, so 6.0 becomes
                // 6.
                BigDecimal amountValue = amountDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                        : amountDecimal.stripTrailingZeros();
                activity.primaryOutput.setText(activity.formatNumber(amountValue));
                BigDecimal totalDecimal = BigDecimal.valueOf(total);
                BigDecimal totalValue;
                if (totalDecimal.signum() == 0) {
                    totalValue = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    totalValue = totalDecimal.stripTrailingZeros();
                }
                if (totalValue != null) {
                    // The total uses US grouping with at most three fraction digits, so 1234.5678
                    // shows as 1,234.568, while the amount above goes through the activity's
                    // formatNumber.
                    activity.secondaryOutput.setText(NumberFormat.getInstance(Locale.US).format(totalValue.doubleValue()));
                } else {
                    activity.secondaryOutput.setText("0");
                }
                // Any edit flag is reset after each delivery of page entries.
                if (activity.isEditing) {
                    activity.isEditing = false;
                }
                return;
            }
            // Mode 2: the value is the full history record list. It replaces historyList and the
            // adapter's items, then these steps run in order: first load, pending transaction,
            // edited line, pending receipt, and last the split of records by billCase.
            case 2: {
                final List historyList = (List) o;
                final MainActivity activity = this.activity;
                activity.historyList = historyList;
                final HistoryAdapter transactionAdapter = activity.transactionAdapter;
                transactionAdapter.items = historyList;
                transactionAdapter.notifyDataSetChanged();
                if (historyList.size() == 0) {
                    // An empty history stores 2 under MessageData in MySharedPrefMessage; apply
                    // writes it asynchronously. A non-empty list leaves the stored value as it
                    // was.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("MySharedPrefMessage", Context.MODE_PRIVATE).edit();
                    editor.putInt("MessageData", 2);
                    editor.apply();
                }
                final boolean firstLoad = activity.isFirstLoad;
                final ArrayList<CategoryBills> incomeAccounts = activity.incomeAccounts;
                // First delivery only: the flag is cleared at once, the view is set to income, and
                // the income account names of the selected category fill the autocomplete.
                if (firstLoad) {
                    activity.isFirstLoad = false;
                    activity.incomeCheckBox.setChecked(true);
                    activity.expenseCheckBox.setChecked(false);
                    final ArrayList<String> names = new ArrayList<>();
                    for (final CategoryBills categoryBills : incomeAccounts) {
                        final ItemEntity category = categoryBills.category;
                        if (category.iconNumber == activity.selectedCategoryId) {
                            names.add(category.name);
                        }
                    }
                    final ItemAdapter nameAdapter = AdapterFactory.create(activity, names, android.R.layout.simple_spinner_dropdown_item);
                    activity.accountAutoComplete.setAdapter(nameAdapter);
                    // With no account in the selected category, selectedName keeps its earlier
                    // value and that text is still shown.
                    if (!names.isEmpty()) {
                        activity.selectedName = names.get(0);
                    }
                    activity.accountAutoComplete.setText(activity.selectedName);
                    double recordTotal = 0.0;
                    double summaryTotal = 0.0;
                    for (final CategoryBills categoryBills : incomeAccounts) {
                        // An account must match both the selected name and category. If names
                        // repeat within a category, the last match sets the adapter's records
                        // while the totals sum over all matches.
                        if (categoryBills.category.name.equals(activity.selectedName) && categoryBills.category.iconNumber == activity.selectedCategoryId) {
                            activity.transactionAdapter.setRecords(categoryBills.bills);
                            activity.transactionAdapter.setDisplayMode(1);
                            // A bill's summary amounts add to summaryTotal. History records whose
                            // billId equals the bill's billId add amount * rate to recordTotal.
                            // Records 3 x 2.5 and 10 x 1 with a summary of 5 give 17.5, 5 and a
                            // balance of 12.5.
                            for (final Bill bill : (ArrayList<Bill>) categoryBills.bills) {
                                summaryTotal += bill.paidAmount;
                                for (final BillRecord billRecord : (List<BillRecord>) activity.historyList) {
                                    if (billRecord.billId == bill.billId) {
                                        recordTotal += billRecord.amount * billRecord.rate;
                                    }
                                }
                            }
                        }
                    }
                    // The balance may be negative: records of 4 against summaries of 10 give -6.
                    final double balance = recordTotal - summaryTotal;
                    // Each of the three values gets the same zero and trailing-zero normalization
                    // as in mode 1 before formatNumber.
                    final BigDecimal totalDecimal = BigDecimal.valueOf(recordTotal);
                    final BigDecimal totalValue = totalDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                            : totalDecimal.stripTrailingZeros();
                    final BigDecimal summaryDecimal = BigDecimal.valueOf(summaryTotal);
                    final BigDecimal summaryValue = summaryDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                            : summaryDecimal.stripTrailingZeros();
                    final BigDecimal balanceDecimal = BigDecimal.valueOf(balance);
                    final BigDecimal balanceValue = balanceDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                            : balanceDecimal.stripTrailingZeros();
                    // The three views show records, summaries and their difference for the account
                    // chosen above; an account with no bills shows 0 in all three.
                    activity.incomeTotalText.setText(activity.formatNumber(totalValue));
                    activity.expenseTotalText.setText(activity.formatNumber(summaryValue));
                    activity.balanceTotalText.setText(activity.formatNumber(balanceValue));
                }
                final boolean transactionPending = activity.transactionPending;
                final ArrayList<CategoryBills> expenseAccounts = activity.expenseAccounts;
                // Runs when a transaction is pending. isReady is cleared with the flag, so the
                // next event from the category spinner, such as one caused by setSelection below,
                // only sets isReady again in SpinnerSelectionListener and does not recompute.
                if (transactionPending) {
                    activity.transactionPending = false;
                    activity.isReady = false;
                    activity.accountFilterArmed = false;
                    double recordTotal;
                    double summaryTotal;
                    // Account 1 uses incomeCategories and incomeAccounts with display mode 1. Any
                    // other account uses the subcategory lists with display mode 2.
                    if (activity.selectedBillCase == 1) {
                        activity.incomeCheckBox.setChecked(true);
                        activity.expenseCheckBox.setChecked(false);
                        final ArrayList<String> titles = new ArrayList<>();
                        // The titles follow incomeCategories in list order, the same order
                        // SpinnerSelectionListener uses to map a spinner position back to a
                        // category.
                        for (final CategoryItem categoryItem : (ArrayList<CategoryItem>) activity.incomeCategories) {
                            titles.add(categoryItem.title);
                        }
                        final ItemAdapter titleAdapter = AdapterFactory.create(activity, titles, android.R.layout.simple_spinner_dropdown_item);
                        activity.categorySpinner.setAdapter(titleAdapter);
                        // selectedCategoryPosition must be a valid position in the title list just set.
                        activity.categorySpinner.setSelection(activity.selectedCategoryPosition);
                        final ArrayList<String> names = new ArrayList<>();
                        names.clear();
                        for (final CategoryBills categoryBills : incomeAccounts) {
                            final ItemEntity category = categoryBills.category;
                            if (category.iconNumber == activity.selectedCategoryId) {
                                names.add(category.name);
                            }
                        }
                        final ItemAdapter nameAdapter = AdapterFactory.create(activity, names, android.R.layout.simple_spinner_dropdown_item);
                        activity.accountAutoComplete.setAdapter(nameAdapter);
                        // Totals start from zero here and count only accounts on the side chosen
                        // by selectedBillCase.
                        recordTotal = 0.0;
                        summaryTotal = 0.0;
                        for (final CategoryBills categoryBills : incomeAccounts) {
                            if (categoryBills.category.name.equals(activity.selectedName) && categoryBills.category.iconNumber == activity.selectedCategoryId) {
                                activity.transactionAdapter.setRecords(categoryBills.bills);
                                activity.transactionAdapter.setDisplayMode(1);
                                for (final Bill bill : (ArrayList<Bill>) categoryBills.bills) {
                                    summaryTotal += bill.paidAmount;
                                    for (final BillRecord billRecord : (List<BillRecord>) activity.historyList) {
                                        if (billRecord.billId == bill.billId) {
                                            recordTotal += billRecord.amount * billRecord.rate;
                                        }
                                    }
                                }
                            }
                        }
                        // selectedName is not taken from the new name list, so the text keeps the
                        // earlier name even when that account is not in this category.
                        activity.accountAutoComplete.setText(activity.selectedName);
                    } else {
                        // In this step the checkboxes follow selectedBillCase, not their current
                        // state as in the edited-line step below.
                        activity.incomeCheckBox.setChecked(false);
                        activity.expenseCheckBox.setChecked(true);
                        final ArrayList<String> titles = new ArrayList<>();
                        for (final CategoryItem categoryItem : (ArrayList<CategoryItem>) activity.expenseCategories) {
                            titles.add(categoryItem.title);
                        }
                        final ItemAdapter titleAdapter = AdapterFactory.create(activity, titles, android.R.layout.simple_spinner_dropdown_item);
                        activity.categorySpinner.setAdapter(titleAdapter);
                        activity.categorySpinner.setSelection(activity.selectedCategoryPosition);
                        final ArrayList<String> names = new ArrayList<>();
                        names.clear();
                        for (final CategoryBills categoryBills : expenseAccounts) {
                            final ItemEntity category = categoryBills.category;
                            if (category.iconNumber == activity.selectedCategoryId) {
                                names.add(category.name);
                            }
                        }
                        final ItemAdapter nameAdapter = AdapterFactory.create(activity, names, android.R.layout.simple_spinner_dropdown_item);
                        activity.accountAutoComplete.setAdapter(nameAdapter);
                        recordTotal = 0.0;
                        summaryTotal = 0.0;
                        for (final CategoryBills categoryBills : expenseAccounts) {
                            if (categoryBills.category.name.equals(activity.selectedName) && categoryBills.category.iconNumber == activity.selectedCategoryId) {
                                activity.transactionAdapter.setRecords(categoryBills.bills);
                                activity.transactionAdapter.setDisplayMode(2);
                                for (final Bill bill : (ArrayList<Bill>) categoryBills.bills) {
                                    summaryTotal += bill.paidAmount;
                                    for (final BillRecord billRecord : (List<BillRecord>) activity.historyList) {
                                        if (billRecord.billId == bill.billId) {
                                            recordTotal += billRecord.amount * billRecord.rate;
                                        }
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
                    activity.incomeTotalText.setText(activity.formatNumber(totalValue));
                    activity.expenseTotalText.setText(activity.formatNumber(summaryValue));
                    activity.balanceTotalText.setText(activity.formatNumber(balanceValue));
                    // The name is written again after the totals, after the adapters were
                    // replaced.
                    activity.accountAutoComplete.setText(activity.selectedName);
                }
                // After a line edit, totals are recomputed for the side whose income checkbox is
                // ticked. This step replaces neither the autocomplete adapter nor the adapter's
                // records, so the list shown stays as it was.
                if (activity.lineEdited) {
                    activity.lineEdited = false;
                    activity.transactionPending = false;
                    activity.accountAutoComplete.setText(activity.selectedName);
                    activity.transactionPending = false;
                    double recordTotal;
                    double summaryTotal;
                    // Setting income again and clearing expense keeps the two boxes exclusive
                    // after the side has been read.
                    if (activity.incomeCheckBox.isChecked()) {
                        activity.incomeCheckBox.setChecked(true);
                        activity.expenseCheckBox.setChecked(false);
                        final ArrayList<String> names = new ArrayList<>();
                        names.clear();
                        for (final CategoryBills categoryBills : incomeAccounts) {
                            final ItemEntity category = categoryBills.category;
                            if (category.iconNumber == activity.selectedCategoryId) {
                                names.add(category.name);
                            }
                        }
                        recordTotal = 0.0;
                        summaryTotal = 0.0;
                        for (final CategoryBills categoryBills : incomeAccounts) {
                            if (categoryBills.category.name.equals(activity.selectedName) && categoryBills.category.iconNumber == activity.selectedCategoryId) {
                                for (final Bill bill : (ArrayList<Bill>) categoryBills.bills) {
                                    summaryTotal += bill.paidAmount;
                                    for (final BillRecord billRecord : (List<BillRecord>) activity.historyList) {
                                        if (billRecord.billId == bill.billId) {
                                            recordTotal += billRecord.amount * billRecord.rate;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        activity.incomeCheckBox.setChecked(false);
                        activity.expenseCheckBox.setChecked(true);
                        final ArrayList<String> names = new ArrayList<>();
                        names.clear();
                        for (final CategoryBills categoryBills : expenseAccounts) {
                            final ItemEntity category = categoryBills.category;
                            if (category.iconNumber == activity.selectedCategoryId) {
                                names.add(category.name);
                            }
                        }
                        recordTotal = 0.0;
                        summaryTotal = 0.0;
                        for (final CategoryBills categoryBills : expenseAccounts) {
                            if (categoryBills.category.name.equals(activity.selectedName) && categoryBills.category.iconNumber == activity.selectedCategoryId) {
                                for (final Bill bill : (ArrayList<Bill>) categoryBills.bills) {
                                    summaryTotal += bill.paidAmount;
                                    for (final BillRecord billRecord : (List<BillRecord>) activity.historyList) {
                                        if (billRecord.billId == bill.billId) {
                                            recordTotal += billRecord.amount * billRecord.rate;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Same normalization and three text updates as the earlier steps; no matching
                    // account leaves all three at 0.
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
                    activity.incomeTotalText.setText(activity.formatNumber(totalValue));
                    activity.expenseTotalText.setText(activity.formatNumber(summaryValue));
                    activity.balanceTotalText.setText(activity.formatNumber(balanceValue));
                }
                // A requested receipt opens only after the history has been reloaded. The flag is
                // cleared first, so a later delivery does not open the printer screen again.
                if (activity.printReceiptPending) {
                    activity.printReceiptPending = false;
                    // The extras carry the checkout name, receipt date and figures, current page
                    // and previous balance; isfrommain is the literal true.
                    final Intent intent = new Intent(activity, MainThermelPrinter.class);
                    intent.putExtra("com.jalvitia.caculator.mainthermelprinter.name1", activity.checkoutName);
                    intent.putExtra("com.jalvitia.caculator.mainthermelprinter.date1", activity.receiptDate);
                    intent.putExtra("com.jalvitia.caculator.mainthermelprinter.print", activity.receiptPaid);
                    intent.putExtra("com.jalvitia.caculator.mainthermelprinter.total1", activity.receiptTotal);
                    intent.putExtra("com.jalvitia.caculator.mainthermelprinter.balance1", activity.receiptBalance);
                    intent.putExtra("com.jalvitia.caculator.mainthermelprinter.page", activity.currentPage);
                    intent.putExtra("com.jalvitia.caculator.mainthermelprinter.isfrommain", true);
                    intent.putExtra("com.jalvitia.caculator.mainthermelprinter.prevbalance", activity.receiptPreviousBalance);
                    // The screen starts with a scene transition built from this activity.
                    activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                }
                // Both lists are cleared first so a repeated delivery does not append duplicates.
                // Records with billCase 1 go to incomeRecords and all others go to
                // expenseRecords.
                final ArrayList incomeRecords = activity.incomeRecords;
                incomeRecords.clear();
                final ArrayList expenseRecords = activity.expenseRecords;
                expenseRecords.clear();
                for (final BillRecord billRecord : (List<BillRecord>) historyList) {
                    if (billRecord.billCase == 1) {
                        incomeRecords.add(billRecord);
                        continue;
                    }
                    expenseRecords.add(billRecord);
                }
                return;
            }
            // Mode 3: the value is the Long id of an account; a null value changes nothing.
            case 3: {
                final Long value = (Long) o;
                if (value != null) {
                    final long longValue = value;
                    final MainActivity activity = this.activity;
                    // The id is stored before the flag check, so it is kept even when no bill is
                    // added.
                    activity.selectedParentId = longValue;
                    // Consumes the addBillToNewAccount flag that case 4 sets before it starts its
                    // background insert.
                    if (activity.addBillToNewAccount) {
                        activity.addBillToNewAccount = false;
                        activity.addEmptyBill();
                    }
                }
                return;
            }
            // Mode 4: the value is a list of account entities. The first pass only decides whether
            // any entity's iconNumber equals selectedCategoryId.
            case 4: {
                final List list = (List) o;
                final MainActivity activity = this.activity;
                final Iterator iterator = list.iterator();
                int found = 0;
                while (iterator.hasNext()) {
                    if (((ItemEntity) iterator.next()).iconNumber == activity.selectedCategoryId) {
                        found = 1;
                    }
                }
                // With at least one match, addEmptyBill runs once per matching entity, each time
                // after selectedParentId is set to that entity's itemId, so two matching accounts
                // give two calls.
                if (!list.isEmpty() && found != 0) {
                    for (final ItemEntity itemEntity : (List<ItemEntity>) list) {
                        if (itemEntity.iconNumber == activity.selectedCategoryId) {
                            activity.selectedParentId = itemEntity.itemId;
                            activity.addBillPending = true;
                            activity.addEmptyBill();
                        }
                    }
                } else {
                    // An empty list, or one with no entity in the selected category, takes this
                    // path; the three flags are set before the thread starts.
                    activity.addBillPending = true;
                    activity.isInitialized = true;
                    activity.addBillToNewAccount = true;
                    // Built from checkoutName and tagged with the selected category and account
                    // before task 14 runs off the UI thread.
                    final ItemEntity entity = new ItemEntity(activity.checkoutName);
                    entity.iconNumber = activity.selectedCategoryId;
                    entity.billCase = activity.selectedBillCase;
                    // Each delivery that takes this path starts its own new Thread for task 14,
                    // passing the built entity.
                    new Thread(new BackgroundTask(activity, 14, entity)).start();
                }
                return;
            }
            // Any other mode: the value is a list of HistoryState, each holding a summary bill and
            // a list of cash entries, and the cash entries are moved into bills.
            default: {
                final List list = (List) o;
                // found becomes 1 when any bill still has legacy cash rows.
                int found = 0;
                for (final HistoryState historyState : (List<HistoryState>) list) {
                    if (historyState.selectedItems.size() > 0) {
                        found = 1;
                    }
                }
                final MainActivity activity = this.activity;
                // saveTransState gets true when any state still holds cash entries and false
                // otherwise, before the preference is read.
                if (found != 0) {
                    activity.saveTransState(true);
                } else {
                    activity.saveTransState(false);
                }
                // The move runs only while stateTrans in MySharedPrefTransCash is true, with true
                // as the default when the key is absent; saveTransState(false) is called before
                // any entry moves.
                if (activity.getSharedPreferences("MySharedPrefTransCash", Context.MODE_PRIVATE).getBoolean("stateTrans", true)) {
                    activity.saveTransState(false);
                    // Each cash entry becomes a summary Bill that takes its category and accountId
                    // from the state's summary and its amount from the cash entry. The bill is
                    // inserted before the cash entry is deleted.
                    for (final HistoryState historyState : (List<HistoryState>) list) {
                        final Bill summary = historyState.summary;
                        final long serial = summary.accountId;
                        final String category = summary.category;
                        for (final CashEntity cashEntity : (ArrayList<CashEntity>) historyState.selectedItems) {
                            final String date = cashEntity.date;
                            final String dateTime = date + " " + cashEntity.time;
                            MainActivity.toWesternDigits(date);
                            MainActivity.toWesternDigits(dateTime).getClass();
                            // Day/month/year text is read after its Arabic-Indic digits and its
                            // م/ص marker have become Latin digits and PM/AM.
                            final DateFormat slashFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
                            // Text without a slash is parsed as it is, in the English month-name
                            // form with a 12-hour clock and an AM/PM marker.
                            final DateFormat format = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.ENGLISH);
                            Date parsedDate;
                            try {
                                parsedDate = dateTime.contains("/") ? slashFormat.parse(MainActivity.toWesternDigits(dateTime))
                                        : format.parse(dateTime);
                            } catch (ParseException ex) {
                                // A date in neither form keeps its text: the bill lists show the
                                // labels of a bill dated 1 ms past the epoch.
                                parsedDate = new Date(1L);
                            }
                            // The constructor gets the raw date and time text; the parsed Date is
                            // then set on the bill separately.
                            final Bill bill = new Bill(date, cashEntity.time);
                            bill.selected = false;
                            bill.date = parsedDate;
                            // Moved bills are marked paid and not selected, and paidAmount is the
                            // cash entry's amount.
                            bill.isPaid = true;
                            bill.category = category;
                            bill.accountId = serial;
                            bill.paidAmount = cashEntity.cash;
                            activity.cashViewModel.insertBill(bill);
                            activity.cashViewModel.deleteCashDetail(cashEntity);
                        }
                    }
                }
                return;
            }
        }
    }
}
