/*
 * Shows each CategoryItem title as a button, followed by one trailing row with the
 * manage-categories label and icon. Every row uses the category_button layout and an
 * ItemViewHolder.
 */
package app.category.ui;

import com.jalvitia.caculator.R;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import app.concurrent.AdapterFactory;
import app.ledger.ui.EntryForm;
import app.ledger.ui.ReportHolder;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;


public final class CategoryListAdapter
extends RecyclerView.Adapter {
    /**
     * Dereferenced when the trailing row is bound, so it has to be set before the list is shown.
     */
    public AppCompatActivity context;
    public EntryForm controller;
    public ArrayList items;
    public ReportHolder listener;

    // one extra row follows the items
    @Override
    public final int getItemCount() {
        return this.items.size() + 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rowHolder, int n) {
        // This cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        ItemViewHolder holder = (ItemViewHolder)rowHolder;
        // Position n equal to items.size() is the trailing row. Example: with 3 items, positions 0
        // to 2 show titles and position 3 shows the manage row.
        if (n < this.items.size()) {
            String string = ((CategoryItem)this.items.get(n)).title;
            holder.button.setText(string);
            holder.button.setIcon(null);
        } else {
            // Only this branch sets an icon; the item branch clears one a reused row kept.
            Context host = this.context;
            Drawable drawable = host.getDrawable(R.drawable.ic_manage);
            String string = host.getString(R.string.manage_categories);
            holder.button.setText(string);
            holder.button.setIcon(drawable);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = AdapterFactory.inflate(viewGroup, R.layout.category_button, viewGroup, false);
        return new ItemViewHolder(this, view);
    }
}
