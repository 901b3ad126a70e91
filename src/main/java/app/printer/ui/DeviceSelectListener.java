/*
 * Handles a tap in a device-choice dialog. The tapped index picks a name and an address from two
 * parallel lists, and the choice is logged and toasted. The bonded Bluetooth device with that
 * address is then stored on the activity before connectSocket is called. Failures in the Bluetooth
 * part are printed, not rethrown.
 */
package app.printer.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jalvitia.caculator.thermelprinter.MainThermelPrinter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class DeviceSelectListener implements DialogInterface.OnClickListener {
   public final ArrayList deviceAddresses;
   public final ArrayList deviceNames;
   public final MainThermelPrinter printer;

   public DeviceSelectListener(MainThermelPrinter printer, ArrayList deviceNames, ArrayList deviceAddresses) {
      this.printer = printer;
      this.deviceNames = deviceNames;
      this.deviceAddresses = deviceAddresses;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      MainThermelPrinter activity = this.printer;
      // Both lists are read at the same index, so they must hold matching entries in the same
      // order. An index past either list throws before the try block is reached.
      String name = (String)this.deviceNames.get(which);
      String address = (String)this.deviceAddresses.get(which);
      String message = "Selected Device: " + name + " (" + address + ")";
      System.out.println(message);
      StringBuilder toastText = new StringBuilder("Selected Device: ");
      Toast.makeText(activity, toastText.append(name).append(" (").append(address).append(")").toString(), Toast.LENGTH_SHORT).show();

      try {
         BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
         activity.bluetoothAdapter = adapter;
         Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
         if (bondedDevices.size() > 0) {
            Iterator<BluetoothDevice> iterator = bondedDevices.iterator();

            while(iterator.hasNext()) {
               BluetoothDevice device = iterator.next();
               // The address is compared exactly. If no bonded device matches, activity.device
               // keeps whatever it held before, and connectSocket still runs.
               if (device.getAddress().equals(address)) {
                  activity.device = device;
                  break;
               }
            }
         }

         activity.connectSocket();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
