/*
 * Switches Wi-Fi from the status bar. It shows on and off icons for settled states and an
 * animation while Wi-Fi is enabling or disabling, and a click starts a background task to switch
 * Wi-Fi. The wifiState field remembers the last settled state and gates clicks. A receiver for the
 * platform's Wi-Fi state broadcast, registered in the constructor and removed in onDetach, covers
 * changes from any source. A long press opens Wi-Fi settings and collapses the status bar.
 */
package com.qihoo360.launcher.statusbar.widget.quickswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import com.qihoo360.launcher.statusbar.R;

import unnamed.AndroidVersion;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.StatusBarHelper;
import unnamed.WifiEnableTask;
import unnamed.WifiReceiver;

public class WifiBtn extends AbsBtn {

    private WifiManager wifiManager;

    private AnimationDrawable wifiAnimation;

    /**
     * Starts as the manager's raw state, which may be transitional or -1; after that, only the
     * disabled and enabled cases of updateIconForState write it.
     */
    private int wifiState;

    private BroadcastReceiver wifiReceiver = new WifiReceiver(this);

    public static WifiManager getWifiManager(WifiBtn wifiBtn)
    {
        return wifiBtn.wifiManager;
    }

    public WifiBtn(Context context, int text, QuickSwitchContainer parent) {
        super(context, text, parent);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiState = getWifiState(mContext);
        updateIconForState(wifiState);
        try {
            IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
            mContext.registerReceiver(wifiReceiver, filter);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            mContext.unregisterReceiver(wifiReceiver);
        } catch (Exception ignore) {

        }
    }

    private void setWifiEnabledAsync(final Context context, final boolean enabled) {
        if (wifiManager != null) {
            // The task runs on its own new thread rather than the calling one; without a manager
            // nothing is started.
            new Thread(new WifiEnableTask(this, enabled)).start();
        }
    }

    private int getWifiState(Context context) {
        // -1 stands for no manager and falls to the default branch of updateIconForState, which
        // shows the off icon.
        return wifiManager != null ? wifiManager.getWifiState() : -1;
    }

    public void updateIconForState(int state) {
        Logger.debug("Launcher.WifiBtn", "refresh icon ...................");
        switch (state) {
            case WifiManager.WIFI_STATE_DISABLING: {
                Logger.debug("Launcher.WifiBtn", "refresh icon WIFI_STATE_DISABLING...................");
                setIcon(R.drawable.wifi_animation);
                // Index 1 of getCompoundDrawables is the top drawable. It is cast to
                // AnimationDrawable, started, and kept so a later settled state can stop it.
                wifiAnimation = (AnimationDrawable) getCompoundDrawables()[1];
                wifiAnimation.start();
                break;
            }
            case WifiManager.WIFI_STATE_DISABLED: {
                Logger.debug("Launcher.WifiBtn", "refresh icon WIFI_STATE_DISABLED...................");
                // Stops the animation left by a transitional state before the static icon replaces
                // it.
                if (wifiAnimation != null) {
                    wifiAnimation.stop();
                }
                setIcon(R.drawable.switcher_wifi_state_off);
                wifiState = WifiManager.WIFI_STATE_DISABLED;
                break;
            }
            case WifiManager.WIFI_STATE_ENABLING: {
                Logger.debug("Launcher.WifiBtn", "refresh icon WIFI_STATE_ENABLING...................");
                setIcon(R.drawable.wifi_animation);
                wifiAnimation = (AnimationDrawable) getCompoundDrawables()[1];
                wifiAnimation.start();
                break;
            }
            case WifiManager.WIFI_STATE_ENABLED: {
                Logger.debug("Launcher.WifiBtn", "refresh icon WIFI_STATE_ENABLED...................");
                if (wifiAnimation != null) {
                    wifiAnimation.stop();
                }
                setIcon(R.drawable.switcher_wifi_state_on);
                wifiState = WifiManager.WIFI_STATE_ENABLED;
                break;
            }
            default: {
                // Unknown states, including -1, show the off icon but leave wifiState as it was.
                setIcon(R.drawable.switcher_wifi_state_off);
                break;
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Clicks act only from a settled state; while enabling or disabling, or before any settled
        // state is seen, they are ignored.
        if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
            setWifiEnabledAsync(mContext, true);
        } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            setWifiEnabledAsync(mContext, false);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Restricted devices get the public Wi-Fi settings action instead of a settings component.
        mContext.startActivity(createWifiSettingsIntent());
        StatusBarHelper.collapseStatusBar(mContext);
        return false;
    }

    private Intent createWifiSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Settings components are skipped entirely when both restriction checks hold, leaving the
        // public action.
        if (!(AndroidVersion.isRestrictedDevice() && AndroidVersion.blocksWifiSettings())) {
            // Each candidate replaces the previous one only when that can't be resolved; the last
            // one is kept without a check.
            intent = AppUtils.createComponentIntent("com.android.settings", "com.android.settings.wifi.WifiSettings");
            if (!AppUtils.canResolveIntent(mContext, intent)) {
                intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
            }
            if (!AppUtils.canResolveIntent(mContext, intent)) {
                intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
            }
            if (!AppUtils.canResolveIntent(mContext, intent)) {
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
            }
            // setFlags replaces the flags on the component intent; NEW_TASK lets the activity
            // start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
