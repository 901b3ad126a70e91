/*
 * Checks the receipt screen reached through a bill's Print menu item, the printer settings,
 * sharing, and the bytes a paired Bluetooth printer receives. open follows the real path: it seeds
 * the bill, opens its lines screen, clicks Print, and starts the receipt activity from the exact
 * intent that click produced. Printing goes through Robolectric's shadow Bluetooth socket, and a
 * reader thread drains its output sink while the app writes. NATIVE graphics mode gives bitmaps
 * real pixels, which the raster and encoder checks depend on.
 */
package com.jalvitia.caculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Spinner;

import com.jalvitia.caculator.history3.MainHistory3Activity;
import com.jalvitia.caculator.thermelprinter.MainThermelPrinter;
import com.jalvitia.caculator.thermelprinter.SettingOfPrinterPage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import printing.ReceiptEncoder;

/** The receipt screen, opened from a bill's Print; the printer is the shadow Bluetooth socket. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrinterTest {
    @Rule
    public final DatabaseRule database = new DatabaseRule();

    private MainThermelPrinter printer;

    private void open() {
        MainActivityTest.addAccountWithBill();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainHistory3Activity.class);
        intent.putExtra("com.jalvitia.caculator.extraid", 1L);
        intent.putExtra("com.jalvitia.caculator.extraname", "Ali");
        MainHistory3Activity bill = Robolectric.buildActivity(MainHistory3Activity.class, intent).setup().get();
        MainActivityTest.settle();
        shadowOf(bill).clickMenuItem(0x7f090276);
        // The receipt is built from the intent the Print click produced, so it carries the same
        // extras the app sends.
        printer = Robolectric.buildActivity(MainThermelPrinter.class, shadowOf(bill).getNextStartedActivity()).setup().get();
        MainActivityTest.settle();
    }

    @Test
    public void theReceiptShowsTheBillsHeaderAndLines() {
        open();
        assertEquals("Ali", printer.nameText.getText().toString());
        assertEquals(1, printer.itemAdapter.getItemCount());
        assertEquals(15, printer.getTextSize());
    }

    @Test
    public void thePrinterSettingsSaveThePaperWidth() {
        SettingOfPrinterPage settings = Robolectric.buildActivity(SettingOfPrinterPage.class).setup().get();
        MainActivityTest.settle();
        Spinner width = settings.findViewById(R.id.widthSpinner);
        // The spinner starts on 80mm. Selecting position 0 picks 58mm, and that label is stored
        // under TextPageWidth2 in pageWidth2.
        assertEquals("80mm", width.getSelectedItem());
        width.setSelection(0);
        MainActivityTest.settle();
        assertEquals("58mm", settings.getSharedPreferences("pageWidth2", Context.MODE_PRIVATE).getString("TextPageWidth2", ""));
    }

    @Test
    public void aPairedPrinterIsConnectedAndGetsTheReceiptAsARasterImage() throws Exception {
        open();
        // The runtime Bluetooth permissions are granted first, so the press gets as far as the
        // adapter checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off a press asks to turn it on and prints nothing.
        shadowOf(adapter).setEnabled(false);
        int toasts = ShadowToast.shownToastCount();
        printer.printButton.performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(printer).getNextStartedActivity().getAction());
        assertEquals(toasts, ShadowToast.shownToastCount());
        shadowOf(adapter).setEnabled(true);
        // A bonded device is needed because the press offers the paired devices to choose from.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("Receipt printer");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));

        printer.printButton.performClick();
        // The chooser is an AppCompat dialog, hence the cast. Item 0 is the only bonded device.
        androidx.appcompat.app.AlertDialog devices = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(devices.getListView()).performItemClick(0);
        // settle lets the connection finish before isConnected is read.
        MainActivityTest.settle();
        assertTrue(printer.isConnected);

        // The printer's side of the socket, read on its own thread as a printer reads.
        InputStream sink = shadowOf(printer.socket).getOutputStreamSink();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            byte[] chunk = new byte[4096];
            try {
                // read blocks until data arrives. A return of 0 or -1 ends the loop, and a closed
                // socket ends it through the exception.
                for (int n; (n = sink.read(chunk)) > 0; ) {
                    received.write(chunk, 0, n);
                }
            } catch (Exception end) {
                // the socket closed
            }
        });
        // Daemon, so a reader still blocked cannot keep the JVM alive and settle's thread check
        // ignores it.
        reader.setDaemon(true);
        reader.start();
        printer.printButton.performClick();
        MainActivityTest.settle();
        assertEquals("Printed successfully", ShadowToast.getTextOfLatestToast());

        byte[] bytes = received.toByteArray();
        // Bytes 0 to 5 are the fixed image header. Bytes 6 and 7 hold 72 little-endian, the bytes
        // in each raster row, which the size check below relies on.
        assertArrayEquals(new byte[]{0x1B, 0x40, 0x1D, 0x76, 0x30, 0, 72, 0}, Arrays.copyOf(bytes, 8));
        // Bytes 8 and 9 are the height in rows, little-endian; for example 0x2C, 0x01 gives 44 +
        // 256 = 300.
        int height = (bytes[8] & 0xFF) | (bytes[9] & 0xFF) << 8;
        // The reader may lag behind the app, so this waits up to 200 x 10 ms = 2 s for all bytes:
        // 10 header bytes, 72 per row and 3 trailing line feeds.
        for (int wait = 0; wait < 200 && received.size() < 10 + 72 * height + 3; wait++) {
            Thread.sleep(10);
        }
        bytes = received.toByteArray();
        assertEquals(10 + 72 * height + 3, bytes.length);
        // The three line feeds come after the image data, so the image is followed by blank lines.
        assertArrayEquals(new byte[]{'\n', '\n', '\n'}, Arrays.copyOfRange(bytes, bytes.length - 3, bytes.length));
        shadowOf(printer.socket).getInputStreamFeeder().close();
    }

    @Test
    public void shareSendsTheReceiptImageThroughTheAppsFileProvider() {
        open();
        printer.shareButton.performClick();
        MainActivityTest.settle();
        Intent shared = shadowOf(printer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        Uri image = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream's authority must be the app's provider authority, the same one the restore
        // test uses to build its uri.
        assertEquals("com.jalvitia.caculator.history3.provider", image.getAuthority());
    }

    @Test
    public void theEncoderWritesOneRasterImageOfEightDotsAByte() {
        // Worked example: a 10-pixel row needs 2 bytes, with pixel 0 at bit 7 of the first byte.
        // Row 0 gives 0x80 (pixel 0) and 0x40 (pixel 9 is bit 6 of the second byte). Row 1 gives
        // 0x40 for the dark gray pixel 1 and 0 for the second byte. Light gray and transparent
        // therefore print as white, and dark gray as black.
        Bitmap bitmap = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.setPixel(9, 0, Color.BLACK);
        bitmap.setPixel(1, 1, Color.DKGRAY);
        bitmap.setPixel(2, 1, Color.LTGRAY);
        bitmap.setPixel(3, 1, Color.TRANSPARENT);
        ReceiptEncoder.INSTANCE.setBitmap(bitmap);
        // Header bytes 6 to 9 read 2,0 and 2,0: two bytes per row and two rows.
        assertArrayEquals(new byte[]{0x1B, 0x40, 0x1D, 0x76, 0x30, 0, 2, 0, 2, 0,
                (byte) 0x80, 0x40,
                0x40, 0}, ReceiptEncoder.INSTANCE.getBytes());
    }
}
