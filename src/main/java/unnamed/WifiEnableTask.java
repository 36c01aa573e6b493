/*
 * Runnable that turns Wi-Fi on or off through the button's WifiManager, so the call can run on
 * another thread.
 */
package unnamed;

import com.qihoo360.launcher.statusbar.widget.quickswitch.WifiBtn;

public class WifiEnableTask implements Runnable {
    final WifiBtn button;
    final boolean enable;

    public WifiEnableTask(WifiBtn button, boolean enable) {
        this.button = button;
        this.enable = enable;
    }

    @Override
    public void run() {
        WifiBtn.getWifiManager(button).setWifiEnabled(enable);
    }
}
