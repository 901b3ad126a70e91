package app.category.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import app.bills.BillItemAdapter;
import app.history.MultiClickListener;

import com.google.android.material.button.MaterialButton;


/**
 * Holder for BillItemAdapter rows; the button's click listener is bound once in the constructor.
 */
public final class FooterViewHolder
extends RecyclerView.ViewHolder {
    public final BillItemAdapter owner;
    public final MaterialButton button;

    public FooterViewHolder(BillItemAdapter itemAdapter, View view) {
        super(view);
        this.owner = itemAdapter;
        this.button = (MaterialButton)view.findViewById(2131296443);
        this.button.setOnClickListener(new MultiClickListener(3, this));
    }
}
