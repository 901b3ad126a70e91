/*
 * Reacts to font-loading events, with one class serving two targets chosen by kind. With kind 0
 * the target is a Chip: L sets the chip's text again, then relays it out and redraws it, while K
 * does nothing. With any other kind the target is an h_2: K, and L for typefaces not from cache,
 * set its d flag and, when self.e.get() returns a ChipDrawable, call its u method and invalidate
 * it.
 */
package ui.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import m2.g_2;
import m2.h_2;

public final class ChipFontCallback extends a3.b_2 {
    public final Object target;
    /**
     * 0 selects the Chip target, and any other value the h_2 target.
     */
    public final int kind;

    public ChipFontCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void resetState(int i) {
    }

    @Override
    public final void K(int reason) {
        switch (kind) {
            case 0:
                return;
            default:
                h_2 self = (h_2) target;
                self.d = true;
                // When get returns null, only the flag is set.
                g_2 callback = (g_2) self.e.get();
                if (callback != null) {
                    ChipDrawable drawable = (ChipDrawable) callback;
                    drawable.u();
                    drawable.invalidateSelf();
                }
                return;
        }
    }

    @Override
    public final void L(Typeface typeface, boolean fromCache) {
        switch (kind) {
            case 0:
                Chip chip = (Chip) target;
                ChipDrawable chipDrawable = chip.n;
                // If chipDrawable.L0 is set, the text comes from chipDrawable.N; otherwise the
                // chip's current text is set again before the relayout.
                chip.setText(chipDrawable.L0 ? chipDrawable.N : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;

            default:
                // A typeface from cache skips the update, unlike K, which always runs it for this
                // kind.
                if (!fromCache) {
                    h_2 self = (h_2) target;
                    self.d = true;
                    g_2 callback = (g_2) self.e.get();
                    if (callback != null) {
                        ChipDrawable drawable = (ChipDrawable) callback;
                        drawable.u();
                        drawable.invalidateSelf();
                    }
                }
                return;
        }
    }
}
