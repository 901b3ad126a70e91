/*
 * Holds the views of one bills row and wires its listeners once, when the holder is created: a row
 * tap goes to BillRowClickListener kind 0, the edit button to kind 1, and a long press to
 * LongPressListener. The adapter reference lets those listeners reach the bill list and the host
 * activities.
 */
package app.bills;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.LongPressListener;

import com.jalvitia.caculator.R;
import com.google.android.material.button.MaterialButton;


public final class BillViewHolder extends RecyclerView.ViewHolder {
    public final BillsAdapter adapter;
    public final TextView amountView;
    public final TextView categoryView;
    public final TextView dateView;
    public final MaterialButton editButton;
    public final LinearLayout rowLayout;
    public final TextView timeView;

    public BillViewHolder(BillsAdapter billsAdapter, View view) {
        super(view);
        this.adapter = billsAdapter;
        // All ids must exist in the inflated row layout, because the row and edit views get
        // listeners immediately.
        this.dateView = (TextView) view.findViewById(R.id.date);
        this.timeView = (TextView) view.findViewById(R.id.tiem);
        this.rowLayout = (LinearLayout) view.findViewById(R.id.layout);
        this.amountView = (TextView) view.findViewById(R.id.amount);
        this.categoryView = (TextView) view.findViewById(R.id.item);
        this.editButton = (MaterialButton) view.findViewById(R.id.edit);
        this.rowLayout.setOnClickListener(new BillRowClickListener(this, 0));
        this.rowLayout.setOnLongClickListener(new LongPressListener(1, this));
        this.editButton.setOnClickListener(new BillRowClickListener(this, 1));
    }
}
