/*
 * Handles clicks on the search screen's mode controls, with kind, fixed at construction, choosing
 * the action. Kinds 0 to 3 only switch visibility between the groups pane and the results pane and
 * swap the tints of accountsButton and linesButton; kinds 2 and 3 use the day tint. Kind 4 and
 * every other kind pick either the income or the expense record and group lists, filter them by
 * SearchData.query, and rewrite countText, sumText and balanceText. The lists and entries hold
 * whatever TransactionsObserver and GroupsObserver last stored; nothing here writes them.
 */
package app.search.ui;

import com.jalvitia.caculator.R;

import android.view.View;

import com.jalvitia.caculator.search.SearchData;

import app.bills.Bill;
import app.bills.CategoryBills;
import app.cash.CashEntity;
import app.history2.BillRecord;
import app.history2.HistoryState;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;

public final class ModeSwitchListener implements View.OnClickListener {
    public final int kind;
    public final SearchData searchData;

    public ModeSwitchListener(SearchData searchData, int i) {
        this.kind = i;
        this.searchData = searchData;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SearchData searchData = this.searchData;
                // 8 and 0 are View.GONE and View.VISIBLE. Kind 0 hides the results list and the
                // summary, toggle and main layouts, and shows the groups list and pane.
                searchData.resultsList.setVisibility(8);
                searchData.summaryLayout.setVisibility(8);
                searchData.groupsList.setVisibility(0);
                searchData.toggleLayout.setVisibility(8);
                searchData.mainLayout.setVisibility(8);
                searchData.groupsPane.setVisibility(0);
                // The active button gets the search_active_night tint with ledger_text lettering
                // and the other button gets the reverse, so the pair reads as a two-state switch.
                searchData.accountsButton.setBackgroundTintList(searchData.getResources().getColorStateList(R.color.search_active_night));
                searchData.accountsButton.setTextColor(searchData.getResources().getColor(R.color.ledger_text));
                searchData.linesButton.setBackgroundTintList(searchData.getResources().getColorStateList(R.color.ledger_text));
                searchData.linesButton.setTextColor(searchData.getResources().getColor(R.color.search_active_night));
                return;
            case 1:
                SearchData searchData2 = this.searchData;
                // Kind 1 is the exact inverse of kind 0 for all six views and brings back the
                // results list and the totals.
                searchData2.resultsList.setVisibility(0);
                searchData2.summaryLayout.setVisibility(0);
                searchData2.groupsList.setVisibility(8);
                searchData2.toggleLayout.setVisibility(0);
                searchData2.mainLayout.setVisibility(0);
                searchData2.groupsPane.setVisibility(8);
                // The colors swap as well: linesButton now takes the active tint.
                searchData2.linesButton.setBackgroundTintList(searchData2.getResources().getColorStateList(R.color.search_active_night));
                searchData2.linesButton.setTextColor(searchData2.getResources().getColor(R.color.ledger_text));
                searchData2.accountsButton.setBackgroundTintList(searchData2.getResources().getColorStateList(R.color.ledger_text));
                searchData2.accountsButton.setTextColor(searchData2.getResources().getColor(R.color.search_active_night));
                return;
            case 2:
                SearchData searchData3 = this.searchData;
                // Kind 2 sets the same visibilities as kind 0. Its only difference is the
                // accountsButton tint, search_active_day instead of search_active_night; the
                // inactive button's text still uses search_active_night.
                searchData3.resultsList.setVisibility(8);
                searchData3.summaryLayout.setVisibility(8);
                searchData3.groupsList.setVisibility(0);
                searchData3.toggleLayout.setVisibility(8);
                searchData3.mainLayout.setVisibility(8);
                searchData3.groupsPane.setVisibility(0);
                searchData3.accountsButton.setBackgroundTintList(searchData3.getResources().getColorStateList(R.color.search_active_day));
                searchData3.accountsButton.setTextColor(searchData3.getResources().getColor(R.color.ledger_text));
                searchData3.linesButton.setBackgroundTintList(searchData3.getResources().getColorStateList(R.color.ledger_text));
                searchData3.linesButton.setTextColor(searchData3.getResources().getColor(R.color.search_active_night));
                return;
            case 3:
                SearchData searchData4 = this.searchData;
                // Kind 3 mirrors kind 1 with search_active_day as the active tint, and as in kind
                // 2 the inactive button keeps search_active_night text.
                searchData4.resultsList.setVisibility(0);
                searchData4.summaryLayout.setVisibility(0);
                searchData4.groupsList.setVisibility(8);
                searchData4.toggleLayout.setVisibility(0);
                searchData4.mainLayout.setVisibility(0);
                searchData4.groupsPane.setVisibility(8);
                searchData4.linesButton.setBackgroundTintList(searchData4.getResources().getColorStateList(R.color.search_active_day));
                searchData4.linesButton.setTextColor(searchData4.getResources().getColor(R.color.ledger_text));
                searchData4.accountsButton.setBackgroundTintList(searchData4.getResources().getColorStateList(R.color.ledger_text));
                searchData4.accountsButton.setTextColor(searchData4.getResources().getColor(R.color.search_active_night));
                return;
            case 4:
                // first record group: filter by the query, then recompute the totals
                SearchData searchData5 = this.searchData;
                // Kind 4 checks incomeCheck and unchecks expenseCheck, so after this click the two
                // boxes always end opposite each other.
                searchData5.incomeCheck.setChecked(true);
                searchData5.expenseCheck.setChecked(false);
                // A record is kept when its lowercased label contains the lowercased query; for
                // example, query "Rent" matches the label "Monthly rent". toLowerCase uses the
                // default locale on both sides. With an empty query every label matches, because
                // contains("") is true.
                ArrayList arrayList2 = new ArrayList();
                Iterator it = searchData5.incomeRecords.iterator();
                while (it.hasNext()) {
                    BillRecord billRecord = (BillRecord) it.next();
                    if (billRecord.label.toLowerCase().contains(searchData5.query.toLowerCase())) {
                        arrayList2.add(billRecord);
                    }
                }
                // An empty query shows incomeRecords itself instead of the filtered copy. Both
                // hold the same records, so the totals agree either way.
                if (searchData5.query.equals("")) {
                    searchData5.resultsAdapter.setItems(searchData5.incomeRecords);
                    Iterator it2 = searchData5.incomeRecords.iterator();
                    // d2 sums amounts, d3 sums rates and d4 sums amount times rate; sumText shows
                    // d4 and countText shows d2. For example, records (amount 4, rate 2.5) and
                    // (amount 1, rate 10) give count 5 and sum 10 + 10 = 20.
                    double d2 = 0.0d;
                    double d3 = 0.0d;
                    double d4 = 0.0d;
                    while (it2.hasNext()) {
                        BillRecord billRecord = (BillRecord) it2.next();
                        double d5 = billRecord.amount;
                        d2 += d5;
                        double d6 = billRecord.rate;
                        d3 += d6;
                        d4 += d5 * d6;
                    }
                    // Every total goes through the same conversion. BigDecimal.valueOf uses the
                    // double's shortest string form, and a zero, including -0.0, is replaced by
                    // unscaled 0 with scale 0. Any other value loses its trailing zeros, so 20.0
                    // becomes 2E+1 with scale -1 before formatDecimal receives it.
                    BigDecimal stripTrailingZeros = BigDecimal.valueOf(d2).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d2).stripTrailingZeros();
                    BigDecimal stripTrailingZeros2 = BigDecimal.valueOf(d3).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d3).stripTrailingZeros();
                    BigDecimal stripTrailingZeros3 = BigDecimal.valueOf(d4).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d4).stripTrailingZeros();
                    searchData5.sumText.setText(searchData5.formatDecimal(stripTrailingZeros3));
                    searchData5.countText.setText(searchData5.formatDecimal(stripTrailingZeros));
                } else {
                    // With a non-empty query only the matching records are shown and summed. If
                    // nothing matches, all three sums stay 0.0 and both texts get the scale-0
                    // zero.
                    searchData5.resultsAdapter.setItems(arrayList2);
                    Iterator it3 = arrayList2.iterator();
                    double d7 = 0.0d;
                    double d8 = 0.0d;
                    double d9 = 0.0d;
                    while (it3.hasNext()) {
                        BillRecord billRecord = (BillRecord) it3.next();
                        double d10 = billRecord.amount;
                        d7 += d10;
                        double d11 = billRecord.rate;
                        d8 += d11;
                        d9 += d10 * d11;
                    }
                    BigDecimal stripTrailingZeros4 = BigDecimal.valueOf(d7).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d7).stripTrailingZeros();
                    BigDecimal stripTrailingZeros5 = BigDecimal.valueOf(d8).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d8).stripTrailingZeros();
                    BigDecimal stripTrailingZeros6 = BigDecimal.valueOf(d9).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d9).stripTrailingZeros();
                    searchData5.sumText.setText(searchData5.formatDecimal(stripTrailingZeros6));
                    searchData5.countText.setText(searchData5.formatDecimal(stripTrailingZeros4));
                }
                // The second half repeats the empty/filtered split for this mode's category
                // groups, incomeAccounts.
                if (searchData5.query.equals("")) {
                    // An empty query lists every group in incomeAccounts and computes the balance
                    // over all of them.
                    searchData5.groupsAdapter.setItems(searchData5.incomeAccounts);
                    Iterator it4 = searchData5.incomeRecords.iterator();
                    double d12 = 0.0d;
                    while (it4.hasNext()) {
                        BillRecord billRecord = (BillRecord) it4.next();
                        d12 += billRecord.amount;
                    }
                    // balance = billed amounts minus cash entries of every bill in the groups
                    Iterator it5 = searchData5.incomeAccounts.iterator();
                    // Example: take one bill with billId 7 and one entry whose selectedItems hold
                    // cash 40 with parentId 7 and whose items hold a record with billId 7, amount
                    // 2 and rate 30. That gives d14 = 60, d13 = 40 and a balance of 20. When the
                    // cash is larger than the billed total, the balance is negative.
                    double d13 = 0.0d;
                    double d14 = 0.0d;
                    while (it5.hasNext()) {
                        Iterator it6 = ((CategoryBills) it5.next()).bills.iterator();
                        while (it6.hasNext()) {
                            Bill bill = (Bill) it6.next();
                            // Each bill scans every entry and both of its lists. Cash entries
                            // match on targetBillId and records on billId, both compared with
                            // billId. Cost grows as groups × bills × entries × items. A bill
                            // listed in two groups is added once per listing.
                            Iterator it7 = searchData5.entries.iterator();
                            // entries holds what GroupsObserver kind 1 last assigned, read here as
                            // HistoryState objects, so this balance reflects that list at click
                            // time.
                            while (it7.hasNext()) {
                                HistoryState historyState = (HistoryState) it7.next();
                                Iterator it8 = historyState.selectedItems.iterator();
                                while (it8.hasNext()) {
                                    CashEntity cashEntity = (CashEntity) it8.next();
                                    // The cash side compares each CashEntity's parentId, not a
                                    // billId field, with the bill's billId.
                                    if (cashEntity.parentId == bill.billId) {
                                        d13 += cashEntity.cash;
                                    }
                                }
                                Iterator it9 = historyState.items.iterator();
                                while (it9.hasNext()) {
                                    BillRecord billRecord = (BillRecord) it9.next();
                                    if (billRecord.billId == bill.billId) {
                                        d14 += billRecord.amount * billRecord.rate;
                                    }
                                }
                            }
                        }
                    }
                    // The difference is taken in double before conversion, so rounding in the sums
                    // reaches the screen. For example, 0.1 + 0.2 sums to 0.30000000000000004,
                    // which valueOf keeps as it is. A difference of exactly zero shows as the
                    // scale-0 zero.
                    BigDecimal stripTrailingZeros7 = BigDecimal.valueOf(d14 - d13).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d14 - d13).stripTrailingZeros();
                    searchData5.balanceText.setText(searchData5.formatDecimal(stripTrailingZeros7));
                } else {
                    // The group side filters on its own. Records were matched by label, but groups
                    // are matched by category name, so one query can keep records while dropping
                    // every group, or the reverse.
                    ArrayList arrayList3 = new ArrayList();
                    Iterator it10 = searchData5.incomeAccounts.iterator();
                    while (it10.hasNext()) {
                        CategoryBills categoryBills = (CategoryBills) it10.next();
                        if (categoryBills.category.name.toLowerCase().contains(searchData5.query.toLowerCase())) {
                            arrayList3.add(categoryBills);
                        }
                    }
                    // Only the matching groups are shown, and only their bills feed the balance
                    // below; with no match the balance is the scale-0 zero.
                    searchData5.groupsAdapter.setItems(arrayList3);
                    Iterator it11 = arrayList3.iterator();
                    while (it11.hasNext()) {
                        Iterator it12 = ((CategoryBills) it11.next()).bills.iterator();
                        while (it12.hasNext()) {
                            Bill bill = (Bill) it12.next();
                            Iterator it13 = searchData5.incomeRecords.iterator();
                            while (it13.hasNext()) {
                                BillRecord billRecord = (BillRecord) it13.next();
                                if (billRecord.billId == bill.billId) {
                                    double d15 = billRecord.amount;
                                }
                            }
                        }
                    }
                    // This is the same cash-versus-billed balance as in the empty-query branch,
                    // limited to the filtered groups in arrayList3.
                    Iterator it14 = arrayList3.iterator();
                    double d16 = 0.0d;
                    double d17 = 0.0d;
                    while (it14.hasNext()) {
                        Iterator it15 = ((CategoryBills) it14.next()).bills.iterator();
                        while (it15.hasNext()) {
                            Bill bill = (Bill) it15.next();
                            Iterator it16 = searchData5.entries.iterator();
                            while (it16.hasNext()) {
                                HistoryState historyState = (HistoryState) it16.next();
                                Iterator it17 = historyState.selectedItems.iterator();
                                while (it17.hasNext()) {
                                    CashEntity cashEntity = (CashEntity) it17.next();
                                    if (cashEntity.parentId == bill.billId) {
                                        d16 += cashEntity.cash;
                                    }
                                }
                                Iterator it18 = historyState.items.iterator();
                                while (it18.hasNext()) {
                                    BillRecord billRecord = (BillRecord) it18.next();
                                    if (billRecord.billId == bill.billId) {
                                        d17 += billRecord.amount * billRecord.rate;
                                    }
                                }
                            }
                        }
                    }
                    BigDecimal stripTrailingZeros8 = BigDecimal.valueOf(d17 - d16).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d17 - d16).stripTrailingZeros();
                    searchData5.balanceText.setText(searchData5.formatDecimal(stripTrailingZeros8));
                }
                break;
            default:
                // second record group: filter by the query, then recompute the totals
                SearchData searchData6 = this.searchData;
                // The default kind, any value other than 0 to 4, is kind 4 with the roles swapped:
                // expenseCheck ends checked and incomeCheck unchecked.
                searchData6.incomeCheck.setChecked(false);
                searchData6.expenseCheck.setChecked(true);
                ArrayList arrayList4 = new ArrayList();
                // This is the same label filter as case 4, run over expenseRecords.
                Iterator it19 = searchData6.expenseRecords.iterator();
                while (it19.hasNext()) {
                    BillRecord billRecord = (BillRecord) it19.next();
                    if (billRecord.label.toLowerCase().contains(searchData6.query.toLowerCase())) {
                        arrayList4.add(billRecord);
                    }
                }
                // An empty query shows all of expenseRecords. This loop keeps only two sums,
                // amount (d18) and amount times rate (d19), which are the same two values the
                // filtered branch shows.
                if (searchData6.query.equals("")) {
                    searchData6.resultsAdapter.setItems(searchData6.expenseRecords);
                    Iterator it20 = searchData6.expenseRecords.iterator();
                    double d18 = 0.0d;
                    double d19 = 0.0d;
                    while (it20.hasNext()) {
                        BillRecord billRecord = (BillRecord) it20.next();
                        double d20 = billRecord.amount;
                        d18 += d20;
                        d19 += d20 * billRecord.rate;
                    }
                    BigDecimal stripTrailingZeros9 = BigDecimal.valueOf(d18).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d18).stripTrailingZeros();
                    BigDecimal stripTrailingZeros10 = BigDecimal.valueOf(d19).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d19).stripTrailingZeros();
                    // As in kind 4 and TransactionsObserver, sumText gets the amount-times-rate
                    // sum and countText the plain amount sum.
                    searchData6.sumText.setText(searchData6.formatDecimal(stripTrailingZeros10));
                    searchData6.countText.setText(searchData6.formatDecimal(stripTrailingZeros9));
                } else {
                    // Filtered branch: for example, query "FUEL" keeps the label "Fuel station"
                    // and drops "Groceries", since both sides are lowercased first.
                    searchData6.resultsAdapter.setItems(arrayList4);
                    Iterator it21 = arrayList4.iterator();
                    double d21 = 0.0d;
                    double d22 = 0.0d;
                    double d23 = 0.0d;
                    while (it21.hasNext()) {
                        BillRecord billRecord = (BillRecord) it21.next();
                        double d24 = billRecord.amount;
                        d21 += d24;
                        double d25 = billRecord.rate;
                        d22 += d25;
                        d23 += d24 * d25;
                    }
                    BigDecimal stripTrailingZeros11 = BigDecimal.valueOf(d21).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d21).stripTrailingZeros();
                    BigDecimal stripTrailingZeros12 = BigDecimal.valueOf(d22).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d22).stripTrailingZeros();
                    BigDecimal stripTrailingZeros13 = BigDecimal.valueOf(d23).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d23).stripTrailingZeros();
                    searchData6.sumText.setText(searchData6.formatDecimal(stripTrailingZeros13));
                    searchData6.countText.setText(searchData6.formatDecimal(stripTrailingZeros11));
                }
                if (searchData6.query.equals("")) {
                    // The group side uses expenseAccounts, the groups GroupsObserver files
                    // under a category type other than 1.
                    searchData6.groupsAdapter.setItems(searchData6.expenseAccounts);
                    Iterator it22 = searchData6.expenseRecords.iterator();
                    double d26 = 0.0d;
                    while (it22.hasNext()) {
                        BillRecord billRecord = (BillRecord) it22.next();
                        d26 += billRecord.amount;
                    }
                    // The balance covers every bill in every expense group, matched against all of
                    // entries. With no groups or no entries both sums stay 0.0 and the balance
                    // shows as the scale-0 zero.
                    Iterator it23 = searchData6.expenseAccounts.iterator();
                    double d27 = 0.0d;
                    double d28 = 0.0d;
                    while (it23.hasNext()) {
                        Iterator it24 = ((CategoryBills) it23.next()).bills.iterator();
                        while (it24.hasNext()) {
                            Bill bill = (Bill) it24.next();
                            Iterator it25 = searchData6.entries.iterator();
                            while (it25.hasNext()) {
                                HistoryState historyState = (HistoryState) it25.next();
                                Iterator it26 = historyState.selectedItems.iterator();
                                while (it26.hasNext()) {
                                    CashEntity cashEntity = (CashEntity) it26.next();
                                    // parentId is again the cash key, and a CashEntity whose
                                    // parentId matches no bill in these groups adds nothing.
                                    if (cashEntity.parentId == bill.billId) {
                                        d27 += cashEntity.cash;
                                    }
                                }
                                Iterator it27 = historyState.items.iterator();
                                while (it27.hasNext()) {
                                    BillRecord billRecord = (BillRecord) it27.next();
                                    if (billRecord.billId == bill.billId) {
                                        d28 += billRecord.amount * billRecord.rate;
                                    }
                                }
                            }
                        }
                    }
                    // Example: a bill with billed items of amount 3 at rate 12 (36) and cash
                    // entries of 10 and 30 (40) gives d28 - d27 = -4, which is shown as a negative
                    // balance.
                    BigDecimal stripTrailingZeros14 = BigDecimal.valueOf(d28 - d27).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d28 - d27).stripTrailingZeros();
                    searchData6.balanceText.setText(searchData6.formatDecimal(stripTrailingZeros14));
                } else {
                    ArrayList arrayList5 = new ArrayList();
                    // This filter looks only at the lowercased category name, not at any bill or
                    // record label. So "fuel" keeps a group named "Fuel" even when no expense
                    // record label contains the word.
                    Iterator it28 = searchData6.expenseAccounts.iterator();
                    while (it28.hasNext()) {
                        CategoryBills categoryBills = (CategoryBills) it28.next();
                        if (categoryBills.category.name.toLowerCase().contains(searchData6.query.toLowerCase())) {
                            arrayList5.add(categoryBills);
                        }
                    }
                    // The adapter shows only the matching groups. If none match it gets an empty
                    // list, and the balance below stays 0.
                    searchData6.groupsAdapter.setItems(arrayList5);
                    Iterator it29 = arrayList5.iterator();
                    while (it29.hasNext()) {
                        Iterator it30 = ((CategoryBills) it29.next()).bills.iterator();
                        while (it30.hasNext()) {
                            Bill bill = (Bill) it30.next();
                            Iterator it31 = searchData6.expenseRecords.iterator();
                            while (it31.hasNext()) {
                                BillRecord billRecord = (BillRecord) it31.next();
                                if (billRecord.billId == bill.billId) {
                                    double d29 = billRecord.amount;
                                }
                            }
                        }
                    }
                    // This pass rebuilds the balance from the filtered groups only, scanning
                    // entries for each of their bills exactly as the empty-query branch does.
                    Iterator it32 = arrayList5.iterator();
                    double d30 = 0.0d;
                    double d31 = 0.0d;
                    while (it32.hasNext()) {
                        Iterator it33 = ((CategoryBills) it32.next()).bills.iterator();
                        while (it33.hasNext()) {
                            Bill bill = (Bill) it33.next();
                            Iterator it34 = searchData6.entries.iterator();
                            while (it34.hasNext()) {
                                HistoryState historyState = (HistoryState) it34.next();
                                Iterator it35 = historyState.selectedItems.iterator();
                                while (it35.hasNext()) {
                                    CashEntity cashEntity = (CashEntity) it35.next();
                                    if (cashEntity.parentId == bill.billId) {
                                        d30 += cashEntity.cash;
                                    }
                                }
                                Iterator it36 = historyState.items.iterator();
                                while (it36.hasNext()) {
                                    BillRecord billRecord = (BillRecord) it36.next();
                                    if (billRecord.billId == bill.billId) {
                                        d31 += billRecord.amount * billRecord.rate;
                                    }
                                }
                            }
                        }
                    }
                    // As elsewhere, the double difference is converted with zero mapped to scale 0
                    // and trailing zeros stripped, then written to balanceText. sumText and
                    // countText keep the values set in the record half above.
                    BigDecimal stripTrailingZeros15 = BigDecimal.valueOf(d31 - d30).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d31 - d30).stripTrailingZeros();
                    searchData6.balanceText.setText(searchData6.formatDecimal(stripTrailingZeros15));
                }
                break;
        }
    }
}
