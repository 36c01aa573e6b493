/*
 * Background task that turns the Bluetooth adapter on or off, as fixed at construction, and
 * returns the adapter's answer. doInBackground runs off the UI thread; enable() and disable()
 * report whether the request was started, and any Throwable, such as a SecurityException, becomes
 * false.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.os.AsyncTask;

import com.qihoo360.launcher.statusbar.widget.quickswitch.BlueToothBtn;

public class BluetoothToggleTask extends AsyncTask<Void, Void, Boolean> {
    final BlueToothBtn button;
    final boolean enable;
    final BluetoothAdapter adapter;

    public BluetoothToggleTask(BlueToothBtn button, boolean enable, BluetoothAdapter adapter) {
        this.button = button;
        this.enable = enable;
        this.adapter = adapter;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Logger.debug("BtBtn", "Request blue state change, blueAdapter set blue enabled:" +
                enable);
        Boolean bluetoothSuccess;
        try {
            if (enable) {
                bluetoothSuccess = adapter.enable();
            } else {
                bluetoothSuccess = adapter.disable();
            }
        } catch (Throwable ignore) {
            bluetoothSuccess = false;
        }

        return bluetoothSuccess;
    }
}
