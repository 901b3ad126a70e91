package app.history.dialogs;

import android.view.View;
import android.widget.TextView;

import com.jalvitia.caculator.R;

import r0.V_2;

public final class SectionViewHolder extends V_2 {


    /**
     * Header row holder that binds only the label view.
     */
    public SectionViewHolder(View rootView) {
        super(rootView);
        labelText = rootView.findViewById(R.id.sectionLabel);
        b();
    }




    public final TextView labelText;
}
