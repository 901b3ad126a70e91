/*
 * Keeps references to the text views and toggle button of one history row. The constructor sets
 * none of them, so each one stays null until it is assigned from outside.
 */
package app.history;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;


public final class RowViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public TextView dateView;

    public TextView amountView;

    public TextView subtitleView;

    public ImageButton toggleButton;

    public TextView detailView;

    public RowViewHolder(View itemView) {
        super(itemView);
    }

}
