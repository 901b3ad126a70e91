/*
 * Each constructor fills only the fields its kind uses and leaves the others null. Only the
 * activity constructor gives show the activity its builder needs.
 */
package database;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalvitia.caculator.R;

/**
 * Several small holders share this class, told apart by kind. Kind 13 is
 * HistoryViewModel's repository: its DAO and the LiveData that findParentByName posts to. Kind 14
 * holds a label field and the suggestion list that fills it. Kind 15 tells the main screen's user
 * that the current page has no rows.
 */
public final class DaoHolder {
    public final int kind;
    /**
     * Plain Objects, so kind 13's users cast dao and liveData to their real types.
     */
    public Object dao;
    public Object liveData;
    public Object daoField;
    public Object itemAdapter;
    public Activity activity;
    public AlertDialog dialog;

    public DaoHolder(int kind) {
        this.kind = kind;
    }

    public DaoHolder(Object daoField, Object itemAdapter, int kind, boolean unused) {
        this.kind = kind;
        this.daoField = daoField;
        this.itemAdapter = itemAdapter;
    }

    public DaoHolder(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /** Kind 15: the notice, titled after the select key (true) or the checkout key (false). */
    public final void show(boolean fromSelect) {
        // A new dialog each call, kept in dialog. The OK button has a null listener, so it only
        // closes the dialog. Example: show(true) takes its title from the select string.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(fromSelect ? R.string.select : R.string.checkout)
                .setMessage(R.string.no_rows)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
    }
}
