/*
 * Rejects text-selection action modes: onCreateActionMode returns false, so the mode is not
 * started and no selection bar appears, while the other callbacks do nothing or return false.
 */
package app.ledger.ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/** Disables text-selection action modes. */
public final class NoOpActionModeCallback implements ActionMode.Callback {
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
