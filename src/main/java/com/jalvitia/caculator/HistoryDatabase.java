/*
 * Room database reached through a lazily built, process-wide singleton; its two abstract DAO
 * accessors are implemented in HistoryDatabase_Impl.
 */
package com.jalvitia.caculator;

import app.ads.ItemController;

import migration.Migration;

import app.history2.HistoryDao;

import androidx.room.Room;

import android.content.ContextWrapper;

import androidx.room.RoomDatabase;

public abstract class HistoryDatabase extends RoomDatabase {
    public static HistoryDatabase instance;

    public abstract HistoryDao historyDao();

    public abstract ItemController historyEntryDao();
    /**
     * The method is synchronized so that concurrent first calls build only one instance; later
     * calls return that instance whatever context they pass.
     */
    public static synchronized HistoryDatabase getInstance(ContextWrapper context) {
        if (instance == null) {
            // The long-lived instance keeps the application context rather than whatever wrapper
            // was passed in.
            RoomDatabase.Builder<HistoryDatabase> databaseBuilder = Room.databaseBuilder(context.getApplicationContext(), HistoryDatabase.class, "history_database");
            // Each migration steps one version, forming a chain from 21 to 29, so a database at
            // version 21 runs all eight in order.
            databaseBuilder.addMigrations(MIGRATION_21_22, MIGRATION_22_23, MIGRATION_23_24, MIGRATION_24_25, MIGRATION_25_26, MIGRATION_26_27, MIGRATION_27_28, MIGRATION_28_29);
            // Turns off Room's main-thread check, so queries may run on the UI thread.
            databaseBuilder.allowMainThreadQueries();
            // TRUNCATE, not WAL: a backup copies the main file alone.
            databaseBuilder.setJournalMode(RoomDatabase.JournalMode.TRUNCATE);
            instance = databaseBuilder.build();
        }
        return instance;
    }

    public static final Migration MIGRATION_21_22 = new Migration(21, 22, 7);

    public static final Migration MIGRATION_22_23 = new Migration(22, 23, 8);

    public static final Migration MIGRATION_23_24 = new Migration(23, 24, 9);

    public static final Migration MIGRATION_24_25 = new Migration(24, 25, 10);

    public static final Migration MIGRATION_25_26 = new Migration(25, 26, 11);

    public static final Migration MIGRATION_26_27 = new Migration(26, 27, 12);

    public static final Migration MIGRATION_27_28 = new Migration(27, 28, 13);

    public static final Migration MIGRATION_28_29 = new Migration(28, 29, 14);
}
