/*
 * Keeps a reference to the printer screen and updates it from each new list value, replacing both
 * of its adapters' contents together. A separate helper copies an image file into the app cache.
 */
package app.ledger.ui;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.jalvitia.caculator.thermelprinter.MainThermelPrinter;

import app.ads.HistoryEntry;
import app.history2.BillRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Observes HistoryEntry lists and, when the receipt comes from the main screen, shows the entries
 * of its page in both adapters.
 */
public final class PrinterObserver implements Observer {


    public PrinterObserver(MainThermelPrinter printer) {
        this.printer= printer;
    }
    /**
     * Read on each change for fromMain and page, and updated through its itemAdapter and
     * deviceAdapter.
     */
    public final MainThermelPrinter printer;

    /**
     * Copies the file at imgPath to my_file.jpg in the cache directory, overwriting any earlier
     * copy; errors are only logged.
     */
    public void copyImageToCache(String imgPath) {
        String localPath = printer.getCacheDir().getAbsolutePath();
        File file = new File(localPath, "my_file.jpg");
        try (FileInputStream in = new FileInputStream(imgPath);
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of file, so a 3000-byte image is copied as 1024, 1024 and 952
            // bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        String path = file.getPath();
    }

    @Override
    public void onChanged(Object t) {
        List<HistoryEntry> entries = (List<HistoryEntry>) t;
        // When fromMain is false the change is ignored, and both adapters keep their previous
        // items.
        if (printer.fromMain) {
            ArrayList<BillRecord> billRecords = new ArrayList<>();
            for (HistoryEntry record: entries){
                // Only entries on the receipt's page are kept. Label, amount and rate are copied,
                // and other BillRecord fields keep their defaults.
                if (record.page == printer.page){
                    BillRecord billRecord = new BillRecord();
                    billRecord.label = record.details;
                    billRecord.amount = record.numbersA;
                    billRecord.rate = record.numbersB;
                    billRecords.add(billRecord);
                }
            }
            // Both adapters get the same list object, so a change to that list through either
            // adapter affects both.
            printer.itemAdapter.items = billRecords;
            printer.itemAdapter.notifyDataSetChanged();
            printer.deviceAdapter.items = billRecords;
            printer.deviceAdapter.notifyDataSetChanged();
        }
    }
}
