/*
 * On a change to the setting it watches, sends an empty message 0 to the button's handler, so the
 * icon refresh runs on that handler's thread rather than inside the observer callback.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.qihoo360.launcher.statusbar.widget.quickswitch.ScreenTimeBtn;

/**
 * 屏幕常亮时间监听器
 */
public class ScreenTimeObserver extends ContentObserver {
    final ScreenTimeBtn button;

    public ScreenTimeObserver(ScreenTimeBtn button, Handler handler) {
        super(handler);
        this.button = button;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        ScreenTimeBtn.getHandler(button).sendEmptyMessage(0);
    }
}
