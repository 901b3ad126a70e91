/*
 * Handles clicks in three ways chosen by mode. Mode 0 opens SettingOfPrinterPage with a scene
 * transition. Mode 1 connects to the printer when the Bluetooth permissions for the running
 * Android version are held, and requests them otherwise. Any other mode prints a receipt. Connect
 * failures surface as a RuntimeException, while print failures are shown in a toast.
 */
package app.printer.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.widget.Toast;

import com.jalvitia.caculator.thermelprinter.MainThermelPrinter;
import com.jalvitia.caculator.thermelprinter.SettingOfPrinterPage;

import java.io.IOException;
import android.content.pm.PackageManager;

public final class PrinterClickListener implements View.OnClickListener {
   public final int mode;
   public final MainThermelPrinter printer;

   public PrinterClickListener(MainThermelPrinter printer, int mode) {
      this.mode = mode;
      this.printer = printer;
   }

   @Override
   public void onClick(View view) {
      MainThermelPrinter activity = this.printer;
      switch (this.mode) {
         case 0:
            activity.startActivity(new Intent(activity, SettingOfPrinterPage.class), ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
            return;
         case 1:
            int sdk = Build.VERSION.SDK_INT;
            // From API 31 only BLUETOOTH_SCAN is checked, but both BLUETOOTH_CONNECT and
            // BLUETOOTH_SCAN are requested under code 1001. The connect is not retried here; the
            // grant result goes to the activity's permission callback.
            if (sdk >= Build.VERSION_CODES.S) {
               if (activity.checkSelfPermission("android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED) {
                  activity.requestPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"}, 1001);
               } else {
                  try {
                     MainThermelPrinter.connectPrinter(activity);
                  } catch (IOException e) {
                     // The checked IOException is wrapped so it can leave onClick, which declares
                     // no exceptions; nothing here catches it.
                     throw new RuntimeException(e);
                  }
               }
            } else if (sdk < Build.VERSION_CODES.S) {
               // Below API 31 the list is shown only when all three permissions are granted. Otherwise
               // they are requested with the three names and code 1.
               if (ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_ADMIN") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                  try {
                     MainThermelPrinter.connectPrinter(activity);
                  } catch (IOException e) {
                     throw new RuntimeException(e);
                  }
               } else {
                  ActivityCompat.requestPermissions(activity, new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_FINE_LOCATION"}, 1);
               }
            }
            return;
         default:
            try {
               activity.printReceipt(activity, false);
            } catch (Exception e) {
               // Concatenating with an empty string shows the exception's toString, that is its
               // class name plus message.
               Toast.makeText(activity, "" + e, Toast.LENGTH_SHORT).show();
            }
            return;
      }
   }
}
