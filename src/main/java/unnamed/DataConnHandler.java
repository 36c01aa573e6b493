/*
 * Handler that ignores each message's content and refreshes the DataConnBtn icon unless
 * AppUtils.isActivityFinishing reports the button's context as finishing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.statusbar.widget.quickswitch.DataConnBtn;

/** 刷新数据连接按钮的图标。 */
public class DataConnHandler extends Handler {
    final DataConnBtn button;

    public DataConnHandler(DataConnBtn button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!AppUtils.isActivityFinishing(DataConnBtn.getBtnContext(button))) {
            button.refreshIcon();
        }
    }
}
