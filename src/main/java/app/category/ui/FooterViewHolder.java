package app.category.ui;

import com.jalvitia.caculator.R;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import app.bills.ItemAdapter;
import app.history.MultiClickListener;

import com.google.android.material.button.MaterialButton;


/**
 * Holder for ItemAdapter rows; the button's click listener is bound once in the constructor.
 */
public final class FooterViewHolder
extends RecyclerView.ViewHolder {
    public final ItemAdapter owner;
    public final MaterialButton button;

    public FooterViewHolder(ItemAdapter itemAdapter, View view) {
        super(view);
        this.owner = itemAdapter;
        this.button = view.findViewById(R.id.button);
        this.button.setOnClickListener(new MultiClickListener(3, this));
    }
}
