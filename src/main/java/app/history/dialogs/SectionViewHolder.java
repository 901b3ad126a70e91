/*
 * Holds the sectionLabel text view of a section row, so an adapter can set its text without
 * looking it up again.
 */
package app.history.dialogs;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.jalvitia.caculator.R;


public final class SectionViewHolder extends RecyclerView.ViewHolder {


    public SectionViewHolder(View rootView) {
        super(rootView);
        labelText = rootView.findViewById(R.id.sectionLabel);
    }




    public final TextView labelText;
}
