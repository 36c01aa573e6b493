/*
 * Forwards each Wi-Fi state-changed broadcast to the button's updateIconForState; intents with any
 * other action are ignored, so one registration can share a filter with other actions.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.qihoo360.launcher.statusbar.widget.quickswitch.WifiBtn;

/**
 * Passes Wi-Fi state changes on to the Wi-Fi button's icon.
 */
public class WifiReceiver extends BroadcastReceiver {
    final WifiBtn button;

    public WifiReceiver(WifiBtn button) {
        this.button = button;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // If the broadcast lacks the state extra, WIFI_STATE_UNKNOWN is passed instead.
            button.updateIconForState(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN));
        }
    }
}
