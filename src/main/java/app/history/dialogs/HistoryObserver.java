/*
 * Connects MainHistory3Activity to an activity-result callback, a LiveData observer and an edit
 * dialog. As a result callback it checks, on API 30 and above, whether the app has all-files
 * storage access, and shows a short toast when it does not; on lower API levels it does nothing.
 * showEditDialog opens a dialog filled with a BillRecord's label, with a category list driven by a
 * search watcher and with save and cancel buttons. As an observer it casts the incoming list and
 * keeps nothing.
 */
package app.history.dialogs;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitia.caculator.R;
import com.jalvitia.caculator.history3.MainHistory3Activity;

import app.bills.DismissDialogListener;
import app.bills.ItemAdapter;
import app.history2.BillRecord;
import database.DaoHolder;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;
import java.util.List;

public final class HistoryObserver implements ActivityResultCallback, Observer {
    @Override
    public void onActivityResult(Object result) {
        androidx.activity.result.ActivityResult result1 = (androidx.activity.result.ActivityResult) result;
        // The version check is needed because Environment.isExternalStorageManager exists only
        // from API 30.
        if ((Build.VERSION.SDK_INT >= 30)) {
            if (!Environment.isExternalStorageManager()) {
                Toast.makeText(activity, "Storage permission required", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Serves as the context for toasts and dialogs, and is passed on to the listeners that the
     * dialog creates.
     */
    public final MainHistory3Activity activity;

    public HistoryObserver(MainHistory3Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens a dialog with the record's label filled in. Amount, rate, start time and billCase are
     * copied now, so the save listener uses the values from when the dialog opened.
     */
    public void showEditDialog(BillRecord item) {
        MainHistory3Activity owner = activity;
        int sequence = item.billCase;
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        builder.setCancelable(true);
        View view = LayoutInflater.from(owner).inflate(
                R.layout.dialog_recycleview7,
                (ViewGroup) null
        );
        EditText editText = (EditText) view.findViewById(R.id.newCategoryNameInputField);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.categoryList);

        // The id, together with amount and rate, is passed unchanged to SaveEntryClickListener.
        long id = item.id;
        double amount = item.amount;
        double rate = item.rate;
        String label = item.label;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(owner));
        // Adapter mode 4 with an empty list; the search watcher and the DaoHolder assigned below
        // both work against this adapter.
        ItemAdapter adapter = new ItemAdapter(4);
        adapter.items = new ArrayList();
        recyclerView.setAdapter(adapter);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // The label is set before the watcher is added, so filling it in does not trigger the
        // search watcher.
        editText.setText(label);
        editText.addTextChangedListener(new SearchTextWatcher(0, owner, adapter));
        // The DaoHolder gets the name field and the adapter, and the adapter keeps it in its
        // activity field.
        adapter.activity = new DaoHolder(editText, adapter, 14, false);
        ((Button) view.findViewById(R.id.submitButton)).setOnClickListener(
                new SaveEntryClickListener(owner, editText, amount, rate, id, sequence, alertDialog)
        );
        ((Button) view.findViewById(R.id.cancelCurrentQueue)).setOnClickListener(new DismissDialogListener(alertDialog, 1));
        // The dialog is shown only after both buttons have their listeners.
        alertDialog.show();
    }

    @Override
    public void onChanged(Object value) {
        // The observed list is not used here.
        List<BillRecord> list = (List<BillRecord>) value;
    }
}
