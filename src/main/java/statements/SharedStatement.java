/*
 * Supplies Room's reusable delete-all statements, one table for each kind. Callers acquire the
 * compiled statement, execute it and release it, so the next caller can reuse it.
 */
package statements;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The statements that empty one table each; kind picks the table.
 */
public final class SharedStatement extends SharedSQLiteStatement {
    public final int kind;

    public SharedStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // These kinds are numbered differently from InsertAdapter's: 11 empties history_table here
        // but inserts into Bills there. Any unlisted kind clears CategoryTable.
        switch (this.kind) {
            case 11:
                return "DELETE FROM history_table";
            case 12:
                return "DELETE FROM Bills";
            case 13:
                return "DELETE FROM CashDetailsTable";
            case 14:
                return "DELETE FROM childTable";
            case 15:
                return "DELETE FROM parentTable";
            default:
                return "DELETE FROM CategoryTable";
        }
    }
}
