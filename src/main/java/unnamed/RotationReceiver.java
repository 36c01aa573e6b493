/*
 * Broadcast receiver that refreshes a rotate button's icon when an intent with the exact action
 * string ACTION_ACCELEROMETER_ROTATION_CHANGED arrives; any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.launcher.statusbar.widget.quickswitch.RotateBtn;

/**
 * 屏幕旋转设置变化广播接收器
 */
public class RotationReceiver extends BroadcastReceiver {
    final RotateBtn button;

    public RotationReceiver(RotateBtn button) {
        this.button = button;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            final String action = intent.getAction();
            if ("ACTION_ACCELEROMETER_ROTATION_CHANGED".equals(action)) {
                button.refreshIcon();
            }
        } catch (Throwable e) {
            // 忽略异常
        }
    }
}
