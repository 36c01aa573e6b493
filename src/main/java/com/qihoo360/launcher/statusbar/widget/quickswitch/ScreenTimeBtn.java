/*
 * Steps the system screen-off timeout through a fixed list of eight values, from 5 seconds up to
 * 10 minutes and then a never-off option, and shows an icon for the current one. The current
 * setting is matched to a list entry, which picks both the icon and the next value on click. While
 * the panel is expanded, a content observer watches the timeout setting and reports changes
 * through this button's handler. The observer is registered in beforeExpand and removed in
 * afterCollapse, so the two calls must alternate.
 */
package com.qihoo360.launcher.statusbar.widget.quickswitch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.qihoo360.launcher.statusbar.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ScreenTimeHandler;
import unnamed.ScreenTimeObserver;
import unnamed.StatusBarHelper;
import unnamed.ValuePair;

public class ScreenTimeBtn extends AbsBtn {

    /**
     * Shared by all instances and built once by the first constructor; each pair holds a timeout
     * in milliseconds and its icon resource.
     */
    static private List<ValuePair> timeoutOptions;

    private Handler handler = new ScreenTimeHandler(this);

    public static Handler getHandler(ScreenTimeBtn btn) {
        return btn.handler;
    }

    public ScreenTimeBtn(Context context, int text, QuickSwitchContainer parent) {
        super(context, text, parent);
        initTimeoutOptions();
        refreshIcon();
    }

    private void initTimeoutOptions() {
        if (timeoutOptions == null) {
            ArrayList<ValuePair> options = new ArrayList<ValuePair>();
            options.add(new ValuePair(5000L, R.drawable.switcher_screentimeout_5s));
            options.add(new ValuePair(15000L, R.drawable.switcher_screentimeout_15s));
            options.add(new ValuePair(30000L, R.drawable.switcher_screentimeout_30s));
            options.add(new ValuePair(60000L, R.drawable.switcher_screentimeout_1m));
            options.add(new ValuePair(120000L, R.drawable.switcher_screentimeout_2m));
            options.add(new ValuePair(300000L, R.drawable.switcher_screentimeout_5m));
            options.add(new ValuePair(600000L, R.drawable.switcher_screentimeout_10m));
            options.add(new ValuePair(-1L, R.drawable.switcher_screentimeout_infinity)); // infinity
            timeoutOptions = options;
        }
    }

    private void switchToNextTimeout(Context context) {
        // Wraps around: from the never-off entry (index 7) the next index is 0, so the timeout
        // returns to 5 seconds.
        int nextIndex = getNextTimeoutIndex();
        setScreenOffTimeout(context, timeoutOptions.get(nextIndex).getValue());
    }
    
    private int getTimeoutIcon(Context context){
    	int index = findCurrentTimeoutIndex();
    	return timeoutOptions.get(index).getExtra();
    }
    
    private int getScreenOffTimeout(Context context){
    	// An absent setting reads as 30000 ms, which matches the 30-second entry.
    	return Settings.System.getInt(context.getContentResolver(),
              Settings.System.SCREEN_OFF_TIMEOUT,
              30*1000);
    }

    private void setScreenOffTimeout(Context context, int timeout) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT,
                timeout);
    }

    private int findCurrentTimeoutIndex() {
    	int timeout = getScreenOffTimeout(mContext);

        if (timeout >= 0) {
            for (int i = 0; i < timeoutOptions.size(); ++i) {
                // Takes the first entry at least as long as the setting, which rounds values
                // between entries up, e.g. 45000 ms gives index 3 (one minute). The -1 entry never
                // satisfies this for a nonnegative timeout.
                if (timeoutOptions.get(i).getValue() >= timeout) {
                    return i;
                }
            }
            // A timeout longer than ten minutes, e.g. 900000 ms, matches no entry and is shown as
            // never-off.
            return timeoutOptions.size() - 1;
        } else {
            // Negative timeouts also map to the never-off entry.
            return timeoutOptions.size() - 1;
        }
    }

    private int getNextTimeoutIndex(){
    	return (findCurrentTimeoutIndex() + 1) % timeoutOptions.size();
    }
    
    @Override
    public void refreshIcon() {
        setIcon(getTimeoutIcon(mContext));
    }

    @Override
    public void onClick(View view) {
    	switchToNextTimeout(mContext);
        // The icon is read back from the setting just written, e.g. 30000 ms becomes 60000 ms and
        // the one-minute icon.
        refreshIcon();
    }

    @Override
    public boolean onLongClick(View v) {
        mContext.startActivity(createDisplaySettingsIntent());
        StatusBarHelper.collapseStatusBar(mContext);
        return false;
    }

    private Intent createDisplaySettingsIntent() {
        Intent intent = AppUtils
                .createComponentIntent("com.android.settings", "com.android.settings.DisplaySettings");
        if (!AppUtils.canResolveIntent(mContext, intent)) {
            intent.setClassName("com.android.settings", "com.android.settings.SoundAndDisplaySettings");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private ScreenTimeObserver timeoutObserver;

    @Override
    public void beforeExpand() {
        super.beforeExpand();
        try {
            // Observe content changing:
            // register the observer to notify the handler when the timeout setting changes
            timeoutObserver = new ScreenTimeObserver(this, handler);
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT);
            mContext.getContentResolver().registerContentObserver(uri, false, timeoutObserver);
        } catch (Exception e) {
        }
    }

    @Override
    public void afterCollapse() {
        super.afterCollapse();
        try {
            // Unregister content observer
            mContext.getContentResolver().unregisterContentObserver(timeoutObserver);
        } catch (Exception e) {
        }
    }
}
