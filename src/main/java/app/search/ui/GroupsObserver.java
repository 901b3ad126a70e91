package app.search.ui;

import app.bills.CategoryBills;

import androidx.lifecycle.Observer;

import com.jalvitia.caculator.search.SearchData;

import java.util.Iterator;
import java.util.List;

/**
 * kind selects the target: 0 splits groups, 1 refreshes filteredEntries, and any other value
 * stores item records.
 */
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
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    CategoryBills categoryBills = (CategoryBills) it.next();
                    // Type 1 groups go to selectedResults and all others to selectedCategories.
                    // Groups are appended, not replaced.
                    if (categoryBills.category.type == 1) {
                        searchData.selectedResults.add(categoryBills);
                    } else {
                        searchData.selectedCategories.add(categoryBills);
                    }
                }
                searchData.categoryAdapter.setItems(searchData.selectedCategories);
                return;
            case 1:
                List list2 = (List) obj;
                SearchData searchData2 = this.searchData;
                CategoryAdapter categoryAdapter = searchData2.categoryAdapter;
                // The adapter and filteredEntries share one list object, so balance totals read
                // the same data the adapter shows.
                categoryAdapter.groups = list2;
                categoryAdapter.notifyDataSetChanged();
                searchData2.filteredEntries = list2;
                return;
            default:
                this.searchData.itemRecords = (List) obj;
                return;
        }
    }
}
