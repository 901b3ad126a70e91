/*
 * Defines and checks the SQLite schema of six tables plus Room's master table for Room's open
 * helper, and passes database lifecycle events on to the owning database's callbacks. For a new
 * database, createAllTables issues the CREATE statements and stores the identity hash, and
 * onCreate then notifies the callbacks. dropAllTables removes the six tables and reports a
 * destructive migration. On each open, onOpen turns on foreign keys, hands the connection to the
 * owner and notifies the callbacks. onValidateSchema rebuilds the expected shape of each table,
 * compares it with what it reads from the database and stops at the first table that differs.
 */
package app.db.migration;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalvitia.caculator.HistoryDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The open helper's delegate of the history database (version 29): it creates, drops and
 * validates the schema and runs the database's callbacks.
 */
public final class DatabaseOpenCallback extends RoomOpenHelper.Delegate {
    /**
     * The database that owns this delegate and the only state its methods share. Every lifecycle
     * method reads the callback list from it, and onOpen gives it the open connection through
     * initialize.
     */
    public final HistoryDatabase_Impl database;

    public DatabaseOpenCallback(HistoryDatabase_Impl database) {
        // 29 is the schema version handed to the Delegate base. It must stay in step with the
        // CREATE statements, the stored identity hash and the checks in onValidateSchema.
        super(29);
        this.database = database;
    }

    // Creates all tables of the schema
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags here must match the TableInfo.Column entries built in
        // onValidateSchema, or an existing database fails validation when it is opened. For
        // example, dropping NOT NULL from checkedW would make the found table differ from the
        // expected one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `history_table` (`historyID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `numbers_a` REAL NOT NULL, `numbers_b` REAL NOT NULL, `detailsMain` TEXT, `checkedW` INTEGER NOT NULL, `pointerCheck` INTEGER NOT NULL, `page` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `parentTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name_item` TEXT, `checkedPT` INTEGER NOT NULL, `iconNumber` INTEGER NOT NULL, `billCase2` INTEGER NOT NULL)");
        // childTable references Bills, which is created further down. This forward
        // reference is allowed: SQLite checks a foreign key's parent only when rows change. Both actions are CASCADE, so a changed
        // idBills is copied into childTable rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `childTable` (`id2` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_fk_parent` INTEGER NOT NULL, `numbers_aa` REAL NOT NULL, `numbers_bb` REAL NOT NULL, `details` TEXT, `checkedCh` INTEGER NOT NULL, `billCase3` INTEGER NOT NULL, FOREIGN KEY(`id_fk_parent`) REFERENCES `Bills`(`idBills`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Each foreign-key column gets its own non-unique index on one column. onValidateSchema
        // expects it under exactly this name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_childTable_id_fk_parent` ON `childTable` (`id_fk_parent`)");
        // Unlike childTable, only deletes cascade here. Deleting a Bills row removes its cash
        // rows, but once foreign keys are on, NO ACTION refuses a change to an idBills that cash
        // rows still point to.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CashDetailsTable` (`idCash` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_fk_parent` INTEGER NOT NULL, `Cash` REAL, `Date` TEXT, `Time` TEXT, `DetailsCash` TEXT, `checkedCash` INTEGER NOT NULL, FOREIGN KEY(`id_fk_parent`) REFERENCES `Bills`(`idBills`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CashDetailsTable_id_fk_parent` ON `CashDetailsTable` (`id_fk_parent`)");
        // Bills is itself a child of parentTable. Deleting a parentTable row cascades to its Bills
        // rows, and from them on to the childTable and CashDetailsTable rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Bills` (`idBills` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_fk_parent2` INTEGER NOT NULL, `billDate` TEXT, `billTime` TEXT, `billDate2` INTEGER, `checkedB` INTEGER NOT NULL, `category` TEXT, `checkBillOrPaid` INTEGER NOT NULL, `paidValue` REAL NOT NULL, FOREIGN KEY(`id_fk_parent2`) REFERENCES `parentTable`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Bills_id_fk_parent2` ON `Bills` (`id_fk_parent2`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryTable` (`idCategory` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nameCategory` TEXT, `selected` INTEGER NOT NULL, `billCase` INTEGER NOT NULL)");
        // INSERT OR REPLACE keeps a single row under id 42, so rerunning this overwrites the
        // stored hash instead of adding rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d553709a408b13bebd39b7ac082cea0')");

    }

    // Drops all tables of the schema
    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        HistoryDatabase_Impl owner = this.database;
        int index;
        int size;
        // IF EXISTS lets each drop succeed even when that table is already absent.
        // room_master_table is not dropped here.
        db.execSQL("DROP TABLE IF EXISTS `history_table`");
        db.execSQL("DROP TABLE IF EXISTS `parentTable`");
        db.execSQL("DROP TABLE IF EXISTS `childTable`");
        db.execSQL("DROP TABLE IF EXISTS `CashDetailsTable`");
        db.execSQL("DROP TABLE IF EXISTS `Bills`");
        db.execSQL("DROP TABLE IF EXISTS `CategoryTable`");
        // Callbacks hear of the destructive migration only after all six tables are gone. A null
        // list from the owner means there is nothing to notify.
        List historyCallbacks = owner.callbacks();
        if (historyCallbacks != null) {
            index = 0;

            // The size is read once and the list is walked by index. Each element is cast to
            // RoomDatabase.Callback because the list is raw.
            for(size = historyCallbacks.size(); index < size; ++index) {
                ((RoomDatabase.Callback) historyCallbacks.get(index)).onDestructiveMigration(db);
            }
        }

    }

    // Called after the tables were created
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        HistoryDatabase_Impl owner = this.database;
        int index;
        int size;
        // Same loop as in dropAllTables, but it calls onCreate on each callback in list order.
        List historyCallbacks = owner.callbacks();
        if (historyCallbacks != null) {
            index = 0;

            for(size = historyCallbacks.size(); index < size; ++index) {
                ((RoomDatabase.Callback) historyCallbacks.get(index)).onCreate(db);
            }
        }

    }

    // Called when the database is opened
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Foreign keys are switched on before initialize stores the connection on the owner
        // and the open callbacks run, so their statements already have the
        // CASCADE rules enforced. SQLite turns this setting off for each new connection,
        // so it must be set on every open.
        db.execSQL("PRAGMA foreign_keys = ON");
        this.database.initialize(db);
        List historyCallbacks = this.database.callbacks();
        if (historyCallbacks != null) {
            int historyIndex = 0;

            for(int historySize = historyCallbacks.size(); historyIndex < historySize; ++historyIndex) {
                ((RoomDatabase.Callback) historyCallbacks.get(historyIndex)).onOpen(db);
            }
        }

    }

    // Called before a migration runs
    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes the full-text-search sync triggers that Room keeps, so the migration's
        // statements run without them. Nothing else is prepared before migrating.
        DBUtil.dropFtsSyncTriggers(db);

    }

    // Compares the expected schema with the one found in the database
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Every table is checked in the same steps: build the expected columns, foreign keys and
        // indices, read the actual TableInfo from db, compare the two, and on a mismatch return a
        // failure naming that table. The map's capacity equals the table's column count.
        final HashMap historyColumns = new HashMap(7);
        // The arguments are the name, declared type, not-null flag and primary-key position.
        // Position 1 marks the single key column and 0 any other column, and no default value is
        // expected.
        historyColumns.put("historyID", new TableInfo.Column("historyID", "INTEGER", true, 1, (String)null, 1));
        historyColumns.put("numbers_a", new TableInfo.Column("numbers_a", "REAL", true, 0, (String)null, 1));
        historyColumns.put("numbers_b", new TableInfo.Column("numbers_b", "REAL", true, 0, (String)null, 1));
        historyColumns.put("detailsMain", new TableInfo.Column("detailsMain", "TEXT", false, 0, (String)null, 1));
        historyColumns.put("checkedW", new TableInfo.Column("checkedW", "INTEGER", true, 0, (String)null, 1));
        historyColumns.put("pointerCheck", new TableInfo.Column("pointerCheck", "INTEGER", true, 0, (String)null, 1));
        historyColumns.put("page", new TableInfo.Column("page", "INTEGER", true, 0, (String)null, 1));
        // history_table declares no foreign keys or indices, so both expected sets are empty.
        final HashSet historyForeignKeys = new HashSet(0);
        final HashSet historyIndices = new HashSet(0);
        final TableInfo historyExpected = new TableInfo("history_table", historyColumns, historyForeignKeys, historyIndices);
        // TableInfo.read queries the live schema of the named table through db. A column added by
        // hand or left over from an older schema therefore shows up in the found value.
        final TableInfo historyFound = TableInfo.read(db, "history_table");
        if (!historyExpected.equals(historyFound)) {
            // The message gives the table name followed by the entity class name in
            // parentheses.
            return new RoomOpenHelper.ValidationResult(false, "history_table(com.jalvitia.caculator.Word).\n Expected:\n" + historyExpected + "\n Found:\n" + historyFound);
        }

        // A failure reported for parentTable means history_table has already matched, because the
        // checks run in a fixed order.
        final HashMap parentColumns = new HashMap(5);
        parentColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String)null, 1));
        parentColumns.put("name_item", new TableInfo.Column("name_item", "TEXT", false, 0, (String)null, 1));
        parentColumns.put("checkedPT", new TableInfo.Column("checkedPT", "INTEGER", true, 0, (String)null, 1));
        parentColumns.put("iconNumber", new TableInfo.Column("iconNumber", "INTEGER", true, 0, (String)null, 1));
        parentColumns.put("billCase2", new TableInfo.Column("billCase2", "INTEGER", true, 0, (String)null, 1));
        final HashSet parentForeignKeys = new HashSet(0);
        final HashSet parentIndices = new HashSet(0);
        final TableInfo parentExpected = new TableInfo("parentTable", parentColumns, parentForeignKeys, parentIndices);
        final TableInfo parentFound = TableInfo.read(db, "parentTable");
        if (!parentExpected.equals(parentFound)) {
            return new RoomOpenHelper.ValidationResult(false, "parentTable(com.jalvitia.caculator.history2.ParentTable).\n Expected:\n" + parentExpected + "\n Found:\n" + parentFound);
        }

        final HashMap childColumns = new HashMap(7);
        childColumns.put("id2", new TableInfo.Column("id2", "INTEGER", true, 1, (String)null, 1));
        childColumns.put("id_fk_parent", new TableInfo.Column("id_fk_parent", "INTEGER", true, 0, (String)null, 1));
        childColumns.put("numbers_aa", new TableInfo.Column("numbers_aa", "REAL", true, 0, (String)null, 1));
        childColumns.put("numbers_bb", new TableInfo.Column("numbers_bb", "REAL", true, 0, (String)null, 1));
        childColumns.put("details", new TableInfo.Column("details", "TEXT", false, 0, (String)null, 1));
        childColumns.put("checkedCh", new TableInfo.Column("checkedCh", "INTEGER", true, 0, (String)null, 1));
        childColumns.put("billCase3", new TableInfo.Column("billCase3", "INTEGER", true, 0, (String)null, 1));
        final HashSet childForeignKeys = new HashSet(1);
        // ForeignKey takes the parent table, then the ON DELETE action, then the ON UPDATE action,
        // then the child and parent columns. Both actions are CASCADE, as in the childTable DDL.
        childForeignKeys.add(new TableInfo.ForeignKey("Bills", "CASCADE", "CASCADE", Arrays.asList("id_fk_parent"), Arrays.asList("idBills")));
        final HashSet childIndices = new HashSet(1);
        // false marks the index as non-unique, and ASC is the order of its one column, matching
        // the CREATE INDEX statement.
        childIndices.add(new TableInfo.Index("index_childTable_id_fk_parent", false, Arrays.asList("id_fk_parent"), Arrays.asList("ASC")));
        final TableInfo childExpected = new TableInfo("childTable", childColumns, childForeignKeys, childIndices);
        final TableInfo childFound = TableInfo.read(db, "childTable");
        // Worked case: if childTable lacked billCase3, found would hold 6 columns against the 7
        // expected, equals would be false, and the result would carry both descriptions.
        if (!childExpected.equals(childFound)) {
            return new RoomOpenHelper.ValidationResult(false, "childTable(com.jalvitia.caculator.history2.ChildTable).\n Expected:\n" + childExpected + "\n Found:\n" + childFound);
        }

        final HashMap cashColumns = new HashMap(7);
        cashColumns.put("idCash", new TableInfo.Column("idCash", "INTEGER", true, 1, (String)null, 1));
        cashColumns.put("id_fk_parent", new TableInfo.Column("id_fk_parent", "INTEGER", true, 0, (String)null, 1));
        // Cash, Date, Time and DetailsCash are declared without NOT NULL, so their not-null flag
        // is false.
        cashColumns.put("Cash", new TableInfo.Column("Cash", "REAL", false, 0, (String)null, 1));
        cashColumns.put("Date", new TableInfo.Column("Date", "TEXT", false, 0, (String)null, 1));
        cashColumns.put("Time", new TableInfo.Column("Time", "TEXT", false, 0, (String)null, 1));
        cashColumns.put("DetailsCash", new TableInfo.Column("DetailsCash", "TEXT", false, 0, (String)null, 1));
        cashColumns.put("checkedCash", new TableInfo.Column("checkedCash", "INTEGER", true, 0, (String)null, 1));
        final HashSet cashForeignKeys = new HashSet(1);
        // The delete action comes first, so CASCADE here is ON DELETE and NO ACTION is ON UPDATE.
        // This matches the DDL even though the DDL writes ON UPDATE first.
        cashForeignKeys.add(new TableInfo.ForeignKey("Bills", "CASCADE", "NO ACTION", Arrays.asList("id_fk_parent"), Arrays.asList("idBills")));
        final HashSet cashIndices = new HashSet(1);
        cashIndices.add(new TableInfo.Index("index_CashDetailsTable_id_fk_parent", false, Arrays.asList("id_fk_parent"), Arrays.asList("ASC")));
        final TableInfo cashExpected = new TableInfo("CashDetailsTable", cashColumns, cashForeignKeys, cashIndices);
        final TableInfo cashFound = TableInfo.read(db, "CashDetailsTable");
        if (!cashExpected.equals(cashFound)) {
            return new RoomOpenHelper.ValidationResult(false, "CashDetailsTable(com.jalvitia.caculator.cash_details.CashDetails).\n Expected:\n" + cashExpected + "\n Found:\n" + cashFound);
        }

        final HashMap billsColumns = new HashMap(9);
        billsColumns.put("idBills", new TableInfo.Column("idBills", "INTEGER", true, 1, (String)null, 1));
        billsColumns.put("id_fk_parent2", new TableInfo.Column("id_fk_parent2", "INTEGER", true, 0, (String)null, 1));
        billsColumns.put("billDate", new TableInfo.Column("billDate", "TEXT", false, 0, (String)null, 1));
        billsColumns.put("billTime", new TableInfo.Column("billTime", "TEXT", false, 0, (String)null, 1));
        billsColumns.put("billDate2", new TableInfo.Column("billDate2", "INTEGER", false, 0, (String)null, 1));
        billsColumns.put("checkedB", new TableInfo.Column("checkedB", "INTEGER", true, 0, (String)null, 1));
        billsColumns.put("category", new TableInfo.Column("category", "TEXT", false, 0, (String)null, 1));
        billsColumns.put("checkBillOrPaid", new TableInfo.Column("checkBillOrPaid", "INTEGER", true, 0, (String)null, 1));
        billsColumns.put("paidValue", new TableInfo.Column("paidValue", "REAL", true, 0, (String)null, 1));
        final HashSet billsForeignKeys = new HashSet(1);
        // The Bills link to parentTable also cascades only on delete, matching ON UPDATE NO ACTION
        // in createAllTables.
        billsForeignKeys.add(new TableInfo.ForeignKey("parentTable", "CASCADE", "NO ACTION", Arrays.asList("id_fk_parent2"), Arrays.asList("id")));
        final HashSet billsIndices = new HashSet(1);
        // The expected index name must match index_Bills_id_fk_parent2 exactly, or validation of
        // Bills fails.
        billsIndices.add(new TableInfo.Index("index_Bills_id_fk_parent2", false, Arrays.asList("id_fk_parent2"), Arrays.asList("ASC")));
        final TableInfo billsExpected = new TableInfo("Bills", billsColumns, billsForeignKeys, billsIndices);
        final TableInfo billsFound = TableInfo.read(db, "Bills");
        if (!billsExpected.equals(billsFound)) {
            return new RoomOpenHelper.ValidationResult(false, "Bills(com.jalvitia.caculator.bills_list.Bills).\n Expected:\n" + billsExpected + "\n Found:\n" + billsFound);
        }

        // CategoryTable is the last table checked and, like history_table, has no foreign keys or
        // indices. Bills.category is plain TEXT with no reference to it.
        final HashMap categoryColumns = new HashMap(4);
        categoryColumns.put("idCategory", new TableInfo.Column("idCategory", "INTEGER", true, 1, (String)null, 1));
        categoryColumns.put("nameCategory", new TableInfo.Column("nameCategory", "TEXT", false, 0, (String)null, 1));
        categoryColumns.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, (String)null, 1));
        categoryColumns.put("billCase", new TableInfo.Column("billCase", "INTEGER", true, 0, (String)null, 1));
        final HashSet categoryForeignKeys = new HashSet(0);
        final HashSet categoryIndices = new HashSet(0);
        final TableInfo categoryExpected = new TableInfo("CategoryTable", categoryColumns, categoryForeignKeys, categoryIndices);
        final TableInfo categoryFound = TableInfo.read(db, "CategoryTable");
        if (!categoryExpected.equals(categoryFound)) {
            return new RoomOpenHelper.ValidationResult(false, "CategoryTable(com.jalvitia.caculator.category.CategoryTable).\n Expected:\n" + categoryExpected + "\n Found:\n" + categoryFound);
        }

        // Reached only after every table has matched. The success result
        // carries no message.
        return new RoomOpenHelper.ValidationResult(true, (String)null);
    }
}
