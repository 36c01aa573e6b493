/*
 * Content observer that, on each change to the setting it watches, reads the GPS state through the
 * button's context and applies it to the button; callbacks run on the handler given.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.qihoo360.launcher.statusbar.widget.quickswitch.GpsBtn;

/**
 * GPS状态独立监听
 */
public class GpsSettingObserver extends ContentObserver {
    final GpsBtn button;

    public GpsSettingObserver(GpsBtn button, Handler handler) {
        super(handler);
        this.button = button;
    }

    @Override
    public void onChange(boolean selfChange) {
        GpsBtn.applyState(button, button.getGpsState(GpsBtn.getBtnContext(button)));
    }

}
