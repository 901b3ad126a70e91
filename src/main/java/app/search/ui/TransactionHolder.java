/*
 * View holder for one bill row; BillsAdapter assigns the date, time, amount, note and row layout
 * fields right after creating it.
 */
package app.search.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


public final class TransactionHolder extends RecyclerView.ViewHolder {
    public TextView dateView;
    public TextView timeView;
    public TextView amountView;
    public TextView noteView;
    public LinearLayout rowLayout;

    public TransactionHolder(View v) {
        super(v);
    }
}
