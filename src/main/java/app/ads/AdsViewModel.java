/*
 * Gives the screens the calculator rows. It takes the DAO from the database singleton once, keeps
 * one shared query result, and passes each write straight to the DAO.
 */
package app.ads;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.jalvitia.caculator.HistoryDatabase;

/**
 * The calculator rows of history_table, for the main screen, its pages, the receipt and the
 * settings' clear.
 */
public class AdsViewModel extends AndroidViewModel {
    public final ItemController dao;
    public final LiveData entriesLive;

    public AdsViewModel(Application application) {
        super(application);
        dao = HistoryDatabase.getInstance(application).historyEntryDao();
        // Read once at construction, so every observer shares one query. It emits the whole table,
        // not one page.
        entriesLive = dao.entries();
    }

    /**
     * Runs on the calling thread through the DAO's transaction, so the caller decides which thread
     * does the write.
     */
    public final void insert(HistoryEntry entry) {
        dao.insert(entry);
    }

    /** Writes a changed row (its id names it). */
    public final void saveEntry(HistoryEntry entry) {
        dao.update(entry);
    }

    public final void deleteEntry(HistoryEntry entry) {
        dao.delete(entry);
    }
}
