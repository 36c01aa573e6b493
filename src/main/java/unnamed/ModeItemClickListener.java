/*
 * Row click listener that asks the widget's remote service, when bound, to select this row's mode
 * by id, then refreshes the widget's status bar. The refresh also runs when the service is unbound
 * or the call throws a RemoteException, which is only logged.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.qihoo360.launcher.statusbar.widget.phonemode.PhoneModeWidget;

/** 电源模式菜单项的监听器。 */
class ModeItemClickListener implements View.OnClickListener {
    final PhoneModeAdapter adapter;
    final PhoneMode mode;

    ModeItemClickListener(PhoneModeAdapter adapter, PhoneMode mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        try {
            if (adapter.widget.service != null) {
                adapter.widget.service.setSelectedMode(mode.modeId);
            }
        }
        catch (RemoteException e) {
            Logger.warn("Launcher.statusbar.PhoneModeWidget", "failed to change " +
                    "phone mode", e);
        }

        PhoneModeWidget.statusBarOf(adapter.widget).refresh();
    }
}
