package app.history;

import androidx.appcompat.view.ActionMode;

import com.jalvitia.caculator.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdsConsentHelper;
import app.bills.Bill;
import app.bills.ItemWithBills;
import app.callbacks.CallbackWrapper;
import app.history2.ActionModeCallback;
import app.history2.BillRecord;
import app.history2.EntityListAdapter;
import app.history2.HistoryObserver;
import app.history2.HistoryState;
import app.history2.HistoryViewHolder;
import app.history2.ItemEntity;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.category.ui.ButtonsViewHolder;
import app.category.ui.CategoryItem;
import app.category.ui.CategoryListAdapter;
import app.category.ui.FooterViewHolder;
import app.category.ui.ItemViewHolder;

import app.ledger.ui.EntryForm;
import app.ledger.ui.InputDialogs;

import app.search.ui.GroupHolder;

import app.suggest.Suggestion;
import app.suggest.SuggestionViewHolder;

import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.bills_list.BillsMainActivity;
import com.jalvitia.caculator.category.CategoryPage;
import com.jalvitia.caculator.history2.History2MainActivity;
import com.jalvitia.caculator.settings.About;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import database.DaoHolder;
import database.TextChangeListener;

/**
 * Click handler shared by several views; {@link #kind} selects which action runs.
 */
public final class MultiClickListener implements View.OnClickListener {
    /**
     * Its runtime type depends on kind; a mismatched pair fails with ClassCastException only when
     * clicked.
     */
    public final Object target;
    public final int kind;

    /**
     * Each kind expects a particular target type, as cast in its case of onClick.
     */
    public MultiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ItemAdapter itemAdapter = (ItemAdapter) this.target;
                // When no child button is visible, this click does nothing.
                if (ItemAdapter.anyChildButtonVisible(itemAdapter)) {
                    ItemAdapter.hideChildButtons(itemAdapter);
                    return;
                }
                return;
            case 1:
                ButtonsViewHolder buttonsViewHolder = (ButtonsViewHolder) this.target;
                int positionButtonsValue = buttonsViewHolder.getAdapterPosition();
                // A negative value from b() means the click is ignored.
                if (positionButtonsValue >= 0) {
                    ItemAdapter itemAdapter1 = buttonsViewHolder.owner;
                    CategoryItem categoryItem = (CategoryItem) itemAdapter1.items.get(positionButtonsValue);
                    int id = categoryItem.categoryId;
                    String athleteName = categoryItem.title;
                    boolean isAnyChecked = false;
                    // The loop has no break; it only asks whether any category is checked.
                    for (CategoryItem item : (ArrayList<CategoryItem>) itemAdapter1.items) {
                        if (item.checked) {
                            isAnyChecked = true;
                        }
                    }
                    // While any category is checked, a click flips this one's check instead of
                    // opening it. A fresh copy with the flipped flag goes to update, and the
                    // listed item itself is left as is.
                    if (isAnyChecked) {
                        if (categoryItem.checked) {
                            CategoryItem object = new CategoryItem();
                            object.categoryId = categoryItem.categoryId;
                            object.title = categoryItem.title;
                            object.checked = false;
                            object.billCase = categoryItem.billCase;
                            CategoryPage categoryItemMainActivity = (CategoryPage) itemAdapter1.recyclerView;
                            categoryItemMainActivity.viewModel.update(object);
                            return;
                        }
                        CategoryItem object1 = new CategoryItem();
                        object1.categoryId = categoryItem.categoryId;
                        object1.title = categoryItem.title;
                        object1.checked = true;
                        object1.billCase = categoryItem.billCase;
                        CategoryPage categoryItemMainActivity1 = (CategoryPage) itemAdapter1.context;
                        categoryItemMainActivity1.viewModel.update(object1);
                        return;
                    }
                    CategoryPage categoryItemMainActivity2 = (CategoryPage) itemAdapter1.parent;
                    categoryItemMainActivity2.getClass();
                    Intent intent3 = new Intent(categoryItemMainActivity2, History2MainActivity.class);
                    // The receiving activity can read the id and name only under these exact keys.
                    intent3.putExtra("com.example.caculator.history2mainactivity.extraidcategory", id);
                    intent3.putExtra("com.example.caculator.history2mainactivity.extranamecategory", athleteName);
                    categoryItemMainActivity2.startActivity(intent3, ActivityOptions.makeSceneTransitionAnimation(categoryItemMainActivity2).toBundle());
                    return;
                }
                return;
            case 2:
                ItemViewHolder itemViewHolder = (ItemViewHolder) this.target;
                int positionItemValue = itemViewHolder.getAdapterPosition();
                // A negative value from b() ends the click with nothing done.
                if (positionItemValue < 0) {
                    return;
                }
                CategoryListAdapter inputDialogs = itemViewHolder.owner;
                // Positions inside the list pick a category and switch the form from the category
                // list to the entry fields. Any later position falls through to the category page
                // below.
                if (positionItemValue < inputDialogs.items.size()) {
                    int categoryId = ((CategoryItem) inputDialogs.items.get(positionItemValue)).categoryId;
                    String str = ((CategoryItem) inputDialogs.items.get(positionItemValue)).title;
                    EntryForm form = inputDialogs.controller;
                    int itemViewPosition = itemViewHolder.getAdapterPosition();
                    form.categoryRecycler.setVisibility(View.GONE);
                    // 8 is View.GONE, matching the other hidden views.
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
                    // The chosen position and category id are kept on the dialogs object alongside
                    // the form.
                    companion.position = itemViewPosition;
                    companion.categoryId = categoryId;
                    form.categoryNameView.setText(str);
                    // Fields are reset, so nothing typed for a previous entry carries over.
                    form.amountInput.setText("0");
                    form.rateInput.setText("0");
                    form.nameInput.setText(null);
                    form.noteInput.setText(null);
                    // The income switch keeps its state and the expense switch is set to its
                    // opposite, so exactly one is on. This state decides which item list feeds the
                    // name suggestions.
                    boolean incomeChecked = form.incomeSwitch.isChecked();
                    AppCompatActivity activity = companion.activity;
                    if (incomeChecked) {
                        form.incomeSwitch.setChecked(true);
                        form.expenseSwitch.setChecked(false);
                        ArrayList names = new ArrayList<>();
                        names.clear();
                        companion.suggestions.clear();
                        for (ItemWithBills entry : (ArrayList<ItemWithBills>) form.incomeItems) {
                            ItemEntity itemEntity = entry.item;
                            // Only names whose item belongs to the chosen category are suggested;
                            // repeats are kept in list order.
                            if (itemEntity.categoryId == categoryId) {
                                names.add(itemEntity.name);
                            }
                        }
                        companion.suggestions = names;
                        ArrayAdapter adapter = new app.adapter.ItemAdapter(activity, names);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        form.nameInput.setAdapter(adapter);
                    } else {
                        form.incomeSwitch.setChecked(false);
                        form.expenseSwitch.setChecked(true);
                        ArrayList names = new ArrayList<>();
                        names.clear();
                        companion.suggestions.clear();
                        for (ItemWithBills entry : (ArrayList<ItemWithBills>) form.expenseItems) {
                            ItemEntity itemEntity = entry.item;
                            if (itemEntity.categoryId == categoryId) {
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
                InputDialogs dialogs = inputDialogs.listener.dialogs;
                AdsConsentHelper adsConsentHelper = dialogs.adsHelper;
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
                int clickedCategoryId = ((CategoryItem) itemAdapter2.items.get(categoryClickItem)).categoryId;
                String clickedCategoryName = ((CategoryItem) itemAdapter2.items.get(categoryClickItem)).title;
                InputDialogs inputDialogs1 = (InputDialogs) ((CallbackWrapper) itemAdapter2.host).target;
                HistoryObserver inputSubscriber = inputDialogs1.historyObserver;
                int historyCase = inputDialogs1.historyCase;
                inputSubscriber.getClass();
                // Names already in the clicked category are collected first. A selected item whose
                // name equals one of them is skipped; the match is exact and case-sensitive.
                ArrayList<String> ds = new ArrayList<>();

                for (ItemWithBills item1 : (List<ItemWithBills>) inputSubscriber.activity.categoryItems) {
                    ItemEntity entity1 = item1.item;
                    if (entity1.categoryId == clickedCategoryId) {
                        ds.add(entity1.name);
                    }
                }
                // Copies each selected item, with its bill records, into the clicked category.
                for (ItemWithBills item2 : (ArrayList<ItemWithBills>) inputSubscriber.activity.items) {
                    ItemEntity item = item2.item;
                    if (item.selected) {
                        if (!ds.contains(item.name)) {
                            ItemEntity entity = item2.item;
                            long jsonId = entity.id;
                            String str = entity.name;
                            // The copy keeps the source id, is unselected, and takes the clicked
                            // category and current case.
                            ItemEntity itemEntity = new ItemEntity(str);
                            itemEntity.id = jsonId;
                            itemEntity.selected = false;
                            itemEntity.categoryId = clickedCategoryId;
                            itemEntity.caseId = historyCase;
                            inputSubscriber.activity.viewModel.insertItem(itemEntity);
                            for (Bill element : (ArrayList<Bill>) item2.bills) {
                                for (HistoryState o : (List<HistoryState>) inputSubscriber.activity.historyStates) {
                                    // Records are found by matching the bill id against each
                                    // history state. Only the fields listed below are copied, and
                                    // each copy gets the current case id.
                                    if (element.id == o.bill.id) {
                                        for (BillRecord billRecord : (ArrayList<BillRecord>) o.records) {
                                            BillRecord mBillRecord = new BillRecord();
                                            mBillRecord.caseId = historyCase;
                                            mBillRecord.note = billRecord.note;
                                            mBillRecord.type = billRecord.type;
                                            mBillRecord.description = billRecord.description;
                                            mBillRecord.amount = billRecord.amount;
                                            mBillRecord.rate = billRecord.rate;
                                            mBillRecord.date = billRecord.date;
                                            inputSubscriber.activity.viewModel.insertRecord(mBillRecord);
                                        }
                                    }
                                }
                            }
                        } else {
                            // A name clash is reported once per selected item and that item is
                            // skipped; other items are still copied.
                            Toast.makeText(inputSubscriber.activity, "is allrady exist", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // The dialog closes after every selected item is processed, even if none were
                // copied.
                inputDialogs1.dialog.dismiss();
                return;
            case 4:
                com.google.android.material.datepicker.l_2 picker = (com.google.android.material.datepicker.l_2) this.target;
                int mInputModeInsertValue = picker.h0;
                // Flips h0 between 2 and 1; any other value leaves the picker untouched.
                if (mInputModeInsertValue == 2) {
                    picker.L(1);
                } else if (mInputModeInsertValue == 1) {
                    picker.L(2);
                }
                return;
            case 5:
                SuggestionViewHolder suggestionHolder = (SuggestionViewHolder) this.target;
                int position = suggestionHolder.getAdapterPosition();
                app.bills.ItemAdapter fatherOfAdapter = suggestionHolder.owner;
                TextChangeListener fatherOfSubmitActions = (TextChangeListener) fatherOfAdapter.host;
                Suggestion itemClickInAdapter = (Suggestion) fatherOfAdapter.items.get(position);
                fatherOfSubmitActions.getClass();
                // The picked suggestion fills the text field. The suggestion list is then emptied
                // and handed to the adapter before d() runs.
                String suggestionText = itemClickInAdapter.text;
                ((EditText) fatherOfSubmitActions.editText).setText(suggestionText);
                n.i1_2 stateFromSubmitActions = (n.i1_2) fatherOfSubmitActions.state;
                ((ArrayList) stateFromSubmitActions.m).clear();

                ((app.bills.ItemAdapter) fatherOfSubmitActions.adapter).items = ((ArrayList) stateFromSubmitActions.m);
                ((app.bills.ItemAdapter) fatherOfSubmitActions.adapter).d();
                return;
            case 6:
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) this.target;
                int positionHistoryValue = historyViewHolder.getAdapterPosition();
                EntityListAdapter historyAdapter = historyViewHolder.adapter;
                ItemWithBills historyItem = (ItemWithBills) historyAdapter.items.get(positionHistoryValue);
                boolean isAnyChecked = false;
                for (ItemWithBills entry : (ArrayList<ItemWithBills>) historyAdapter.items) {
                    // The scan covers the whole list and only records whether any item is
                    // selected.
                    if (entry.item.selected) {
                        isAnyChecked = true;
                    }
                }
                // While any item is selected, a click passes a copy of this item with its selected
                // flag flipped to deleteInBackground. The copy keeps the id, category and case.
                if (isAnyChecked) {
                    if (historyItem.item.selected) {
                        History2MainActivity history2MainActivity1 = (History2MainActivity) historyAdapter.rate;
                        history2MainActivity1.getClass();
                        ItemEntity entity = historyItem.item;
                        long jsonId = entity.id;
                        String str = entity.name;
                        ItemEntity itemEntity = new ItemEntity(str);
                        itemEntity.selected = false;
                        itemEntity.id = jsonId;
                        itemEntity.categoryId = entity.categoryId;
                        itemEntity.caseId = entity.caseId;
                        history2MainActivity1.deleteInBackground(itemEntity);
                        return;
                    }
                    History2MainActivity history2MainActivity2 = (History2MainActivity) historyAdapter.amount;
                    history2MainActivity2.getClass();
                    ItemEntity entity = historyItem.item;
                    long jsonId = entity.id;
                    String str = entity.name;
                    ItemEntity itemEntity = new ItemEntity(str);
                    itemEntity.selected = true;
                    itemEntity.id = jsonId;
                    itemEntity.categoryId = entity.categoryId;
                    itemEntity.caseId = entity.caseId;
                    history2MainActivity2.deleteInBackground(itemEntity);
                    return;
                }
                // With nothing selected, the click opens the item's bills. The id, category name
                // and item name travel under these keys.
                positionHistoryValue = historyViewHolder.getAdapterPosition();
                ActionModeCallback actionModeCallback = (ActionModeCallback) historyAdapter.extra;
                ItemWithBills clickedItem = (ItemWithBills) historyAdapter.items.get(positionHistoryValue);
                actionModeCallback.getClass();
                History2MainActivity history2MainActivity3 = actionModeCallback.activity;
                Intent intent2 = new Intent(history2MainActivity3, BillsMainActivity.class);
                intent2.putExtra("com.example.caculator.bills_list.extraid", clickedItem.item.id);
                intent2.putExtra("com.example.caculator.bills_list.categoryname", history2MainActivity3.categoryName);
                intent2.putExtra("com.example.caculator.bills_list.extraname", clickedItem.item.name);
                history2MainActivity3.startActivity(intent2, ActivityOptions.makeSceneTransitionAnimation(history2MainActivity3).toBundle());
                return;
            case 7:
                h.d_2 controller = (h.d_2) this.target;
                Button button = controller.f;
                Message buttonMessage;
                if (view == controller.g_3 && controller.i != null) {
                    // Message.obtain copies the stored message, so the original can be sent again
                    // on later clicks. Only g_3 with a non-null i sends one.
                    buttonMessage = Message.obtain(controller.i);
                } else {
                    Button otherButton = controller.j;
                    buttonMessage = null;
                }
                if (buttonMessage != null) {
                    buttonMessage.sendToTarget();
                }
                // This message goes out on every click, whichever view was pressed.
                controller.x.obtainMessage(1, controller.b).sendToTarget();
                return;
            case 8:
                ((AutoCompleteTextView) this.target).showDropDown();
                return;
            case 9:
                EditText editText = (EditText) this.target;
                String inputName = editText.getText().toString();
                String updatedName = inputName;

                // Empty text is left unchanged. Otherwise the last character is dropped, so "12.5"
                // becomes "12."
                if (updatedName != null && updatedName.length() > 0) {
                    updatedName = updatedName.substring(0, updatedName.length() - 1);
                }

                editText.setText(updatedName);
                // Keeps the cursor at the end after the text is replaced.
                editText.setSelection(editText.getText().length());
                return;
            case 10:
                AlertDialog alertDialog2 = (AlertDialog) ((DaoHolder) this.target).dialog;
                alertDialog2.dismiss();
                return;
            case 11:
                GroupHolder groupHolder = (GroupHolder) this.target;
                // Any state other than VISIBLE, INVISIBLE included, makes the details visible; a
                // visible view becomes GONE.
                if (groupHolder.detailsView.getVisibility() == View.VISIBLE) {
                    groupHolder.detailsView.setVisibility(8);
                    return;
                } else {
                    groupHolder.detailsView.setVisibility(View.VISIBLE);
                    return;
                }
            case 12:
                Uri webpage = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
                // The link is opened by whichever app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                ((About) this.target).startActivity(intent);
                return;
            case 13:
                Dialog shownDialog = (Dialog) this.target;
                shownDialog.dismiss();
                return;
            case 14:
                ActionMode action = (ActionMode) this.target;
                action.a();
                return;
            case 15:
                Toolbar toolbar = (Toolbar) this.target;
                n.a1_2 expandedActionView = toolbar.U;
                // Nothing happens when no expanded action view is held.
                m.n_2 menuActionView = expandedActionView == null ? null : expandedActionView.k;

                if (menuActionView != null) {
                    menuActionView.collapseActionView();
                }
                return;
            case 16:
                zzm overlay = (zzm) this.target;
                overlay.E = 2;
                overlay.j.finish();
                return;
            default:
                SlidingUpPanelLayout slidingUpPanelLayout = (SlidingUpPanelLayout) this.target;
                // Clicks do nothing while the panel is disabled or f() is false.
                if (!slidingUpPanelLayout.isEnabled() || !slidingUpPanelLayout.f()) {
                    return;
                }
                z2.c_2 panelState = slidingUpPanelLayout.A;
                // An expanded or anchored panel collapses. Otherwise it goes to ANCHORED when E is
                // below 1.0, and to EXPANDED at 1.0 or more.
                if (panelState == z2.c_2.EXPANDED || panelState == z2.c_2.ANCHORED) {
                    slidingUpPanelLayout.setPanelState(z2.c_2.COLLAPSED);
                }
                else if (slidingUpPanelLayout.E < 1.0f) {
                    slidingUpPanelLayout.setPanelState(z2.c_2.ANCHORED);
                }
                else {
                    slidingUpPanelLayout.setPanelState(z2.c_2.EXPANDED);
                }
                return;
        }
    }
}
