package app.db.migration;

import androidx.work.impl.WorkDatabase_Impl;

import com.jalvitia.caculator.HistoryDatabase_Impl;
import com.google.android.gms.internal.ads.br;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import migration.MigrationHelper;
import schema.TableColumn;
import schema.TableForeignKey;
import schema.TableIndex;
import schema.TableSchema;
import sqlite.SqlDatabase;
import storage.DatabaseTransaction;
import validation.SchemaValidation;

/**
 * One callback class serves two databases: variant picks the WorkManager schema (0) or the history
 * schema (1). Every method switches on it and casts database to the matching concrete class.
 */
public final class DatabaseOpenCallback extends br {
    // 0 = WorkManager database, 1 = history database
    public final int variant;
    /**
     * Holds a WorkDatabase_Impl when variant is 0 and a HistoryDatabase_Impl otherwise. Only the
     * constructors set the two fields, always together, so the casts in the methods below cannot
     * fail with a ClassCastException.
     */
    public final DatabaseTransaction database;

    /**
     * Binds to the history database. Variant 1 sends every method into its default branch.
     */
    public DatabaseOpenCallback(HistoryDatabase_Impl database) {
    super (29, 3);
    this.variant = 1;
    this.database = database;
}

    /**
     * Binds to the WorkManager database. Variant 0 sends every method into its case 0 branch.
     */
    public DatabaseOpenCallback(WorkDatabase_Impl database) {
        super(12, 3);
        this.variant = 0;
        this.database = database;
    }

    // Creates all tables of the schema
    @Override
    public void a(SqlDatabase db) {
        // Any variant other than 0 takes the history branch. The constructors only ever produce 0
        // or 1.
        switch(this.variant) {
            case 0:
                // Dependency names WorkSpec as its parent before WorkSpec exists. SQLite checks a
                // foreign key's parent table only when rows change, not at CREATE TABLE, so this
                // order is accepted. Deleting a WorkSpec row removes every Dependency row that
                // names it on either side.
                db.execute("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execute("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                db.execute("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                // WorkSpec declares no foreign keys itself. Every other work table points at its
                // id, so the CASCADE clauses there remove their rows when a WorkSpec row is
                // deleted or its id changes.
                db.execute("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                db.execute("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                db.execute("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                db.execute("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execute("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                db.execute("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execute("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execute("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                db.execute("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execute("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                // The IF NOT EXISTS clauses throughout make a() safe to run on a file that already
                // has these tables.
                db.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under id 42, so rerunning a() overwrites
                // the stored hash instead of adding rows.
                db.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
                break;
            default:
                // AUTOINCREMENT makes SQLite track the highest id used in sqlite_sequence. A
                // deleted row's id is therefore never handed out again.
                db.execute("CREATE TABLE IF NOT EXISTS `history_table` (`historyID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `numbers_a` REAL NOT NULL, `numbers_b` REAL NOT NULL, `detailsMain` TEXT, `checkedW` INTEGER NOT NULL, `pointerCheck` INTEGER NOT NULL, `page` INTEGER NOT NULL)");
                db.execute("CREATE TABLE IF NOT EXISTS `parentTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name_item` TEXT, `checkedPT` INTEGER NOT NULL, `iconNumber` INTEGER NOT NULL, `billCase2` INTEGER NOT NULL)");
                // childTable references Bills, which is created further down. This forward
                // reference is allowed, as with Dependency. Both actions are CASCADE, so a changed
                // idBills is copied into childTable rows.
                db.execute("CREATE TABLE IF NOT EXISTS `childTable` (`id2` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_fk_parent` INTEGER NOT NULL, `numbers_aa` REAL NOT NULL, `numbers_bb` REAL NOT NULL, `details` TEXT, `checkedCh` INTEGER NOT NULL, `billCase3` INTEGER NOT NULL, FOREIGN KEY(`id_fk_parent`) REFERENCES `Bills`(`idBills`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execute("CREATE INDEX IF NOT EXISTS `index_childTable_id_fk_parent` ON `childTable` (`id_fk_parent`)");
                // Unlike childTable, this table uses ON UPDATE NO ACTION. With foreign keys on,
                // changing idBills on a bill that still has cash rows fails at the end of the
                // statement.
                db.execute("CREATE TABLE IF NOT EXISTS `CashDetailsTable` (`idCash` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_fk_parent` INTEGER NOT NULL, `Cash` REAL, `Date` TEXT, `Time` TEXT, `DetailsCash` TEXT, `checkedCash` INTEGER NOT NULL, FOREIGN KEY(`id_fk_parent`) REFERENCES `Bills`(`idBills`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execute("CREATE INDEX IF NOT EXISTS `index_CashDetailsTable_id_fk_parent` ON `CashDetailsTable` (`id_fk_parent`)");
                // Deletes chain through the cascades. Deleting a parentTable row removes its Bills
                // rows, and those deletions then remove the matching childTable and
                // CashDetailsTable rows.
                db.execute("CREATE TABLE IF NOT EXISTS `Bills` (`idBills` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_fk_parent2` INTEGER NOT NULL, `billDate` TEXT, `billTime` TEXT, `billDate2` INTEGER, `checkedB` INTEGER NOT NULL, `category` TEXT, `checkBillOrPaid` INTEGER NOT NULL, `paidValue` REAL NOT NULL, FOREIGN KEY(`id_fk_parent2`) REFERENCES `parentTable`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execute("CREATE INDEX IF NOT EXISTS `index_Bills_id_fk_parent2` ON `Bills` (`id_fk_parent2`)");
                db.execute("CREATE TABLE IF NOT EXISTS `CategoryTable` (`idCategory` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nameCategory` TEXT, `selected` INTEGER NOT NULL, `billCase` INTEGER NOT NULL)");
                // Same single-row room_master_table handling as the WorkManager branch, with this
                // schema's own hash.
                db.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d553709a408b13bebd39b7ac082cea0')");
        }

    }

    // Drops all tables of the schema
    @Override
    public void b(SqlDatabase db) {
        // owner is cast to the concrete database class that matches variant, as explained on the
        // database field.
        DatabaseTransaction owner = this.database;
        int index;
        int size;
        switch(this.variant) {
            case 0:
                // room_master_table is not dropped here. If a() runs afterwards, it keeps the
                // table and replaces row 42.
                db.execute("DROP TABLE IF EXISTS `Dependency`");
                db.execute("DROP TABLE IF EXISTS `WorkSpec`");
                db.execute("DROP TABLE IF EXISTS `WorkTag`");
                db.execute("DROP TABLE IF EXISTS `SystemIdInfo`");
                db.execute("DROP TABLE IF EXISTS `WorkName`");
                db.execute("DROP TABLE IF EXISTS `WorkProgress`");
                db.execute("DROP TABLE IF EXISTS `Preference`");
                index = WorkDatabase_Impl.u;
                WorkDatabase_Impl workDatabase = (WorkDatabase_Impl)owner;
                if (workDatabase.callbacks != null) {
                    size = workDatabase.callbacks.size();

                    for(index = 0; index < size; ++index) {
                        ((DatabaseCallback)workDatabase.callbacks.get(index)).getClass();
                    }
                }
                break;
            default:
                // If foreign keys are on for this connection, dropping parentTable before Bills
                // runs an implicit DELETE that cascades into Bills and then into its child tables.
                // This drop order therefore needs no special handling.
                db.execute("DROP TABLE IF EXISTS `history_table`");
                db.execute("DROP TABLE IF EXISTS `parentTable`");
                db.execute("DROP TABLE IF EXISTS `childTable`");
                db.execute("DROP TABLE IF EXISTS `CashDetailsTable`");
                db.execute("DROP TABLE IF EXISTS `Bills`");
                db.execute("DROP TABLE IF EXISTS `CategoryTable`");
                ArrayList historyCallbacks = ((HistoryDatabase_Impl)owner).callbacks;
                if (historyCallbacks != null) {
                    index = 0;

                    for(size = ((HistoryDatabase_Impl)(HistoryDatabase_Impl) owner).callbacks.size(); index < size; ++index) {
                        ((DatabaseCallback)((HistoryDatabase_Impl)(HistoryDatabase_Impl) owner).callbacks.get(index)).getClass();
                    }
                }
        }

    }

    // Called after the tables were created
    @Override
    public void h(SqlDatabase db) {
        DatabaseTransaction owner = this.database;
        int index;
        int size;
        switch(this.variant) {
            case 0:
                index = WorkDatabase_Impl.u;
                WorkDatabase_Impl workDatabase = (WorkDatabase_Impl)owner;
                if (workDatabase.callbacks != null) {
                    size = workDatabase.callbacks.size();

                    for(index = 0; index < size; ++index) {
                        ((DatabaseCallback)workDatabase.callbacks.get(index)).getClass();
                    }
                }
                break;
            default:
                ArrayList historyCallbacks = ((HistoryDatabase_Impl)owner).callbacks;
                if (historyCallbacks != null) {
                    index = 0;

                    for(size = ((HistoryDatabase_Impl)(HistoryDatabase_Impl) owner).callbacks.size(); index < size; ++index) {
                        ((DatabaseCallback)((HistoryDatabase_Impl)(HistoryDatabase_Impl) owner).callbacks.get(index)).getClass();
                    }
                }
        }

    }

    // Called when the database is opened
    @Override
    public void i(SqlDatabase db) {
        switch(this.variant) {
            case 0:
                int staticFlag = WorkDatabase_Impl.u;
                ((WorkDatabase_Impl)this.database).sqlDatabase = db;
                // The connection is stored on the owner first. Foreign keys are switched on before
                // initialize and the open callbacks run, so their statements already have the
                // CASCADE rules enforced. SQLite turns this setting off for each new connection,
                // so it must be set on every open.
                db.execute("PRAGMA foreign_keys = ON");
                ((WorkDatabase_Impl)this.database).initialize(db);
                if (((WorkDatabase_Impl)this.database).callbacks != null) {
                    int index = 0;

                    for(int size = ((WorkDatabase_Impl)(WorkDatabase_Impl)this.database).callbacks.size(); index < size; ++index) {
                        ((DatabaseCallback)((WorkDatabase_Impl)(WorkDatabase_Impl)this.database).callbacks.get(index)).getClass();
                        DatabaseCallback.handleOpen(db);
                    }
                }
                break;
            default:
                ((HistoryDatabase_Impl)this.database).sqlDatabase = db;
                // Same order as the WorkManager branch: store the connection, enable foreign keys,
                // then initialize and notify the callbacks.
                db.execute("PRAGMA foreign_keys = ON");
                ((HistoryDatabase_Impl)this.database).initialize(db);
                ArrayList historyCallbacks = ((HistoryDatabase_Impl)this.database).callbacks;
                if (historyCallbacks != null) {
                    int historyIndex = 0;

                    for(int historySize = historyCallbacks.size(); historyIndex < historySize; ++historyIndex) {
                        ((DatabaseCallback)historyCallbacks.get(historyIndex)).getClass();
                        DatabaseCallback.handleOpen(db);
                    }
                }
        }

    }

    // Called before a migration runs
    @Override
    public void j(SqlDatabase db) {
        // Both databases run the same pre-migration step.
        switch(this.variant) {
            case 0:
                MigrationHelper.beforeMigrate(db);
                break;
            default:
                MigrationHelper.beforeMigrate(db);
        }

    }

    // Compares the expected schema with the one found in the database
    @Override
    public SchemaValidation k(SqlDatabase db) {
        // Tables are checked in the order a() creates them. The first mismatch returns at once, so
        // later tables are neither read nor reported.
        switch(this.variant) {
            case 0:
                // Each HashMap is sized to the table's column count. The map keys must equal the
                // column names exactly.
                final HashMap dependencyColumns = new HashMap(2);
                // In each TableColumn, the first argument follows the column's position in PRIMARY
                // KEY, and the last follows NOT NULL. Here PRIMARY KEY(work_spec_id,
                // prerequisite_id) gives 1 and 2, a column outside the key gives 0, and a nullable
                // column such as input_merger_class_name gives false.
                dependencyColumns.put("work_spec_id", new TableColumn(1, 1, "work_spec_id", "TEXT", (String)null, true));
                dependencyColumns.put("prerequisite_id", new TableColumn(2, 1, "prerequisite_id", "TEXT", (String)null, true));
                final HashSet dependencyForeignKeys = new HashSet(2);
                // Both foreign keys point at WorkSpec.id. Only their source columns tell them
                // apart, and each must match its clause in the CREATE TABLE in a().
                dependencyForeignKeys.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                dependencyForeignKeys.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
                final HashSet dependencyIndices = new HashSet(2);
                // Each index name and column list must match the CREATE INDEX statement in a().
                dependencyIndices.add(new TableIndex("index_Dependency_work_spec_id", Arrays.asList("work_spec_id")));
                dependencyIndices.add(new TableIndex("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id")));
                final TableSchema dependencyExpected = new TableSchema("Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices);
                final TableSchema dependencyFound = TableSchema.read(db, "Dependency");
                // Any difference in columns, foreign keys or indices fails validation. The message
                // lists the expected and the found schema so the two can be compared.
                if (!dependencyExpected.equals(dependencyFound)) {
                    return new SchemaValidation(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected + "\n Found:\n" + dependencyFound);
                }

                final HashMap workSpecColumns = new HashMap(25);
                workSpecColumns.put("id", new TableColumn(1, 1, "id", "TEXT", (String)null, true));
                workSpecColumns.put("state", new TableColumn(0, 1, "state", "INTEGER", (String)null, true));
                workSpecColumns.put("worker_class_name", new TableColumn(0, 1, "worker_class_name", "TEXT", (String)null, true));
                workSpecColumns.put("input_merger_class_name", new TableColumn(0, 1, "input_merger_class_name", "TEXT", (String)null, false));
                workSpecColumns.put("input", new TableColumn(0, 1, "input", "BLOB", (String)null, true));
                workSpecColumns.put("output", new TableColumn(0, 1, "output", "BLOB", (String)null, true));
                workSpecColumns.put("initial_delay", new TableColumn(0, 1, "initial_delay", "INTEGER", (String)null, true));
                workSpecColumns.put("interval_duration", new TableColumn(0, 1, "interval_duration", "INTEGER", (String)null, true));
                workSpecColumns.put("flex_duration", new TableColumn(0, 1, "flex_duration", "INTEGER", (String)null, true));
                workSpecColumns.put("run_attempt_count", new TableColumn(0, 1, "run_attempt_count", "INTEGER", (String)null, true));
                workSpecColumns.put("backoff_policy", new TableColumn(0, 1, "backoff_policy", "INTEGER", (String)null, true));
                workSpecColumns.put("backoff_delay_duration", new TableColumn(0, 1, "backoff_delay_duration", "INTEGER", (String)null, true));
                workSpecColumns.put("period_start_time", new TableColumn(0, 1, "period_start_time", "INTEGER", (String)null, true));
                workSpecColumns.put("minimum_retention_duration", new TableColumn(0, 1, "minimum_retention_duration", "INTEGER", (String)null, true));
                workSpecColumns.put("schedule_requested_at", new TableColumn(0, 1, "schedule_requested_at", "INTEGER", (String)null, true));
                workSpecColumns.put("run_in_foreground", new TableColumn(0, 1, "run_in_foreground", "INTEGER", (String)null, true));
                workSpecColumns.put("out_of_quota_policy", new TableColumn(0, 1, "out_of_quota_policy", "INTEGER", (String)null, true));
                workSpecColumns.put("required_network_type", new TableColumn(0, 1, "required_network_type", "INTEGER", (String)null, false));
                workSpecColumns.put("requires_charging", new TableColumn(0, 1, "requires_charging", "INTEGER", (String)null, true));
                workSpecColumns.put("requires_device_idle", new TableColumn(0, 1, "requires_device_idle", "INTEGER", (String)null, true));
                workSpecColumns.put("requires_battery_not_low", new TableColumn(0, 1, "requires_battery_not_low", "INTEGER", (String)null, true));
                workSpecColumns.put("requires_storage_not_low", new TableColumn(0, 1, "requires_storage_not_low", "INTEGER", (String)null, true));
                workSpecColumns.put("trigger_content_update_delay", new TableColumn(0, 1, "trigger_content_update_delay", "INTEGER", (String)null, true));
                workSpecColumns.put("trigger_max_content_delay", new TableColumn(0, 1, "trigger_max_content_delay", "INTEGER", (String)null, true));
                workSpecColumns.put("content_uri_triggers", new TableColumn(0, 1, "content_uri_triggers", "BLOB", (String)null, false));
                // WorkSpec has no foreign keys of its own, so the expected set is empty.
                final HashSet workSpecForeignKeys = new HashSet(0);
                final HashSet workSpecIndices = new HashSet(2);
                workSpecIndices.add(new TableIndex("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at")));
                workSpecIndices.add(new TableIndex("index_WorkSpec_period_start_time", Arrays.asList("period_start_time")));
                final TableSchema workSpecExpected = new TableSchema("WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices);
                final TableSchema workSpecFound = TableSchema.read(db, "WorkSpec");
                if (!workSpecExpected.equals(workSpecFound)) {
                    return new SchemaValidation(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecExpected + "\n Found:\n" + workSpecFound);
                }

                final HashMap workTagColumns = new HashMap(2);
                workTagColumns.put("tag", new TableColumn(1, 1, "tag", "TEXT", (String)null, true));
                workTagColumns.put("work_spec_id", new TableColumn(2, 1, "work_spec_id", "TEXT", (String)null, true));
                final HashSet workTagForeignKeys = new HashSet(1);
                workTagForeignKeys.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet workTagIndices = new HashSet(1);
                workTagIndices.add(new TableIndex("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id")));
                final TableSchema workTagExpected = new TableSchema("WorkTag", workTagColumns, workTagForeignKeys, workTagIndices);
                final TableSchema workTagFound = TableSchema.read(db, "WorkTag");
                if (!workTagExpected.equals(workTagFound)) {
                    return new SchemaValidation(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagExpected + "\n Found:\n" + workTagFound);
                }

                final HashMap systemIdInfoColumns = new HashMap(2);
                systemIdInfoColumns.put("work_spec_id", new TableColumn(1, 1, "work_spec_id", "TEXT", (String)null, true));
                systemIdInfoColumns.put("system_id", new TableColumn(0, 1, "system_id", "INTEGER", (String)null, true));
                final HashSet systemIdInfoForeignKeys = new HashSet(1);
                systemIdInfoForeignKeys.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet systemIdInfoIndices = new HashSet(0);
                final TableSchema systemIdInfoExpected = new TableSchema("SystemIdInfo", systemIdInfoColumns, systemIdInfoForeignKeys, systemIdInfoIndices);
                final TableSchema systemIdInfoFound = TableSchema.read(db, "SystemIdInfo");
                if (!systemIdInfoExpected.equals(systemIdInfoFound)) {
                    return new SchemaValidation(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdInfoExpected + "\n Found:\n" + systemIdInfoFound);
                }

                final HashMap workNameColumns = new HashMap(2);
                workNameColumns.put("name", new TableColumn(1, 1, "name", "TEXT", (String)null, true));
                workNameColumns.put("work_spec_id", new TableColumn(2, 1, "work_spec_id", "TEXT", (String)null, true));
                final HashSet workNameForeignKeys = new HashSet(1);
                workNameForeignKeys.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet workNameIndices = new HashSet(1);
                workNameIndices.add(new TableIndex("index_WorkName_work_spec_id", Arrays.asList("work_spec_id")));
                final TableSchema workNameExpected = new TableSchema("WorkName", workNameColumns, workNameForeignKeys, workNameIndices);
                final TableSchema workNameFound = TableSchema.read(db, "WorkName");
                if (!workNameExpected.equals(workNameFound)) {
                    return new SchemaValidation(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected + "\n Found:\n" + workNameFound);
                }

                final HashMap workProgressColumns = new HashMap(2);
                workProgressColumns.put("work_spec_id", new TableColumn(1, 1, "work_spec_id", "TEXT", (String)null, true));
                workProgressColumns.put("progress", new TableColumn(0, 1, "progress", "BLOB", (String)null, true));
                final HashSet workProgressForeignKeys = new HashSet(1);
                workProgressForeignKeys.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet workProgressIndices = new HashSet(0);
                final TableSchema workProgressExpected = new TableSchema("WorkProgress", workProgressColumns, workProgressForeignKeys, workProgressIndices);
                final TableSchema workProgressFound = TableSchema.read(db, "WorkProgress");
                if (!workProgressExpected.equals(workProgressFound)) {
                    return new SchemaValidation(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgressExpected + "\n Found:\n" + workProgressFound);
                }

                final HashMap preferenceColumns = new HashMap(2);
                preferenceColumns.put("key", new TableColumn(1, 1, "key", "TEXT", (String)null, true));
                preferenceColumns.put("long_value", new TableColumn(0, 1, "long_value", "INTEGER", (String)null, false));
                final HashSet preferenceForeignKeys = new HashSet(0);
                final HashSet preferenceIndices = new HashSet(0);
                final TableSchema preferenceExpected = new TableSchema("Preference", preferenceColumns, preferenceForeignKeys, preferenceIndices);
                final TableSchema preferenceFound = TableSchema.read(db, "Preference");
                if (!preferenceExpected.equals(preferenceFound)) {
                    return new SchemaValidation(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceExpected + "\n Found:\n" + preferenceFound);
                }
                break;
            default:
                final HashMap historyColumns = new HashMap(7);
                historyColumns.put("historyID", new TableColumn(1, 1, "historyID", "INTEGER", (String)null, true));
                historyColumns.put("numbers_a", new TableColumn(0, 1, "numbers_a", "REAL", (String)null, true));
                historyColumns.put("numbers_b", new TableColumn(0, 1, "numbers_b", "REAL", (String)null, true));
                historyColumns.put("detailsMain", new TableColumn(0, 1, "detailsMain", "TEXT", (String)null, false));
                historyColumns.put("checkedW", new TableColumn(0, 1, "checkedW", "INTEGER", (String)null, true));
                historyColumns.put("pointerCheck", new TableColumn(0, 1, "pointerCheck", "INTEGER", (String)null, true));
                historyColumns.put("page", new TableColumn(0, 1, "page", "INTEGER", (String)null, true));
                final HashSet historyForeignKeys = new HashSet(0);
                final HashSet historyIndices = new HashSet(0);
                final TableSchema historyExpected = new TableSchema("history_table", historyColumns, historyForeignKeys, historyIndices);
                final TableSchema historyFound = TableSchema.read(db, "history_table");
                if (!historyExpected.equals(historyFound)) {
                    // The message gives the table name followed by the entity class name in
                    // parentheses, as in the WorkManager branch.
                    return new SchemaValidation(false, "history_table(com.jalvitia.caculator.Word).\n Expected:\n" + historyExpected + "\n Found:\n" + historyFound);
                }

                final HashMap parentColumns = new HashMap(5);
                parentColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String)null, true));
                parentColumns.put("name_item", new TableColumn(0, 1, "name_item", "TEXT", (String)null, false));
                parentColumns.put("checkedPT", new TableColumn(0, 1, "checkedPT", "INTEGER", (String)null, true));
                parentColumns.put("iconNumber", new TableColumn(0, 1, "iconNumber", "INTEGER", (String)null, true));
                parentColumns.put("billCase2", new TableColumn(0, 1, "billCase2", "INTEGER", (String)null, true));
                final HashSet parentForeignKeys = new HashSet(0);
                final HashSet parentIndices = new HashSet(0);
                final TableSchema parentExpected = new TableSchema("parentTable", parentColumns, parentForeignKeys, parentIndices);
                final TableSchema parentFound = TableSchema.read(db, "parentTable");
                if (!parentExpected.equals(parentFound)) {
                    return new SchemaValidation(false, "parentTable(com.jalvitia.caculator.history2.ParentTable).\n Expected:\n" + parentExpected + "\n Found:\n" + parentFound);
                }

                final HashMap childColumns = new HashMap(7);
                childColumns.put("id2", new TableColumn(1, 1, "id2", "INTEGER", (String)null, true));
                childColumns.put("id_fk_parent", new TableColumn(0, 1, "id_fk_parent", "INTEGER", (String)null, true));
                childColumns.put("numbers_aa", new TableColumn(0, 1, "numbers_aa", "REAL", (String)null, true));
                childColumns.put("numbers_bb", new TableColumn(0, 1, "numbers_bb", "REAL", (String)null, true));
                childColumns.put("details", new TableColumn(0, 1, "details", "TEXT", (String)null, false));
                childColumns.put("checkedCh", new TableColumn(0, 1, "checkedCh", "INTEGER", (String)null, true));
                childColumns.put("billCase3", new TableColumn(0, 1, "billCase3", "INTEGER", (String)null, true));
                final HashSet childForeignKeys = new HashSet(1);
                // Both actions are CASCADE, matching ON UPDATE CASCADE ON DELETE CASCADE on
                // childTable in a().
                childForeignKeys.add(new TableForeignKey("Bills", "CASCADE", "CASCADE", Arrays.asList("id_fk_parent"), Arrays.asList("idBills")));
                final HashSet childIndices = new HashSet(1);
                // The index name and id_fk_parent must match CREATE INDEX
                // index_childTable_id_fk_parent in a().
                childIndices.add(new TableIndex("index_childTable_id_fk_parent", false, Arrays.asList("id_fk_parent"), Arrays.asList("ASC")));
                final TableSchema childExpected = new TableSchema("childTable", childColumns, childForeignKeys, childIndices);
                final TableSchema childFound = TableSchema.read(db, "childTable");
                if (!childExpected.equals(childFound)) {
                    return new SchemaValidation(false, "childTable(com.jalvitia.caculator.history2.ChildTable).\n Expected:\n" + childExpected + "\n Found:\n" + childFound);
                }

                final HashMap cashColumns = new HashMap(7);
                cashColumns.put("idCash", new TableColumn(1, 1, "idCash", "INTEGER", (String)null, true));
                cashColumns.put("id_fk_parent", new TableColumn(0, 1, "id_fk_parent", "INTEGER", (String)null, true));
                cashColumns.put("Cash", new TableColumn(0, 1, "Cash", "REAL", (String)null, false));
                cashColumns.put("Date", new TableColumn(0, 1, "Date", "TEXT", (String)null, false));
                cashColumns.put("Time", new TableColumn(0, 1, "Time", "TEXT", (String)null, false));
                cashColumns.put("DetailsCash", new TableColumn(0, 1, "DetailsCash", "TEXT", (String)null, false));
                cashColumns.put("checkedCash", new TableColumn(0, 1, "checkedCash", "INTEGER", (String)null, true));
                final HashSet cashForeignKeys = new HashSet(1);
                // Across the foreign keys here, the delete action comes first and the update
                // action second. This one matches ON UPDATE NO ACTION ON DELETE CASCADE in a().
                // Swapping the two strings would make the check fail against a freshly created
                // table.
                cashForeignKeys.add(new TableForeignKey("Bills", "CASCADE", "NO ACTION", Arrays.asList("id_fk_parent"), Arrays.asList("idBills")));
                final HashSet cashIndices = new HashSet(1);
                cashIndices.add(new TableIndex("index_CashDetailsTable_id_fk_parent", false, Arrays.asList("id_fk_parent"), Arrays.asList("ASC")));
                final TableSchema cashExpected = new TableSchema("CashDetailsTable", cashColumns, cashForeignKeys, cashIndices);
                final TableSchema cashFound = TableSchema.read(db, "CashDetailsTable");
                if (!cashExpected.equals(cashFound)) {
                    return new SchemaValidation(false, "CashDetailsTable(com.jalvitia.caculator.cash_details.CashDetails).\n Expected:\n" + cashExpected + "\n Found:\n" + cashFound);
                }

                final HashMap billsColumns = new HashMap(9);
                billsColumns.put("idBills", new TableColumn(1, 1, "idBills", "INTEGER", (String)null, true));
                billsColumns.put("id_fk_parent2", new TableColumn(0, 1, "id_fk_parent2", "INTEGER", (String)null, true));
                billsColumns.put("billDate", new TableColumn(0, 1, "billDate", "TEXT", (String)null, false));
                billsColumns.put("billTime", new TableColumn(0, 1, "billTime", "TEXT", (String)null, false));
                billsColumns.put("billDate2", new TableColumn(0, 1, "billDate2", "INTEGER", (String)null, false));
                billsColumns.put("checkedB", new TableColumn(0, 1, "checkedB", "INTEGER", (String)null, true));
                billsColumns.put("category", new TableColumn(0, 1, "category", "TEXT", (String)null, false));
                billsColumns.put("checkBillOrPaid", new TableColumn(0, 1, "checkBillOrPaid", "INTEGER", (String)null, true));
                billsColumns.put("paidValue", new TableColumn(0, 1, "paidValue", "REAL", (String)null, true));
                final HashSet billsForeignKeys = new HashSet(1);
                // Same argument order as CashDetailsTable: delete is CASCADE and update is NO
                // ACTION, matching the Bills definition in a().
                billsForeignKeys.add(new TableForeignKey("parentTable", "CASCADE", "NO ACTION", Arrays.asList("id_fk_parent2"), Arrays.asList("id")));
                final HashSet billsIndices = new HashSet(1);
                billsIndices.add(new TableIndex("index_Bills_id_fk_parent2", false, Arrays.asList("id_fk_parent2"), Arrays.asList("ASC")));
                final TableSchema billsExpected = new TableSchema("Bills", billsColumns, billsForeignKeys, billsIndices);
                final TableSchema billsFound = TableSchema.read(db, "Bills");
                if (!billsExpected.equals(billsFound)) {
                    return new SchemaValidation(false, "Bills(com.jalvitia.caculator.bills_list.Bills).\n Expected:\n" + billsExpected + "\n Found:\n" + billsFound);
                }

                final HashMap categoryColumns = new HashMap(4);
                categoryColumns.put("idCategory", new TableColumn(1, 1, "idCategory", "INTEGER", (String)null, true));
                categoryColumns.put("nameCategory", new TableColumn(0, 1, "nameCategory", "TEXT", (String)null, false));
                categoryColumns.put("selected", new TableColumn(0, 1, "selected", "INTEGER", (String)null, true));
                categoryColumns.put("billCase", new TableColumn(0, 1, "billCase", "INTEGER", (String)null, true));
                final HashSet categoryForeignKeys = new HashSet(0);
                final HashSet categoryIndices = new HashSet(0);
                final TableSchema categoryExpected = new TableSchema("CategoryTable", categoryColumns, categoryForeignKeys, categoryIndices);
                final TableSchema categoryFound = TableSchema.read(db, "CategoryTable");
                if (!categoryExpected.equals(categoryFound)) {
                    return new SchemaValidation(false, "CategoryTable(com.jalvitia.caculator.category.CategoryTable).\n Expected:\n" + categoryExpected + "\n Found:\n" + categoryFound);
                }
        }

        // Reached only after every table of the chosen variant has matched. The success result
        // carries no message.
        return new SchemaValidation(true, (String)null);
    }
}
