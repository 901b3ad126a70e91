package app.callbacks;

import com.jalvitia.caculator.R;

import app.cash.CashEntity;
import app.history2.BillRecord;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.view.ActionMode;

import cash.CashEntryTask;

import com.jalvitia.caculator.cash_details.CashDetailsMainActivity;
import com.jalvitia.caculator.settings.MainActivitySettings;
import com.jalvitia.caculator.thermelprinter.MainThermelPrinter;

import java.util.Iterator;
import java.util.List;

/**
 * One object serves three callback roles, and the type field picks the role: 16 is the action
 * mode of CashDetailsMainActivity's payments, 24 takes the result of MainActivitySettings'
 * storage-permission request, and 29 observes the bill lines that MainThermelPrinter prints.
 * Each method casts target to the class its role expects.
 */
public class MultiTypeCallback implements ActionMode.Callback, androidx.lifecycle.Observer, ActivityResultCallback {

    // Selects which of the roles above this instance plays.
    public final int type;
    /**
     * The runtime class must match the casts used by the methods of this instance's type.
     */
    public Object target;

    public MultiTypeCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // The toast is shown only on API 30 and above when all-files access is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            Toast.makeText(((MainActivitySettings) this.target), "Storage permission required", Toast.LENGTH_SHORT).show();;
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.cash_action_mode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Both looked-up items are hidden each time. Returns true only if at least one payment is
        // selected.
        MenuItem editItem = menu.findItem(R.id.cash_edit);
        MenuItem copyItem = menu.findItem(R.id.cash_copy);
        boolean anySelected = false;
        editItem.setVisible(false);
        copyItem.setVisible(false);
        Iterator iterator = ((CashDetailsMainActivity) target).items.iterator();
        while (iterator.hasNext()) {
            if (((CashEntity) iterator.next()).checked) {
                anySelected = true;
            }
        }
        return anySelected;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // For this item id, each selected entry gets its own background thread running
        // CashEntryTask in mode 0. True is returned for every id.
        if (item.getItemId() == R.id.cash_delete) {
            CashDetailsMainActivity activity = (CashDetailsMainActivity) this.target;
            Iterator iterator = (activity.items).iterator();

            while (iterator.hasNext()) {
                CashEntity item2 = (CashEntity) iterator.next();
                if (item2.checked) {
                    (new Thread(new CashEntryTask(activity, item2, 0))).start();
                }
            }
        }

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        CashDetailsMainActivity activity = (CashDetailsMainActivity) this.target;
        Iterator iterator = (activity.items).iterator();

        while (iterator.hasNext()) {
            CashEntity item = (CashEntity) iterator.next();
            if (item.checked) {
                // The listed entry is not changed. A copy with the same id, parentId and note but
                // not selected goes to CashEntryTask in mode 1 on its own thread.
                CashEntity resetItem = new CashEntity(item.cash, item.date, item.time);
                resetItem.details = item.details;
                resetItem.cashId = item.cashId;
                resetItem.parentId = item.parentId;
                resetItem.checked = false;
                (new Thread(new CashEntryTask(activity, resetItem, 1))).start();
            }
        }

        // Cleared only after every reset thread has been started.
        activity.actionMode = null;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        MainThermelPrinter printer = (MainThermelPrinter) this.target;
        // pastBills is always replaced. The bill's lines are rebuilt only when the receipt does
        // not come from the main screen, using the intent's bill id with a default of 1.
        printer.pastBills = list;
        if (!printer.fromMain) {
            Intent intent = ((MainThermelPrinter) this.target).getIntent();
            ((MainThermelPrinter) this.target).timeStamp = intent.getLongExtra("com.jalvitia.caculator.mainthermelprinter.idfork",
                    1L);
            ((MainThermelPrinter) this.target).entries.clear();
            for (BillRecord printItem : (List<BillRecord>) ((MainThermelPrinter) this.target).pastBills) {
                long itemForkId = printItem.billId;
                MainThermelPrinter current = (MainThermelPrinter) this.target;
                if (itemForkId == current.timeStamp) {
                    current.entries.add(printItem);
                }
            }
            MainThermelPrinter current = (MainThermelPrinter) this.target;
            app.bills.ItemAdapter adapter = current.itemAdapter;
            adapter.items = current.entries;
            adapter.notifyDataSetChanged();
        }
    }
}
