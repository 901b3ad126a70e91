/*
 * Routes LiveData emissions into the shared SearchData state, with kind, fixed at construction,
 * choosing the branch. Kind 0 rebuilds incomeAccounts and expenseAccounts and shows
 * expenseAccounts. Kind 1 hands its list to the groups adapter and also stores it as entries,
 * which ModeSwitchListener reads as HistoryState objects when it computes balances. Any other kind
 * stores the list as children.
 */
package app.search.ui;

import app.bills.CategoryBills;

import androidx.lifecycle.Observer;

import com.jalvitia.caculator.search.SearchData;

import java.util.Iterator;
import java.util.List;

public final class GroupsObserver implements Observer {
    public final int kind;
    public final SearchData searchData;

    public GroupsObserver(SearchData searchData, int i) {
        this.kind = i;
        this.searchData = searchData;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // split the loaded groups by their category type
                List list = (List) obj;
                SearchData searchData = this.searchData;
                // Both lists are cleared first, so each emission replaces what the previous one
                // stored instead of adding to it.
                searchData.incomeAccounts.clear();
                searchData.expenseAccounts.clear();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    CategoryBills categoryBills = (CategoryBills) it.next();
                    // Type 1 groups go to incomeAccounts and all others to expenseAccounts.
                    // Groups are appended, not replaced.
                    if (categoryBills.category.billCase == 1) {
                        searchData.incomeAccounts.add(categoryBills);
                    } else {
                        searchData.expenseAccounts.add(categoryBills);
                    }
                }
                searchData.groupsAdapter.setItems(searchData.expenseAccounts);
                return;
            case 1:
                List list2 = (List) obj;
                SearchData searchData2 = this.searchData;
                BillsAdapter categoryAdapter = searchData2.groupsAdapter;
                // The same list object becomes both the adapter's groups and entries. Assigning
                // the field directly refreshes nothing by itself, so notifyDataSetChanged follows.
                categoryAdapter.groups = list2;
                categoryAdapter.notifyDataSetChanged();
                searchData2.entries = list2;
                return;
            default:
                this.searchData.children = (List) obj;
                return;
        }
    }
}
