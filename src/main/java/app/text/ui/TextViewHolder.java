/*
 * Holds one suggestion row. It keeps the owning adapter and the row's label view, and wires the
 * label's click once at creation, so rebinding only needs to change the text.
 */
package app.text.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bills.ItemAdapter;
import app.history.MultiClickListener;

import com.jalvitia.caculator.R;

/**
 * A suggested label (app.bills.ItemAdapter kind 3); a tap puts it into the label field.
 */
public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final ItemAdapter owner;
    public final TextView text;

    public TextViewHolder(ItemAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.text = itemView.findViewById(R.id.sectionLabel);
        // MultiClickListener kind 5 is given this holder, so the click can reach both the owner
        // and the label.
        this.text.setOnClickListener(new MultiClickListener(5, this));
    }
}
