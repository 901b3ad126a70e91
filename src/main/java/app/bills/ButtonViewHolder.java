/*
 * Holds one category button for ItemAdapter type 0, and the adapter assigns button right after
 * construction.
 */
package app.bills;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.google.android.material.button.MaterialButton;


public final class ButtonViewHolder extends RecyclerView.ViewHolder {
    public MaterialButton button;

    public ButtonViewHolder(View itemView) {
        super(itemView);
    }


}
