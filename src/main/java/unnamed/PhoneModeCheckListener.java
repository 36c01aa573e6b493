/*
 * Passes a compound button's checked state to the widget's remote service as its custom setting,
 * then refreshes the status bar. Nothing happens while the service is unbound; a RemoteException
 * is logged and the refresh still runs.
 */
package unnamed;

import android.os.RemoteException;
import android.widget.CompoundButton;

import com.qihoo360.launcher.statusbar.widget.phonemode.PhoneModeWidget;

public class PhoneModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneModeWidget widget;

    public PhoneModeCheckListener(PhoneModeWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (widget.service != null) {
            try {
                widget.service.setCustom(isChecked);
            }
            catch (RemoteException e) {
                Logger.warn("Launcher.statusbar.PhoneModeWidget", "failed to change " +
                        "phone mode", e);
            }

            PhoneModeWidget.getStatusBar(widget).refresh();
        }
    }
}
