/*
 * Exercises the app's Room database under Robolectric. Writes go through the view models or the
 * DAOs, and results are read back by observing LiveData and then draining the main looper.
 * addAccountWithBill builds a linked account, bill, line and payment in the order the foreign keys
 * require, and several tests reuse it. Other tests check the schema version, the foreign keys, the
 * journal mode, cascading deletes, the clear statements and upgrades from older files.
 */
package app.history2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.ads.AdsViewModel;
import app.ads.HistoryEntry;
import app.bills.Bill;
import app.bills.CategoryBills;
import app.cash.CashEntity;
import app.category.ui.CategoryItem;

import com.jalvitia.caculator.DatabaseRule;
import com.jalvitia.caculator.HistoryDatabase;

import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database layer as the screens use it: HistoryViewModel, AdsViewModel and their DAOs. */
@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final DatabaseRule database = new DatabaseRule();

    /** Observes the LiveData and checks that the value it holds passes. */
    static Object await(LiveData live, Predicate<Object> until) {
        // Room's LiveData runs its query only while it has an observer; this observer ignores
        // values and is never removed.
        live.observeForever(value -> { });
        // Running the pending main-thread work lets the query result arrive. The value is then
        // checked once, with no retry, so the predicate must already hold after this one idle.
        shadowOf(Looper.getMainLooper()).idle();
        Object value = live.getValue();
        assertTrue("LiveData held " + value, value != null && until.test(value));
        return value;
    }

    /** The list a LiveData holds once it holds one that passes. */
    static List awaitList(LiveData live, Predicate<List> until) {
        // The cast adapts the list predicate so it can reuse await's single check.
        return (List) await(live, value -> until.test((List) value));
    }

    private static long scalar(SupportSQLiteDatabase db, String sql) {
        try (Cursor cursor = db.query(sql)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** An account with one bill of one line and one payment, through the view model's writes (the
     * payment, which the app no longer writes, through the DAO). */
    private static Bill addAccountWithBill(HistoryViewModel model, String name) {
        model.insertItem(new ItemEntity(name));
        // The new account's id is read back before the bill is written, because with foreign keys
        // on, the bill's accountId must name an existing row.
        long accountId = (Long) await(model.maxParentIdLive, id -> true);
        Bill bill = new Bill("15/12/2026", name + " bill");
        bill.accountId = accountId;
        // Stored as epoch milliseconds 1000, which the writes test reads back as new Date(1000).
        bill.date = new Date(1000);
        model.insertBill(bill);
        // The id the database gave the bill is copied back, so the line and the payment can point
        // at it.
        bill.billId = (Long) await(model.maxBillIdLive, id -> true);
        BillRecord line = new BillRecord();
        line.billId = bill.billId;
        line.amount = 2;
        line.rate = 3.5;
        line.label = "nails";
        model.insertChild(line);
        CashEntity payment = new CashEntity(4.0, "15/12/2026", "10:00");
        payment.parentId = bill.billId;
        HistoryDatabase.getInstance(model.getApplication()).historyDao().cashInsertion.insert(payment);
        return bill;
    }

    @Test
    public void freshDatabaseOpensAtVersion29WithForeignKeysOn() {
        SupportSQLiteDatabase db = HistoryDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
        assertEquals(29, db.getVersion());
        assertEquals(1, scalar(db, "PRAGMA foreign_keys"));
        // Not WAL: a backup copies the main file alone.
        assertFalse(db.isWriteAheadLoggingEnabled());
    }

    @Test
    public void writesOfEachTableReachTheLiveDataThatWatchIt() {
        HistoryViewModel model = new HistoryViewModel(app);
        Bill bill = addAccountWithBill(model, "Ali");
        CategoryItem category = new CategoryItem();
        category.title = "Shop";
        model.insertDetail(category);

        // The predicates also require the nested lists to be filled, so the checks below never
        // read an empty one.
        List<CategoryBills> accounts = awaitList(model.parentsLive, list -> !list.isEmpty() && !((CategoryBills) list.get(0)).bills.isEmpty());
        assertEquals("Ali", accounts.get(0).category.name);
        assertEquals("Ali bill", accounts.get(0).bills.get(0).note);
        List<HistoryState> bills = awaitList(model.billsLive, list -> !list.isEmpty() && !((HistoryState) list.get(0)).selectedItems.isEmpty());
        HistoryState state = bills.get(0);
        assertEquals(bill.billId, state.summary.billId);
        assertEquals(new Date(1000), state.summary.date);
        // The rate 3.5 and the cash 4.0 both come from addAccountWithBill.
        assertEquals(3.5, ((BillRecord) state.items.get(0)).rate, 0);
        assertEquals(4.0, ((CashEntity) state.selectedItems.get(0)).cash, 0);
        assertEquals("nails", ((BillRecord) awaitList(model.childrenLive, list -> !list.isEmpty()).get(0)).label);
        assertEquals(1, awaitList(model.billsOnlyLive, list -> !list.isEmpty()).size());
        assertEquals("Ali", ((ItemEntity) awaitList(model.parentsOnlyLive, list -> !list.isEmpty()).get(0)).name);
        CategoryItem stored = (CategoryItem) awaitList(model.categoriesLive, list -> !list.isEmpty()).get(0);
        assertEquals("Shop", stored.title);
        // billCase is 1 even though the test never sets it.
        assertEquals(1, stored.billCase);
    }

    @Test
    public void findParentByNamePostsTheAccountsOfThatName() {
        HistoryViewModel model = new HistoryViewModel(app);
        model.insertItem(new ItemEntity("Ali"));
        model.insertItem(new ItemEntity("Sara"));
        model.findParentByName("Sara");
        List<ItemEntity> found = awaitList(model.resultLiveData, list -> true);
        assertEquals(1, found.size());
        assertEquals("Sara", found.get(0).name);
        // An id above 0 shows this is the stored row, not the id-0 object that was passed in.
        assertTrue(found.get(0).itemId > 0);
        // A null name leaves the posted result empty.
        model.findParentByName(null);
        awaitList(model.resultLiveData, list -> list.isEmpty());
    }

    @Test
    public void updatesAndDeletesChangeOnlyTheirRowAndDeletesCascade() {
        HistoryViewModel model = new HistoryViewModel(app);
        Bill bill = addAccountWithBill(model, "Ali");
        Bill renamed = new Bill("16/12/2026", "renamed");
        renamed.billId = bill.billId;
        renamed.accountId = bill.accountId;
        model.updateBill(renamed);
        // renamed was built without a date, and the update writes every column, so the stored date
        // becomes null, as the next line checks.
        HistoryState state = (HistoryState) awaitList(model.billsLive, list -> !list.isEmpty() && "renamed".equals(((HistoryState) list.get(0)).summary.note)).get(0);
        assertNull(state.summary.date);
        BillRecord line = (BillRecord) state.items.get(0);
        model.deleteChild(line);
        model.deleteCashDetail((CashEntity) state.selectedItems.get(0));
        // Once the line and the payment are deleted, the bill remains with both of its lists
        // empty.
        state = (HistoryState) awaitList(model.billsLive, list -> !list.isEmpty() && ((HistoryState) list.get(0)).items.isEmpty() && ((HistoryState) list.get(0)).selectedItems.isEmpty()).get(0);
        assertEquals("renamed", state.summary.note);

        // Deleting the account takes its bills with it.
        ItemEntity account = (ItemEntity) awaitList(model.parentsOnlyLive, list -> !list.isEmpty()).get(0);
        model.deleteItem(account);
        // Only the cascade from the deleted account can empty this bill list.
        awaitList(model.billsOnlyLive, list -> list.isEmpty());
    }

    @Test
    public void clearStatementsEmptyEveryTable() {
        HistoryViewModel model = new HistoryViewModel(app);
        addAccountWithBill(model, "Ali");
        AdsViewModel rows = new AdsViewModel(app);
        rows.insert(new HistoryEntry(1, 2));
        HistoryDao dao = (HistoryDao) model.holder.dao;
        // The statements of both DAOs; history_table is cleared through the AdsViewModel's DAO.
        for (androidx.room.SharedSQLiteStatement statement : new androidx.room.SharedSQLiteStatement[]{
                dao.clearItemsStatement, dao.clearCashStatement, dao.clearBillsStatement,
                dao.clearChildrenStatement, dao.clearCategoriesStatement, rows.dao.clearEntriesStatement}) {
            androidx.sqlite.db.SupportSQLiteStatement query = statement.acquire();
            try {
                query.executeUpdateDelete();
            } finally {
                // Released in finally, so the shared statement is handed back even when execution
                // throws.
                statement.release(query);
            }
        }
        SupportSQLiteDatabase db = HistoryDatabase.instance.getOpenHelper().getWritableDatabase();
        for (String table : new String[]{"history_table", "parentTable", "Bills", "childTable", "CashDetailsTable", "CategoryTable"}) {
            // The table name is the assertion message, so a failure names the table that still
            // holds rows.
            assertEquals(table, 0, scalar(db, "SELECT COUNT(*) FROM " + table));
        }
    }

    @Test
    public void calculatorRowsAreSavedUpdatedAndDeleted() {
        AdsViewModel model = new AdsViewModel(app);
        HistoryEntry entry = new HistoryEntry(3, 2.5);
        entry.page = 2;
        model.insert(entry);
        HistoryEntry stored = (HistoryEntry) awaitList(model.entriesLive, list -> !list.isEmpty()).get(0);
        assertEquals(2, stored.page);
        // 3 × 2.5 = 7.5 shows both numbers were stored in full.
        assertEquals(7.5, stored.numbersA * stored.numbersB, 0);
        stored.details = "glue";
        // stored carries the id the database gave it.
        model.saveEntry(stored);
        awaitList(model.entriesLive, list -> "glue".equals(((HistoryEntry) list.get(0)).details));
        model.deleteEntry(stored);
        awaitList(model.entriesLive, list -> list.isEmpty());
    }

    @Test
    public void aLineOfAMissingBillIsRefused() {
        HistoryViewModel model = new HistoryViewModel(app);
        BillRecord orphan = new BillRecord();
        // No bill has id 99, so the foreign key rejects the line.
        orphan.billId = 99;
        try {
            model.insertChild(orphan);
            // Reached only if the insert returns, which turns a missing constraint into a test
            // failure.
            throw new AssertionError("inserted");
        } catch (android.database.sqlite.SQLiteConstraintException expected) {
            assertTrue(expected.getMessage().contains("FOREIGN KEY"));
        }
    }

    @Test
    public void aVersion21FileOpensAtVersion29WithItsRows() {
        // This is the same file name HistoryDatabase opens, so the next open upgrades this file.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("history_database"), null);
        // Only parentTable exists at version 21; every other table has to come from the
        // migrations.
        old.execSQL("CREATE TABLE `parentTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name_item` TEXT, `checkedPT` INTEGER NOT NULL, `iconNumber` INTEGER NOT NULL, `billCase2` INTEGER NOT NULL)");
        old.execSQL("INSERT INTO parentTable (name_item, checkedPT, iconNumber, billCase2) VALUES ('Old', 0, 1, 1)");
        old.setVersion(21);
        old.close();

        // Creating the view model opens the database and runs the upgrade from 21 to 29.
        HistoryViewModel model = new HistoryViewModel(app);
        assertEquals(29, HistoryDatabase.instance.getOpenHelper().getWritableDatabase().getVersion());
        assertEquals("Old", ((ItemEntity) awaitList(model.parentsOnlyLive, list -> !list.isEmpty()).get(0)).name);
        // The tables the old file lacked now stand and take rows.
        addAccountWithBill(model, "New");
    }

    @Test(expected = IllegalStateException.class)
    public void aVersion20FileHasNoMigrationPath() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("history_database"), null);
        // An empty file at version 20; Room throws IllegalStateException when it has no migration
        // from the file's version.
        old.setVersion(20);
        old.close();
        HistoryDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
    }
}
