/*
 * Handler that ignores each message's content and refreshes the AirModeBtn icon unless
 * AppUtils.isActivityFinishing reports the button's context as finishing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.statusbar.widget.quickswitch.AirModeBtn;

/** 刷新飞行模式按钮的图标。 */
public class AirModeHandler extends Handler {
    final AirModeBtn button;

    public AirModeHandler(AirModeBtn button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!AppUtils.isActivityFinishing(AirModeBtn.getBtnContext(button))) {
            button.refreshIcon();
        }
    }
}
