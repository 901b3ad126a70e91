package app.category.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import app.concurrent.AdapterFactory;
import app.ledger.ui.LedgerController;
import app.ledger.ui.ReportHolder;

import base.BaseActivity;

import java.util.ArrayList;

import recycler.RowAdapter;
import recycler.RowHolder;

public final class CategoryListAdapter
extends RowAdapter {
    public BaseActivity context;
    public LedgerController controller;
    public ArrayList items;
    public ReportHolder listener;

    // one extra row follows the items
    @Override
    public final int getItemCount() {
        // An empty list still yields one row; items must not be null.
        return this.items.size() + 1;
    }

    @Override
    public final void onBindViewHolder(RowHolder rowHolder, int n) {
        ItemViewHolder holder = (ItemViewHolder)rowHolder;
        // Positions past the list bind the extra row. For example, with 3 items, position 3 gets
        // the fixed icon and label.
        if (n < this.items.size()) {
            String string = ((CategoryItem)this.items.get(n)).title;
            holder.button.setText(string);
        } else {
            // Only this branch sets an icon; the item branch sets text alone.
            Context host = this.context;
            Drawable drawable = host.getDrawable(2131230841);
            String string = host.getString(2131820547);
            holder.button.setText(string);
            holder.button.setIcon(drawable);
        }
    }

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = AdapterFactory.inflate(viewGroup, 2131492916, viewGroup, false);
        return new ItemViewHolder(this, view);
    }
}
