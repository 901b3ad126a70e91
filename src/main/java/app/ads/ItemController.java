/*
 * Wraps Room access to the calculator table. The constructor builds one write adapter per
 * operation against the same database. The query method returns observable data, and insert,
 * update and delete all pass through one private helper that opens, marks and closes a
 * transaction.
 */
package app.ads;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import com.jalvitia.caculator.HistoryDatabase_Impl;

import statements.InsertAdapter;
import statements.SharedStatement;

/**
 * The DAO of history_table, the calculator's rows (HistoryDatabase.historyEntryDao()). Each write runs in
 * its own transaction.
 */
public final class ItemController {
    public final HistoryDatabase_Impl db;
    public final InsertAdapter insertAdapter;
    public final EntityWriteAdapter deleteAdapter;
    public final EntityWriteAdapter updateAdapter;
    public final SharedStatement clearEntriesStatement;

    public ItemController(HistoryDatabase_Impl db) {
        this.db = db;
        this.insertAdapter = new InsertAdapter(db, 7);
        this.deleteAdapter = new EntityWriteAdapter(db, 0);
        this.updateAdapter = new EntityWriteAdapter(db, 1);
        this.clearEntriesStatement = new SharedStatement(db, 11);
    }

    /**
     * Every row, kept current; the callers pick the rows of their page.
     */
    public final LiveData entries() {
        // No bind arguments, hence the count of zero. The query goes to the callable that runs it
        // each time the data changes.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM history_table", 0);
        // Watching history_table by name makes the LiveData run the query again after any write to
        // that table. False means the query is not wrapped in a transaction.
        return db.getInvalidationTracker().createLiveData(new String[]{"history_table"}, false, new QueryCallable(this, query, 0));
    }

    public final void insert(HistoryEntry entry) {
        inTransaction(() -> insertAdapter.insert(entry));
    }

    public final void update(HistoryEntry entry) {
        inTransaction(() -> updateAdapter.handle(entry));
    }

    public final void delete(HistoryEntry entry) {
        inTransaction(() -> deleteAdapter.handle(entry));
    }

    private void inTransaction(Runnable write) {
        // Throws if called from inside a suspending transaction, where this blocking begin and end
        // pattern may not run.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            write.run();
            // Reached only if the write did not throw. Without this mark, endTransaction rolls the
            // write back.
            db.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is always closed. When the write throws, the change is
            // rolled back and the exception propagates.
            db.endTransaction();
        }
    }
}
