package app.pager;

import app.ads.HistoryEntry;
import app.ads.PageViewModel;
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

import fragment.Fragment;
import fragment.FragmentHostCallback;
import fragment.FragmentViewLifecycleOwner;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PageFragment extends Fragment {
    /**
     * Key under which FragmentStateAdapter stores the page position.
     */
    public static final String PAGE_COUNT = "page-count";
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_TITLE = "someTitle";
    public int pageNumber;
    public List<HistoryEntry> pages = new ArrayList<>();
    public PageViewModel viewModel;
    public AlertDialog dialog;
    public ItemAdapter adapter;
    public LinearLayout contentLayout;
    public LinearLayout footerLayout;
    public TextView titleView;
    public ImageView deleteButton;
    public ImageView copyButton;
    public RecyclerView recyclerView;
    public BigDecimal firstValue;
    public BigDecimal secondValue;
    public Double valueStart;
    public Double valueEnd;
    public Double editedFirst;
    public Double editedSecond;
    public int editIndex;
    public int lastEditedIndex;
    public HistoryViewModel listViewModel;

    public PageFragment() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public final void t(final Bundle savedInstanceState) {
        super.t(savedInstanceState);
        // With o null, pageNumber keeps its default of 0.
        if (o != null) {
            o.getInt(ARG_COLUMN_COUNT);
            pageNumber = o.getInt(PAGE_COUNT, 0);
            o.getString(ARG_TITLE);
        }
    }

    @Override
    public final void B(View view) {
        contentLayout = view.findViewById(R.id.contentLayout);
        footerLayout = view.findViewById(R.id.footerLayout);
        titleView = view.findViewById(R.id.title);
        deleteButton = view.findViewById(R.id.deleteButton);
        copyButton = view.findViewById(R.id.copyButton);
        recyclerView = view.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        recyclerView.setLayoutManager(layoutManager);

        final AppCompatActivity activity = E();
        final FragmentHostCallback host = B;
        final AppCompatActivity hostActivity = host == null ? null : host.j;
        final ItemAdapter itemAdapter = new ItemAdapter();
        itemAdapter.items = new ArrayList<>();
        itemAdapter.mode = 4;
        itemAdapter.suggestions = new ArrayList<>();
        itemAdapter.activity = activity;
        // This fragment serves as every listener of the adapter.
        itemAdapter.selectListener = this;
        itemAdapter.deselectListener = this;
        itemAdapter.editListener = this;
        itemAdapter.renameListener = this;
        itemAdapter.editedListener = this;
        itemAdapter.clickListener = this;
        itemAdapter.longClickListener = this;
        itemAdapter.hostActivity = hostActivity;
        adapter = itemAdapter;
        recyclerView.setAdapter(itemAdapter);
        viewModel = (PageViewModel) new ViewModelProvider(this).get(PageViewModel.class);
        listViewModel = (HistoryViewModel) new ViewModelProvider(this).get(HistoryViewModel.class);

        // The observers are tied to the view's lifecycle owner rather than to the fragment itself.
        final FragmentViewLifecycleOwner viewLifecycleOwner = W;
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // Each update replaces all entries, then the adapter shows only those on this page and
        // redraws the whole list.
        viewModel.entriesLive.observe(viewLifecycleOwner, entries -> {
            pages = entries;
            adapter.items.clear();
            adapter.items.addAll(getPagesOnCurrentPage());
            adapter.notifyDataSetChanged();
        });

        final FragmentViewLifecycleOwner childrenLifecycleOwner = W;
        if (childrenLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        listViewModel.childrenLive.observe(childrenLifecycleOwner, input -> {
            // Suggestions are replaced wholesale, never merged.
            adapter.suggestions.clear();
            adapter.suggestions.addAll(input);
            adapter.notifyDataSetChanged();
        });

        deleteButton.setOnClickListener(new ActionClickListener(this, 0));
        copyButton.setOnClickListener(new ActionClickListener(this, 1));
    }

    @Override
    public final View u(LayoutInflater inflater, ViewGroup container) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.presenter_layout, container, false);
    }

    /**
     * Returns the entries that belong to the page of this fragment.
     */
    public ArrayList<HistoryEntry> getPagesOnCurrentPage() {
        final ArrayList<HistoryEntry> pagesOnCurrentPage = new ArrayList<>();
        for (final HistoryEntry entry : pages) {
            if (entry.pageNumber == pageNumber) {
                pagesOnCurrentPage.add(entry);
            }
        }
        return pagesOnCurrentPage;
    }

    /**
     * Saves a fresh entry with the same id and page, marked selected.
     */
    public void selectPage(final HistoryEntry currentPage) {
        final String name = currentPage.name;
        final int id = currentPage.id;
        final HistoryEntry page = new HistoryEntry(currentPage.firstValue, currentPage.secondValue);
        page.name = name;
        page.selected = true;
        page.id = id;
        page.pageNumber = currentPage.pageNumber;
        viewModel.saveEntry(page);
    }

    /**
     * Same as selectPage but saved unselected.
     */
    public void deselectPage(final HistoryEntry currentPage) {
        final String name = currentPage.name;
        final int id = currentPage.id;
        final HistoryEntry page = new HistoryEntry(currentPage.firstValue, currentPage.secondValue);
        page.name = name;
        page.selected = false;
        page.id = id;
        page.pageNumber = currentPage.pageNumber;
        viewModel.saveEntry(page);
    }

    /**
     * The new value is saved, unselected, before the dialog is built. isItemA picks which side is
     * replaced. The inputs still show the values read from entry before that save.
     */
    public void showEditDialog(final HistoryEntry entry, boolean isItemA, final double doubleValue) {
        // هنحتاج البيانات دي عشان نحفظ بيها بعدين
        lastEditedIndex = entry.id;
        final String title = entry.name;
        final double currentFirst = entry.firstValue;
        final double currentSecond = entry.secondValue;

        if (isItemA) {
            final HistoryEntry newEntry = new HistoryEntry(doubleValue, currentSecond);
            newEntry.name = title;
            newEntry.id = lastEditedIndex;
            newEntry.selected = false;
            newEntry.pageNumber = entry.pageNumber;
            viewModel.saveEntry(newEntry);

        } else {
            final HistoryEntry newEntry = new HistoryEntry(currentFirst, doubleValue);
            newEntry.name = title;
            newEntry.id = lastEditedIndex;
            newEntry.selected = false;
            newEntry.pageNumber = entry.pageNumber;
            viewModel.saveEntry(newEntry);
        }

        // هنستخدم Builder عشان نبني الـ Dialog
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(i());
        dialogBuilder.setCancelable(true);

        // نجهز الـ View بتاع الـ Dialog عن طريق الـ LayoutInflater
        final LayoutInflater inflater = LayoutInflater.from(i());
        final View dialogView = inflater.inflate(R.layout.dialog_input_add_view_layout, null);
        final EditText firstInput = dialogView.findViewById(R.id.editFirstInput);
        final EditText secondInput = dialogView.findViewById(R.id.editSecondInput);

        firstValue = BigDecimal.valueOf(currentFirst);
        // Zero becomes plain 0 with scale 0, so the value is 0 rather than a form such as 0.0.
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
        // Only the input for the side being edited is shown.
        if (isItemA) {
            firstInput.setVisibility(View.VISIBLE);
            secondInput.setVisibility(View.GONE);
        } else {
            secondInput.setVisibility(View.VISIBLE);
            firstInput.setVisibility(View.GONE);
        }
        dialogBuilder.setView(dialogView); // نربط الـ View بالـ Dialog
        // create() does not show the dialog.
        dialog = dialogBuilder.create(); // نخلق الـ Dialog
        // هنا بنعمل اللي هيحصل لما اليوزر يدوس "حفظ"
        saveButton.setOnClickListener(new DialogActionListener(this, firstInput, secondInput, entry, 1));
        final Button backButton = dialogView.findViewById(R.id.buttonM);
        // Action 2 reaches the default branch of ActionClickListener, which dismisses the dialog.
        backButton.setOnClickListener(new ActionClickListener(this, 2));

        // 32 is SOFT_INPUT_ADJUST_PAN, so the window pans to keep the input visible above the
        // keyboard.
        dialog.getWindow().setSoftInputMode(32);
    }

    /**
     * Keeps the id, values and page of the entry and replaces only its name.
     */
    public void updatePage(final HistoryEntry currentPage, final String title) {
        final HistoryEntry page;
        editIndex = currentPage.id;
        editedFirst = currentPage.firstValue;
        editedSecond = currentPage.secondValue;
        page = new HistoryEntry(editedFirst, editedSecond);
        page.name = title;
        page.id = editIndex;
        page.pageNumber = currentPage.pageNumber;
        viewModel.saveEntry(page); // تحديث الصفحة بالقيم الجديدة
    }

    /**
     * Saves every entry on all pages again, unselected and with edited false. The entry whose id
     * matches currentPage instead gets currentPage's values with edited flipped: true becomes
     * false, false becomes true. If no entry has that id, nothing is saved for it.
     */
    public void updatePageNumbers(final HistoryEntry currentPage) {
        for (final HistoryEntry page1 : pages) {
            if (page1.id != currentPage.id) {
                final HistoryEntry newEntry = new HistoryEntry(
                        page1.firstValue, page1.secondValue);
                newEntry.name = page1.name;
                newEntry.selected = false;
                newEntry.id = page1.id;
                newEntry.edited = false;
                newEntry.pageNumber = page1.pageNumber;
                viewModel.saveEntry(newEntry);

            } else {
                if (currentPage.edited) {
                    final HistoryEntry newEntry = new HistoryEntry(currentPage.firstValue, currentPage.secondValue);
                    newEntry.name = currentPage.name;
                    newEntry.selected = false;
                    newEntry.id = currentPage.id;
                    newEntry.edited = false;
                    newEntry.pageNumber = currentPage.pageNumber;
                    viewModel.saveEntry(newEntry);
                } else {
                    final HistoryEntry newEntry = new HistoryEntry(currentPage.firstValue, currentPage.secondValue);
                    newEntry.name = currentPage.name;
                    newEntry.selected = false;
                    newEntry.id = currentPage.id;
                    newEntry.edited = true;
                    newEntry.pageNumber = currentPage.pageNumber;
                    viewModel.saveEntry(newEntry);
                }
            }

        }
    }

}
