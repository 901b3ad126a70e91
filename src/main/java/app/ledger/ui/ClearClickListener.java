/*
 * Switches the dialog back from the form to the grid. The constructor fixes which three views to
 * show and which to hide, and each click sets those visibilities again.
 */
package app.ledger.ui;

import android.view.View;

/**
 * The back key of the select dialog's entry form: the category grid comes back (its header, the
 * list and the add-category row) and the form's views are hidden.
 */
public final class ClearClickListener implements View.OnClickListener {
    public final View[] gridViews;
    public final View[] formViews;

    public ClearClickListener(View header, View list, View addRow, View... formViews) {
        this.gridViews = new View[]{header, list, addRow};
        this.formViews = formViews;
    }

    @Override
    public void onClick(View view) {
        for (View grid : gridViews) {
            grid.setVisibility(View.VISIBLE);
        }
        for (View form : formViews) {
            // GONE rather than INVISIBLE, so the hidden form takes up no space. With no form views
            // passed, a click only shows the grid.
            form.setVisibility(View.GONE);
        }
    }
}
