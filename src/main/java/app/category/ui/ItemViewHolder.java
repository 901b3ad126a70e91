/*
 * Row holder for CategoryListAdapter. It finds the row's MaterialButton and attaches a
 * MultiClickListener of kind 2, passing this holder so the listener can reach owner and the
 * button.
 */
package app.category.ui;

import com.jalvitia.caculator.R;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import app.history.MultiClickListener;

import com.google.android.material.button.MaterialButton;


public final class ItemViewHolder
extends RecyclerView.ViewHolder {
    public final CategoryListAdapter owner;
    public final MaterialButton button;

    public ItemViewHolder(CategoryListAdapter categoryListAdapter, View view) {
        super(view);
        this.owner = categoryListAdapter;
        this.button = view.findViewById(R.id.button);
        this.button.setOnClickListener(new MultiClickListener(2, this));
    }
}
