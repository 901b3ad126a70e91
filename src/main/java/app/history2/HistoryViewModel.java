/*
 * Gives screens a shared set of Room-backed LiveData streams plus blocking write helpers for
 * bills, records, cash entries, items and categories. The constructor gets a HistoryDao, builds
 * each query and registers it with the database's InvalidationTracker, so each LiveData re-runs
 * its HistoryQueryTask whenever one of its listed tables changes while it is observed. Each write
 * method opens a transaction on the DAO's database, hands the entity to one DAO handler and
 * commits. findParentByName is the one on-demand read; it reports through resultLiveData, which is
 * also stored in the DaoHolder.
 */
package app.history2;

import android.app.Application;
import android.database.Cursor;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.bills.Bill;
import app.cash.CashEntity;
import app.category.ui.CategoryItem;

import com.jalvitia.caculator.HistoryDatabase;

import database.DaoHolder;

import java.util.ArrayList;

public class HistoryViewModel extends AndroidViewModel {

    /**
     * Shared by every method: its dao is the HistoryDao used for all reads and writes, cast back
     * on each use, and its liveData is the same object as resultLiveData.
     */
    public final DaoHolder holder;
    public final LiveData billsLive;
    public final LiveData maxParentIdLive;
    public final LiveData maxBillIdLive;
    public final LiveData parentsLive;
    public final LiveData childrenLive;
    public final LiveData categoriesLive;
    /**
     * Receives the latest findParentByName result; each call replaces the previous list.
     */
    public final MutableLiveData resultLiveData;
    public final LiveData billsOnlyLive;
    public final LiveData parentsOnlyLive;

    public HistoryViewModel(Application application) {
        super(application);
        DaoHolder daoHolder = new DaoHolder(13);
        MutableLiveData resultData = new MutableLiveData();
        daoHolder.liveData = resultData;
        HistoryDao dao = HistoryDatabase.getInstance(application).historyDao();
        daoHolder.dao = dao;

        // Bills are listed newest billDate2 first.
        RoomSQLiteQuery billsQuery = RoomSQLiteQuery.acquire("SELECT * FROM `Bills` ORDER BY billDate2 DESC", 0);
        RoomDatabase billsTable = dao.database;
        // The bills stream also watches childTable and CashDetailsTable, so adding, changing or
        // removing a record or payment re-runs the bills query too; the true flag makes Room run
        // that query inside a transaction.
        String[] tableNames = {"childTable", "CashDetailsTable", "Bills"};
        HistoryQueryTask billsTask = new HistoryQueryTask(dao, billsQuery, 0);
        InvalidationTracker tracker = billsTable.getInvalidationTracker();
        LiveData bills = tracker.createLiveData(tableNames, true, billsTask);
        RoomSQLiteQuery parentsQuery = RoomSQLiteQuery.acquire("SELECT * FROM `PARENTTABLE`", 0);
        // Parents are re-queried when Bills or PARENTTABLE changes, also inside a transaction.
        LiveData parents = tracker.createLiveData(new String[]{"Bills", "PARENTTABLE"}, true, new HistoryQueryTask(dao, parentsQuery, 1));
        RoomSQLiteQuery maxParentIdQuery = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM parentTable", 0);
        // The MAX queries run outside a transaction and watch only their own table; on an empty
        // table MAX returns a single NULL row.
        LiveData maxParentId = tracker.createLiveData(new String[]{"parentTable"}, false, new HistoryQueryTask(dao, maxParentIdQuery, 2));
        RoomSQLiteQuery maxBillIdQuery = RoomSQLiteQuery.acquire("SELECT MAX(idBills) FROM bills", 0);
        LiveData maxBillId = tracker.createLiveData(new String[]{"bills"}, false, new HistoryQueryTask(dao, maxBillIdQuery, 3));
        // Records come newest id2 first.
        RoomSQLiteQuery childrenQuery = RoomSQLiteQuery.acquire("SELECT * FROM `childTable`ORDER BY id2 DESC", 0);
        LiveData children = tracker.createLiveData(new String[]{"childTable"}, false, new HistoryQueryTask(dao, childrenQuery, 6));
        RoomSQLiteQuery categoriesQuery = RoomSQLiteQuery.acquire("SELECT * FROM `CategoryTable`", 0);
        LiveData categories = tracker.createLiveData(new String[]{"CategoryTable"}, false, new HistoryQueryTask(dao, categoriesQuery, 7));
        RoomSQLiteQuery billsOnlyQuery = RoomSQLiteQuery.acquire("SELECT * FROM `Bills`", 0);
        // Unlike the bills stream, billsOnly has no ORDER BY and, like parentsOnly, watches only
        // its own table and runs outside a transaction.
        LiveData billsOnly = tracker.createLiveData(new String[]{"Bills"}, false, new HistoryQueryTask(dao, billsOnlyQuery, 5));
        RoomSQLiteQuery parentsOnlyQuery = RoomSQLiteQuery.acquire("SELECT * FROM `parentTable`", 0);
        LiveData parentsOnly = tracker.createLiveData(new String[]{"parentTable"}, false, new HistoryQueryTask(dao, parentsOnlyQuery, 4));
        // Fields are assigned only after every stream is built; all are final, so the streams stay
        // fixed for the life of this ViewModel.
        holder = daoHolder;
        billsLive = bills;
        maxParentIdLive = maxParentId;
        maxBillIdLive = maxBillId;
        parentsLive = parents;
        childrenLive = children;
        categoriesLive = categories;
        resultLiveData = resultData;
        billsOnlyLive = billsOnly;
        parentsOnlyLive = parentsOnly;
    }

    /**
     * Runs on the calling thread; Room's beginTransaction rejects the main thread unless the
     * database allows main-thread queries, so callers need a background thread.
     */
    public final void deleteBill(Bill bill) {
        HistoryDao dao = (HistoryDao) holder.dao;
        RoomDatabase database = dao.database;
        // Room throws here if this thread is already inside a suspending, coroutine-based
        // transaction, since a blocking transaction cannot nest in one.
        database.assertNotSuspendingTransaction();
        // setTransactionSuccessful() is reached only when the write returns normally.
        // endTransaction() runs in finally, so it is reached even when the write throws.
        database.beginTransaction();
        try {
            dao.billDeletion.handle(bill);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same transaction pattern as deleteBill; the entry is passed to the DAO's cashDeletion
     * handler.
     */
    public final void deleteCashDetail(CashEntity cashDetailModel) {
        HistoryDao dao = (HistoryDao) holder.dao;
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.cashDeletion.handle(cashDetailModel);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes to childTable reach observers of the bills stream as well as the children stream,
     * since both watch that table and re-query after the commit.
     */
    public final void deleteChild(BillRecord billChild) {
        HistoryDao dao = (HistoryDao) holder.dao;
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.childDeletion.handle(billChild);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * ItemEntity is the row type findParentByName builds from PARENTTABLE; this passes one to the
     * DAO's itemDeletion handler.
     */
    public final void deleteItem(ItemEntity categoryModel) {
        HistoryDao dao = (HistoryDao) holder.dao;
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.itemDeletion.handle(categoryModel);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Runs the lookup synchronously and posts the matching parents to resultLiveData.
    public final void findParentByName(String name) {
        HistoryDao dao = (HistoryDao) holder.dao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PARENTTABLE where name_item = ?", 1);
        // A null name binds SQL NULL, and name_item = NULL matches no row, so a null name posts an
        // empty list.
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        // The query runs on the calling thread.
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList list;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks any of
            // these columns.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_item");
            int checkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checkedPT");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconNumber");
            int billCaseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "billCase2");
            // Sized to the row count up front, so the list does not grow while rows are added.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String itemName = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                ItemEntity item = new ItemEntity(itemName);
                item.itemId = cursor.getLong(idIndex);
                // checkedPT is stored as an integer; any nonzero value reads as true.
                item.checked = cursor.getInt(checkedIndex) != 0;
                item.iconNumber = cursor.getInt(iconIndex);
                item.billCase = cursor.getInt(billCaseIndex);
                list.add(item);
            }
        } finally {
            // Closing the cursor and releasing the pooled query happen even if reading throws, so
            // the query object goes back to Room's pool.
            cursor.close();
            query.release();
        }
        ((MutableLiveData) holder.liveData).postValue(list);
    }

    /**
     * If the insert throws, setTransactionSuccessful is skipped, endTransaction rolls the write
     * back, and the exception reaches the caller.
     */
    public final void insertBill(Bill bill) {
        HistoryDao dao = (HistoryDao) holder.dao;
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.billInsertion.insert(bill);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes a CategoryItem through categoryInsertion; updateDetail is its counterpart for
     * existing rows.
     */
    public final void insertDetail(CategoryItem detailModel) {
        HistoryDao dao = (HistoryDao) holder.dao;
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.categoryInsertion.insert(detailModel);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void insertItem(ItemEntity item) {
        HistoryDao dao = (HistoryDao) holder.dao;
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.itemInsertion.insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void insertChild(BillRecord billChild) {
        HistoryDao dao = (HistoryDao) holder.dao;
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.childInsertion.insert(billChild);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * billUpdate handles the given Bill; the write commits or rolls back as one unit.
     */
    public final void updateBill(Bill billModel) {
        HistoryDao dao = (HistoryDao) holder.dao;
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.billUpdate.handle(billModel);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void updateCashDetail(CashEntity cashDetailModel) {
        HistoryDao dao = (HistoryDao) holder.dao;
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.cashUpdate.handle(cashDetailModel);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void updateDetail(CategoryItem parentItem) {
        HistoryDao dao = (HistoryDao) holder.dao;
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.categoryUpdate.handle(parentItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void updateChild(BillRecord billChild) {
        HistoryDao dao = (HistoryDao) holder.dao;
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.childUpdate.handle(billChild);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Like the other write helpers it returns nothing, so callers see the change only through the
     * LiveData streams that watch the affected table.
     */
    public final void updateItem(ItemEntity item) {
        HistoryDao dao = (HistoryDao) holder.dao;
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.itemUpdate.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
