/*
 * Singleton that tracks battery state from the sticky battery-changed broadcast and passes each
 * update on to listeners. register() hooks BatteryReceiver to the application context and parses
 * the returned sticky intent at once. Each later broadcast goes through handleBatteryIntent, which
 * builds a fresh BatteryInfo, adds an estimated idle time, notifies listeners and then keeps it as
 * the latest. The estimate uses the power profile's battery capacity when that passed the
 * constructor's range check, and a resource value otherwise.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;

import com.android.internal.os.PowerProfile;
import com.qihoo360.launcher.statusbar.R;

import java.util.LinkedList;
import java.util.List;

public class BatteryInfoManager {
    private static BatteryInfoManager instance;

    private Context context;
    private boolean registered;
    private List<BatteryInfoListener> listeners = new LinkedList<BatteryInfoListener>();
    private BroadcastReceiver receiver = new BatteryReceiver(this);

    // holds the latest battery info
    private BatteryInfo batteryInfo;

    private PowerProfile powerProfile;

    // -1 when the capacity is unknown or out of range
    private double batteryCapacity;

    private BatteryInfoManager(Context context) {
        // The receiver is registered on and unregistered from this application context, whatever
        // context the first caller passed.
        this.context = context.getApplicationContext();
        powerProfile = new PowerProfile(this.context);
        try {
            // A profile value of 3000 is kept; 600 or 6000, or any throw from the profile, sets
            // -1, which sends every estimate to estimateLocalTime.
            batteryCapacity = powerProfile.getAveragePower("battery.capacity");
            if (batteryCapacity < 800 || batteryCapacity > 5000) {  // 电池容量加入判定条件，从Profile取值如果大于5000或者小于800都不对
                Log.e("Launcher.BatteryInfoManager", "Battery capacity " + batteryCapacity + " is not good!");
                batteryCapacity = -1;
            }
        } catch (Throwable ex) {
            Log.e("Launcher.BatteryInfoManager", "cannot get battery capacity", ex);
            batteryCapacity = -1;
        }
    }

    /** 获取 BatteryInfoManager 实例
     * @param context 在其中BroadcastReceiver被注册。
     * @return BatteryInfoManager 实例 */
    public static BatteryInfoManager getInstance(Context context) {
        synchronized (BatteryInfoManager.class) {
            // The first caller's context creates the instance; contexts passed on later calls are
            // ignored.
            if (instance == null) {
                instance = new BatteryInfoManager(context);
            }
        }

        return instance;
    }

    /** 注册电池监听器。 */
    public void register() {
        if (!registered) {
            // The flag stops a second registration; registerReceiver returns the current sticky
            // battery intent, which is handled at once so listeners get data before the next
            // broadcast.
            registered = true;

            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent intent = context.registerReceiver(receiver, filter);

            if (intent != null) {
                handleBatteryIntent(intent);
            }
        }
    }

    /** 取消注册电池监听器。 */
    public void unregister() {
        if (registered) {
            registered = false;

            context.unregisterReceiver(receiver);
        }
    }

    void handleBatteryIntent(Intent intent) {
        BatteryInfo info = new BatteryInfo();

        info.status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
        info.health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
        info.present = intent.getBooleanExtra("present", false);
        info.level = intent.getIntExtra("level", 0);
        info.scale = intent.getIntExtra("scale", 100);
        info.plugType = intent.getIntExtra("plugged", 0);
        info.voltage = intent.getIntExtra("voltage", 0);
        info.temperature = intent.getIntExtra("temperature", 0);
        info.technology = intent.getStringExtra("technology");
        if ("SCH-i909".equals(Build.MODEL)) {
            // this model reports the level multiplied by 10
            info.level = info.level / 10;
        }

        info.idleTime = estimateRemainingTime(info.level);
        notifyListeners(info);
        // Stored after listeners are notified; addListener hands this latest value, or null before
        // the first intent, to each new listener.
        this.batteryInfo = info;
    }

    /** 估计电池寿命。
     * @param batteryLevel 当前电池能量水平值 */
    public double estimateRemainingTime(int batteryLevel) {
        double idleTime;
        if (batteryCapacity == -1) {
            idleTime = estimateLocalTime(batteryLevel);
        } else {
            double cpuIdleCurrent = powerProfile.getAveragePower("cpu.idle");
            double radioStandbyCurrent = powerProfile.getAveragePower("radio.on");
            // With capacity 2000 and a summed current of 100 the ratio 20 passes, and level 50
            // gives 2000 * 50 / 100.0 / 100 / 7 ≈ 1.43; a summed current of 0 makes the ratio
            // infinite, so the local estimate is used.
            double current = cpuIdleCurrent + radioStandbyCurrent;

            // 如果电池容量超过正常范围，从本机复检
            if (batteryCapacity / current > 800) {
                idleTime = estimateLocalTime(batteryLevel);
            } else {
                idleTime = batteryCapacity * batteryLevel / 100.0 / current
                       / 7;
            }
        }

        return idleTime;
    }

    /** 从本机检测电池寿命。 */
    private double estimateLocalTime(int batteryLevel) {
        Log.i("Launcher.BatteryInfoManager", "Battery time info is not available, " +
                "retrieved from local.");
        int minutesPerLevel = context.getResources().getIntArray(
                R.array.batery_value)[0];
        // The int product is divided by 700 with integer division before the double division: 7000
        // and level 50 give 350000 / 700 = 500, then 500 / 60.0 ≈ 8.33.
        return minutesPerLevel * batteryLevel / 700 / 60.0;
    }

    private void notifyListeners(BatteryInfo batteryInfo) {
        // Callbacks run while the list lock is held, so addListener and removeListener on other
        // threads wait until every callback returns.
        synchronized (listeners) {
            for (BatteryInfoListener l : listeners) {
                l.onBatteryInfoChanged(batteryInfo);
            }
        }
    }

    /** 增加一个电池监听器。 */
    public void addListener(BatteryInfoListener l) {
        synchronized (listeners) {
            if (!listeners.contains(l)) {
                listeners.add(l);
                l.onBatteryInfoChanged(batteryInfo);
            }
        }
    }

    /** 移除一个电池监听器。 */
    public void removeListener(BatteryInfoListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    @Override
    protected void finalize() {
        unregister();
    }
}
