/*
 * Holds the title and badge labels for ItemAdapter type 1 rows. The adapter assigns both after
 * construction.
 */
package app.bills;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;


public final class TwoLabelViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView badge;


    public TwoLabelViewHolder(View itemView) {
        super(itemView);
    }

}
