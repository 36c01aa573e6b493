/*
 * Battery listener that stores the level as a fraction of the scale on the widget and rewrites the
 * widget's summary with the remaining-battery string.
 */
package unnamed;

import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.widget.phonemode.PhoneModeWidget;

/** BatteryInfoListener 的实现。 */
public class PhoneModeBatteryListener implements BatteryInfoListener {
    final PhoneModeWidget widget;

    public PhoneModeBatteryListener(PhoneModeWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onBatteryInfoChanged(BatteryInfo batteryInfo) {
        // Null info, which a new listener gets before any broadcast, and a zero scale are skipped;
        // level 45 of scale 100 stores 0.45.
        if (batteryInfo != null && batteryInfo.scale != 0) {
            // The logged value is the level held before this update.
            Logger.error("Launcher.statusbar.PhoneModeWidget", "onBatteryInfoUpdated, " +
                    "mBatteryPercentage = " + PhoneModeWidget.getBatteryLevel(widget));

            PhoneModeWidget.setBatteryLevel(widget,
                    (float) batteryInfo.level / batteryInfo.scale);
            PhoneModeWidget.getSummaryView(widget).setText(
                PhoneModeWidget.getWidgetContext(widget).getString(
                R.string.baterry_remain, PhoneModeWidget.getBatteryText(widget)));
        }
    }
}
