/*
 * Handles a tap on a dialog button, with the action code fixed at construction choosing what the
 * tap does. Codes 7, 9 and 11 open the date picker through InputDialogs.showDatePicker and leave
 * the dialog open. Code 2 deletes the checked categories of the category page and then dismisses.
 * Every other code, including any unlisted value, only dismisses. At click time the listener reads
 * the dialog and categoryCallback fields of the InputDialogs it was given, so those must already
 * be set when the button is tapped.
 */
package app.ledger.ui;

import android.view.View;

import app.bills.CategoryBills;
import app.category.ui.CategoryItem;
import app.history2.HistoryDao;
import com.jalvitia.caculator.category.CategoryPage;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is built, so one instance always takes the same branch of onClick.
     */
    public final int action;
    public final InputDialogs calculator;
    public DialogActionClickListener(InputDialogs calculator,int action) {
        this.action = action;
        this.calculator=calculator;
    }

    @Override
    public void onClick(View view) {
        switch (action){
            case 0:
                calculator.dialog.dismiss();
                break;
            case 1:
                calculator.dialog.dismiss();
                break;
            case 2:
                // The page is reached through the callback at click time, so a null
                // categoryCallback or page throws a NullPointerException here.
                CategoryPage page = calculator.categoryCallback.page;
                // Unchecked items are skipped. For a checked item, each account whose iconNumber
                // equals the item's categoryId is deleted before the item itself.
                for (CategoryItem item : (ArrayList<CategoryItem>) page.items) {
                    if (item.checked) {
                        // The whole of page.records is scanned again for each checked item, so the
                        // work grows as checked items times records.
                        for (CategoryBills bills : (List<CategoryBills>) page.records) {
                            if (bills.category.iconNumber == item.categoryId) {
                                page.viewModel.deleteItem(bills.category);
                            }
                        }
                        // remove the checked item inside a database transaction
                        HistoryDao dao = (HistoryDao) page.viewModel.holder.dao;
                        RoomDatabase database = dao.database;
                        database.assertNotSuspendingTransaction();
                        database.beginTransaction();
                        // Because endTransaction sits in finally, the transaction is always
                        // closed; if handle throws before setTransactionSuccessful, Room rolls the
                        // deletion back and the exception carries on out of onClick.
                        try {
                            dao.categoryDeletion.handle(item);
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    }
                }
                // Dismissal comes only after every item is processed, so if any step above throws,
                // the dialog stays open.
                calculator.dialog.dismiss();
                break;
            case 3:
                calculator.dialog.dismiss();
                break;
            case 4:
                calculator.dialog.dismiss();
                break;
            case 5:
                calculator.dialog.dismiss();
                break;
            case 6:
                calculator.dialog.dismiss();
                break;
            case 7:
                // The dialog is not dismissed here, so it is still showing when the date picker
                // opens.
                InputDialogs.showDatePicker(calculator);
                break;
            case 8:
                calculator.dialog.dismiss();
                break;
            case 9:
                InputDialogs.showDatePicker(calculator);
                break;
            case 10:
                calculator.dialog.dismiss();
                break;
            case 11:
                InputDialogs.showDatePicker(calculator);
                break;
            case 12:
                calculator.dialog.dismiss();
                break;
            case 13:
                calculator.dialog.dismiss();
                break;
            case 14:
                calculator.dialog.dismiss();
                break;
            default:
                calculator.dialog.dismiss();

        }

    }
}
