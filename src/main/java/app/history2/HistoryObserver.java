/*
 * Reacts to observed data and search-box text for the history screen, picking its role by kind.
 * Kind 1 keeps the full result, narrows it to accounts matching the activity's categoryId and the
 * bill case saved in shared preferences, shows that list, manages the action mode and deletes
 * categories whose bill list is empty. Any other kind only stores the result as tempList, which
 * the category picker later reads. Search text filters the current entries by name and feeds the
 * adapter directly without changing entries.
 */
package app.history2;

import android.view.MenuItem;

import androidx.lifecycle.Observer;

import app.bills.CategoryBills;

import com.jalvitia.caculator.R;
import com.jalvitia.caculator.history2.History2MainActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.widget.SearchView;

public final class HistoryObserver implements SearchView.OnQueryTextListener, Observer {
    public final int kind;
    public final History2MainActivity activity;

    public HistoryObserver(History2MainActivity main, int n) {
        this.kind = n;
        this.activity = main;
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            default: {
                List resultList = (List) obj;
                this.activity.tempList = resultList;
                return;
            }
            case 1: {
                List resultList = (List) obj;
                this.activity.searchResults = resultList;
                ArrayList list = new ArrayList<>();
                // The bill case defaults to 1 when nothing is saved; an account is kept only if
                // both its icon number and bill case match, so with BillCase 2 saved a case-1
                // account is dropped even when its icon matches.
                int billCase = activity.getSharedPreferences("MySharedPrefBillCase", 0).getInt("BillCase", 1);
                for (CategoryBills account : (List<CategoryBills>) resultList) {
                    ItemEntity category = account.category;
                    if (category.iconNumber == this.activity.categoryId
                            && category.billCase == billCase) {
                        list.add(account);
                    }
                }
                this.activity.entries = list;
                HistoryAdapter adapter = this.activity.adapter;
                adapter.items = list;
                adapter.notifyDataSetChanged();
                ActionModeCallback observer = this.activity.actionModeCallback;
                // A new mode is started when none exists, or when one exists but countSelected is
                // false; if onCreateActionMode then declines, actionMode becomes null and the menu
                // step below is skipped.
                if (this.activity.actionMode == null) {
                    this.activity.actionMode = activity.startSupportActionMode(observer);
                } else if (!History2MainActivity.countSelected(activity)) {
                    this.activity.actionMode = activity.startSupportActionMode(observer);
                }
                if (this.activity.actionMode != null) {
                    MenuItem menuItem = this.activity.actionMode.getMenu().findItem(R.id.id_numpad1);
                    // Rename is offered only for zero or one selection; with selectedCount 2 the
                    // item is hidden.
                    boolean showRename = this.activity.selectedCount <= 1;
                    menuItem.setVisible(showRename);
                }
                // Categories left without any bills are removed
                for (CategoryBills account : (List<CategoryBills>) resultList) {
                    if (account.bills.size() != 0)
                        continue;
                    this.activity.historyViewModel.deleteItem(account.category);
                }
                return;
            }
        }
    }

    /** Kind 0: shows only the accounts whose name holds the typed text, ignoring case. */
    @Override
    public boolean onQueryTextChange(String text) {
        ArrayList list = new ArrayList<>();
        // Filtering starts from entries, so results stay within the category and bill case chosen
        // in onChanged; an empty text matches every entry.
        for (CategoryBills account : (List<CategoryBills>) this.activity.entries) {
            if (account.category.name.toLowerCase().contains(text.toLowerCase())) {
                list.add(account);
            }
        }
        HistoryAdapter adapter = this.activity.adapter;
        adapter.items = list;
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Submitting applies the same filter as typing.
        return onQueryTextChange(text);
    }
}
