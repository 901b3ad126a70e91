/*
 * Gives each upgrade step its own object. Room calls migrate for every step on the path from the
 * file's version to the current one, and only selector 14 changes the schema.
 */
package migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.db.migration.DatabaseOpenCallback;

/**
 * One step of HistoryDatabase's upgrade path, on Room's Migration. The selector tells the steps
 * apart (7 is 21 to 22, ..., 14 is 28 to 29).
 */
public final class Migration extends androidx.room.migration.Migration {
    public final int selector;

    /**
     * Room chooses steps by the two versions; selector only decides what migrate does, so it must
     * agree with them, for example 14 with 28 to 29.
     */
    public Migration(int startVersion, int endVersion, int selector) {
        super(startVersion, endVersion);
        this.selector = selector;
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // The steps up to 28 change nothing. The step to 29 creates the version-29 tables and
        // indexes that an older file lacks (every statement is CREATE ... IF NOT EXISTS), so the
        // rows of the tables it has are kept.
        if (selector == 14) {
            new DatabaseOpenCallback(null).createAllTables(db);
        }
    }
}
