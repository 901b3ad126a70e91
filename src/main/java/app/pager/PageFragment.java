/*
 * Shows in a RecyclerView the saved entries whose page matches the page number passed in its
 * arguments, and edits them through AdsViewModel. It observes the view model's full entry list and
 * filters it into the adapter on each change, while a second view model fills the adapter's
 * suggestions. Each edit (select, deselect, rename, number change or toggle) builds a new
 * HistoryEntry from the old one and saves it with the same id and page. The adapter and the action
 * listeners are given this fragment, and they share its rows, dialog and edit fields.
 */
package app.pager;

import app.ads.HistoryEntry;
import app.ads.AdsViewModel;
import app.bills.DialogActionListener;
import app.history2.HistoryViewModel;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitia.caculator.R;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PageFragment extends Fragment {
    public static final String PAGE_COUNT = "page-count";
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_TITLE = "someTitle";
    /**
     * Set from the page-count argument; only rows whose page equals this value are shown.
     */
    public int pageNumber;
    /**
     * Holds every entry across all pages, replaced on each view model update; getRowsOnCurrentPage
     * filters it.
     */
    public List<HistoryEntry> rows = new ArrayList<>();
    public AdsViewModel viewModel;
    /**
     * Built by showEditDialog and dismissed by the back button's listener.
     */
    public AlertDialog dialog;
    public ItemAdapter adapter;
    public LinearLayout contentLayout;
    public LinearLayout footerLayout;
    public TextView titleView;
    public ImageView deleteButton;
    public ImageView copyButton;
    public RecyclerView recyclerView;
    /**
     * Hold the entry's two numbers as BigDecimal while showEditDialog fills its inputs.
     */
    public BigDecimal firstValue;
    public BigDecimal secondValue;
    public Double valueStart;
    public Double valueEnd;
    public Double editedFirst;
    public Double editedSecond;
    /**
     * Id of the entry last renamed; lastEditedIndex holds the id of the entry last edited through
     * showEditDialog.
     */
    public int editIndex;
    public int lastEditedIndex;
    public HistoryViewModel listViewModel;

    public PageFragment() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, pageNumber keeps its default of 0.
        if (getArguments() != null) {
            getArguments().getInt(ARG_COLUMN_COUNT);
            pageNumber = getArguments().getInt(PAGE_COUNT, 0);
            getArguments().getString(ARG_TITLE);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        contentLayout = view.findViewById(R.id.contentLayout);
        footerLayout = view.findViewById(R.id.footerLayout);
        titleView = view.findViewById(R.id.title);
        deleteButton = view.findViewById(R.id.deleteButton);
        copyButton = view.findViewById(R.id.copyButton);
        recyclerView = view.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        final AppCompatActivity activity = (AppCompatActivity) requireActivity();
        final AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
        // The adapter gets this fragment for every handler role, and both activity references
        // point to the host activity.
        final ItemAdapter itemAdapter = new ItemAdapter();
        itemAdapter.items = new ArrayList<>();
        itemAdapter.displayMode = 4;
        itemAdapter.suggestions = new ArrayList<>();
        itemAdapter.context = activity;
        itemAdapter.longPressHandler = this;
        itemAdapter.selectHandler = this;
        itemAdapter.editHandlerA = this;
        itemAdapter.editHandlerB = this;
        itemAdapter.deleteHandler = this;
        itemAdapter.presenterMain = this;
        itemAdapter.focusHandler = this;
        itemAdapter.adapterContext = hostActivity;
        adapter = itemAdapter;
        recyclerView.setAdapter(itemAdapter);
        // ViewModelProvider(this) scopes both view models to this fragment, so each page has its
        // own instances.
        viewModel = (AdsViewModel) new ViewModelProvider(this).get(AdsViewModel.class);
        listViewModel = (HistoryViewModel) new ViewModelProvider(this).get(HistoryViewModel.class);

        final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Tied to the view's lifecycle owner, so updates stop when the view is destroyed. Each
        // update replaces rows and refills the adapter with this page's entries only.
        viewModel.entriesLive.observe(viewLifecycleOwner, entries -> {
            rows = (List<HistoryEntry>) entries;
            adapter.items.clear();
            adapter.items.addAll(getRowsOnCurrentPage());
            adapter.notifyDataSetChanged();
        });

        final LifecycleOwner childrenLifecycleOwner = getViewLifecycleOwner();
        // Suggestions are replaced in full on each change and are not filtered by page.
        listViewModel.childrenLive.observe(childrenLifecycleOwner, input -> {
            adapter.suggestions.clear();
            adapter.suggestions.addAll((List) input);
            adapter.notifyDataSetChanged();
        });

        // Codes 0 and 1 make ActionClickListener delete or re-save the checked rows on this page.
        deleteButton.setOnClickListener(new ActionClickListener(this, 0));
        copyButton.setOnClickListener(new ActionClickListener(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.presenter_layout, container, false);
    }

    /**
     * Returns the entries that belong to the page of this fragment.
     */
    public ArrayList<HistoryEntry> getRowsOnCurrentPage() {
        // A new list is built on each call, so callers can delete entries while looping over it;
        // if no row matches, the list is empty.
        final ArrayList<HistoryEntry> rowsOnCurrentPage = new ArrayList<>();
        for (final HistoryEntry entry : rows) {
            if (entry.page == pageNumber) {
                rowsOnCurrentPage.add(entry);
            }
        }
        return rowsOnCurrentPage;
    }

    /**
     * Saves a copy of row with checked true, keeping its id, page, numbers and details.
     */
    public void selectRow(final HistoryEntry row) {
        final String name = row.details;
        final int id = row.id;
        final HistoryEntry copy = new HistoryEntry(row.numbersA, row.numbersB);
        copy.details = name;
        copy.checked = true;
        copy.id = id;
        copy.page = row.page;
        viewModel.saveEntry(copy);
    }

    /**
     * Same as selectRow but saved unselected.
     */
    public void deselectRow(final HistoryEntry row) {
        final String name = row.details;
        final int id = row.id;
        final HistoryEntry copy = new HistoryEntry(row.numbersA, row.numbersB);
        copy.details = name;
        copy.checked = false;
        copy.id = id;
        copy.page = row.page;
        viewModel.saveEntry(copy);
    }

    public void showEditDialog(final HistoryEntry entry, boolean isItemA, final double doubleValue) {
        // هنحتاج البيانات دي عشان نحفظ بيها بعدين
        lastEditedIndex = entry.id;
        final String title = entry.details;
        final double currentFirst = entry.numbersA;
        final double currentSecond = entry.numbersB;

        if (isItemA) {
            final HistoryEntry newEntry = new HistoryEntry(doubleValue, currentSecond);
            newEntry.details = title;
            newEntry.id = lastEditedIndex;
            newEntry.checked = false;
            newEntry.page = entry.page;
            viewModel.saveEntry(newEntry);

        } else {
            final HistoryEntry newEntry = new HistoryEntry(currentFirst, doubleValue);
            newEntry.details = title;
            newEntry.id = lastEditedIndex;
            newEntry.checked = false;
            newEntry.page = entry.page;
            viewModel.saveEntry(newEntry);
        }

        // هنستخدم Builder عشان نبني الـ Dialog
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
        dialogBuilder.setCancelable(true);

        // نجهز الـ View بتاع الـ Dialog عن طريق الـ LayoutInflater
        final LayoutInflater inflater = LayoutInflater.from(requireContext());
        final View dialogView = inflater.inflate(R.layout.dialog_input_add_view_layout, null);
        final EditText firstInput = dialogView.findViewById(R.id.editFirstInput);
        final EditText secondInput = dialogView.findViewById(R.id.editSecondInput);

        // BigDecimal.valueOf(100.0) has scale 1 and stripping gives 1E+2, which the NumberFormat
        // below still shows as 100.
        firstValue = BigDecimal.valueOf(currentFirst);
        if (firstValue.signum() == 0) { // لو الرقم صفر عايزين يتكتب صفر بس
            firstValue = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            // نخلي الأرقام تبان حلوة وما فيهاش أصفار زيادة
            firstValue = firstValue.stripTrailingZeros();
        }

        secondValue = BigDecimal.valueOf(currentSecond);
        if (secondValue.signum() == 0) {
            secondValue = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            secondValue = secondValue.stripTrailingZeros();
        }

        // نعرض الأرقام في مربعات الإدخال بالشكل اللي نختاره
        final String firstText = NumberFormat.getInstance(Locale.US).format(firstValue.doubleValue());
        final String secondText = NumberFormat.getInstance(Locale.US).format(secondValue.doubleValue());
        firstInput.setText(firstText);
        secondInput.setText(secondText);

        final Button saveButton = dialogView.findViewById(R.id.buttonWithKeys);
        // Only the input for the side being edited is visible.
        if (isItemA) {
            firstInput.setVisibility(View.VISIBLE);
            secondInput.setVisibility(View.GONE);
        } else {
            secondInput.setVisibility(View.VISIBLE);
            firstInput.setVisibility(View.GONE);
        }
        dialogBuilder.setView(dialogView); // نربط الـ View بالـ Dialog
        dialog = dialogBuilder.create(); // نخلق الـ Dialog
        // هنا بنعمل اللي هيحصل لما اليوزر يدوس "حفظ"
        saveButton.setOnClickListener(new DialogActionListener(this, firstInput, secondInput, entry, 1));
        final Button backButton = dialogView.findViewById(R.id.buttonM);
        // Code 2 goes to ActionClickListener's default branch, which dismisses this dialog.
        backButton.setOnClickListener(new ActionClickListener(this, 2));

        dialog.getWindow().setSoftInputMode(32);
    }

    public void renameRow(final HistoryEntry row, final String title) {
        final HistoryEntry copy;
        // The copy keeps the id, page and both numbers but takes title as its details; checked is
        // not set here.
        editIndex = row.id;
        editedFirst = row.numbersA;
        editedSecond = row.numbersB;
        copy = new HistoryEntry(editedFirst, editedSecond);
        copy.details = title;
        copy.id = editIndex;
        copy.page = row.page;
        viewModel.saveEntry(copy); // تحديث الصفحة بالقيم الجديدة
    }

    /**
     * Saves every entry on all pages again, unselected and with edited false. The entry whose id
     * matches row instead gets row's values with edited flipped: true becomes
     * false, false becomes true. If no entry has that id, nothing is saved for it.
     */
    public void toggleCurrentRow(final HistoryEntry row) {
        // For example, with rows holding ids 1, 2 and 3 and row id 2, entries 1 and 3 are saved
        // with pointerCheck false and entry 2 with row's pointerCheck inverted.
        for (final HistoryEntry other : rows) {
            if (other.id != row.id) {
                final HistoryEntry newEntry = new HistoryEntry(
                        other.numbersA, other.numbersB);
                newEntry.details = other.details;
                newEntry.checked = false;
                newEntry.id = other.id;
                newEntry.pointerCheck = false;
                newEntry.page = other.page;
                viewModel.saveEntry(newEntry);

            } else {
                // Both branches save row's own fields rather than those of the matching entry in
                // rows.
                if (row.pointerCheck) {
                    final HistoryEntry newEntry = new HistoryEntry(row.numbersA, row.numbersB);
                    newEntry.details = row.details;
                    newEntry.checked = false;
                    newEntry.id = row.id;
                    newEntry.pointerCheck = false;
                    newEntry.page = row.page;
                    viewModel.saveEntry(newEntry);
                } else {
                    final HistoryEntry newEntry = new HistoryEntry(row.numbersA, row.numbersB);
                    newEntry.details = row.details;
                    newEntry.checked = false;
                    newEntry.id = row.id;
                    newEntry.pointerCheck = true;
                    newEntry.page = row.page;
                    viewModel.saveEntry(newEntry);
                }
            }

        }
    }

}
