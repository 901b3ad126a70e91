/*
 * Renders a bill as one tall receipt image and sends it to a Bluetooth printer or shares it as a
 * JPEG. onCreate fills the receipt views from Intent extras, applies the stored text size,
 * registers two LiveData observers and wires three buttons to PrinterClickListener. connectPrinter
 * turns Bluetooth on, offers paired devices, or prints at once when connected; connectSocket opens
 * an RFCOMM socket to device, sets isConnected and starts a background thread. printReceipt
 * snapshots each layout part, stacks them on a white canvas, scales the result to the stored page
 * width and writes encoded bytes to outputStream or passes the file to shareImage.
 */
package com.jalvitia.caculator.thermelprinter;

import app.callbacks.BackgroundTask;
import androidx.appcompat.app.AlertDialog;
import app.callbacks.MultiTypeCallback;

import androidx.core.content.ContextCompat;

import app.ads.AdsViewModel;

import app.bills.ItemAdapter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitia.caculator.R;
import android.util.LruCache;
import com.google.android.material.button.MaterialButton;

import app.history2.HistoryViewModel;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ledger.ui.PrinterObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.Set;



import app.printer.ui.DeviceSelectListener;
import app.printer.ui.PrinterClickListener;

import printing.ReceiptEncoder;



public class MainThermelPrinter extends AppCompatActivity {
    public static final int DEFAULT_VALUE;
    public String name;
    public String date;
    public String total;
    public String paid;
    public String balance;
    public MaterialButton printButton;
    public MaterialButton connectButton;
    /**
     * Set from the isfrommain extra in onCreate; volatile so a thread other than the UI thread
     * sees the latest value.
     */
    public volatile boolean fromMain = false;
    public List pastBills = new ArrayList<>();
    public final ArrayList entries = new ArrayList<>();
    public ItemAdapter itemAdapter;
    /**
     * Fully qualified because the imported ItemAdapter, from the bills package, already serves the
     * receipt rows.
     */
    public app.printer.ui.ItemAdapter deviceAdapter;
    public RecyclerView recyclerView;
    public RelativeLayout content;
    /**
     * bluetoothAdapter is set by connectPrinter; device must be set before connectSocket runs,
     * which then fills socket and both streams.
     */
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice device;
    public BluetoothSocket socket;
    /**
     * printReceipt writes here only when direct is true; it stays null until connectSocket has
     * run.
     */
    public OutputStream outputStream;
    public InputStream inputStream;
    /**
     * buffer and bufferPosition are reset to a fresh 1024-byte array and 0 each time connectSocket
     * starts the background thread.
     */
    public byte[] buffer;
    public int bufferPosition;
    public String prevBalance;
    /**
     * volatile because these flags are shared between the UI thread and the thread connectSocket
     * starts; stopReading is cleared before that thread starts and isConnected is set only after
     * connect succeeds.
     */
    public volatile boolean stopReading;
    public volatile boolean isConnected = false;
    public MaterialButton shareButton;
    public RelativeLayout footer;
    public LinearLayout header;
    public LinearLayout headerSec;
    public TextView columnsTitle;
    public TextView nameText;
    public TextView dateText;
    public TextView totalText;
    public TextView dateTitle;
    public TextView paidText;
    public TextView balancePrintCreead;
    public TextView balanceValue;
    public TextView balancePrintTitle;
    public TextView footerText;
    public TextView printAddress;
    public TextView pageCount;
    public TextView inNumber;
    public TextView previousLayoutTitle;
    public TextView previousTotal;
    public TextView previousTitle;

    /**
     * Read from the page extra, 0 when it is absent.
     */
    public int page;
    public long timeStamp;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Each call ends in one of three outcomes: a request to turn Bluetooth on, a chooser of paired
     * devices, or an immediate print over the existing connection. A device without a Bluetooth
     * adapter makes it return with no feedback.
     */
    public static void connectPrinter(MainThermelPrinter activity) throws IOException {
        // Initialize Bluetooth Adapter
        activity.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (activity.bluetoothAdapter != null) {
            if (!activity.bluetoothAdapter.isEnabled()) {
                // Below Android 12 the enable request needs no runtime permission; its result
                // comes back with request code 1.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activity.startActivityForResult(intent, 1);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // From Android 12 the enable request needs BLUETOOTH_CONNECT; without it the
                    // method returns silently and the adapter stays off.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    activity.startActivity(enableBluetoothIntent);
                }
            }

            // startActivity does not wait for the user's answer. If the adapter is still off here
            // and no printer is connected, nothing more happens until the next press.
            if (activity.bluetoothAdapter.isEnabled() && !activity.isConnected) { // If Bluetooth is enabled and not connected, list paired devices to pick one
                // Get list of paired devices
                Set<BluetoothDevice> pairedDevices = activity.bluetoothAdapter.getBondedDevices();

                // Parallel lists: index n in deviceNames and in deviceUUIDs describes the same
                // paired device, and deviceUUIDs holds its address from getAddress. Both go to
                // DeviceSelectListener, so their order must match namesArray, which is built from
                // deviceNames.
                ArrayList<String> deviceNames = new ArrayList<>();
                ArrayList<String> deviceUUIDs = new ArrayList<>();

                for (BluetoothDevice device2 : pairedDevices) {
                    // A device with no name still gets a row, labelled Unknown Device, so names
                    // and addresses stay aligned.
                    deviceNames.add(device2.getName() != null ? device2.getName() : "Unknown Device");
                    deviceUUIDs.add(device2.getAddress());
                }

                String[] namesArray = deviceNames.toArray(new String[0]);

                // Create a dialog to select a device
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                DeviceSelectListener listener = new DeviceSelectListener(activity, deviceNames, deviceUUIDs);
                builder.setTitle("Select Bluetooth Device");
                builder.setItems(namesArray, listener);
                // Cancel has no listener; it only dismisses the dialog, and nothing is connected.
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
            } else if (activity.isConnected) {
                // Otherwise print the receipt directly
                try {
                    // direct is true, so the receipt goes to outputStream; printReceipt catches
                    // errors in its own saving and sending step, so this catch sees only what
                    // escapes from the rendering part.
                    activity.printReceipt(activity, true);
                } catch (Exception e) {
                    Toast.makeText(activity, "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Everything the receipt shows comes from Intent extras read once here; a missing string extra
     * leaves its TextView empty, since setText(null) shows no text.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_thermel_printer);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.printerTitle));

        Drawable colorDrawable = new ColorDrawable(Color.parseColor("#204AA2"));
        Drawable colorDrawableDark = new ColorDrawable(Color.parseColor("#FF000000"));

        // As in the light and dark cases below, UI_MODE_NIGHT_UNDEFINED sets no color and keeps
        // the theme's background.
        switch (getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                actionBar.setBackgroundDrawable(colorDrawable);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                actionBar.setBackgroundDrawable(colorDrawableDark);
                break;
        }


        recyclerView = findViewById(R.id.recycler_print_items_list);

        int orientation = RecyclerView.VERTICAL;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, orientation, false);

        // Set the LayoutManager that this RecyclerView will use.
        recyclerView.setLayoutManager(linearLayoutManager);
        // Create an empty adapter we will use to display the loaded data.
        itemAdapter = new ItemAdapter(5);
        // The row adapter gets a back reference to this activity; printReceipt later renders every
        // one of its rows, not only those on screen.
        itemAdapter.items = new ArrayList<>();
        itemAdapter.activity = this;
        recyclerView.setAdapter(itemAdapter);

        linearLayoutManager = new LinearLayoutManager(this);

        // Starts with an empty list and is not attached to any RecyclerView in this method.
        deviceAdapter = new app.printer.ui.ItemAdapter();
        deviceAdapter.items = new ArrayList<>();

        content = findViewById(R.id.content);
        headerSec = findViewById(R.id.headerSec);
        header = findViewById(R.id.header);

        columnsTitle = findViewById(R.id.qdite);
        nameText = findViewById(R.id.nameText);
        dateText = findViewById(R.id.dateText);
        totalText = findViewById(R.id.totalText);
        dateTitle = findViewById(R.id.dateTitle);
        paidText = findViewById(R.id.text_p);
        balancePrintCreead = findViewById(R.id.balancePrintCreead);
        balanceValue = findViewById(R.id.balanceValue);
        balancePrintTitle = findViewById(R.id.balancePrintTitle);
        footer = findViewById(R.id.footer);
        footerText = findViewById(R.id.footerText);
        TextView footerUnF = findViewById(R.id.footerUnF);
        printAddress = findViewById(R.id.printAddress);
        inNumber = findViewById(R.id.inNumber);
        pageCount = findViewById(R.id.pageCount);
        previousLayoutTitle = findViewById(R.id.previousLayoutTitle);
        LinearLayout textLayout = findViewById(R.id.previousLayoutTitle_row);
        previousTotal = findViewById(R.id.previous_total);
        previousTitle = findViewById(R.id.previous_title);

        // Both ViewModels are scoped to this activity and both observers are bound to its
        // lifecycle, so they stop receiving updates once it is destroyed.
        HistoryViewModel historyViewModel = (HistoryViewModel) new ViewModelProvider(this).get(HistoryViewModel.class);
        historyViewModel.childrenLive.observe(this, new MultiTypeCallback(29, this));

        AdsViewModel adsViewModel = (AdsViewModel) new ViewModelProvider(this).get(AdsViewModel.class);
        adsViewModel.entriesLive.observe(this, new PrinterObserver(this));

        Intent intent = getIntent();

        // Keys must match the sending Intent exactly; paid is read from the key ending in print,
        // not one ending in paid1.
        name = intent.getStringExtra("com.jalvitia.caculator.mainthermelprinter.name1");
        date = intent.getStringExtra("com.jalvitia.caculator.mainthermelprinter.date1");
        total = intent.getStringExtra("com.jalvitia.caculator.mainthermelprinter.total1");
        paid = intent.getStringExtra("com.jalvitia.caculator.mainthermelprinter.print");
        balance = intent.getStringExtra("com.jalvitia.caculator.mainthermelprinter.balance1");
        // page defaults to 0 and fromMain to false when their extras are absent.
        page = intent.getIntExtra("com.jalvitia.caculator.mainthermelprinter.page", 0);
        fromMain = intent.getBooleanExtra("com.jalvitia.caculator.mainthermelprinter.isfrommain",
                false);
        prevBalance = intent.getStringExtra("com.jalvitia.caculator.mainthermelprinter.prevbalance");
        this.nameText.setText(name);
        dateText.setText(date);
        totalText.setText(total);
        paidText.setText(paid);
        balanceValue.setText(balance);
        previousTotal.setText(prevBalance);

        // getTextSize reads SharedPreferences again on each of these calls, and setTextSize takes
        // the value as sp; columnsTitle, footerText and the row views keep their layout sizes.
        this.nameText.setTextSize(getTextSize());
        dateText.setTextSize(getTextSize());
        totalText.setTextSize(getTextSize());
        paidText.setTextSize(getTextSize());
        balanceValue.setTextSize(getTextSize());
        dateTitle.setTextSize(getTextSize());
        balancePrintCreead.setTextSize(getTextSize());
        balancePrintTitle.setTextSize(getTextSize());
        printAddress.setTextSize(getTextSize());
        inNumber.setTextSize(getTextSize());
        pageCount.setTextSize(getTextSize());
        previousLayoutTitle.setTextSize(getTextSize());
        previousTotal.setTextSize(getTextSize());
        previousTitle.setTextSize(getTextSize());

        printButton = findViewById(R.id.printBill);
        RelativeLayout cu = findViewById(R.id.cu);
        connectButton = findViewById(R.id.connectButton);
        shareButton = findViewById(R.id.shareButton);
        content.setVisibility(View.VISIBLE);

        // One listener class serves all three buttons, and the second argument tells them apart: 0
        // for connect, 1 for print, 2 for share.
        connectButton.setOnClickListener(new PrinterClickListener(this, 0));
        printButton.setOnClickListener(new PrinterClickListener(this, 1));
        shareButton.setOnClickListener(new PrinterClickListener(this, 2));
    }

    /**
     * Reacts only to request code 1001 and checks only the first result; an empty result array, as
     * a cancelled request gives, counts as denied.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Bluetooth permission granted
                Toast.makeText(this, "Bluetooth permissions granted", Toast.LENGTH_SHORT).show();
            } else {
                // Bluetooth permission denied
                Toast.makeText(this, "Bluetooth permissions denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Parts are stacked top to bottom in this order: header, headerSec, columnsTitle, every adapter row,
     * footerText, footer. direct writes the result to outputStream; otherwise the JPEG is shared.
     */
    public final void printReceipt(MainThermelPrinter activity, boolean direct) {


        // parentRecyclerView and recyclerView are the same object, so layout-direction changes in
        // the row loop reach it under either name.
        RecyclerView parentRecyclerView = this.recyclerView;

        // With no adapter, bitmap stays null and the compress call in the try block below throws,
        // which ends in the toast with the exception message.
        RecyclerView.Adapter adapter = parentRecyclerView.getAdapter();

        // Bitmap holding the whole receipt
        Bitmap bitmap = null;

        // Check if the parent RecyclerView has a valid adapter
        if (adapter != null) {
            // This count fixes both how many rows are rendered and the keys of the two footer
            // parts.
            int adapterItemCount = adapter.getItemCount();

            // One default Paint is shared by every drawBitmap call, so each part is drawn
            // unscaled.
            Paint paint = new Paint();

            // Get the maximum available memory
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // Use 1/8th of the available memory for this cache
            final int cacheSize = maxMemory / 8;

            // Initialize the bitmap cache with the specified cache size
            LruCache<String, Bitmap> bitmapCache = new LruCache<>(cacheSize);

            // Snapshots go into bitmapCache under string keys: 0 header, 1 headerSec, 2
            // columnsTitle, i+3 for row i, then count+4 footerText and count+5 footer, leaving
            // count+3 unused. With 2 rows the keys are 0 to 4, 6 and 7. The cache limit is
            // maxMemory/8 in KB, but with the default sizeOf each bitmap counts as one unit.
            header.setDrawingCacheEnabled(true);
            header.buildDrawingCache();

            // Get the drawing cache for the parentLayout
            Bitmap drawingCache = header.getDrawingCache();

            // Check if the drawing cache is not null
            if (drawingCache != null) {
                // Add the drawing cache to the bitmapCache
                bitmapCache.put(String.valueOf(0), drawingCache);
            }

            int totalHeight = 0;

            // totalHeight sums measured heights to size the bitmap, while drawing later advances
            // by each snapshot's own height; the two must agree for the footer to fit at the
            // bottom.
            int y = header.getMeasuredHeight();
            totalHeight+= y;

            headerSec.setDrawingCacheEnabled(true);
            headerSec.buildDrawingCache();

            // Get the drawing cache for the parentLayout
            Bitmap drawingCache1 = headerSec.getDrawingCache();

            // Check if the drawing cache is not null
            if (drawingCache1 != null) {
                // Add the drawing cache to the bitmapCache
                bitmapCache.put(String.valueOf(1), drawingCache1);
            }

            int y3 = headerSec.getMeasuredHeight();
            totalHeight+= y3;

            columnsTitle.setDrawingCacheEnabled(true);
            columnsTitle.buildDrawingCache();

            // Get the drawing cache for the parentLayout
            Bitmap drawingCache2 = columnsTitle.getDrawingCache();

            // Check if the drawing cache is not null
            if (drawingCache2 != null) {
                // Add the drawing cache to the bitmapCache
                bitmapCache.put(String.valueOf(2), drawingCache2);
            }

            int y2 = columnsTitle.getMeasuredHeight();
            totalHeight+= y2;

            // The RecyclerView is reset to left-to-right before the loop; inside the loop each row
            // and the RecyclerView follow headerSec's direction.
            parentRecyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            for (int i = 0; i < adapterItemCount; i++) {
                // Get the ViewHolder and bind the data to the item view
                RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(parentRecyclerView, adapter.getItemViewType(i));
                adapter.bindViewHolder(viewHolder, i);

                // Get the item view from the ViewHolder
                View view = viewHolder.itemView;

                // Set the layout direction of the view and the RecyclerView
                if(headerSec.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                } else {
                    view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }

                // Measure and layout the item view
                int widthSpec = View.MeasureSpec.makeMeasureSpec(parentRecyclerView.getWidth(), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                view.measure(widthSpec, heightSpec);
                // A detached view has no size until it is measured and placed, and
                // buildDrawingCache draws it at that size.
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();

                // Get the drawing cache for the item view
                Bitmap drawingCache3 = view.getDrawingCache();

                // Check if the drawing cache is not null
                if (drawingCache3 != null) {
                    // Add the drawing cache to the bitmapCache
                    bitmapCache.put(String.valueOf(i + 3), drawingCache3);
                }

                // Update the total height
                totalHeight += view.getMeasuredHeight();
            }

            footerText.setDrawingCacheEnabled(true);
            footerText.buildDrawingCache();

            // Get the drawing cache for the parentLayout
            Bitmap drawingCache4 = footerText.getDrawingCache();

            // Check if the drawing cache is not null
            if (drawingCache4 != null) {
                // Add the drawing cache to the bitmapCache
                bitmapCache.put(String.valueOf(adapterItemCount + 4), drawingCache4);
            }

            int y4 = footerText.getMeasuredHeight();
            totalHeight+= y4;

            footer.setDrawingCacheEnabled(true);
            footer.buildDrawingCache();

            // Get the drawing cache for the parentLayout
            Bitmap drawingCache6 = footer.getDrawingCache();

            // Check if the drawing cache is not null
            if (drawingCache6 != null) {
                // Add the drawing cache to the bitmapCache
                bitmapCache.put(String.valueOf(adapterItemCount + 5), drawingCache6);
            }

            int y6 = footer.getMeasuredHeight();
            totalHeight+= y6;

            // Create an empty Bitmap with the specified width and height
            bitmap = Bitmap.createBitmap(parentRecyclerView.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);

            // Create a Canvas to hold the Bitmap
            Canvas canvas = new Canvas(bitmap);

            // Set the background color of the canvas to white
            canvas.drawColor(Color.WHITE);

            // Draw the parent layout and save the values
            int top = 0;
            // The top offset advances by the header snapshot's height even when a recycled
            // snapshot is skipped, so later parts keep their places.
            Bitmap image = (Bitmap) bitmapCache.get(String.valueOf(0));
            if (!image.isRecycled()) {
                canvas.drawBitmap(image, 0f, top, paint);
            }
            int headerHeight = image.getHeight();
            top += headerHeight;

            Bitmap image2 = (Bitmap) bitmapCache.get(String.valueOf(1));
            if (!image2.isRecycled()) {
                // Draw the image bitmap at the current top position
                canvas.drawBitmap(image2, 0f, top, paint);
            }
            int headerSecHeight = image2.getHeight();
            top += headerSecHeight;

            Bitmap image3 = (Bitmap) bitmapCache.get(String.valueOf(2));
            if (!image3.isRecycled()) {
                // Draw the image bitmap at the current top position
                canvas.drawBitmap(image3, 0f, top, paint);
            }
            int columnsHeight = image3.getHeight();
            top += columnsHeight;

            // Draw the RecyclerView items
            for (int i = 0; i < adapterItemCount; i++) {
                // Row bitmaps belong to detached views made only for this render, so each is
                // recycled right after it is drawn; the header and footer caches belong to views
                // still on screen and are left alone.
                Bitmap cell = (Bitmap) bitmapCache.get(String.valueOf(i + 3));
                int rowHeight;
                if (!cell.isRecycled()) {
                    // Draw the image bitmap at the current top position
                    canvas.drawBitmap(cell, 0f, top, paint);
                }
                rowHeight = cell.getHeight();
                top += rowHeight;
                cell.recycle();
            }

            Bitmap image4 = (Bitmap) bitmapCache.get(String.valueOf(adapterItemCount + 4));
            int footerTextHeight;
            if (!image4.isRecycled()) {
                // Draw the image bitmap at the current top position
                canvas.drawBitmap(image4, 0f, top, paint);
            }
            footerTextHeight = image4.getHeight();
            top += footerTextHeight;

            Bitmap image5 = (Bitmap) bitmapCache.get(String.valueOf(adapterItemCount + 5));
            if (!image5.isRecycled()) {
                // Draw the image bitmap at the current top position
                canvas.drawBitmap(image5, 0f, top, paint);
            }
            int footerHeight = image5.getHeight();
            top += footerHeight;
        }
        // Save the receipt image, scale it to the page width and print or share it
        try {
            // The cache path is handed to imageCache before the JPEG has been written there.
            PrinterObserver imageCache = new PrinterObserver(this);

            int widthPage = 0;

            // The stored paper size picks the target width in pixels: 80mm gives 576, 58mm gives
            // 384, and any other value gives 350.
            SharedPreferences widthSettings = getSharedPreferences(
                    "pageWidth2", Context.MODE_PRIVATE);
            String pageWidth = widthSettings.getString("TextPageWidth2", "80mm");

            if(pageWidth.equals("80mm")){
                widthPage = 576;
            } else if(pageWidth.equals("58mm")){
                widthPage = 384;
            } else {
                widthPage = 350;
            }

            // The name is fixed, so each receipt overwrites the previous file in the cache
            // directory.
            String fileName = "fileNam" + ".jpg";
            File file = new File(getApplicationContext().getCacheDir(),
                    fileName);

            String pathName = file.getPath();

            imageCache.copyImageToCache(pathName);

            FileOutputStream out = new FileOutputStream(file);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

            // The file holds the full-size render at JPEG quality 100; the scaling below affects
            // only the printed bytes.
            bitmap.compress(format, 100, out);
            out.close();

            int newWidth = widthPage;
            int photoWidth = bitmap.getWidth();
            int photoHeight = bitmap.getHeight();

            // Height follows the width change so the aspect ratio is kept: a 1080 by 2400 render
            // at 80mm gives ratio 2.222 and a 576 by 1280 bitmap, and the int cast drops any
            // fraction.
            float ratio = (float)photoHeight / (float) photoWidth;
            int newHeight = (int)(newWidth * ratio);

            // With filter false the bitmap is scaled by nearest neighbour, so edges are not
            // blended into grey.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight,false);

            // A single shared encoder; setBitmap is called before getBytes so the bytes come from
            // this receipt.
            ReceiptEncoder command = ReceiptEncoder.INSTANCE;
            command.setBitmap(scaledBitmap);
            byte[] data = command.getBytes();
            byte[] cutCommand = "\n".getBytes(); // Line feed

            // With direct set, outputStream must already be open from connectSocket; a null or
            // closed stream throws and lands in the catch below.
            if (direct) {
                outputStream.write(data);
                // Feed the paper
                outputStream.write(cutCommand);
                outputStream.write(cutCommand);
                outputStream.write(cutCommand);

                Toast.makeText(MainThermelPrinter.this, "Printed successfully",
                        Toast.LENGTH_SHORT).show();
            } else {
                // Sharing uses the full-size JPEG file, not the scaled bitmap.
                shareImage(file);
                Toast.makeText(MainThermelPrinter.this, "Share as image",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception in this block becomes a short toast with its message, which may be
            // null.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Connects on the calling thread, since socket.connect blocks until the link is made or fails;
     * device must be non-null before the call.
     */
    public final void connectSocket() {
        try {
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); // Serial Port Service ID

            // These streams are the ones printReceipt writes to once connect has returned.
            socket = device.createRfcommSocketToServiceRecord(uuid);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();

            socket.connect();

            // Set only after connect returns without throwing; from then on connectPrinter prints
            // directly instead of offering devices.
            isConnected = true;

            try {
                // new Handler() binds to the calling thread's Looper, so work posted through it
                // runs on that thread; an error in this block is only logged and leaves
                // isConnected true.
                final Handler handler = new Handler();

                // The thread starts with stopReading false, position 0 and an empty 1024-byte
                // buffer.
                stopReading = false;
                bufferPosition = 0;
                buffer = new byte[1024];

                // The thread gets this activity and the handler and is not kept in any field.
                new Thread(new BackgroundTask(this, 26, handler)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // On failure isConnected keeps whatever value it had before this call.
            e.printStackTrace();
            // A failed connect releases the socket and its streams and says so.
            try {
                socket.close();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
            Toast.makeText(this, "Unable to connect to the printer", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Falls back to 15 when no size has been saved; callers pass it to setTextSize, which reads it
     * as sp.
     */
    public final int getTextSize() {
        SharedPreferences settings = getSharedPreferences(
                "pageTextSize", Context.MODE_PRIVATE);
        return settings.getInt("TextPageTextSize", 15);
    }

    /**
     * The Intent shares my_file.jpg from the cache directory, not the file passed in, which is
     * deleted first. getUriForFile throws IllegalArgumentException unless the authority names a
     * FileProvider whose paths cover that directory.
     */
    public final void shareImage(File file) {
        PrinterObserver imageCache = new PrinterObserver(this);
        imageCache.copyImageToCache(file.getPath());

        String fileName = "my_file" + ".jpg";
        File sharedFile = new File(getApplicationContext().getCacheDir(),
                fileName);

        file.delete();

        Uri uri = FileProvider.getUriForFile(this, "com.jalvitia.caculator.history3.provider", sharedFile);

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        startActivity(shareIntent);
    }
}
