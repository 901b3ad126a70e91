/*
 * Runs one of several jobs on a worker thread, chosen by an integer kind. Owner and payload are
 * plain Objects that each case casts to what it expects, so a kind paired with the wrong owner
 * fails with ClassCastException. Kinds 14 and 15 go to the checkout view model, 24 and 25 to the
 * accounts view model, and every other kind reads the printer's stream.
 */
package app.callbacks;

import app.bills.CategoryBills;
import app.history2.ItemEntity;

import com.jalvitia.caculator.MainActivity;
import com.jalvitia.caculator.history2.History2MainActivity;
import com.jalvitia.caculator.thermelprinter.MainThermelPrinter;

import java.io.IOException;

/**
 * The work that the screens start on a thread of its own; kind picks the work, the owner's type
 * and the payload's.
 */
public final class BackgroundTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object payload;

    public BackgroundTask(Object owner, int kind, Object payload) {
        this.owner = owner;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14:
                // A new account for the checkout.
                ((MainActivity) owner).cashViewModel.insertItem((ItemEntity) payload);
                return;
            case 15:
                // The select dialog's save looks its account up by name, as the checkout does.
                ((MainActivity) owner).cashViewModel.findParentByName((String) payload);
                return;
            case 24:
                // Deleting an account takes its bills, lines and payments with it.
                ((History2MainActivity) owner).historyViewModel.deleteItem(((CategoryBills) payload).category);
                return;
            case 25:
                ((History2MainActivity) owner).historyViewModel.updateItem((ItemEntity) payload);
                return;
            default:
                // Every unlisted kind lands here, so the owner must then be the printer screen.
                readPrinter((MainThermelPrinter) owner);
        }
    }

    /**
     * Kind 26: reads what the printer sends until the stream ends or reading is stopped. Nothing
     * uses the bytes; a full buffer or a line end starts it again.
     */
    private static void readPrinter(MainThermelPrinter printer) {
        try {
            // Checked before each byte. A blocking read returns only when a byte arrives, the
            // stream ends or reading fails, so setting the flag takes effect after that.
            while (!printer.stopReading) {
                int read = printer.inputStream.read();
                if (read == -1) {
                    break;
                }
                // Example with a 4-byte buffer: a, b, c and d fill it, then the fifth byte resets
                // the position and is dropped, not stored. A line end is also dropped.
                if (read == '\n' || printer.bufferPosition == printer.buffer.length) {
                    printer.bufferPosition = 0;
                } else {
                    printer.buffer[printer.bufferPosition++] = (byte) read;
                }
            }
        } catch (IOException e) {
            // The socket was closed.
        }
        // Set on every exit: end of stream, I/O error or stop. After the loop the flag always
        // reads true.
        printer.stopReading = true;
    }
}
