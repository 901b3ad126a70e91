package app.history;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import r0.V_2;

/**
 * Holds one row's views; long presses show and hide toggleButton.
 */
public final class RowViewHolder extends V_2 {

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
