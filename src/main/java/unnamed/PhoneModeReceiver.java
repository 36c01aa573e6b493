/*
 * Receiver that reacts to one custom power-mode action and ignores all others. For that action it
 * reloads the widget's enabled state and current mode, updates the summary text and, when an
 * adapter exists, tells the adapter its data changed so the mode rows are rebuilt.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.launcher.statusbar.widget.phonemode.PhoneModeWidget;

public class PhoneModeReceiver extends BroadcastReceiver {
    final PhoneModeWidget widget;

    private PhoneModeReceiver(PhoneModeWidget widget) {
        this.widget = widget;
    }

    /**
     * The listener argument is ignored; it only selects this public constructor.
     */
    public PhoneModeReceiver(PhoneModeWidget widget, PhoneModeCheckListener listener) {
        this(widget);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("net.qihoo.launcher.ACTION_APPLY_POWER_MODE_SELF_DONE".equals(action)) {
            Logger.debug("Launcher.statusbar.PhoneModeWidget", "onReceive action = " + action);
            PhoneModeWidget.reloadEnabledState(widget);
            PhoneModeWidget.reloadCurrentModeState(widget);
            PhoneModeWidget.updateSummaryText(widget);
            if (PhoneModeWidget.getAdapter(widget) != null) {
                PhoneModeWidget.getAdapter(widget).notifyDataSetChanged();
            }
        }
    }
}
