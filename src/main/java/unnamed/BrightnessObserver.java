/*
 * Mirrors the system brightness setting onto the status bar window. On each change of the observed
 * setting, onChange reads the brightness mode and level. In manual mode it writes the level into
 * the status bar's window parameters and relays them out through WindowUtils.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.qihoo360.launcher.statusbar.App;
import com.qihoo360.launcher.statusbar.PhoneStatusBarView;

public class BrightnessObserver extends ContentObserver
{
    final PhoneStatusBarView statusBar;

    public BrightnessObserver(PhoneStatusBarView statusBar, Handler handler) {
        super(handler);
        this.statusBar = statusBar;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        try
        {
            // getInt without a default throws when a setting is missing; the empty catch then
            // leaves the window brightness unchanged.
            int mode = Settings.System.getInt(PhoneStatusBarView.getResolver(statusBar),
                    "screen_brightness_mode");

            int brightness = Settings.System.getInt(PhoneStatusBarView.getResolver(statusBar),
                    "screen_brightness");

            // Only follow the manual brightness value.
            if (mode != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
            {
                setBrightness(brightness);
            }
        }
        catch (Exception e) { }
    }

    private void setBrightness(int brightness) {
        // Maps the 0 to 255 setting onto the window's 0.0 to 1.0 scale; for example 128 becomes
        // about 0.502.
        PhoneStatusBarView.getWindowParams(statusBar).screenBrightness = (brightness / 255.0F);
        WindowUtils.updateViewLayout(App.getContext(), statusBar,
                PhoneStatusBarView.getWindowParams(statusBar));
    }
}
