/*
 * Runs a calculator-style screen that also keeps bills grouped under accounts, with consent and ad
 * setup alongside. onCreate binds the keypad, the page pager, the sliding history panel and the
 * account pickers, and attaches listener objects that receive this activity so they can read and
 * change its public fields. It also registers observers on two view models, which feed the lists
 * these methods read. loadCategories fills the group spinner and account picker from the income or
 * expense lists, and addEmptyBill turns a pending request into a new bill row. onBackPressed and
 * setSelectedItems keep the panel, the selection bar and the checked page entries consistent.
 */
package com.jalvitia.caculator;

import androidx.lifecycle.ViewModelProvider;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.bills.Bill;
import app.bills.CategoryBills;

import combiners.CombinedProvider;

import consent.ConsentComponent;
import consent.ConsentDependency;
import consent.ConsentException;
import consent.ConsentExecutor;
import consent.ConsentForm;
import consent.ConsentFormFactory;
import consent.ConsentFormHolder;
import consent.ConsentFormInfo;
import consent.ConsentManager;
import consent.ConsentRequestTask;
import consent.InstanceProvider;
import consent.LazyProvider;
import consent.MainThread;

import delegates.DelegateProvider;

import app.ledger.ui.InputDialogs;

import app.category.ui.CategoryItem;

import app.history.HistoryAdapter;

import listeners.LoadListener;

import pages.MainPagerAdapter;

import paging.PageChangeListener;

import providers.FormProvider;

import app.history2.BillRecord;
import app.history2.ItemEntity;
import app.history2.HistoryViewModel;

import app.adapter.ItemAdapter;

import app.concurrent.AdapterFactory;

import app.ads.AdsConsentHelper;
import app.ads.AdsViewModel;
import app.ads.ButtonClickListener;
import app.ads.CalcButtonListener;
import ui.EntryUpdateTask;
import app.ads.HistoryEntry;
import app.ads.ItemClickListener;
import app.ads.LongPressListener;
import app.ads.ResultHandler;
import app.ads.SpinnerSelectionListener;
import app.ads.TextChangeWatcher;
import app.ads.TouchListener;

import viewmodels.ViewModelProviderHelper;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Most state is held in public fields so that the listener and handler objects built in onCreate,
 * each given this activity, can share it; many flags start false and are set elsewhere.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Assigned once in the static block below, so the value is fixed at class load.
     */
    public static final int DEFAULT_MODE;

    public MaterialButton zeroButton;
    public LinearLayout emptyStateLayout;
    public MaterialButton doubleZeroButton;
    public LinearLayout selectedLayout;
    public MaterialButton tripleZeroButton;
    public ImageButton undoButton;
    public MaterialButton pointButton;
    public ImageButton deleteItemButton;
    public MaterialButton categoriesButton;
    public ImageButton editItemButton;
    public MaterialButton selectButton;
    public ImageButton shareButton;
    public MaterialButton calculatorButton;
    public ImageButton moveButton;
    public MaterialButton settingsButton;
    public Spinner categorySpinner;
    public AdsViewModel entriesViewModel;
    public MaterialButton blankRowButton;
    public MainPagerAdapter pagerAdapter;
    public MaterialButton checkoutButton;
    public ViewPager2 pager;
    public MaterialButton shareAppButton;
    public HistoryViewModel cashViewModel;
    public MaterialButton searchButton;
    public MaterialButton storageButton;
    public MaterialButton videoButton;
    public MaterialButton paymentButton;
    public boolean printReceiptPending;
    public EditText primaryInput;
    public EditText secondaryInput;
    public TextView secondaryOutput;
    public TextView primaryOutput;
    public TextView titleText;
    public TextView expenseTotalText;
    public TextView incomeTotalText;
    public TextView balanceTotalText;
    public BigDecimal firstOperand;
    public BigDecimal secondOperand;
    /**
     * Index into the group spinner; the listener attached to categorySpinner in onCreate is the
     * likely writer.
     */
    public int selectedCategoryPosition;
    public int selectedBillCase;
    public int currentPage;
    public boolean addBillPending;
    /**
     * Set by loadCategories to the first group's categoryId, then compared with each account's
     * iconNumber to decide which account names appear in the picker.
     */
    public int selectedCategoryId;
    /**
     * addEmptyBill matches this against each group's itemId to number the new bill, and stores it
     * as the bill's accountId.
     */
    public long selectedParentId;
    public String receiptTotal;
    /**
     * Takes the first matching account name in loadCategories; it keeps its old value when no
     * account matches.
     */
    public String selectedName;
    public boolean isInitialized;
    public String receiptPaid;
    public String receiptDate;
    public SlidingUpPanelLayout slidingPanel;
    public String receiptPreviousBalance;
    public String checkoutName;
    public String receiptBalance;
    public String backup;
    public AlertDialog alertDialog;
    public AdView adView;
    /**
     * Fetched from the consent component in onCreate; its lock guards the requested flag set
     * before a consent information request runs.
     */
    public ConsentManager adManager;
    public MaterialButton backspaceButton;
    public MaterialButton oneButton;
    public RecyclerView recyclerView;
    public MaterialButton twoButton;
    public HistoryAdapter transactionAdapter;
    public MaterialButton threeButton;
    public MaterialButton fourButton;
    public MaterialButton fiveButton;
    public CheckBox incomeCheckBox;
    public MaterialButton sixButton;
    public CheckBox expenseCheckBox;
    public MaterialButton sevenButton;
    public MaterialButton eightButton;
    public MaterialButton nineButton;
    public MaterialButton enterButton;
    public MaterialButton clearPageButton;
    public MaterialAutoCompleteTextView accountAutoComplete;
    public boolean isEditing = false;
    public boolean isAutoSave = true;
    public boolean paymentSaved = false;
    public boolean billsDeleted = false;
    public boolean isEnabled = true;
    public boolean transactionPending = false;
    public boolean isSyncing = false;
    public boolean isLoading = false;
    public boolean addBillToNewAccount = false;
    public boolean deleteEmptyBills = false;
    public boolean isDirty = false;
    public boolean isClear = false;
    public boolean isGreen = false;
    public boolean isRed = false;
    /**
     * Set on every addEmptyBill call, including calls that do nothing else because no add is
     * pending.
     */
    public boolean addBillRequested = false;
    public boolean isReady = false;
    public boolean isRefreshing = false;
    public boolean isDialogShown = false;
    public boolean accountFilterArmed = false;
    public boolean isFirstOpen = false;
    public boolean isFirstLoad = true;
    public boolean paymentIsIncome = false;
    public boolean lineEdited = false;
    public boolean billAdded = false;
    public boolean historyDeleted = false;
    public boolean resetView = false;
    public boolean refreshTotals = false;
    public boolean switchBills = false;
    public boolean cleanEmptyAccounts = false;
    public boolean awaitingTotals = false;
    public List<Bill> itemList = new ArrayList<>();
    /**
     * setSelectedItems replaces this reference with the caller's list. onBackPressed clears it in
     * place, which also empties the caller's list.
     */
    public ArrayList<Bill> selectedItems = new ArrayList<>();
    /**
     * Built during field initialisation, before onCreate runs; onCreate later supplies its result
     * handler and consent helper.
     */
    public final InputDialogs panelController = new InputDialogs(this);
    public List<BillRecord> historyList = new ArrayList<>();
    /**
     * Entries tagged with a page number; getCurrentGroupEntries filters them by currentPage, and
     * onBackPressed scans them for checked ones.
     */
    public List<HistoryEntry> pageEntries = new ArrayList<>();
    /**
     * Account groups with their bills; addEmptyBill searches it for the selected parent to number
     * a new bill.
     */
    public List<CategoryBills> groupedTransactions = new ArrayList<>();
    public List<CategoryItem> pendingItems;
    /**
     * The final lists below have no initialiser at their declaration, so the constructor must
     * assign each one before any other code can touch them.
     */
    public final ArrayList<CategoryBills> incomeAccounts;
    public final ArrayList<CategoryBills> expenseAccounts;
    public double paidAmount;
    public List filteredEntries;
    public final ArrayList<BillRecord> incomeRecords;
    public final ArrayList<BillRecord> expenseRecords;
    public final ArrayList<CategoryItem> incomeCategories;
    public final ArrayList<CategoryItem> expenseCategories;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Runs before onCreate, so no views exist yet; it only prepares empty lists and a zero paid
     * amount.
     */
    public MainActivity() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        pendingItems = new ArrayList<>();
        incomeAccounts = new ArrayList<>();
        expenseAccounts = new ArrayList<>();
        paidAmount = 0.0;
        filteredEntries = new ArrayList<>();
        incomeRecords = new ArrayList<>();
        expenseRecords = new ArrayList<>();
        incomeCategories = new ArrayList<>();
        expenseCategories = new ArrayList<>();
    }

    /** Builds the consent form on the main thread and loads it, reporting to the given activity. */
    public static void loadConsentForm(MainActivity activity) {
        // Both callbacks are created before the thread check, so they exist even if the call is
        // rejected below.
        AdsConsentHelper successListener = new AdsConsentHelper(activity, 9);
        ResultHandler failureListener = new ResultHandler(activity, 10);
        // The component is resolved from the activity, and its lazily built holder supplies both
        // the form info and the factory used further down.
        ConsentFormHolder formHolder = (ConsentFormHolder) ((LazyProvider) ConsentComponent.from(activity).formHolderProvider).get();
        Handler mainHandler = MainThread.handler;
        // Any caller off the main looper gets an IllegalStateException here, before any form info
        // is read or any form is built.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        // With no form info, nothing is loaded; the failure listener alone is told, through a
        // ConsentException with code 3 converted to a form error.
        ConsentFormInfo formInfo = (ConsentFormInfo) formHolder.formInfo.get();
        if (formInfo == null) {
            failureListener.onError(new ConsentException("No available form can be built.", 3).toFormError());
        } else {
            ConsentFormFactory factory = (ConsentFormFactory) formHolder.factoryProvider.get();
            ConsentComponent component = factory.component;
            InstanceProvider applicationInstance = (InstanceProvider) component.applicationInstance;
            // The application instance is wrapped lazily, so the helper that builds on it is
            // created only on first get.
            LazyProvider applicationProvider = LazyProvider.of(new ViewModelProviderHelper(12, applicationInstance));
            InstanceProvider formInfoInstance = new InstanceProvider(formInfo);
            // The delegate is passed to formProvider before it has a target. formLoader depends on
            // combined, which depends on formProvider, so that cycle can only be closed once
            // formLoader exists.
            DelegateProvider delegate = new DelegateProvider(13, false);
            InstanceProvider componentInstance;
            LazyProvider executorProvider;
            // componentInstance and executorProvider are captured inline here so that the form
            // loader built below reuses the same instances.
            FormProvider formProvider = new FormProvider(componentInstance = (InstanceProvider) component.applicationInstance,
                    applicationProvider, (LazyProvider) component.infoProvider, (ConsentDependency) component.dependency,
                    delegate, executorProvider = (LazyProvider) component.executor, 2);
            CombinedProvider combined = new CombinedProvider(applicationProvider, formProvider, 7, false);
            LazyProvider formLoader = LazyProvider.of(new FormProvider(componentInstance, (LazyProvider) component.formLoaderProvider,
                    applicationProvider, executorProvider, formInfoInstance, combined, 1));
            // Refuses to give the delegate a second target; a DelegateProvider whose target is
            // already set stops the method with an IllegalStateException.
            if (delegate.delegate != null) {
                throw new IllegalStateException();
            }
            // This closes the provider cycle; from here on, a get through the delegate reaches
            // formLoader.
            delegate.delegate = formLoader;
            ((ConsentForm) delegate.get()).load(successListener, failureListener);
        }
    }

    /** Replaces Arabic-Indic digits and AM/PM letters with their Latin forms. */
    public static String toWesternDigits(String text) {
        // Each step swaps one character for plain ASCII text, and no replacement output contains a
        // searched character, so the order of the chain does not change the result. Text without
        // those characters comes back unchanged.
        return text.replace("\u0660", "0").replace("\u0661", "1").replace("\u0662", "2").replace("\u0663", "3")
                .replace("\u0664", "4").replace("\u0665", "5").replace("\u0666", "6").replace("\u0667", "7")
                .replace("\u0668", "8").replace("\u0669", "9").replace("\u0645", "PM").replace("\u0635", "AM");
    }

    public final void saveTransState(boolean state) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later read in this process sees the new value even before the write finishes.
        SharedPreferences.Editor editor = getSharedPreferences("MySharedPrefTransCash", Context.MODE_PRIVATE).edit();
        editor.putBoolean("stateTrans", state);
        editor.apply();
    }

    /**
     * Type 1 reads incomeCategories and incomeAccounts; any other value reads expenseCategories and
     * expenseAccounts. The two branches are otherwise identical.
     */
    public final void loadCategories(int type) {
        if (type == 1) {
            ArrayList names = new ArrayList<>();
            ArrayList groups = incomeCategories;
            for (CategoryItem group : (ArrayList<CategoryItem>) groups) {
                names.add(group.title);
            }
            // The spinner lists group titles in the same order as incomeCategories, so spinner
            // position n corresponds to incomeCategories.get(n).
            ItemAdapter groupAdapter = AdapterFactory.create(this, names, android.R.layout.simple_spinner_dropdown_item);
            categorySpinner.setAdapter(groupAdapter);
            // With no groups, selectedCategoryId keeps its previous value, and the filter below
            // uses that older id.
            if (groups.size() != 0) {
                // The first group becomes the default. For example, groups with ids 4 and 7 give
                // selectedCategoryId 4, and only accounts whose category iconNumber is 4 are
                // listed next.
                selectedCategoryId = ((CategoryItem) groups.get(0)).categoryId;
            }
            ArrayList categoryNames = new ArrayList<>();
            for (CategoryBills entry : (ArrayList<CategoryBills>) incomeAccounts) {
                ItemEntity category = entry.category;
                // An account is kept when its category's iconNumber equals the selected group id;
                // accounts of other groups are left out of the picker.
                if (category.iconNumber == selectedCategoryId) {
                    categoryNames.add(category.name);
                }
            }
            ItemAdapter categoryAdapter = AdapterFactory.create(this, categoryNames, android.R.layout.simple_spinner_dropdown_item);
            // The picker gets a new adapter on each call, so names from the previous group or type
            // disappear.
            accountAutoComplete.setAdapter(categoryAdapter);
            // With no matching account, selectedName keeps whatever it held before this call.
            if (!categoryNames.isEmpty()) {
                selectedName = (String) categoryNames.get(0);
            }
        } else {
            ArrayList names = new ArrayList<>();
            ArrayList groups = expenseCategories;
            for (CategoryItem group : (ArrayList<CategoryItem>) groups) {
                names.add(group.title);
            }
            ItemAdapter groupAdapter = AdapterFactory.create(this, names, android.R.layout.simple_spinner_dropdown_item);
            categorySpinner.setAdapter(groupAdapter);
            if (groups.size() != 0) {
                selectedCategoryId = ((CategoryItem) groups.get(0)).categoryId;
            }
            ArrayList categoryNames = new ArrayList<>();
            for (CategoryBills entry : (ArrayList<CategoryBills>) expenseAccounts) {
                ItemEntity category = entry.category;
                if (category.iconNumber == selectedCategoryId) {
                    categoryNames.add(category.name);
                }
            }
            ItemAdapter categoryAdapter = AdapterFactory.create(this, categoryNames, android.R.layout.simple_spinner_dropdown_item);
            accountAutoComplete.setAdapter(categoryAdapter);
            // Same fallback as the income branch: with no matching expense account, the earlier
            // selectedName remains.
            if (!categoryNames.isEmpty()) {
                selectedName = (String) categoryNames.get(0);
            }
        }
    }

    /** Inserts an empty bill under the selected parent, numbered after its open bills. */
    public final void addEmptyBill() {
        addBillRequested = true;
        // Work happens only while addBillPending is true. It is cleared below, so repeated calls
        // add one bill per request, not one per call.
        if (addBillPending) {
            Date time = Calendar.getInstance().getTime();
            // Stays "1" when no group's itemId matches selectedParentId.
            String number = String.valueOf(1);
            // The loop does not stop at the first match; if several groups shared the same itemId,
            // the last one's count would be used.
            for (CategoryBills group : (List<CategoryBills>) groupedTransactions) {
                if (group.category.itemId == selectedParentId) {
                    Iterator iterator = group.bills.iterator();
                    // Counting starts at 1 and adds one per unpaid bill, giving the next number.
                    // For example, bills paid, unpaid, unpaid give count 3.
                    int count = 1;
                    while (iterator.hasNext()) {
                        if (!((Bill) iterator.next()).isPaid) {
                            count++;
                        }
                    }
                    number = String.valueOf(count);
                }
            }
            // The new bill starts dated now, unpaid and with a paid amount of 0.0; its computed
            // number goes into the category field.
            Bill bill = new Bill("", "");
            bill.date = time;
            bill.accountId = selectedParentId;
            bill.category = number;
            bill.isPaid = false;
            bill.paidAmount = 0.0;
            addBillPending = false;
            // Marks that an insert has been handed to the view model; observers elsewhere can use
            // it to tell that the next bills update follows this insert.
            transactionPending = true;
            cashViewModel.insertBill(bill);
        }
    }

    @Override
    public final void onBackPressed() {
        // With the panel expanded, Back first drops a selection if there is one and only collapses
        // the panel on a later press when nothing is selected.
        if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            if (selectedItems.size() != 0) {
                selectedItems.clear();
                // The adapter's selection is cleared as well as this list, so the highlighted rows
                // and selectedItems agree.
                transactionAdapter.clearSelection();
                selectedLayout.setVisibility(View.GONE);
                emptyStateLayout.setVisibility(View.VISIBLE);
            } else {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        } else {
            // With the panel not expanded, Back first unchecks checked page entries and only
            // leaves the screen when none were checked.
            boolean shouldExit = true;
            for (HistoryEntry entry : pageEntries) {
                if (entry.checked) {
                    String note = entry.details;
                    int id = entry.id;
                    // The copy keeps the entry's values, id, note and page, with checked set to
                    // false; the entry in pageEntries itself is not changed here.
                    HistoryEntry copy = new HistoryEntry(entry.numbersA, entry.numbersB);
                    copy.details = note;
                    copy.checked = false;
                    copy.id = id;
                    copy.page = entry.page;
                    // One background thread starts per checked entry. For example, two checked
                    // entries start two threads, and the activity stays open.
                    new Thread(new EntryUpdateTask(this, copy, 1)).start();
                    shouldExit = false;
                }
            }
            if (shouldExit) {
                // Reached only when the loop found no checked entry.
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.viewPager);
        titleText = findViewById(R.id.text2);
        slidingPanel = findViewById(R.id.sliding_layout);
        recyclerView = findViewById(R.id.recycler_history);
        // Nested scrolling is turned off so that the list's scrolling is not passed up to its
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets fresh lists and a state array, and this activity in four roles, before
        // it is attached to the RecyclerView.
        HistoryAdapter adapter = new HistoryAdapter();
        adapter.items = new ArrayList<>();
        adapter.records = new ArrayList<>();
        adapter.selectedRecords = new ArrayList<>();
        adapter.expandedStates = new SparseBooleanArray();
        adapter.activity = this;
        adapter.listContext = this;
        adapter.iconContext = this;
        adapter.dialogHost = this;
        transactionAdapter = adapter;
        recyclerView.setAdapter(adapter);

        incomeCheckBox = findViewById(R.id.checkbox_income);
        expenseCheckBox = findViewById(R.id.checkbox_expense);
        expenseTotalText = findViewById(R.id.expense_total);
        incomeTotalText = findViewById(R.id.income_total);
        balanceTotalText = findViewById(R.id.empty_text);
        accountAutoComplete = findViewById(R.id.account_autocomplete);
        emptyStateLayout = findViewById(R.id.empty_state_layout);
        selectedLayout = findViewById(R.id.selected_layout);
        undoButton = (ImageButton) findViewById(R.id.undo_button);
        deleteItemButton = findViewById(R.id.delete_item_button);
        editItemButton = findViewById(R.id.edit_item_button);
        shareButton = findViewById(R.id.share_button);
        categorySpinner = findViewById(R.id.category_spinner);
        moveButton = findViewById(R.id.move_button);

        // Set once the panel views have been looked up, before any of their listeners are
        // attached.
        isReady = true;

        incomeCheckBox.setOnClickListener(new ButtonClickListener(this, 5));
        expenseCheckBox.setOnClickListener(new ButtonClickListener(this, 6));

        categorySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(0, this));

        titleText.setOnClickListener(new ButtonClickListener(this, 20));

        slidingPanel.setOnTouchListener(new TouchListener(0, this));
        accountAutoComplete.setOnClickListener(new CalcButtonListener(this, 3));
        accountAutoComplete.setOnItemClickListener(new ItemClickListener(0, this));
        accountAutoComplete.addTextChangedListener(new TextChangeWatcher(this, 0));


        if (pager != null) {
            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), getLifecycle(), this);

            pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            pager.setAdapter(pagerAdapter);

            // The stored page limit is a string preference; with no value saved it defaults to
            // "1".
            SharedPreferences sharedPreferences = getSharedPreferences("pageNumber", Context.MODE_PRIVATE);
            String limitString = sharedPreferences.getString("TextPageNumber", "1");

            // A non-numeric stored string throws NumberFormatException here. ViewPager2 also
            // rejects a stored 0 or a value below -1 when the limit is set.
            int limitValue = Integer.valueOf(limitString);

            pager.setOffscreenPageLimit(limitValue);

        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }

        // The page callback is registered after the adapter so that page changes report against
        // pages the adapter provides.
        pager.registerOnPageChangeCallback(new PageChangeListener(2, this));

        undoButton.setOnClickListener(new ButtonClickListener(this, 0));
        deleteItemButton.setOnClickListener(new ButtonClickListener(this, 1));
        editItemButton.setOnClickListener(new ButtonClickListener(this, 2));
        shareButton.setOnClickListener(new ButtonClickListener(this, 3));
        moveButton.setOnClickListener(new ButtonClickListener(this, 4));

        panelController.resultHandler = new ResultHandler(this, 0);
        panelController.consentHelper = new AdsConsentHelper(this, 0);

        adView = findViewById(R.id.adView);
        // The banner starts hidden; nothing in this method shows it again.
        adView.setVisibility(View.GONE);


        adManager = (ConsentManager) ((LazyProvider) ConsentComponent.from(this).consentManagerProvider).get();
        // An intent extra asks the consent manager to reset its state before anything else uses
        // it.
        if (getIntent().getBooleanExtra("com.jalvitia.caculator.teststauts", false)) {
            adManager.reset();
        }

        // The whole start-date and consent check is skipped when the launching intent sets this
        // extra to true.
        if (!getIntent().getBooleanExtra("com.jalvitia.caculator.checkifhome", false)) {

            SharedPreferences enterHideCalculator = getSharedPreferences("MySharedPref",
                    Context.MODE_PRIVATE);
            int codeEnterValue = enterHideCalculator.getInt("codeEnter", 0);
            // Values 0 to 2 mean the start date has not been recorded. On the first launch
            // codeEnter is 0, so the else branch stores 3 and the current time, and later launches
            // come here.
            if (codeEnterValue != 0 && codeEnterValue != 1 && codeEnterValue != 2) {
                Calendar calendar = Calendar.getInstance();
                SharedPreferences mySharedPreferences = getSharedPreferences("MySharedPref",
                        Context.MODE_PRIVATE);

                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                startDate.setTimeInMillis(mySharedPreferences.getLong("startDate", 0));
                long startDateValue = startDate.getTimeInMillis();


                long diffInMillies = endDate.getTimeInMillis() - startDateValue;
                // Integer division drops partial days. For example, 36 hours elapsed gives 1,
                // while 23 hours gives 0 and no request is made.
                long daysDiff = diffInMillies / (1000 * 60 * 60 * 24);

                // Request a consent information update once at least a day has passed since the first start
                if (daysDiff >= 1) {
                    LoadListener loadListener = new LoadListener();
                    AdsConsentHelper consentRequestListener = new AdsConsentHelper(this, 10);
                    LoadListener loadX = new LoadListener();
                    // The requested flag is written under the manager's lock, so another thread
                    // reading it under the same lock sees a consistent value.
                    synchronized (adManager.lock) {
                        adManager.requested = true;
                    }
                    ConsentComponent component = adManager.component;
                    ConsentRequestTask requestTask = new ConsentRequestTask(component, this, loadListener, consentRequestListener, loadX, 0);
                    ((ConsentExecutor) component.executor).execute(requestTask);
                }
            } else {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.US);
                Date date = new java.util.Date();
                String onlyDate = simpleDateFormat.format(date);
                long timeInMillis = calendar.getTimeInMillis();

                SharedPreferences mySharedPreferences = getSharedPreferences("MySharedPref",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                // Storing 3 moves every later launch into the day-count branch, measured from the
                // start time saved on the next line.
                editor.putInt("codeEnter", 3);
                editor.putLong("startDate", timeInMillis);
                editor.apply();
            }
        }


        // A ViewModelProvider lookup with this activity as owner returns the same instance each
        // time, so every later assignment to cashViewModel refers to one view model.
        entriesViewModel = (AdsViewModel) new ViewModelProvider(MainActivity.this).get(AdsViewModel.class);
        cashViewModel =
                (HistoryViewModel) new ViewModelProvider(MainActivity.this).get(HistoryViewModel.class);
        // Observers are tied to this activity's lifecycle, so they receive updates only while it
        // is at least started.
        entriesViewModel.entriesLive.observe(MainActivity.this, new ResultHandler(this, 1));

        cashViewModel =
                (HistoryViewModel) new ViewModelProvider(MainActivity.this).get(HistoryViewModel.class);
        cashViewModel.billsOnlyLive.observe(this, new AdsConsentHelper(this, 1));
        cashViewModel.childrenLive.observe(this, new ResultHandler(this, 2));
        cashViewModel.parentsLive.observe(this, new AdsConsentHelper(this, 2));


        AdsViewModel adViewModel = (AdsViewModel) new ViewModelProvider(this).get(AdsViewModel.class);
        cashViewModel =
                (HistoryViewModel) new ViewModelProvider(MainActivity.this).get(HistoryViewModel.class);

        ResultHandler successCallback = new ResultHandler(this, 3);
        cashViewModel.maxParentIdLive.observe(MainActivity.this, successCallback);
        cashViewModel =
                (HistoryViewModel) new ViewModelProvider(MainActivity.this).get(HistoryViewModel.class);

        AdsConsentHelper countCallback =
                new AdsConsentHelper(this, 3);
        cashViewModel.maxBillIdLive.observe(MainActivity.this, countCallback);
        cashViewModel.resultLiveData.observe(MainActivity.this, new ResultHandler(this, 4));
        cashViewModel.categoriesLive.observe(this, new AdsConsentHelper(this, 4));
        // billsLive has two observers, and both run on each update.
        cashViewModel.billsLive.observe(this, new ResultHandler(this, 5));
        cashViewModel.billsLive.observe(this, new AdsConsentHelper(this, 5));


        // Each button field is bound to the view id on its line; the id names do not match the
        // field names, so check the id when changing the layout.
        oneButton = (MaterialButton) findViewById(R.id.btnRight);
        twoButton = (MaterialButton) findViewById(R.id.btnLeft);
        threeButton = (MaterialButton) findViewById(R.id.btnDecode);
        fourButton = (MaterialButton) findViewById(R.id.btnParameter);
        fiveButton = (MaterialButton) findViewById(R.id.btnNegative);
        sixButton = (MaterialButton) findViewById(R.id.btnIncrease);
        sevenButton = (MaterialButton) findViewById(R.id.btnDown);
        eightButton = (MaterialButton) findViewById(R.id.btnUp);
        nineButton = (MaterialButton) findViewById(R.id.btnTotal);
        zeroButton = (MaterialButton) findViewById(R.id.btnAssign);
        doubleZeroButton = (MaterialButton) findViewById(R.id.btnResult);
        tripleZeroButton = (MaterialButton) findViewById(R.id.btnProfile);
        pointButton = (MaterialButton) findViewById(R.id.btnEncode);
        enterButton = (MaterialButton) findViewById(R.id.btnNull);
        backspaceButton = (MaterialButton) findViewById(R.id.btnDelete);
        clearPageButton = (MaterialButton) findViewById(R.id.btnIntegral);
        selectButton = (MaterialButton) findViewById(R.id.btnParenthesis);
        calculatorButton = (MaterialButton) findViewById(R.id.btnLn);
        primaryInput = (EditText) findViewById(R.id.textInScientific);
        secondaryInput = (EditText) findViewById(R.id.textInProgramming);
        secondaryOutput = (TextView) findViewById(R.id.textOutProgramming);
        categoriesButton = (MaterialButton) findViewById(R.id.btnMsub);
        checkoutButton = (MaterialButton) findViewById(R.id.btnMr);
        settingsButton = (MaterialButton) findViewById(R.id.num1);
        shareAppButton = (MaterialButton) findViewById(R.id.num2);
        searchButton = (MaterialButton) findViewById(R.id.num3);
        storageButton = (MaterialButton) findViewById(R.id.num4);
        primaryOutput = (TextView) findViewById(R.id.textOutScientific);

        blankRowButton = (MaterialButton) findViewById(R.id.btnMplus);
        videoButton = (MaterialButton) findViewById(R.id.fuel);
        paymentButton = (MaterialButton) findViewById(R.id.btnMPlusMinus);


        // Focus starts in the primary field, so keypad input goes there first.
        primaryInput.requestFocus();

        zeroButton.setOnClickListener(new ButtonClickListener(this, 21));

        doubleZeroButton.setOnClickListener(new ButtonClickListener(this, 22));
        tripleZeroButton.setOnClickListener(new ButtonClickListener(this, 23));
        oneButton.setOnClickListener(new ButtonClickListener(this, 24));
        twoButton.setOnClickListener(new ButtonClickListener(this, 25));
        threeButton.setOnClickListener(new ButtonClickListener(this, 26));
        fourButton.setOnClickListener(new ButtonClickListener(this, 27));
        fiveButton.setOnClickListener(new ButtonClickListener(this, 28));
        sixButton.setOnClickListener(new ButtonClickListener(this, 29));
        sevenButton.setOnClickListener(new CalcButtonListener(this, 0));
        eightButton.setOnClickListener(new CalcButtonListener(this, 1));

        nineButton.setOnClickListener(new CalcButtonListener(this, 2));
        pointButton.setOnClickListener(new CalcButtonListener(this, 4));
        backspaceButton.setOnClickListener(new CalcButtonListener(this, 5));
        // The backspace key has a separate long-press action in addition to its click.
        backspaceButton.setOnLongClickListener(new LongPressListener(0, this));

        // Both input fields suppress text selection and the system keyboard on focus, so text
        // reaches them from the on-screen keys.
        primaryInput.setLongClickable(false);
        primaryInput.setTextIsSelectable(false);
        // This watcher is bound to the EditText itself rather than to the activity, and the
        // secondary field gets its own watcher of the same kind.
        primaryInput.addTextChangedListener(new TextChangeWatcher(primaryInput, 1));
        primaryInput.setShowSoftInputOnFocus(false);

        secondaryInput.setLongClickable(false);
        secondaryInput.setTextIsSelectable(false);
        secondaryInput.addTextChangedListener(new TextChangeWatcher(secondaryInput, 1));
        secondaryInput.setShowSoftInputOnFocus(false);

        settingsButton.setOnClickListener(new ButtonClickListener(this, 7));
        searchButton.setOnClickListener(new ButtonClickListener(this, 8));
        shareAppButton.setOnClickListener(new ButtonClickListener(this, 9));
        storageButton.setOnClickListener(new ButtonClickListener(this, 10));


        enterButton.setOnClickListener(new ButtonClickListener(this, 11));
        clearPageButton.setOnClickListener(new ButtonClickListener(this, 12));
        selectButton.setOnClickListener(new ButtonClickListener(this, 13));

        calculatorButton.setOnClickListener(new ButtonClickListener(this, 14));
        primaryInput.setShowSoftInputOnFocus(false);
        secondaryInput.setShowSoftInputOnFocus(false);


        categoriesButton.setOnClickListener(new ButtonClickListener(this, 15));
        paymentButton.setOnClickListener(new ButtonClickListener(this, 16));

        blankRowButton.setOnClickListener(new ButtonClickListener(this, 17));
        videoButton.setOnClickListener(new ButtonClickListener(this, 18));
        checkoutButton.setOnClickListener(new ButtonClickListener(this, 19));



    }

    public final String formatNumber(BigDecimal value) {
        // The value is converted to double first, so digits beyond double precision are lost. With
        // US grouping and the default three fraction digits, 1234567.5 gives "1,234,567.5" and
        // 2.34567 gives "2.346".
        return NumberFormat.getInstance(Locale.US).format(value.doubleValue());
    }

    /** Returns the history entries that belong to the current group. */
    public final ArrayList<HistoryEntry> getCurrentGroupEntries() {
        // Returns a new list in pageEntries order holding entries whose page equals currentPage;
        // it is empty when none match, and pageEntries itself is not changed.
        ArrayList<HistoryEntry> entries = new ArrayList<>();
        for (HistoryEntry entry : pageEntries) {
            if (entry.page == currentPage) {
                entries.add(entry);
            }
        }
        return entries;
    }

    public final void setSelectedItems(ArrayList<Bill> selectedItems) {
        // Stores the caller's list itself, not a copy, so later changes by the caller show up here
        // and onBackPressed clearing it empties the caller's list too.
        this.selectedItems = selectedItems;
        if (selectedItems.size() != 0) {
            selectedLayout.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
            // More than one selected bill hides delete with INVISIBLE, which keeps its space in
            // the bar so the other buttons do not shift.
            if (selectedItems.size() > 1) {
                deleteItemButton.setVisibility(View.INVISIBLE);
            } else {
                deleteItemButton.setVisibility(View.VISIBLE);
            }
            if (selectedItems.size() == 1) {
                // Share and move show only for a single unpaid bill. For example, one paid bill
                // shows delete alone, and two bills of any kind show neither share, move nor
                // delete.
                if (!((Bill) selectedItems.get(0)).isPaid) {
                    shareButton.setVisibility(View.VISIBLE);
                    moveButton.setVisibility(View.VISIBLE);
                } else {
                    shareButton.setVisibility(View.INVISIBLE);
                    moveButton.setVisibility(View.INVISIBLE);
                }
            } else {
                shareButton.setVisibility(View.INVISIBLE);
                moveButton.setVisibility(View.INVISIBLE);
            }
        } else {
            // An empty selection hides the action bar and shows the empty-state layout again, the
            // same swap onBackPressed performs.
            selectedLayout.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.VISIBLE);
        }
    }
}
