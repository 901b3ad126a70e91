/*
 * View holder for a search result row that keeps its owning HistoryAdapter and finds the row's
 * views once, at construction. The name, value and delete views each get an ItemClickListener with
 * their own code.
 */
package app.search.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.history2.HistoryAdapter;

import com.jalvitia.caculator.R;


public final class SearchHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView valueView;
    public final TextView dateView;
    public final TextView deleteView;
    /**
     * Final and set first, so the listeners created below can reach the adapter's items and
     * activity.
     */
    public final HistoryAdapter owner;
    public final ImageButton editButton;
    public final LinearLayout container;
    public final TextView noteView;

    public SearchHolder(HistoryAdapter obj, View v) {
        super(v);
        owner = obj;

        nameView = v.findViewById(R.id.tvName);
        valueView = v.findViewById(R.id.tvValue);
        dateView = v.findViewById(R.id.tvDate);
        deleteView = v.findViewById(R.id.tvDelete);
        editButton = v.findViewById(R.id.editButton);
        container = v.findViewById(R.id.container);
        noteView = v.findViewById(R.id.tvNote);
        // The edit button, container and note view get no listener here.
        nameView.setOnClickListener(new ItemClickListener(this, 0));
        valueView.setOnClickListener(new ItemClickListener(this, 1));
        deleteView.setOnClickListener(new ItemClickListener(this, 2));
    }

}
