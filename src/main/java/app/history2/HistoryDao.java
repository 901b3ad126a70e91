/*
 * Holds one Room database with the insert, write and statement helpers built on it, and loads
 * related rows for many parent ids at once. Each of the three loaders takes a LongSparseArray
 * whose keys are parent ids and whose values are empty lists owned by the caller. It runs one
 * SELECT ... IN query over those keys and appends each matching row to the list of its parent id.
 * HistoryQueryTask fills such maps on a first pass over its own cursor, calls these loaders, then
 * reads the filled lists on a second pass.
 */
package app.history2;

import app.ads.EntityWriteAdapter;
import app.bills.Bill;
import app.cash.CashEntity;
import statements.InsertAdapter;
import statements.SharedStatement;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import com.jalvitia.caculator.HistoryDatabase_Impl;

import java.util.ArrayList;
import java.util.Date;

public final class HistoryDao {
    /**
     * Shared with HistoryQueryTask, which runs its queries and transactions on this same database.
     */
    public final HistoryDatabase_Impl database;
    public final InsertAdapter billInsertion;
    public final InsertAdapter cashInsertion;
    public final InsertAdapter childInsertion;
    public final InsertAdapter itemInsertion;
    public final InsertAdapter categoryInsertion;
    public final EntityWriteAdapter billDeletion;
    public final EntityWriteAdapter cashDeletion;
    public final EntityWriteAdapter childDeletion;
    public final EntityWriteAdapter itemDeletion;
    public final EntityWriteAdapter billUpdate;
    public final EntityWriteAdapter cashUpdate;
    public final EntityWriteAdapter childUpdate;
    public final EntityWriteAdapter itemUpdate;
    public final EntityWriteAdapter categoryUpdate;
    public final EntityWriteAdapter categoryDeletion;
    public final SharedStatement clearBillsStatement;
    public final SharedStatement clearCashStatement;
    public final SharedStatement clearChildrenStatement;
    public final SharedStatement clearItemsStatement;
    public final SharedStatement clearCategoriesStatement;

    /**
     * Creates each helper once, all bound to the same database, and keeps them in final fields for
     * reuse; the integer given to each constructor is passed through exactly as written.
     */
    public HistoryDao(HistoryDatabase_Impl database) {
        this.database = database;
        this.billInsertion = new InsertAdapter(database, 11);
        this.cashInsertion = new InsertAdapter(database, 10);
        this.categoryInsertion = new InsertAdapter(database, 12);
        this.childInsertion = new InsertAdapter(database, 9);
        this.itemInsertion = new InsertAdapter(database, 8);
        this.billDeletion = new EntityWriteAdapter(database, 11);
        this.cashDeletion = new EntityWriteAdapter(database, 10);
        this.childDeletion = new EntityWriteAdapter(database, 9);
        this.itemDeletion = new EntityWriteAdapter(database, 8);
        this.billUpdate = new EntityWriteAdapter(database, 6);
        this.cashUpdate = new EntityWriteAdapter(database, 5);
        this.childUpdate = new EntityWriteAdapter(database, 4);
        this.itemUpdate = new EntityWriteAdapter(database, 3);
        this.categoryUpdate = new EntityWriteAdapter(database, 7);
        this.categoryDeletion = new EntityWriteAdapter(database, 2);
        this.clearBillsStatement = new SharedStatement(database, 12);
        this.clearCashStatement = new SharedStatement(database, 13);
        this.clearChildrenStatement = new SharedStatement(database, 14);
        this.clearItemsStatement = new SharedStatement(database, 15);
        this.clearCategoriesStatement = new SharedStatement(database, 16);
    }


    public final void loadBills(LongSparseArray map) {
        // An empty map holds no parent ids and no lists, so no query runs.
        if (map.isEmpty()) return;
        // Large key sets are fetched in chunks
        if (map.size() > 999) {
            // More than 999 keys would exceed SQLite's default limit on bound parameters, so
            // Room's helper splits the map into smaller maps and hands each one to a
            // HistoryCallback built with this DAO.
            RelationUtil.recursiveFetchLongSparseArray(map, true, new HistoryCallback(this, 0));
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Columns are listed in a fixed order because the mapping below reads them by position 0
        // through 8, not by name; adding or reordering a column here means updating those indexes.
        builder.append("SELECT `idBills`,`id_fk_parent2`,`billDate`,`billTime`,`billDate2`,`checkedB`,`category`,`checkBillOrPaid`,`paidValue` FROM `Bills` WHERE `id_fk_parent2` IN (");
        int size = map.size();
        // Appends one comma-separated ? per key; for keys {4, 7} the clause becomes IN (?,?).
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The argument count equals the number of placeholders.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        // Cursor arguments are 1-based, so key i is bound at position i + 1; with keys {4, 7}, 4
        // goes to position 1 and 7 to position 2.
        int argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            acquire.bindLong(argIndex, map.keyAt(i));
            argIndex++;
        }
        // false: the cursor is read only once, so Room need not copy it; no cancellation signal is
        // passed.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int parentIndex = CursorUtil.getColumnIndex(query, "id_fk_parent2");
            // Without the parent column, rows cannot be matched to lists, so the method returns
            // and the finally block still closes the cursor.
            if (parentIndex == -1) return;
            while (query.moveToNext()) {
                long key = query.getLong(parentIndex);
                // Rows whose parent id has no list in the map are skipped; rows sharing a parent
                // id append to the same list, in cursor order.
                ArrayList list = (ArrayList) map.get(key, null);
                if (list != null) {
                    Bill bill = new Bill(query.isNull(2) ? null : query.getString(2), query.isNull(3) ? null : query.getString(3));
                    bill.billId = query.getLong(0);
                    bill.accountId = query.getLong(1);
                    // billDate2 holds epoch milliseconds; a NULL stays a null date rather than
                    // becoming the epoch.
                    Long dateMillis = query.isNull(4) ? null : query.getLong(4);
                    bill.date = dateMillis == null ? null : new Date(dateMillis.longValue());
                    // Flags are stored as integers, and any nonzero value reads as true.
                    bill.selected = query.getInt(5) != 0;
                    bill.category = query.isNull(6) ? null : query.getString(6);
                    bill.isPaid = query.getInt(7) != 0;
                    bill.paidAmount = query.getDouble(8);
                    list.add(bill);
                }
            }
        } finally {
            // Runs on every path, including the early return and any exception during mapping.
            query.close();
        }
    }

    /**
     * Follows the same pattern as loadBills, against CashDetailsTable matched on id_fk_parent;
     * rows map to CashEntity by column positions 0 through 6.
     */
    public final void loadCashDetails(LongSparseArray map) {
        if (map.isEmpty()) return;
        // Large key sets are fetched in chunks
        if (map.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map, true, new HistoryCallback(this, 2));
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT `idCash`,`id_fk_parent`,`Cash`,`Date`,`Time`,`DetailsCash`,`checkedCash` FROM `CashDetailsTable` WHERE `id_fk_parent` IN (");
        int size = map.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            acquire.bindLong(argIndex, map.keyAt(i));
            argIndex++;
        }
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int parentIndex = CursorUtil.getColumnIndex(query, "id_fk_parent");
            if (parentIndex == -1) return;
            while (query.moveToNext()) {
                long key = query.getLong(parentIndex);
                ArrayList list = (ArrayList) map.get(key, null);
                if (list != null) {
                    // The cash amount stays boxed, so a NULL column gives a null Double instead of
                    // a number.
                    CashEntity cashData = new CashEntity(query.isNull(2) ? null : Double.valueOf(query.getDouble(2)), query.isNull(3) ? null : query.getString(3), query.isNull(4) ? null : query.getString(4));
                    cashData.cashId = query.getLong(0);
                    cashData.parentId = query.getLong(1);
                    cashData.details = query.isNull(5) ? null : query.getString(5);
                    cashData.checked = query.getInt(6) != 0;
                    list.add(cashData);
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * Follows the same pattern again, against childTable matched on id_fk_parent, producing
     * BillRecord objects whose column positions 0 through 6 follow the SELECT list.
     */
    public final void loadChildren(LongSparseArray map) {
        if (map.isEmpty()) return;
        // Large key sets are fetched in chunks
        if (map.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map, true, new HistoryCallback(this, 1));
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT `id2`,`id_fk_parent`,`numbers_aa`,`numbers_bb`,`details`,`checkedCh`,`billCase3` FROM `childTable` WHERE `id_fk_parent` IN (");
        int size = map.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            acquire.bindLong(argIndex, map.keyAt(i));
            argIndex++;
        }
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int parentIndex = CursorUtil.getColumnIndex(query, "id_fk_parent");
            if (parentIndex == -1) return;
            while (query.moveToNext()) {
                long key = query.getLong(parentIndex);
                ArrayList list = (ArrayList) map.get(key, null);
                if (list != null) {
                    BillRecord record = new BillRecord();
                    record.id = query.getLong(0);
                    record.billId = query.getLong(1);
                    // Only the label column is null-checked; amount, rate, selected and billCase
                    // go straight into primitive fields.
                    record.amount = query.getDouble(2);
                    record.rate = query.getDouble(3);
                    record.label = query.isNull(4) ? null : query.getString(4);
                    record.selected = query.getInt(5) != 0;
                    record.billCase = query.getInt(6);
                    list.add(record);

                }
            }
        } finally {
            query.close();
        }
    }
}
