/*
 * Holds one static helper that replaces an input field's text with a formatted string.
 */
package util;

import android.widget.EditText;

/**
 * Text helpers of the popup calculator's keys.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** Sets the field's text to the formatted arguments, such as its old text and a typed key. */
    public static void appendFormatted(String format, Object[] args, EditText input) {
        // This replaces the text rather than appending to it. String.format uses the default
        // locale and throws if the format and the arguments do not match.
        input.setText(String.format(format, args));
    }
}
