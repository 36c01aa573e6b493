/*
 * Handler that refreshes the screen-time button's icon for every message, whatever its what code;
 * ScreenTimeObserver sends to it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.statusbar.widget.quickswitch.ScreenTimeBtn;

public class ScreenTimeHandler extends Handler {
    final ScreenTimeBtn button;

    public ScreenTimeHandler(ScreenTimeBtn button) {
        super();
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        button.refreshIcon();
    }
}
