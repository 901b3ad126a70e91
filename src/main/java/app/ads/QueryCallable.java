/*
 * Runs a prepared Room query against the controller's database each time call runs, and closes the
 * cursor before returning. Kind 0 turns every row of history_table into a HistoryEntry and returns
 * the list. Any other kind reads one nullable Double from the first column of the first row. The
 * query object is released in finalize, so it stays usable for repeated calls until this callable
 * is collected.
 */
package app.ads;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    /**
     * Kind 0 returns a list of history entries. Every other value returns a single Double or null.
     */
    public final int kind;
    /**
     * Despite its name, this field holds the controller, and its db field is the database that is
     * queried.
     */
    public final ItemController database;
    public final RoomSQLiteQuery query;

    public QueryCallable(ItemController dao, RoomSQLiteQuery sqlQuery, int kind) {
        this.kind = kind;
        this.database = dao;
        this.query = sqlQuery;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        RoomSQLiteQuery sqlQuery = this.query;
        ItemController controller = this.database;
        switch (i) {
            case 0: {
                Cursor cursor = DBUtil.query(controller.db, sqlQuery, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop.
                    // getColumnIndexOrThrow throws if a column is absent, so a result missing any
                    // of the seven columns fails before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "historyID");
                    int numbersAIndex = CursorUtil.getColumnIndexOrThrow(cursor, "numbers_a");
                    int numbersBIndex = CursorUtil.getColumnIndexOrThrow(cursor, "numbers_b");
                    int detailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detailsMain");
                    int checkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checkedW");
                    int pointerCheckIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pointerCheck");
                    int pageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "page");
                    // The list is presized to the cursor's row count.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        double numbersA = cursor.getDouble(numbersAIndex);
                        double numbersB = cursor.getDouble(numbersBIndex);
                        // The two numbers go through the constructor, and the remaining fields are
                        // assigned afterwards.
                        HistoryEntry historyEntry = new HistoryEntry(numbersA, numbersB);
                        historyEntry.id = cursor.getInt(idIndex);
                        if (cursor.isNull(detailsIndex)) {
                            historyEntry.details = null;
                        } else {
                            historyEntry.details = cursor.getString(detailsIndex);
                        }
                        // pointerCheck starts true and turns false only when the column holds 0,
                        // so a value such as 2 reads as true, the same rule used for checked.
                        boolean pointerCheck = true;
                        historyEntry.checked = cursor.getInt(checkedIndex) != 0;
                        if (cursor.getInt(pointerCheckIndex) == 0) {
                            pointerCheck = false;
                        }
                        historyEntry.pointerCheck = pointerCheck;
                        historyEntry.page = cursor.getInt(pageIndex);
                        arrayList.add(historyEntry);
                    }
                    return arrayList;
                } finally {
                    // The finally block closes the cursor even if reading a row throws.
                    cursor.close();
                }
            }
            default: {
                Cursor cursor = DBUtil.query(controller.db, sqlQuery, false, null);
                try {
                    // An empty result returns null, and so does a first row whose first column is
                    // NULL.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            return Double.valueOf(cursor.getDouble(0));
                        }
                    }
                    return null;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }
}
