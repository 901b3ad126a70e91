/*
 * Opens the search screen by clicking the main screen's button and starting the intent that click
 * produced, over one seeded account with a single 2 x 3 line. The tests switch the case with
 * incomeCheck and filter through a SearchQueryListener built for the screen. They check the
 * adapter counts, the sum and the count text. Both the flat results list and the expandable
 * account groups must end by starting the bill screen with id 1 and the account name, which
 * assertOpensTheBill checks.
 */
package com.jalvitia.caculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitia.caculator.history3.MainHistory3Activity;
import com.jalvitia.caculator.search.SearchData;

import app.search.ui.SearchQueryListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen, opened from the main screen's button. */
@RunWith(RobolectricTestRunner.class)
public class SearchDataTest {
    @Rule
    public final DatabaseRule database = new DatabaseRule();

    private SearchData search;

    private void open() {
        MainActivityTest.addAccountWithBill();
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.num3).performClick();
        // The test builds SearchData from the captured intent itself, since Robolectric only
        // records started activities.
        search = Robolectric.buildActivity(SearchData.class, shadowOf(main).getNextStartedActivity()).setup().get();
        MainActivityTest.settle();
    }

    private void assertOpensTheBill() {
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(MainHistory3Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(1L, started.getLongExtra("com.jalvitia.caculator.extraid", 0));
        assertEquals("Ali", started.getStringExtra("com.jalvitia.caculator.extraname"));
    }

    @Test
    public void theLinesOfACaseAreSearchedWithTheirTotalsAndOpenTheirBill() {
        open();
        // The second case is shown first, with its totals; the test's line is of the first.
        assertEquals(0, search.resultsAdapter.getItemCount());
        assertEquals("0", search.sumText.getText().toString());
        assertEquals("0", search.countText.getText().toString());
        search.incomeCheck.performClick();
        assertEquals(1, search.resultsAdapter.getItemCount());
        assertEquals("6", search.sumText.getText().toString());
        // The sum 6 is 2 x 3, and the count 2 matches the line's amount; there is only one line.
        assertEquals("2", search.countText.getText().toString());

        // The second argument picks which screen the listener filters. This test passes 0 for
        // search and the storage test passes 1.
        SearchQueryListener listener = new SearchQueryListener(search, 0);
        listener.onQueryTextChange("zz");
        assertEquals(0, search.resultsAdapter.getItemCount());
        // With no match, the sum falls back to "0".
        assertEquals("0", search.sumText.getText().toString());
        // Upper-case "TI" still finds the seeded label and category, so the match ignores case.
        listener.onQueryTextChange("TI");
        assertEquals(1, search.resultsAdapter.getItemCount());

        // The row's name view carries the click that opens the bill.
        MainActivityTest.laidOut(search.resultsList).getChildAt(0).findViewById(R.id.tvName).performClick();
        assertOpensTheBill();
    }

    @Test
    public void anAccountGroupExpandsAndOpensItsBill() {
        open();
        search.incomeCheck.performClick();
        // The accounts button swaps the flat results for the groups list, as the visibility checks
        // show.
        search.accountsButton.performClick();
        assertEquals(View.VISIBLE, search.groupsList.getVisibility());
        assertEquals(View.GONE, search.resultsList.getVisibility());
        assertEquals(1, search.groupsAdapter.getItemCount());

        View group = MainActivityTest.laidOut(search.groupsList).getChildAt(0);
        // Clicking the group's row expands it and shows its bill list nested inside the same group
        // view.
        group.findViewById(R.id.clickableRow).performClick();
        RecyclerView bills = group.findViewById(R.id.transactionList);
        assertEquals(View.VISIBLE, bills.getVisibility());
        MainActivityTest.laidOut(bills).getChildAt(0).findViewById(R.id.rowLayout).performClick();
        assertOpensTheBill();
    }
}
