/*
 * Filters items by bill case into holder and swaps the visible layouts. A click sets
 * owner.billCase to 1 in mode 0 or 2 otherwise, gives holder a new list of the CategoryItems whose
 * billCase matches, and refreshes it. Both modes then hide layoutA and listB and show layoutB and
 * listA, so only the chosen case differs between them.
 */
package app.ledger.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.bills.ItemAdapter;
import app.category.ui.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public final class ListSwitchListener implements View.OnClickListener {
    public final int mode;

    public final InputDialogs owner;
    public final List items;
    public final ItemAdapter holder;
    public final LinearLayout layoutA;
    public final LinearLayout layoutB;
    public final RecyclerView listA;
    public final RecyclerView listB;

    public ListSwitchListener(InputDialogs owner, List items, ItemAdapter holder, LinearLayout layoutA,
            LinearLayout layoutB, RecyclerView listA, RecyclerView listB, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
        this.holder = holder;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.listA = listA;
        this.listB = listB;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            owner.billCase = 1;
            // A new list is built each time while items stays the unfiltered source, so switching
            // back and forth always filters from every entry. An empty result leaves holder with
            // an empty list.
            ArrayList temp = new ArrayList();
            List tags = items;
            for (Object tag : tags) {
                if (((CategoryItem) tag).billCase == 1) {
                    temp.add(tag);
                }
            }

            holder.items = temp;

            // The adapter is told to redraw only after its items are replaced, so it renders the
            // filtered list.
            holder.notifyDataSetChanged();

            layoutA.setVisibility(View.GONE);
            layoutB.setVisibility(View.VISIBLE);
            listA.setVisibility(View.VISIBLE);
            listB.setVisibility(View.GONE);
        } else {
            owner.billCase = 2;
            ArrayList temp = new ArrayList();
            List tags = items;
            for (Object tag : tags) {
                if (((CategoryItem) tag).billCase == 2) {
                    temp.add(tag);
                }
            }

            holder.items = temp;

            holder.notifyDataSetChanged();

            layoutA.setVisibility(View.GONE);
            layoutB.setVisibility(View.VISIBLE);
            listA.setVisibility(View.VISIBLE);
            listB.setVisibility(View.GONE);
        }
    }
}
