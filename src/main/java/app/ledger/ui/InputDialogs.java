/*
 * Builds the ledger's input dialogs from layouts: a date picker opened on startDate, an edit
 * dialog whose dropdown offers the labels of given records, and a selection dialog that lists
 * categories by bill case and wires its views to listener objects. Each dialog method inflates its
 * layout, hands views to listeners constructed with this instance, stores the built AlertDialog in
 * dialog and shows it. The listeners and watchers share state through this object's public fields.
 */
package app.ledger.ui;

import com.jalvitia.caculator.R;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import app.adapter.ItemAdapter;
import app.ads.AdsConsentHelper;
import app.ads.ResultHandler;
import app.bills.BillsActionModeCallback;
import app.bills.BillsListObserver;
import app.bills.DialogActionListener;
import app.category.ui.CategoryActionCallback;
import app.category.ui.CategoryDataObserver;
import app.category.ui.CategoryItem;
import app.category.ui.CategoryListAdapter;
import app.history2.ActionModeCallback;
import app.history2.BillRecord;
import app.history2.HistoryObserver;
import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import android.view.WindowManager;

public final class InputDialogs {

    public final AppCompatActivity context;
    /**
     * Holds the dialog most recently built by showEditDialog or showSelectDialog; each call
     * replaces it, and listeners built with this instance can reach it.
     */
    public AlertDialog dialog;
    public List items = new ArrayList();
    public CategoryDataObserver itemObserver, categoryObserver;
    public CategoryActionCallback categoryCallback, itemCallback;
    public ResultHandler amountHandler;
    public HistoryObserver historyObserver;
    public BillsListObserver billsObserver;
    public AdsConsentHelper consentHelper, helper, totalHelper, altConsentHelper;
    public double baseValue;
    public final ArrayList entries = new ArrayList();
    /**
     * TotalTextWatcher writes amountValue and totalValue on each edit, setting totalValue to its
     * base amount plus the shown amount minus amountValue, with amountValue 0 when the field is
     * not a number.
     */
    public double amountValue = 0.0d;
    public String hint = "";
    public double totalValue = 0.0d;
    public ActionModeCallback actionModeCallback;
    public BillsActionModeCallback billsActionMode;
    public ResultHandler totalHandler, startHandler, endHandler, resultHandler;
    /**
     * billCase starts at 1, and showSelectDialog resets it to 1 each time it opens.
     */
    public int categoryPosition, sortOrder, billCase = 1;
    public int categoryId;
    public long accountId;
    public String name;
    public ArrayList suggestions = new ArrayList();
    public String selectedText, title;
    public long timestamp;
    public Date startDate, endDate;

    public int rowCount, spanCount, itemCount;

    public TextView dateLabel;

    public InputDialogs(AppCompatActivity host) {
        this.context = host;
    }

    /**
     * Creates and shows a date picker dialog for the start date.
     */
    public static void showDatePicker(InputDialogs owner) {
        // startDate must be set before this call, since the calendar is positioned from it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(owner.startDate); // Sets the calendar to the current start date
        DateSetListener dateSetListener = new DateSetListener(owner);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months run from 0, the same range DatePickerDialog takes, so no adjustment is
        // needed.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(owner.context, R.style.DatePickerTheme, dateSetListener, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Formats with US grouping commas and at most three fraction digits, after narrowing to
     * double: 1234.5678 becomes "1,234.568" and 150 becomes "150". The dialog code strips these
     * commas before parsing.
     */
    public static String formatDecimal(BigDecimal amount) {
        return NumberFormat.getInstance(Locale.US).format(amount.doubleValue());
    }

    /**
     * Shows the edit dialog. records must hold only BillRecord items, because each one is cast in
     * the loop.
     */
    public final void showEditDialog(String title_, String message, ArrayList records) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
        // Cancelable, so the back key dismisses the dialog.
        dialogBuilder.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.input_layout_edit, null);
        TextView title = view.findViewById(R.id.title);
        MaterialAutoCompleteTextView item = view.findViewById(R.id.dialog_category);
        EditText date = view.findViewById(R.id.dialog_date);
        EditText amount = view.findViewById(R.id.dialog_amount);
        MaterialButton activate = view.findViewById(R.id.submit_button);
        MaterialButton cancel = view.findViewById(R.id.cancel_button);
        TextView description = view.findViewById(R.id.description);
        title.setText(title_);
        description.setText(message);
        // Collects distinct non-empty labels in first-seen order: the labels Food, empty, Rent,
        // Food give Food, Rent.
        ArrayList category = new ArrayList();
        for (BillRecord record : (ArrayList<BillRecord>) records) {
            if (!category.contains(record.label) && (!record.label.isEmpty())) {
                category.add(record.label);
            }
        }
        ArrayAdapter labelAdapter = new ItemAdapter(this.context, category);
        labelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        item.setAdapter(labelAdapter);
        // DropdownClickListener, DialogActionListener and DialogActionClickListener are reused
        // with different integer codes: 2, 6 and 15 here, and 0, 3 and 4 in showSelectDialog.
        item.setOnClickListener(new DropdownClickListener(item, 2));
        activate.setOnClickListener(new DialogActionListener(this, item, date, amount, 6));
        cancel.setOnClickListener(new DialogActionClickListener(this, 15));
        dialogBuilder.setView(view);
        this.dialog = dialogBuilder.create();
        // Panning keeps the focused field above the soft keyboard instead of resizing the dialog
        // window.
        this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.dialog.show();
    }

    /**
     * totalText is shown as given and also parsed with commas removed. It must be a number,
     * optionally with grouping commas, or parseDouble throws NumberFormatException.
     */
    public final void showSelectDialog(List categories, ArrayList incomeAccounts, ArrayList expenseAccounts, String totalText, List entries) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
        dialogBuilder.setCancelable(true);
        dialogBuilder.create();

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.input_layout_selection, null);

        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        TextView title = view.findViewById(R.id.title_view);
        MaterialAutoCompleteTextView button = view.findViewById(R.id.selection_category);
        EditText amount = view.findViewById(R.id.selection_amount);
        Button discount = view.findViewById(R.id.discount);
        Button closeButton = view.findViewById(R.id.purchase_btn);
        LinearLayout category = view.findViewById(R.id.rarity_layout);
        TextView charges = view.findViewById(R.id.selection);
        LinearLayout linearLayout = view.findViewById(R.id.buttons);
        ImageButton imageButton = view.findViewById(R.id.clear_btn);
        CheckBox incomeBox = view.findViewById(R.id.containsInvestment);
        CheckBox expenseBox = view.findViewById(R.id.savings);
        LinearLayout layout = view.findViewById(R.id.single_modifier);
        LinearLayout linearLayout66 = view.findViewById(R.id.button_layout);
        LinearLayout linearLayout67 = view.findViewById(R.id.total155);
        LinearLayout layout2 = view.findViewById(R.id.customClass44);
        TextView count = view.findViewById(R.id.category);
        TextView total = view.findViewById(R.id.asd);
        TextView coupon = view.findViewById(R.id.coupon);
        TextInputLayout description = view.findViewById(R.id.asd9999);
        TextInputLayout layout4 = view.findViewById(R.id.permissions);
        TextView textView3 = view.findViewById(R.id.maxlengt999);
        TextView rarity = view.findViewById(R.id.maxlengt9964);
        TextView textView5 = view.findViewById(R.id.maxlengt951);
        dialogBuilder.setView(view);
        // The dialog is created only after setView, so the inflated layout is its content.
        this.dialog = dialogBuilder.create();
        // The count view shows the text unchanged, and only the parsed copy has its commas
        // removed: "1,250.50" is shown as is and parsed as 1250.5.
        count.setText(totalText);
        double parseDouble = Double.parseDouble(totalText.replace(",", ""));
        button.setOnClickListener(new DropdownClickListener(button, 0));
        recyclerView.setHasFixedSize(true);
        // Categories are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        CategoryListAdapter categoryAdapter = new CategoryListAdapter();
        // The adapter starts with an empty list and gets the filtered categories further down,
        // before the dialog is shown.
        categoryAdapter.items = new ArrayList();
        categoryAdapter.context = context;
        recyclerView.setAdapter(categoryAdapter);
        // EntryForm gets the title, the list, every section layout and label, both inputs, both
        // checkboxes and both account lists, and becomes the adapter's controller.
        categoryAdapter.controller = new EntryForm(this, title, recyclerView, layout, description, layout4, category, charges, linearLayout, linearLayout66, linearLayout67, layout2, textView3, rarity, textView5, total, coupon, button, amount, incomeBox, expenseBox, incomeAccounts, expenseAccounts);
        // The item-click listener and the text watcher below receive the same parsed total, first
        // checkbox, entries and both account lists.
        button.setOnItemClickListener(new TotalsItemClickListener(this, incomeBox, incomeAccounts, entries, parseDouble, total, coupon, expenseAccounts, 0));
        // The clear button gets the same views as EntryForm up to textView5, without the total and
        // coupon labels, the inputs, the checkboxes or the account lists.
        imageButton.setOnClickListener(new ClearClickListener(title, recyclerView, layout, description, layout4, category, charges, linearLayout, linearLayout66, linearLayout67, layout2, textView3, rarity, textView5));
        button.addTextChangedListener(new BalanceWatcher(this, incomeBox, incomeAccounts, entries, parseDouble, total, coupon, expenseAccounts, totalText));
        // Typed amounts go to RemainderWatcher along with the count, total and coupon labels.
        amount.addTextChangedListener(new RemainderWatcher(this, count, total, coupon));
        discount.setOnClickListener(new DialogActionListener(this, button, amount, discount, 3));
        closeButton.setOnClickListener(new DialogActionClickListener(this, 4));
        // Starting state: the first box is checked, the second is unchecked, the list shows only
        // billCase 1 categories, and billCase is 1. These four are set together so they describe
        // the same starting mode.
        incomeBox.setChecked(true);
        expenseBox.setChecked(false);

        // Only categories whose billCase is 1 are listed at first, in their original order; the
        // checkbox listeners below receive the full list.
        ArrayList firstCaseCategories = new ArrayList();
        for (Object object : categories) {
            CategoryItem categoryItem = (CategoryItem) object;
            if (categoryItem.billCase == 1) {
                firstCaseCategories.add(categoryItem);
            }
        }
        categoryAdapter.items = firstCaseCategories;
        categoryAdapter.notifyDataSetChanged();
        billCase = 1;
        // The two checkbox listeners mirror each other: each gets its own box, its own account
        // list and the other box, with codes 0 and 1.
        incomeBox.setOnClickListener(new ModeSwitchListener(this, incomeBox, incomeAccounts, button, expenseBox, categories, categoryAdapter, 0));
        expenseBox.setOnClickListener(new ModeSwitchListener(this, expenseBox, expenseAccounts, button, incomeBox, categories, categoryAdapter, 1));
        categoryAdapter.listener = new ReportHolder(this);
        this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.dialog.show();
    }
}
