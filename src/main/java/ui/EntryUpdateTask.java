/*
 * Wraps the save of one calculator row so it can be handed to another thread; run passes the entry
 * to the activity's view model.
 */
package ui;

import app.ads.HistoryEntry;

import com.jalvitia.caculator.MainActivity;

/**
 * Writes a changed calculator row of the main screen off the UI thread (kind 1).
 */
public final class EntryUpdateTask implements Runnable {
    public final MainActivity activity;
    public final HistoryEntry entry;
    public final int kind;

    public EntryUpdateTask(MainActivity activity, HistoryEntry entry, int kind) {
        this.activity = activity;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The entry is held by reference, so edits made to it before run are the ones that get
        // saved.
        activity.entriesViewModel.saveEntry(entry);
    }
}
