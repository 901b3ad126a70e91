/*
 * Seeds an account, a bill and a payment, opens the payments screen for bill 1, and checks that a
 * click selects the payment and the action item deletes it.
 */
package com.jalvitia.caculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.cash.CashEntity;

import com.jalvitia.caculator.cash_details.CashDetailsMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The payment rows of a bill; nothing in the app starts this screen, so the test does. */
@RunWith(RobolectricTestRunner.class)
public class CashDetailsMainActivityTest {
    @Rule
    public final DatabaseRule database = new DatabaseRule();

    @Test
    public void aBillsPaymentsAreListedSelectedAndDeleted() {
        MainActivityTest.addAccountWithBill();
        MainActivityTest.addLegacyPayment();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashDetailsMainActivity.class);
        intent.putExtra("com.jalvitia.caculator.cash_details.extraid", 1L);
        CashDetailsMainActivity activity = Robolectric.buildActivity(CashDetailsMainActivity.class, intent).setup().get();
        MainActivityTest.settle();
        // The screen lists exactly one payment for bill 1, the one the seeding added.
        assertEquals(1, activity.adapter.getItemCount());

        RecyclerView list = MainActivityTest.laidOut(activity.findViewById(R.id.cash_details_list));
        // On this screen a plain click, not a long press, selects the row and starts the action
        // mode used below.
        list.getChildAt(0).performClick();
        MainActivityTest.settle();
        assertTrue(((CashEntity) activity.items.get(0)).checked);
        // The action item is found by its numeric id and passed straight to the callback; after
        // the delete the adapter is empty.
        activity.actionModeCallback.onActionItemClicked(activity.actionMode, activity.actionMode.getMenu().findItem(0x7f09011a));
        MainActivityTest.settle();
        assertEquals(0, activity.adapter.getItemCount());
    }
}
