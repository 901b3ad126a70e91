/*
 * Routes clicks from many unrelated screens through one listener, where the kind fixed at
 * construction picks both the action and the type the target is cast to. The actions cover closing
 * child buttons, and selecting or opening categories on the category page. They also cover
 * switching the ledger dialog from its category picker to the entry form, moving checked items and
 * their bill records into a category, and filling a field from a suggestion. The rest select or
 * open items in the item history list, show a dropdown, delete a character, expand a group, open a
 * web page, and dismiss dialogs. A target of the wrong type throws ClassCastException at its cast.
 * Kinds with no case, such as 4 and 7, do nothing.
 */
package app.history;


import com.jalvitia.caculator.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdsConsentHelper;
import app.bills.Bill;
import app.bills.CategoryBills;
import app.handlers.ItemClickHandler;
import app.history2.ActionModeCallback;
import app.history2.BillRecord;
import app.history2.HistoryAdapter;
import app.history2.HistoryObserver;
import app.history2.HistoryState;
import app.history2.HistoryViewHolder;
import app.history2.ItemEntity;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import app.category.ui.ButtonsViewHolder;
import app.category.ui.CategoryItem;
import app.category.ui.CategoryListAdapter;
import app.category.ui.FooterViewHolder;
import app.category.ui.ItemViewHolder;

import app.ledger.ui.EntryForm;
import app.ledger.ui.InputDialogs;

import app.search.ui.GroupHolder;

import app.text.ui.TextItem;
import app.text.ui.TextViewHolder;

import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.bills_list.BillsMainActivity;
import com.jalvitia.caculator.category.CategoryPage;
import com.jalvitia.caculator.history2.History2MainActivity;
import com.jalvitia.caculator.settings.About;

import java.util.ArrayList;
import java.util.List;

import calculator.CalculatorState;
import database.DaoHolder;
import database.TextChangeListener;

/**
 * Click handler shared by several views; {@link #kind} selects which action runs.
 */
public final class MultiClickListener implements View.OnClickListener {
    /**
     * The object the action works on. Depending on kind it is an adapter, a view holder, a text
     * field, a dialog, an activity or a holder of one.
     */
    public final Object target;
    public final int kind;

    public MultiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ItemAdapter itemAdapter = (ItemAdapter) this.target;
                // Only closes open child buttons. A click with none open does nothing.
                if (ItemAdapter.anyChildButtonVisible(itemAdapter)) {
                    ItemAdapter.hideChildButtons(itemAdapter);
                    return;
                }
                return;
            case 1:
                ButtonsViewHolder buttonsViewHolder = (ButtonsViewHolder) this.target;
                // getAdapterPosition returns a negative value, NO_POSITION, while the holder has
                // no settled position, so such clicks are ignored.
                int positionButtonsValue = buttonsViewHolder.getAdapterPosition();
                if (positionButtonsValue >= 0) {
                    ItemAdapter itemAdapter1 = buttonsViewHolder.owner;
                    CategoryItem categoryItem = (CategoryItem) itemAdapter1.items.get(positionButtonsValue);
                    int id = categoryItem.categoryId;
                    String athleteName = categoryItem.title;
                    boolean isAnyChecked = false;
                    // Selection mode counts as on while any category in the list is checked. The
                    // loop keeps scanning after the first match, but the answer stays the same.
                    for (CategoryItem item : (ArrayList<CategoryItem>) itemAdapter1.items) {
                        if (item.checked) {
                            isAnyChecked = true;
                        }
                    }
                    // In selection mode a click flips this category's checked flag. It sends a new
                    // object with the same id, title and case to updateDetail instead of changing
                    // the listed item.
                    if (isAnyChecked) {
                        if (categoryItem.checked) {
                            CategoryItem object = new CategoryItem();
                            object.categoryId = categoryItem.categoryId;
                            object.title = categoryItem.title;
                            object.checked = false;
                            object.billCase = categoryItem.billCase;
                            CategoryPage page = (CategoryPage) itemAdapter1.recyclerView;
                            page.viewModel.updateDetail(object);
                            return;
                        }
                        CategoryItem copy = new CategoryItem();
                        copy.categoryId = categoryItem.categoryId;
                        copy.title = categoryItem.title;
                        copy.checked = true;
                        copy.billCase = categoryItem.billCase;
                        CategoryPage page = (CategoryPage) itemAdapter1.context;
                        page.viewModel.updateDetail(copy);
                        return;
                    }
                    CategoryPage page = (CategoryPage) itemAdapter1.parent;
                    page.getClass();
                    // Outside selection mode the click opens the history screen for this category,
                    // with its id and title as extras and a scene transition from the page.
                    Intent intent3 = new Intent(page, History2MainActivity.class);
                    intent3.putExtra("com.jalvitia.caculator.history2mainactivity.extraidcategory", id);
                    intent3.putExtra("com.jalvitia.caculator.history2mainactivity.extranamecategory", athleteName);
                    page.startActivity(intent3, ActivityOptions.makeSceneTransitionAnimation(page).toBundle());
                    return;
                }
                return;
            case 2:
                ItemViewHolder itemViewHolder = (ItemViewHolder) this.target;
                int positionItemValue = itemViewHolder.getAdapterPosition();
                // A negative position means the holder is not bound to an item, so the click is
                // dropped.
                if (positionItemValue < 0) {
                    return;
                }
                CategoryListAdapter inputDialogs = itemViewHolder.owner;
                // Positions below the item count pick a category. The form then switches from the
                // category list to the entry fields.
                if (positionItemValue < inputDialogs.items.size()) {
                    int categoryId = ((CategoryItem) inputDialogs.items.get(positionItemValue)).categoryId;
                    String str = ((CategoryItem) inputDialogs.items.get(positionItemValue)).title;
                    EntryForm form = inputDialogs.controller;
                    int itemViewPosition = itemViewHolder.getAdapterPosition();
                    // The category list, its header and the add button are hidden, and the entry
                    // fields, type group and save and cancel buttons are shown, turning the picker
                    // into the entry form.
                    form.categoryRecycler.setVisibility(View.GONE);
                    form.categoryHeader.setVisibility(8);
                    form.addCategoryButton.setVisibility(8);
                    form.backButton.setVisibility(View.VISIBLE);
                    form.amountLabel.setVisibility(View.VISIBLE);
                    form.amountLayout.setVisibility(View.VISIBLE);
                    form.categoryNameView.setVisibility(View.VISIBLE);
                    form.rateLabel.setVisibility(View.VISIBLE);
                    form.rateLayout.setVisibility(View.VISIBLE);
                    form.nameLayout.setVisibility(View.VISIBLE);
                    form.noteLayout.setVisibility(View.VISIBLE);
                    form.typeGroup.setVisibility(View.VISIBLE);
                    form.saveButton.setVisibility(View.VISIBLE);
                    form.cancelButton.setVisibility(View.VISIBLE);
                    InputDialogs companion = form.dialogs;
                    // The chosen position and category id are stored on the InputDialogs instance
                    // that the form belongs to.
                    companion.categoryPosition = itemViewPosition;
                    companion.categoryId = categoryId;
                    form.categoryNameView.setText(str);
                    // Amount and rate are reset to "0" and name and note cleared, so values from
                    // an earlier entry do not carry over.
                    form.amountInput.setText("0");
                    form.rateInput.setText("0");
                    form.nameInput.setText(null);
                    form.noteInput.setText(null);
                    // The current income switch picks the suggestion source. Both switches are
                    // then set so that exactly one is checked: income on means expense off, and
                    // the reverse.
                    boolean incomeChecked = form.incomeSwitch.isChecked();
                    AppCompatActivity activity = companion.context;
                    if (incomeChecked) {
                        form.incomeSwitch.setChecked(true);
                        form.expenseSwitch.setChecked(false);
                        // Suggestions are the names of income items whose iconNumber equals the
                        // chosen category id. For example, category 3 lists only items with
                        // iconNumber 3.
                        ArrayList names = new ArrayList<>();
                        names.clear();
                        companion.suggestions.clear();
                        for (CategoryBills entry : (ArrayList<CategoryBills>) form.incomeItems) {
                            ItemEntity itemEntity = entry.category;
                            if (itemEntity.iconNumber == categoryId) {
                                names.add(itemEntity.name);
                            }
                        }
                        // The field now points to the new list. The clear call above empties only
                        // the list it replaced.
                        companion.suggestions = names;
                        // The dropdown adapter wraps the same names list that is stored as
                        // suggestions.
                        ArrayAdapter adapter = new app.adapter.ItemAdapter(activity, names);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        form.nameInput.setAdapter(adapter);
                    } else {
                        form.incomeSwitch.setChecked(false);
                        form.expenseSwitch.setChecked(true);
                        ArrayList names = new ArrayList<>();
                        names.clear();
                        companion.suggestions.clear();
                        // Same as the income branch, but the names come from the expense items.
                        for (CategoryBills entry : (ArrayList<CategoryBills>) form.expenseItems) {
                            ItemEntity itemEntity = entry.category;
                            if (itemEntity.iconNumber == categoryId) {
                                names.add(itemEntity.name);
                            }
                        }
                        companion.suggestions = names;
                        ArrayAdapter adapter = new app.adapter.ItemAdapter(activity, names);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        form.nameInput.setAdapter(adapter);
                    }
                    return;
                }
                // The position past the last category opens the category page.
                InputDialogs dialogs = inputDialogs.listener.owner;
                // MainActivity is reached through the consent helper and used to start the
                // category page.
                AdsConsentHelper adsConsentHelper = dialogs.consentHelper;
                adsConsentHelper.getClass();
                MainActivity mainActivity = adsConsentHelper.activity;
                mainActivity.startActivity(new Intent(mainActivity, CategoryPage.class), ActivityOptions.makeSceneTransitionAnimation(mainActivity).toBundle());
                // The dialog is dismissed only after the category page has been started.
                dialogs.dialog.dismiss();
                return;
            case 3:
                FooterViewHolder footerViewHolder = (FooterViewHolder) this.target;
                int categoryClickItem = footerViewHolder.getAdapterPosition();
                app.bills.ItemAdapter itemAdapter2 = footerViewHolder.owner;
                // The footer's position selects the clicked category. Its id and title come from
                // the same list entry.
                int clickedCategoryId = ((CategoryItem) itemAdapter2.items.get(categoryClickItem)).categoryId;
                String clickedCategoryName = ((CategoryItem) itemAdapter2.items.get(categoryClickItem)).title;
                // The adapter's activity is an ItemClickHandler whose target is the InputDialogs
                // instance that holds the observer, the current case and the dialog.
                InputDialogs inputDialogs1 = (InputDialogs) ((ItemClickHandler) itemAdapter2.activity).target;
                HistoryObserver inputSubscriber = inputDialogs1.historyObserver;
                int historyCase = inputDialogs1.billCase;
                inputSubscriber.getClass();
                // Names already in the clicked category are gathered from searchResults and used
                // to skip duplicates below.
                ArrayList<String> namesInCategory = new ArrayList<>();

                for (CategoryBills item1 : (List<CategoryBills>) inputSubscriber.activity.searchResults) {
                    ItemEntity entity1 = item1.category;
                    if (entity1.iconNumber == clickedCategoryId) {
                        namesInCategory.add(entity1.name);
                    }
                }
                // Copies each selected item, with its bill records, into the clicked category.
                for (CategoryBills item2 : (ArrayList<CategoryBills>) inputSubscriber.activity.entries) {
                    ItemEntity item = item2.category;
                    if (item.checked) {
                        // An item whose name already exists in the target category is not moved. A
                        // short toast is shown instead, once for each such item.
                        if (!namesInCategory.contains(item.name)) {
                            ItemEntity entity = item2.category;
                            long jsonId = entity.itemId;
                            String str = entity.name;
                            // The copy keeps the source id, is unselected, and takes the clicked
                            // category and current case: the account moves.
                            ItemEntity itemEntity = new ItemEntity(str);
                            itemEntity.itemId = jsonId;
                            itemEntity.checked = false;
                            itemEntity.iconNumber = clickedCategoryId;
                            itemEntity.billCase = historyCase;
                            inputSubscriber.activity.historyViewModel.updateItem(itemEntity);
                            for (Bill element : item2.bills) {
                                // For each bill of the item, every history state is scanned, so
                                // the work grows with the number of bills times the number of
                                // states.
                                for (HistoryState o : (List<HistoryState>) inputSubscriber.activity.selectedList) {
                                    // Records are found by matching the bill id against each
                                    // history state. Each line keeps its id and bill and takes the
                                    // current case.
                                    if (element.billId == o.summary.billId) {
                                        for (BillRecord billRecord : (ArrayList<BillRecord>) o.items) {
                                            // Each record is sent to updateChild as a new object.
                                            // Label, selected flag, amount and rate are copied
                                            // unchanged.
                                            BillRecord mBillRecord = new BillRecord();
                                            mBillRecord.id = billRecord.id;
                                            mBillRecord.billCase = historyCase;
                                            mBillRecord.label = billRecord.label;
                                            mBillRecord.selected = billRecord.selected;
                                            mBillRecord.amount = billRecord.amount;
                                            mBillRecord.rate = billRecord.rate;
                                            mBillRecord.billId = billRecord.billId;
                                            inputSubscriber.activity.historyViewModel.updateChild(mBillRecord);
                                        }
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(inputSubscriber.activity, "is allrady exist", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // The dialog closes once every checked item has been handled, including items
                // skipped as duplicates.
                inputDialogs1.dialog.dismiss();
                return;
            case 5:
                TextViewHolder suggestionHolder = (TextViewHolder) this.target;
                int position = suggestionHolder.getAdapterPosition();
                app.bills.ItemAdapter fatherOfAdapter = suggestionHolder.owner;
                TextChangeListener fatherOfSubmitActions = (TextChangeListener) fatherOfAdapter.activity;
                // The clicked position indexes the adapter's items, and that entry is cast to
                // TextItem to get its text.
                TextItem itemClickInAdapter = (TextItem) fatherOfAdapter.items.get(position);
                fatherOfSubmitActions.getClass();
                // The picked suggestion fills the text field. The suggestion list is then emptied
                // and handed to the adapter before it redraws.
                String suggestionText = itemClickInAdapter.text;
                ((EditText) fatherOfSubmitActions.editText).setText(suggestionText);
                // The state's items list is cleared in place, and that same list becomes the
                // adapter's items. Both then share one empty list.
                CalculatorState stateFromSubmitActions = (CalculatorState) fatherOfSubmitActions.state;
                ((ArrayList) stateFromSubmitActions.items).clear();

                ((app.bills.ItemAdapter) fatherOfSubmitActions.adapter).items = ((ArrayList) stateFromSubmitActions.items);
                ((app.bills.ItemAdapter) fatherOfSubmitActions.adapter).notifyDataSetChanged();
                return;
            case 6:
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) this.target;
                int positionHistoryValue = historyViewHolder.getAdapterPosition();
                HistoryAdapter historyAdapter = historyViewHolder.adapter;
                CategoryBills historyItem = (CategoryBills) historyAdapter.items.get(positionHistoryValue);
                // Selection mode is judged as on the category page: it is on while any item in the
                // list has its category checked.
                boolean isAnyChecked = false;
                for (CategoryBills entry : (ArrayList<CategoryBills>) historyAdapter.items) {
                    if (entry.category.checked) {
                        isAnyChecked = true;
                    }
                }
                // While any item is selected, a click passes a copy of this item with its selected
                // flag flipped to updateInBackground. The copy keeps the id, category and case.
                if (isAnyChecked) {
                    if (historyItem.category.checked) {
                        History2MainActivity history2MainActivity1 = (History2MainActivity) historyAdapter.rate;
                        history2MainActivity1.getClass();
                        ItemEntity entity = historyItem.category;
                        long jsonId = entity.itemId;
                        String str = entity.name;
                        ItemEntity itemEntity = new ItemEntity(str);
                        itemEntity.checked = false;
                        itemEntity.itemId = jsonId;
                        itemEntity.iconNumber = entity.iconNumber;
                        itemEntity.billCase = entity.billCase;
                        history2MainActivity1.updateInBackground(itemEntity);
                        return;
                    }
                    History2MainActivity history2MainActivity2 = (History2MainActivity) historyAdapter.amount;
                    history2MainActivity2.getClass();
                    ItemEntity entity = historyItem.category;
                    long jsonId = entity.itemId;
                    String str = entity.name;
                    ItemEntity itemEntity = new ItemEntity(str);
                    itemEntity.checked = true;
                    itemEntity.itemId = jsonId;
                    itemEntity.iconNumber = entity.iconNumber;
                    itemEntity.billCase = entity.billCase;
                    history2MainActivity2.updateInBackground(itemEntity);
                    return;
                }
                // Outside selection mode the click opens the bills list for this item, passing its
                // id, the screen's category name and the item name as extras.
                positionHistoryValue = historyViewHolder.getAdapterPosition();
                ActionModeCallback actionModeCallback = (ActionModeCallback) historyAdapter.extra;
                CategoryBills clickedItem = (CategoryBills) historyAdapter.items.get(positionHistoryValue);
                actionModeCallback.getClass();
                History2MainActivity history2MainActivity3 = actionModeCallback.activity;
                Intent intent2 = new Intent(history2MainActivity3, BillsMainActivity.class);
                intent2.putExtra("com.jalvitia.caculator.bills_list.extraid", clickedItem.category.itemId);
                intent2.putExtra("com.jalvitia.caculator.bills_list.categoryname", history2MainActivity3.categoryName);
                intent2.putExtra("com.jalvitia.caculator.bills_list.extraname", clickedItem.category.name);
                history2MainActivity3.startActivity(intent2, ActivityOptions.makeSceneTransitionAnimation(history2MainActivity3).toBundle());
                return;
            case 8:
                ((AutoCompleteTextView) this.target).showDropDown();
                return;
            case 9:
                EditText editText = (EditText) this.target;
                String inputName = editText.getText().toString();
                String updatedName = inputName;

                // Removes one character from the end, so "12.5" becomes "12." and empty text stays
                // empty.
                if (updatedName != null && updatedName.length() > 0) {
                    updatedName = updatedName.substring(0, updatedName.length() - 1);
                }

                editText.setText(updatedName);
                // Puts the cursor after the last character of the shortened text.
                editText.setSelection(editText.getText().length());
                return;
            case 10:
                // The target holds the dialog to close. Its dialog field is cast to AlertDialog
                // before dismiss is called.
                AlertDialog alertDialog2 = (AlertDialog) ((DaoHolder) this.target).dialog;
                alertDialog2.dismiss();
                return;
            case 11:
                GroupHolder groupHolder = (GroupHolder) this.target;
                // Each click flips the group's transaction list between shown and hidden. 8 is
                // View.GONE, so a hidden list also gives up its layout space.
                if (groupHolder.transactionList.getVisibility() == View.VISIBLE) {
                    groupHolder.transactionList.setVisibility(8);
                    return;
                } else {
                    groupHolder.transactionList.setVisibility(View.VISIBLE);
                    return;
                }
            case 12:
                Uri webpage = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
                // An ACTION_VIEW intent for a web address lets the system pick an app to show the
                // page. It is started from the About activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                ((About) this.target).startActivity(intent);
                return;
            case 13:
                // Closes whichever Dialog was passed as the target.
                Dialog shownDialog = (Dialog) this.target;
                shownDialog.dismiss();
                return;
        }
    }
}
