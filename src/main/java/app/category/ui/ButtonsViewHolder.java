/*
 * Row holder for an ItemAdapter list. It finds the row's MaterialButton and attaches a
 * MultiClickListener of kind 1 for taps and a LongPressListener of kind 2 for long presses. Each
 * listener gets this holder, so it can reach owner and button.
 */
package app.category.ui;

import com.jalvitia.caculator.R;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import app.ads.LongPressListener;
import app.history.ItemAdapter;
import app.history.MultiClickListener;

import com.google.android.material.button.MaterialButton;


public final class ButtonsViewHolder
extends RecyclerView.ViewHolder {
    public final ItemAdapter owner;
    public final MaterialButton button;

    public ButtonsViewHolder(ItemAdapter itemAdapter, View view) {
        super(view);
        this.owner = itemAdapter;
        this.button = view.findViewById(R.id.button);
        this.button.setOnClickListener(new MultiClickListener(1, this));
        this.button.setOnLongClickListener(new LongPressListener(2, this));
    }
}
