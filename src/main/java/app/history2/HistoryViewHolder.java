/*
 * Holds one history row's views: the title text, the value text and the row layout. The row layout
 * gets a click listener and a long-click listener, each built with this holder and a fixed code,
 * so both gestures act on this row.
 */
package app.history2;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.LongPressListener;
import app.history.MultiClickListener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvitia.caculator.R;


public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public final HistoryAdapter adapter;
    public final TextView itemView;
    public final TextView itemView2;
    public final LinearLayout linearLayout;

    public HistoryViewHolder(HistoryAdapter adapter, View view) {

        super(view);

        this.adapter = adapter;

        this.itemView = view.findViewById(R.id.gradeTitle);

        this.itemView2 = view.findViewById(R.id.gradeValue);

        this.linearLayout = view.findViewById(R.id.gradeItem);

        this.linearLayout.setOnClickListener(new MultiClickListener(6, this));

        this.linearLayout.setOnLongClickListener(new LongPressListener(3, this));

    }
}
