/*
 * Forwards to an EmojiTextViewHelper only while EmojiManager.instance is set. Without it,
 * getFilters returns its input unchanged, setAllCaps does nothing and setEnabled only records the
 * flag.
 */
package app.emoji.input;

import android.text.InputFilter;
import android.widget.TextView;

import emojicore.EmojiManager;
import helpers.HelperBase;

public final class EmojiWidgetHelper
extends HelperBase {
    public final EmojiTextViewHelper helper;

    public EmojiWidgetHelper(TextView textView) {
        this.helper = new EmojiTextViewHelper(textView);
    }

    @Override
    public final void setAllCaps(boolean bl) {
        if (EmojiManager.instance != null) {
            this.helper.setAllCaps(bl);
        }
    }

    @Override
    public final void setEnabled(boolean bl) {
        if (EmojiManager.instance != null) {
            this.helper.setEnabled(bl);
        } else {
            EmojiTextViewHelper emojiTextViewHelper = this.helper;
            // Only the flag is stored and the view is left untouched. A later call made once the
            // manager exists reads this value when it updates the transformation or filters.
            emojiTextViewHelper.enabled = bl;
        }
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArray) {
        if (EmojiManager.instance != null) {
            inputFilterArray = this.helper.getFilters(inputFilterArray);
        }
        return inputFilterArray;
    }
}
