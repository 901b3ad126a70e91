/*
 * Concrete Room database behind HistoryDatabase. It builds the SQLite open helper, tracks changes
 * to six tables, empties them on request, and creates each DAO once on first use. Database-open
 * events go to DatabaseOpenCallback, which reaches Room's protected callback list and connection
 * setup through callbacks() and initialize(). No auto-migrations or auto-migration specs are
 * declared.
 */
package com.jalvitia.caculator;

import app.db.migration.DatabaseOpenCallback;

import app.ads.ItemController;

import app.history2.HistoryDao;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class HistoryDatabase_Impl extends HistoryDatabase {
    public volatile HistoryDao historyDao;

    public volatile ItemController historyEntryDao;

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Each DAO class is mapped to an empty list, so neither requires a type converter.
        hashMap.put(ItemController.class, Collections.emptyList());
        hashMap.put(HistoryDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Writes to any of these six tables notify observers; the two empty maps mean there are no
        // shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "history_table", "parentTable", "childTable", "CashDetailsTable", "Bills", "CategoryTable");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The two strings are passed as RoomOpenHelper's identity hash and legacy hash, which Room
        // compares with the values stored in the file when it opens.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new DatabaseOpenCallback(this), "5d553709a408b13bebd39b7ac082cea0", "bb52fcc2a9e2b7d7abfe0c54da5362e5");
        Context context = databaseConfiguration.context;

        // The factory taken from the configuration builds the real helper, using the configured
        // file name and this RoomOpenHelper as its callback.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(databaseConfiguration.name).callback(roomOpenHelper).build());
    }

    @Override
    public final void clearAllTables() {
        // Children before parents, in one transaction.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls every
        // delete back.
        beginTransaction();
        try {
            for (String table : new String[]{"history_table", "childTable", "CashDetailsTable", "Bills", "parentTable", "CategoryTable"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * The open callback (app.db.migration.DatabaseOpenCallback) lives in another package: these
     * hand it Room's protected members.
     */
    public final List<? extends Callback> callbacks() {
        return mCallbacks;
    }

    public final void initialize(SupportSQLiteDatabase db) {
        // Stores the opened connection in Room's protected field before the invalidation tracker
        // sets itself up on that connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public final HistoryDao historyDao() {
        // Fast path without locking; because the field is volatile, a non-null read sees a fully
        // built DAO.
        if (this.historyDao != null) {
            return this.historyDao;
        }

        HistoryDao dao;

        synchronized (this) {
            // Checked again under the lock, so two threads that both pass the first test still
            // create only one HistoryDao.
            if (this.historyDao == null) {
                this.historyDao = new HistoryDao(this);
            }
            dao = this.historyDao;
        }

        return dao;
    }

    @Override
    public final ItemController historyEntryDao() {
        // Same lazy, locked single creation as historyDao.
        if (this.historyEntryDao != null) {
            return this.historyEntryDao;
        }

        ItemController controller;

        synchronized (this) {
            if (this.historyEntryDao == null) {
                this.historyEntryDao = new ItemController(this);
            }
            controller = this.historyEntryDao;
        }

        return controller;
    }
}
