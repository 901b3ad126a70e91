/*
 * Routes LiveData emissions of records and lookup lists into SearchData, with kind choosing the
 * branch. Kind 0 splits the records into incomeRecords and expenseRecords, shows the expense list
 * and writes its totals, which ModeSwitchListener later recomputes for whichever list is picked.
 * Kind 1 stores categoryItems, and any other kind stores bills.
 */
package app.search.ui;

import androidx.lifecycle.Observer;

import com.jalvitia.caculator.search.SearchData;

import app.history2.BillRecord;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;

public final class TransactionsObserver implements Observer {
    public final int kind;
    public final SearchData searchData;

    public TransactionsObserver(SearchData searchData, int i) {
        this.kind = i;
        this.searchData = searchData;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // split the loaded records into the two groups by their billCase value
                List list = (List) obj;
                SearchData searchData = this.searchData;
                // Clearing first makes each emission a full replacement of both lists.
                searchData.incomeRecords.clear();
                searchData.expenseRecords.clear();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    BillRecord billRecord = (BillRecord) it.next();
                    // Only billCase 1 goes to incomeRecords; every other value, including 0, goes
                    // to expenseRecords, the list shown first and summed below.
                    if (billRecord.billCase == 1) {
                        searchData.incomeRecords.add(billRecord);
                    } else {
                        searchData.expenseRecords.add(billRecord);
                    }
                }
                searchData.resultsAdapter.setItems(searchData.expenseRecords);
                Iterator it2 = searchData.expenseRecords.iterator();
                double d = 0.0d;
                double d2 = 0.0d;
                double d3 = 0.0d;
                // The loop keeps three running sums: amounts, rates, and amount times rate. For
                // example, records (amount 2, rate 1.5) and (amount 3, rate 2) give 5, 3.5 and 3 +
                // 6 = 9.
                while (it2.hasNext()) {
                    BillRecord billRecord = (BillRecord) it2.next();
                    double d4 = billRecord.amount;
                    d += d4;
                    double d5 = billRecord.rate;
                    d2 += d5;
                    d3 += d4 * d5;
                }
                // A zero total becomes BigDecimal 0 with scale 0. Any other total has its trailing
                // zeros stripped, so valueOf(100.0), which is 100.0, becomes 1E+2 with scale -2
                // before formatDecimal receives it.
                BigDecimal stripTrailingZeros = BigDecimal.valueOf(d).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d).stripTrailingZeros();
                BigDecimal stripTrailingZeros2 = BigDecimal.valueOf(d2).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d2).stripTrailingZeros();
                BigDecimal stripTrailingZeros3 = BigDecimal.valueOf(d3).signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : BigDecimal.valueOf(d3).stripTrailingZeros();
                // balanceText gets the same amount-times-rate sum as sumText, and countText gets
                // the plain amount sum. In the example above, sum and balance read 9 and count
                // reads 5.
                searchData.sumText.setText(searchData.formatDecimal(stripTrailingZeros3));
                searchData.balanceText.setText(searchData.formatDecimal(stripTrailingZeros3));
                searchData.countText.setText(searchData.formatDecimal(stripTrailingZeros));
                return;
            case 1:
                this.searchData.categoryItems = (List) obj;
                return;
            default:
                this.searchData.bills = (List) obj;
                return;
        }
    }
}
