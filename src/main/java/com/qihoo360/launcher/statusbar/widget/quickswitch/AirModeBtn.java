/*
 * Keeps one airplane mode switch in step with the system setting. The constructor reads the
 * setting into the icon and registers for the airplane mode broadcast, whose arrivals reach the
 * icon through the handler. A click flips the setting, broadcasts the new state and redraws at
 * once. Reads and writes go to Settings.Global or Settings.System depending on platform level.
 * onDetach must be called to unregister the receiver the constructor registered.
 */
package com.qihoo360.launcher.statusbar.widget.quickswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.qihoo360.launcher.statusbar.R;

import unnamed.AirModeHandler;
import unnamed.Logger;
import unnamed.StatusBarHelper;

/**
 * Quick switch button toggling airplane mode and opening airplane mode settings on long press.
 */
public class AirModeBtn extends AbsBtn {

    private Handler handler = new AirModeHandler(this);

    /**
     * Airplane mode changes, from here or elsewhere, refresh the icon through the handler.
     */
    private BroadcastReceiver airModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.sendEmptyMessage(0);
        }
    };

    public AirModeBtn(Context context, int text, QuickSwitchContainer parent) {
        super(context, text, parent);
        // The icon is set before the receiver exists, so the first state shown comes from this
        // read rather than from a broadcast.
        refreshIcon();
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            // A failed registration is swallowed; the button then shows the state read above, and
            // only its own clicks update it.
            mContext.registerReceiver(airModeReceiver, filter);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Unregistering a receiver that was never registered throws, so the catch covers a
            // failed registration in the constructor.
            mContext.unregisterReceiver(airModeReceiver);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void refreshIcon() {
        setIcon(isAirModeOn(mContext) ? R.drawable.switcher_air_mode_state_on
                : R.drawable.switcher_air_mode_state_off);
    }

    @Override
    public void onClick(View v) {
        // The icon is refreshed right after the write, without waiting for the broadcast to come
        // back.
        setAirMode(mContext, !isAirModeOn(mContext));
        refreshIcon();
    }

    public boolean isAirModeOn(Context context) {
        // The setting moved to Settings.Global with Jelly Bean MR1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // A missing value counts as off, and any non-zero value as on.
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    private void setAirMode(Context context, boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
        } else {
            Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
        }
        // Tells the radios and other listeners, as the system settings screen does.
        try {
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", on);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            // A failed broadcast is only logged, because the setting has already been written by
            // then.
            Logger.debug("Launcher.AirModeBtn", "AirModeBtn broadcast exception:" + e);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK lets the view's context, which need not be an activity, start the
        // screen; the status bar is then collapsed so the screen can be seen.
        mContext.startActivity(intent);
        StatusBarHelper.collapseStatusBar(mContext);
        return false;
    }
}
