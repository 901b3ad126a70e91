/*
 * Drives the category screen as a user reaches it, from the main screen's button. Each test checks
 * three things: the grid, the view model's list of categories, and what actions start. open() must
 * run first, because every helper reads the page it stores. Names go through nameDialog. Selection
 * actions call the action mode callback directly, and each is followed by
 * MainActivityTest.settle() before anything is read back.
 */
package com.jalvitia.caculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.category.ui.CategoryItem;

import com.jalvitia.caculator.category.CategoryPage;
import com.jalvitia.caculator.history2.History2MainActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The category screen, opened from the main screen's button. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPageTest {
    @Rule
    public final DatabaseRule database = new DatabaseRule();

    private CategoryPage page;

    private void open() {
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.btnMsub).performClick();
        // The intent the button started is reused, so the page is built with the extras the main
        // screen put on it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        page = Robolectric.buildActivity(CategoryPage.class, intent).setup().get();
        MainActivityTest.settle();
    }

    private RecyclerView grid() {
        RecyclerView grid = MainActivityTest.laidOut(page.findViewById(R.id.edit_cat_recycler));
        return grid;
    }

    private List<CategoryItem> categories() {
        // The list spans both cases. Before the deletion below it holds three categories, while
        // the grid shows two.
        return (List<CategoryItem>) page.viewModel.categoriesLive.getValue();
    }

    /** The category added by the test: the two seeded ones come first. */
    private CategoryItem added() {
        for (CategoryItem item : categories()) {
            // Id 3 comes after the two seeded categories, so this finds the one the test added. It
            // returns null if none was added yet.
            if (item.categoryId == 3) {
                return item;
            }
        }
        return null;
    }

    private AlertDialog nameDialog(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.name_input)).setText(name);
        dialog.findViewById(R.id.name_ok).performClick();
        MainActivityTest.settle();
        return dialog;
    }

    private void addCategory(String name) {
        shadowOf(page).clickMenuItem(R.id.category_menu_new);
        nameDialog(name);
    }

    private void actionItem(int id) {
        // The callback gets the page's current action mode, so a long click must have started
        // selection first.
        page.actionModeCallback.onActionItemClicked(page.actionMode, page.actionMode.getMenu().findItem(id));
        MainActivityTest.settle();
    }

    @Test
    public void aNewCategoryJoinsTheGridOfItsCaseAndANameIsNeeded() {
        open();
        // At first there is one cell: only one seeded category belongs to the case shown on
        // opening.
        assertEquals(1, grid().getChildCount());
        shadowOf(page).clickMenuItem(R.id.category_menu_new);
        // A name of a single space is refused like an empty one. The dialog stays up for another
        // try.
        AlertDialog dialog = nameDialog(" ");
        assertEquals("Enter A Name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        nameDialog("Food");
        assertEquals(2, grid().getChildCount());

        // The check box shows the other case, billCase 2. The new category is not in it, so the
        // count falls back to one.
        page.noneCheckBox.performClick();
        MainActivityTest.settle();
        assertEquals(1, grid().getChildCount());
        assertEquals(2, page.billCase);
    }

    @Test
    public void aSelectedCategoryIsRenamedMovedToTheOtherCaseAndDeleted() {
        open();
        addCategory("Food");
        // Position 1 is the added category, after this case's seeded one.
        assertTrue(grid().getChildAt(1).findViewById(R.id.button).performLongClick());
        MainActivityTest.settle();
        assertTrue(page.items.get(1).checked);

        actionItem(0x7f09014a);
        assertEquals("Food", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.name_input)).getText().toString());
        nameDialog("Meals");
        assertEquals("Meals", added().title);

        grid().getChildAt(1).findViewById(R.id.button).performLongClick();
        MainActivityTest.settle();
        actionItem(0x7f0901fd);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(0x7f090285).performClick();
        MainActivityTest.settle();
        assertEquals(2, added().billCase);

        page.noneCheckBox.performClick();
        MainActivityTest.settle();
        // There are two cells now: the seeded category of case 2 and the one just moved.
        assertEquals(2, grid().getChildCount());
        grid().getChildAt(1).findViewById(R.id.button).performLongClick();
        MainActivityTest.settle();
        actionItem(0x7f090116);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(0x7f09019d).performClick();
        MainActivityTest.settle();
        // After the deletion only the two seeded categories remain.
        assertEquals(2, categories().size());
    }

    @Test
    public void tappingACategoryOpensItsAccounts() {
        open();
        grid().getChildAt(0).findViewById(R.id.button).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(History2MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
