package app.bills;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import r0.V_2;

public final class ButtonViewHolder extends V_2 {
    /**
     * Set by ItemAdapter right after construction, not here.
     */
    public MaterialButton button;

    public ButtonViewHolder(View itemView) {
        super(itemView);
    }


}
