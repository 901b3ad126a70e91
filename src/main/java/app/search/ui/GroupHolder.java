/*
 * Holds a category row's views; BillsAdapter fills these fields after construction, so they are
 * null until then.
 */
package app.search.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


public final class GroupHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView totalView;
    public RecyclerView transactionList;
    public LinearLayout clickableRow;

    public GroupHolder(View v) {
        super(v);
    }
}
