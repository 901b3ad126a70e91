package app.bills;

import android.view.View;
import android.widget.TextView;

import r0.V_2;

public final class TwoLabelViewHolder extends V_2 {
    /**
     * Both views are set by ItemAdapter kind 1 right after construction.
     */
    public TextView title;
    public TextView badge;


    public TwoLabelViewHolder(View itemView) {
        super(itemView);
    }

}
