/*
 * Runs one of three actions when its view is clicked, chosen by the code given at construction.
 * Code 0 deletes each checked entry on the fragment's current page, code 1 saves each one back
 * unchecked, and any other code dismisses the fragment's dialog.
 */
package app.pager;

import app.ads.HistoryEntry;

import android.view.View;

// Handles the delete and copy buttons of a page and the back button of the edit dialog
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final PageFragment fragment;

    public ActionClickListener(final PageFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        switch (action) {
            case 0 -> {
                // getRowsOnCurrentPage returns a new list, so deleting entries does not change the
                // list being looped over.
                for (final HistoryEntry page : fragment.getRowsOnCurrentPage()) {
                    if (page.checked) {
                        fragment.viewModel.deleteEntry(page);
                    }
                }
            }
            case 1 -> {
                for (final HistoryEntry page : fragment.getRowsOnCurrentPage()) {
                    if (page.checked) {
                        // The copy keeps the entry's id, page, numbers and details but has checked
                        // false.
                        final HistoryEntry copy = new HistoryEntry(page.numbersA, page.numbersB);
                        copy.details = page.details;
                        copy.checked = false;
                        copy.id = page.id;
                        copy.page = page.page;
                        fragment.viewModel.saveEntry(copy);
                    }
                }
            }
            default -> fragment.dialog.dismiss();
        }
    }
}
