/*
 * Observes two lists for a CategoryPage: kind 0 receives all category items, and any other kind
 * receives groups. For items, it keeps the full list in pendingItems and shows only the rows whose
 * bill case matches the value BillCaseClickListener saved, defaulting to 1. It then starts an
 * action mode through the page's CategoryActionCallback when none exists or nothing is selected.
 * Finally it sets whether the rename menu item is visible.
 */
package app.category.ui;

import com.jalvitia.caculator.R;

import androidx.appcompat.view.ActionMode;

import androidx.lifecycle.Observer;

import app.history.ItemAdapter;

import com.jalvitia.caculator.category.CategoryPage;

import java.util.ArrayList;
import java.util.List;

public final class CategoryDataObserver
implements Observer {
    public final int kind;
    public final CategoryPage page;

    public CategoryDataObserver(CategoryPage categoryPage, int n) {
        this.kind = n;
        this.page = categoryPage;
    }

    @Override
    public void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                List items = (List)value;
                CategoryPage page = this.page;
                page.pendingItems = items;
                boolean single = false;
                // A default of 1 matches CategoryItem's default billCase, so a fresh install shows
                // case 1.
                int billCase = page.getSharedPreferences("MySharedPrefBillCase", 0).getInt("BillCase", 1);
                ArrayList<CategoryItem> arrayList = new ArrayList<CategoryItem>();
                for (CategoryItem item : (List<CategoryItem>) items) {
                    if (item.billCase == billCase) {
                        arrayList.add(item);
                    }
                }
                ItemAdapter adapter = page.adapter;
                adapter.items = arrayList;
                adapter.notifyDataSetChanged();
                page.items = arrayList;
                ActionMode actionMode = page.actionMode;
                CategoryActionCallback listener = page.actionModeCallback;
                // A mode is requested when none exists or the page reports no selection. The
                // callback's onCreateActionMode only lets it open while hasSelection is true.
                if (actionMode == null) {
                    page.actionMode = page.startSupportActionMode(listener);
                } else if (!page.hasSelection()) {
                    page.actionMode = page.startSupportActionMode(listener);
                }
                // Reset to 0 so that hasSelection counts the checked rows afresh. The title-editing
                // item is shown while a mode exists and at most one row is selected.
                page.selectedCount = 0;
                if (page.hasSelection()) {
                    ActionMode currentMode = page.actionMode;
                    if (currentMode != null) {
                        // showRename starts false and turns true only when selectedCount is 0 or 1
                        // after hasSelection. Example: with two checked rows counted,
                        // selectedCount is 2 and rename is hidden.
                        boolean showRename = single;
                        if (page.selectedCount <= 1) {
                            showRename = true;
                        }
                        currentMode.getMenu().findItem(R.id.category_rename).setVisible(showRename);
                    }
                }
                return;
            }
            default: {
                List items = (List)value;
                // Stored as delivered; copySelectedItems uses groups to link entities to records.
                this.page.groups = items;
                return;
            }
        }
    }
}
