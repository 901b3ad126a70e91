/*
 * Layout-change listener whose behaviour is chosen by kind. In the non-zero case it resizes and
 * shifts a SearchView's suggestion drop-down each time the layout changes, so the list lines up
 * with the anchor view and with the text field's left padding.
 */
package app.search;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import widget.ViewUtils;

public final class SearchViewLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public SearchViewLayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                throw null;
            default: {
                // Aligns the suggestion drop-down with the search field.
                SearchView searchView = (SearchView) this.target;
                View anchorView = searchView.G;

                // Skips the work while the anchor view is at most one pixel wide, such as before
                // it has been measured.
                if (anchorView.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int dimensionPixelOffset = searchView.A.getPaddingLeft();
                    Rect rect = new Rect();
                    boolean sdkSupported = ViewUtils.SDK_SUPPORTED;
                    int layoutDirection = searchView.getLayoutDirection();

                    int horizontalOffset = 0;
                    boolean isRtl = layoutDirection == 1;
                    int extraWidth = 0;
                    // When this flag is set, two dimension resources are summed into extra width;
                    // that sum widens the drop-down, and in left-to-right layout it also shifts
                    // the drop-down left by the same amount.
                    if (searchView.W) {
                        int iconWidth = resources.getDimensionPixelSize(2131165225);
                        extraWidth = resources.getDimensionPixelSize(2131165226) + iconWidth;
                    }

                    AutoCompleteTextView autoCompleteTextView = searchView.y;
                    autoCompleteTextView.getDropDownBackground().getPadding(rect);

                    // Example in left-to-right: padding 16, background insets of 8 on each side,
                    // extraWidth 0 and anchor width 300 give offset 16 - 8 = 8 and width 300 + 8 +
                    // 8 - 16 = 300; right-to-left only cancels the background's left inset.
                    if (isRtl) {
                        horizontalOffset = -rect.left;
                    } else {
                        horizontalOffset = dimensionPixelOffset - (rect.left + extraWidth);
                    }

                    autoCompleteTextView.setDropDownHorizontalOffset(horizontalOffset);
                    autoCompleteTextView.setDropDownWidth((anchorView.getWidth() + rect.left) + rect.right + extraWidth - dimensionPixelOffset);
                }
                return;
            }
        }
    }
}
