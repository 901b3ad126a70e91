/*
 * Supplies accessibility data for up to two virtual parts of a Chip. l always lists id 0 and lists
 * id 1 only when the checks in l pass. o fills the AccessibilityNodeInfo for one id: id 1 gets a
 * content description, bounds and an enabled state, and every other id gets an empty description.
 */
package ui.chip;

import Q.k_2;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.jalvitia.caculator.R;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends Y.b_2 {
    /**
     * The chip whose state and text are read; the constructor takes it separately from the view
     * passed to the superclass.
     */
    public final Chip chipView;

    public ChipAccessibilityHelper(Chip chipView1, Chip view) {
        super(view);
        chipView = chipView1;
    }

    @Override
    public final void l(ArrayList list) {
        // Id 0 is listed unconditionally.
        list.add(0);
        Rect rect = Chip.F;
        if (chipView.c()) {
            ChipDrawable chipDrawable = chipView.n;
            // Id 1 is added only when chipView.c() is true and all three of these checks pass.
            if (chipDrawable != null && chipDrawable.T && chipView.q != null) {
                list.add(1);
            }
        }
    }

    @Override
    public final void o(int virtualViewId, k_2 node) {
        AccessibilityNodeInfo info = node.a;
        CharSequence closeIconContentDescription;
        if (virtualViewId == 1) {
            if ((closeIconContentDescription = chipView.getCloseIconContentDescription()) != null) {
                info.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chipView.getText();
                Context context = chipView.getContext();
                Object[] objArr = new Object[1];
                // A null or empty chip text becomes an empty string, and the formatted result is
                // trimmed, so no stray spaces are left from the missing text.
                objArr[0] = !TextUtils.isEmpty(text) ? text : "";
                info.setContentDescription(context.getString(R.string.mtrl_chip_close_icon_content_description, objArr).trim());
            }
            info.setBoundsInParent(Chip.a(chipView));
            node.b(Q.f.e);
            info.setEnabled(chipView.isEnabled());
            return;
        }
        // Any id other than 1, including 0, gets an empty description and the bounds in Chip.F.
        info.setContentDescription("");
        info.setBoundsInParent(Chip.F);
    }
}
