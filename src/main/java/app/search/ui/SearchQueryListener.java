/*
 * Filters lists as the user types in a SearchView and refreshes the owning screen, with kind
 * choosing the screen: 0 casts target to SearchData, and any other value casts it to
 * MainActivityStorage. For SearchData, records are matched on label and categories on category
 * name, both by case-insensitive substring, from the income or expense lists chosen by the
 * checkbox. The matched records fill the result list and three totals, and the matched categories
 * fill the group list and set the balance. For MainActivityStorage only the list of past bills is
 * filtered. Both callbacks return false.
 */
package app.search.ui;

import androidx.appcompat.app.AppCompatActivity;

import android.widget.SearchView;

import app.bills.Bill;
import app.bills.CategoryBills;
import app.cash.CashEntity;
import app.history2.BillRecord;
import app.history2.HistoryState;

import com.jalvitia.caculator.search.SearchData;
import com.jalvitia.caculator.storage.MainActivityStorage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    /**
     * Any value other than 0 takes the MainActivityStorage path; a target of the other type fails
     * with ClassCastException at the cast.
     */
    public final int kind;
    public final AppCompatActivity target;

    public SearchQueryListener(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onQueryTextChange(final String query) {
        switch (kind) {
            case 0:
                SearchData searchData = (SearchData) target;
                searchData.query = query;
                ArrayList<BillRecord> subsettotalhistory = new ArrayList<>();
                // The checkbox picks the source list for both the records here and the categories
                // below: checked uses incomeRecords and incomeAccounts, unchecked uses
                // expenseRecords and expenseAccounts.
                if (searchData.incomeCheck.isChecked()) {
                    for (BillRecord it : searchData.incomeRecords) {
                        // An empty query is contained in every label, so clearing the search shows
                        // all records of the chosen list.
                        if (it.label.toLowerCase().contains(query.toLowerCase())) {
                            subsettotalhistory.add(it);
                        }
                    }
                } else {
                    for (BillRecord it : searchData.expenseRecords) {
                        if (it.label.toLowerCase().contains(query.toLowerCase())) {
                            subsettotalhistory.add(it);
                        }
                    }
                }

                searchData.resultsAdapter.setItems(subsettotalhistory);

                // The sums run over the matched records only; for records (amount 2, rate 5) and
                // (amount 3, rate 1), total is 5 and totalRated is 2*5 + 3*1 = 13.
                double total = 0.0;
                for (BillRecord bt : subsettotalhistory) {
                    total += bt.amount;
                }

                double total2 = 0.0;
                for (BillRecord bt : subsettotalhistory) {
                    total2 += bt.rate;
                }

                double totalRated = 0.0;
                for (BillRecord bt : subsettotalhistory) {
                    totalRated += bt.amount * bt.rate;
                }

                BigDecimal bigDecimalfinaltotal = BigDecimal.valueOf(total);
                // BigDecimal.valueOf uses the double's shortest text, so 12.50 becomes 12.5, and
                // 100.0 becomes 1E+2 after stripTrailingZeros; a zero sum, 0.0 with scale 1, is
                // replaced by a plain 0 with scale 0 before formatDecimal.
                BigDecimal finaltotal = bigDecimalfinaltotal.signum() == 0 ? BigDecimal.ZERO.setScale(0) : bigDecimalfinaltotal.stripTrailingZeros();

                BigDecimal bigDecimalfinaltotal2 = BigDecimal.valueOf(total2);
                BigDecimal finaltotal2 = bigDecimalfinaltotal2.signum() == 0 ? BigDecimal.ZERO.setScale(0) : bigDecimalfinaltotal2.stripTrailingZeros();

                BigDecimal bigDecimalfinalrated = BigDecimal.valueOf(totalRated);
                BigDecimal finalrated = bigDecimalfinalrated.signum() == 0 ? BigDecimal.ZERO.setScale(0) : bigDecimalfinalrated.stripTrailingZeros();

                searchData.sumText.setText(searchData.formatDecimal(finalrated));
                // balanceText holds the rated total only briefly; the category branch below sets
                // it again to the remaining balance.
                searchData.balanceText.setText(searchData.formatDecimal(finalrated));
                // countText shows the plain amount sum, while sumText shows the amount times rate
                // sum.
                searchData.countText.setText(searchData.formatDecimal(finaltotal));

                double totalRate;
                double totalAmount;

                if (searchData.incomeCheck.isChecked()) {
                    ArrayList<CategoryBills> queryToCategories = new ArrayList<>();
                    for (CategoryBills it : searchData.incomeAccounts) {
                        // Categories are matched on their own name, whichever records matched by
                        // label above.
                        if (it.category.name.toLowerCase().contains(query.toLowerCase())) {
                            queryToCategories.add(it);
                        }
                    }

                    searchData.groupsAdapter.setItems(queryToCategories);

                    // walks every bill against the records; the values read are not used
                    for (CategoryBills category : queryToCategories) {
                        for (Bill bill : category.bills) {
                            for (BillRecord bt : searchData.incomeRecords) {
                                long recordId = bt.billId;
                                long billId = bill.billId;
                            }
                        }
                    }

                    totalRate = 0.0;
                    totalAmount = 0.0;

                    // For each bill, the balance loops scan every HistoryState in
                    // searchData.entries whatever the checkbox says; only the set of bills depends
                    // on it.
                    for (CategoryBills category : queryToCategories) {
                        List<Bill> entries = category.bills;

                        for (Bill bill : entries) {
                            for (HistoryState state : searchData.entries) {
                                for (CashEntity bt : state.selectedItems) {
                                    // A bill listed under two matching categories adds its cash
                                    // and its records twice.
                                    if (bt.parentId == bill.billId) {
                                        totalAmount += bt.cash;
                                    }
                                }
                                for (BillRecord bt : state.items) {
                                    // billId is compared with billId widened to long.
                                    if (bt.billId == (long) bill.billId) {
                                        totalRate += bt.amount * bt.rate;
                                    }
                                }
                            }
                        }
                    }

                    // Balance is the rated record total minus the cash total; for example, 13
                    // rated against 4 cash gives 9, and more cash than rated gives a negative
                    // value.
                    double Balance = totalRate - totalAmount;
                    BigDecimal bigDecimalRemaining = BigDecimal.valueOf(Balance);
                    BigDecimal remainingBalance = (bigDecimalRemaining.signum() == 0) ? BigDecimal.ZERO.setScale(0) : bigDecimalRemaining.stripTrailingZeros();
                    searchData.balanceText.setText(searchData.formatDecimal(remainingBalance));
                } else {
                    // This branch matches the income branch but uses expenseAccounts and
                    // expenseRecords; the balance loops still read searchData.entries.
                    ArrayList<CategoryBills> queryToCategories = new ArrayList<>();
                    for (CategoryBills it : searchData.expenseAccounts) {
                        if (it.category.name.toLowerCase().contains(query.toLowerCase())) {
                            queryToCategories.add(it);
                        }
                    }

                    searchData.groupsAdapter.setItems(queryToCategories);

                    // walks every bill against the records; the values read are not used
                    for (CategoryBills category : queryToCategories) {
                        for (Bill bill : category.bills) {
                            for (BillRecord bt : searchData.expenseRecords) {
                                long recordId = bt.billId;
                                long billId = bill.billId;
                            }
                        }
                    }

                    totalRate = 0.0;
                    totalAmount = 0.0;

                    for (CategoryBills category : queryToCategories) {
                        List<Bill> entries = category.bills;

                        for (Bill bill : entries) {
                            for (HistoryState state : searchData.entries) {
                                for (CashEntity bt : state.selectedItems) {
                                    if (bt.parentId == bill.billId) {
                                        totalAmount += bt.cash;
                                    }
                                }
                                for (BillRecord bt : state.items) {
                                    if (bt.billId == (long) bill.billId) {
                                        totalRate += bt.amount * bt.rate;
                                    }
                                }
                            }
                        }
                    }

                    double Balance = totalRate - totalAmount;
                    BigDecimal bigDecimalRemaining = BigDecimal.valueOf(Balance);
                    BigDecimal remainingBalance = (bigDecimalRemaining.signum() == 0) ? BigDecimal.ZERO.setScale(0) : bigDecimalRemaining.stripTrailingZeros();
                    searchData.balanceText.setText(searchData.formatDecimal(remainingBalance));
                }
                // Returning false leaves SearchView free to run its default action of showing
                // suggestions.
                return false;
            default:
                // A null query leaves the history list as it was.
                if (query != null) {
                    ArrayList<BillRecord> subsetquery = new ArrayList<>();
                    MainActivityStorage mainActivityStorage = (MainActivityStorage) target;
                    for (BillRecord data : mainActivityStorage.pastBills) {
                        if (data.label.toLowerCase().contains(query.toLowerCase())) {
                            subsetquery.add(data);
                        }
                    }

                    // The adapter gets a new filtered list each time, so pastBills itself is never
                    // narrowed and the next query starts from the full set.
                    mainActivityStorage.historyAdapter.items = subsetquery;
                    mainActivityStorage.historyAdapter.notifyDataSetChanged();
                }

                return false;
        }
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra on either screen; false lets SearchView perform its
        // default submit action.
        switch (kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
