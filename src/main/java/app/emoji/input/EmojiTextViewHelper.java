/*
 * Keeps a TextView's emoji processing in step with an enabled flag. When enabled, it wraps the
 * transformation method in EmojiTransformationMethod and appends its own EmojiInputFilter to the
 * filters. When disabled, it unwraps the transformation and drops every EmojiInputFilter.
 * setEnabled applies both changes, while setAllCaps only reapplies the transformation when caps
 * are turned on.
 */
package app.emoji.input;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import helpers.HelperBase;

public final class EmojiTextViewHelper
extends HelperBase {
    public final EmojiInputFilter filter;
    public final TextView textView;
    public boolean enabled;

    public EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.filter = new EmojiInputFilter(textView);
    }

    @Override
    public final void setAllCaps(boolean bl) {
        if (bl) {
            this.updateTransformation();
        }
    }

    @Override
    public final void setEnabled(boolean bl) {
        this.enabled = bl;
        this.updateTransformation();
        TextView textView = this.textView;
        textView.setFilters(this.getFilters(textView.getFilters()));
    }

    public final void updateTransformation() {
        TransformationMethod transformationMethod;
        TextView textView = this.textView;
        TransformationMethod transformationMethod2 = textView.getTransformationMethod();
        // When enabled, an existing EmojiTransformationMethod is left alone so that wrapping never
        // nests, and a password transformation is left alone so masking is kept. Anything else,
        // null included, is wrapped. When disabled, exactly one wrapper layer is removed.
        if (this.enabled) {
            boolean bl = transformationMethod2 instanceof EmojiTransformationMethod;
            transformationMethod = transformationMethod2;
            if (!bl) {
                boolean bl2 = transformationMethod2 instanceof PasswordTransformationMethod;
                transformationMethod = transformationMethod2;
                if (!bl2) {
                    transformationMethod = new EmojiTransformationMethod(transformationMethod2);
                }
            }
        } else {
            transformationMethod = transformationMethod2;
            if (transformationMethod2 instanceof EmojiTransformationMethod) {
                transformationMethod = ((EmojiTransformationMethod)transformationMethod2).delegate;
            }
        }
        textView.setTransformationMethod(transformationMethod);
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] filters) {
        if (this.enabled) {
            // The presence check compares by identity with this helper's own filter. If it is
            // found, the same array comes back; otherwise a copy one longer has the filter added
            // last. Example: A, B becomes A, B, filter.
            int n = filters.length;
            for (int i = 0; i < n; ++i) {
                if (filters[i] == this.filter) {
                    return filters;
                }
            }
            InputFilter[] result = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, result, 0, n);
            result[n] = this.filter;
            return result;
        }
        // Removal matches any EmojiInputFilter, not only this helper's, keyed by index. Example:
        // A, E, B becomes A, B. With no match the input array itself is returned.
        SparseArray<InputFilter> matches = new SparseArray<>(1);
        for (int i = 0; i < filters.length; ++i) {
            InputFilter inputFilter = filters[i];
            if (!(inputFilter instanceof EmojiInputFilter)) continue;
            matches.put(i, inputFilter);
        }
        if (matches.size() == 0) {
            return filters;
        }
        int n = filters.length;
        InputFilter[] result = new InputFilter[filters.length - matches.size()];
        int n2 = 0;
        for (int i = 0; i < n; ++i) {
            if (matches.indexOfKey(i) < 0) {
                result[n2] = filters[i];
                n2++;
            }
        }
        return result;
    }
}
