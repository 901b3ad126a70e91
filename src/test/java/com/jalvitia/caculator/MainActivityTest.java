/*
 * Drives the main screen under Robolectric and holds the fixtures the other screen tests reuse:
 * rows written straight through the DAO, a start that waits for background writes, and a layout
 * pass that turns list rows into child views. Each test seeds the database or shared preferences
 * first and only then calls start, because the activity reads them while it is set up. settle must
 * follow any action that makes the app write on its own threads. Without it the assertions would
 * see the state from before those threads post back.
 */
package com.jalvitia.caculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.bills.Bill;
import app.cash.CashEntity;
import app.history2.BillRecord;
import app.history2.HistoryDao;
import app.history2.ItemEntity;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The main screen as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final DatabaseRule database = new DatabaseRule();

    private final Application app = RuntimeEnvironment.getApplication();

    static MainActivity start() {
        // setup() runs create, start and resume. settle then lets the loads those steps launched
        // finish, so callers see filled adapters rather than empty ones.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Lays a list out on a tall screen, so that its rows stand as child views. */
    static RecyclerView laidOut(RecyclerView list) {
        // A RecyclerView binds and attaches rows only during layout. Measuring with unspecified
        // specs (0) first and then laying out at 480 by 1600 gives room for the few rows these
        // tests create.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** A payment row of bill 1 in the table the app only reads (CashDetailsTable). */
    static void addLegacyPayment() {
        addLegacyPayment(4.0, "Jan 02, 2026", "10:00 AM");
    }

    static void addLegacyPayment(double cash, String date, String time) {
        CashEntity payment = new CashEntity(cash, date, time);
        // Ties the payment to bill 1, the id addAccountWithBill gives its bill, so a payment can
        // be added after that fixture.
        payment.parentId = 1;
        HistoryDatabase.getInstance(RuntimeEnvironment.getApplication()).historyDao().cashInsertion.insert(payment);
    }

    /** Account 1 "Ali" (case 1, first category) with bill 1 "tiles" of one line 2 x 3 (case 1). */
    static void addAccountWithBill() {
        HistoryDao dao = HistoryDatabase.getInstance(RuntimeEnvironment.getApplication()).historyDao();
        ItemEntity account = new ItemEntity("Ali");
        // Ids are pinned to 1 so that intents in the other tests can name the account and bill as
        // 1L.
        account.itemId = 1;
        account.billCase = 1;
        dao.itemInsertion.insert(account);
        Bill bill = new Bill("", "");
        bill.billId = 1;
        bill.accountId = 1;
        bill.category = "tiles";
        // A fixed time 1000 ms after the epoch keeps the bill's shown date independent of the
        // clock.
        bill.date = new Date(1000);
        dao.billInsertion.insert(bill);
        BillRecord line = new BillRecord();
        line.billId = 1;
        // Amount 2 times rate 3 gives the total 6 that the screens show as "6". Other tests read
        // the amount 2 and the rate 3 separately.
        line.amount = 2;
        line.rate = 3;
        line.label = "tile";
        line.billCase = 1;
        dao.childInsertion.insert(line);
    }

    /**
     * Lets the threads the app starts for its writes finish and post back, and runs what they
     * post, until the main looper is idle and no such thread runs (at most two seconds).
     */
    static void settle() {
        // A two-second deadline. After it the loop stops even if threads still run, and the test's
        // assertions decide.
        long end = System.currentTimeMillis() + 2000;
        // quiet counts rounds in a row in which nothing ran, and three are needed. A thread can
        // post just after one idle check, so a run of idle, idle, busy resets the count to 0.
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                // A short sleep gives the write threads time to progress between drains of the
                // main looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            quiet = appThreadsRunning() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
        // A last drain runs anything posted in the final round or after the deadline.
        ShadowLooper.idleMainLooper();
    }

    /** The app starts its write threads with new Thread(...), which names them Thread-N. */
    private static boolean appThreadsRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only non-daemon RUNNABLE threads count. The tests' own daemon reader threads, and
            // threads that are blocked or waiting, therefore never keep settle looping.
            if (!thread.isDaemon() && thread.getName().startsWith("Thread-") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstStartShowsThePageAndAnEmptyLedgerAndRunsNoConsent() {
        MainActivity activity = start();
        SharedPreferences prefs = app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        // A stored 3 and a positive startDate show that the first start wrote its launch
        // preferences.
        assertEquals(3, prefs.getInt("codeEnter", 0));
        assertTrue(prefs.getLong("startDate", 0) > 0);
        assertFalse(activity.adManager.requested);
        assertEquals(1, activity.pager.getAdapter().getItemCount());
        assertEquals(0, activity.transactionAdapter.getItemCount());
        // The first start seeds one category of each case.
        assertEquals(1, activity.incomeCategories.size());
        assertEquals(1, activity.expenseCategories.size());
    }

    @Test
    public void typingAnAccountShowsItsBillsInThePanel() {
        addAccountWithBill();

        MainActivity activity = start();
        // The prefix and then the full name follow a user's typing; the assertions rely only on
        // the state after the full name.
        activity.accountAutoComplete.setText("Al");
        activity.accountAutoComplete.setText("Ali");
        settle();

        assertEquals(1, activity.transactionAdapter.getItemCount());
        // 6 is the single line's amount 2 times its rate 3.
        assertEquals("6", activity.incomeTotalText.getText().toString());
        RecyclerView list = laidOut(activity.recyclerView);
        // One child row after layout shows that the adapter's one item is actually bound.
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void aStartADayAfterTheFirstPassesTheConsentGate() {
        // codeEnter 3 and a startDate two days back (2 * 24 * 60 * 60 * 1000 = 172,800,000 ms)
        // stand for an install older than a day. commit writes before the activity is built, so it
        // reads these values.
        app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putInt("codeEnter", 3)
                .putLong("startDate", System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L)
                .commit();
        MainActivity activity = start();
        assertTrue(activity.adManager.requested);
        assertEquals(3, activity.adManager.getStatus());
    }
}
