/*
 * Passes every intent it receives to BatteryInfoManager.handleBatteryIntent; the manager registers
 * it for the battery-changed action only.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryReceiver extends BroadcastReceiver {
    final BatteryInfoManager manager;

    BatteryReceiver(BatteryInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.handleBatteryIntent(intent);
    }
}
