/*
 * Groups stateless helpers used by several screens: building a spinner adapter, inflating a row,
 * joining strings and small text-field chores. None of them keeps state, so they can be called in
 * any order.
 */
package app.concurrent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.adapter.ItemAdapter;

import java.util.List;

/**
 * Static helpers that the screens and their listeners share.
 */
public final class AdapterFactory {

    /**
     * Private so the class is never instantiated.
     */
    private AdapterFactory() {
    }

    /** A spinner adapter over the names, with the given drop-down row. */
    public static ItemAdapter create(Context context, List<String> names, int dropDownResource) {
        ItemAdapter adapter = new ItemAdapter(context, names);
        adapter.setDropDownViewResource(dropDownResource);
        return adapter;
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // The inflater comes from the parent's context, while root and attachToRoot pass through
        // unchanged. Row adapters pass false so RecyclerView attaches the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static String concat(String first, Object second) {
        // Plain concatenation: "Total " and 5 give "Total 5", and a null second gives "Total
        // null".
        return first + second;
    }

    /** The field's text with the typed text added at its end. */
    public static String beginInsertText(EditText input, StringBuilder builder, String typed) {
        // The builder is appended to, not cleared, so pass an empty one; anything already in it
        // would come first in the result.
        builder.append(input.getText());
        builder.append(typed);
        return builder.toString();
    }

    /** Puts the cursor after the last character. */
    public static void moveCursor(EditText input) {
        input.setSelection(input.getText().length());
    }

    public static boolean isEmpty(EditText input) {
        // Only an empty string counts; a field holding a space is not empty.
        return input.getText().toString().isEmpty();
    }

    /** True when the text reads as a number once its grouping commas are removed. */
    public static boolean isNumber(CharSequence text) {
        try {
            // Example: "1,234.5" becomes "1234.5" and passes. "1.2.3" and "" throw, so they give
            // false. Forms parseDouble accepts, such as "1e3", also pass.
            Double.parseDouble(text.toString().replace(",", ""));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
