/*
 * Holds the views of one history row and wires them to the row listeners. Each of five views gets
 * a HistoryClickListener and a HistoryLongClickListener built with this holder, and a tap or long
 * press reaches the adapter, its items and the current position through it. subText is looked up
 * but gets no listener.
 */
package app.history.dialogs;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.history2.HistoryAdapter;

import com.jalvitia.caculator.R;


public final class HistoryViewHolder extends RecyclerView.ViewHolder {


    public final HistoryAdapter adapter;

    public HistoryViewHolder(HistoryAdapter adapter, View rootView) {
        super(rootView);
        this.adapter = adapter;
        primaryText = rootView.findViewById(R.id.entryRateText);
        secondaryText = rootView.findViewById(R.id.entryAmountText);
        actionText = rootView.findViewById(R.id.actionText);
        contentText = rootView.findViewById(R.id.entryIndexText);
        menuButton = rootView.findViewById(R.id.menuButton);
        subText = rootView.findViewById(R.id.entryTimeText);
        // The click kinds decide what a tap does when nothing is selected: contentText 0 and
        // menuButton 1 open the observer's editor, primaryText 2 edits the amount, secondaryText 3
        // edits the rate, and actionText 4 only toggles selection.
        contentText.setOnClickListener(new HistoryClickListener(this, 0));
        menuButton.setOnClickListener(new HistoryClickListener(this, 1));
        primaryText.setOnClickListener(new HistoryClickListener(this, 2));
        secondaryText.setOnClickListener(new HistoryClickListener(this, 3));
        actionText.setOnClickListener(new HistoryClickListener(this, 4));
        contentText.setOnLongClickListener(new HistoryLongClickListener(this, 1));
        menuButton.setOnLongClickListener(new HistoryLongClickListener(this, 2));
        primaryText.setOnLongClickListener(new HistoryLongClickListener(this, 3));
        secondaryText.setOnLongClickListener(new HistoryLongClickListener(this, 4));
        actionText.setOnLongClickListener(new HistoryLongClickListener(this, 0));
    }




    public final TextView contentText;
    public final ImageButton menuButton;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView subText;
    public final TextView actionText;
}
