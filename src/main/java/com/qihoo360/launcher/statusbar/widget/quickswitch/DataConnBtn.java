/*
 * Switches mobile data through MobileDataManager and mirrors its state in the icon. The
 * constructor reads the state and listens for connectivity changes, which reach the icon via the
 * handler. A click writes the inverse of the current state and redraws. A failed state read is
 * shown as off, so the next click asks to turn data on. The receiver stays registered until
 * onDetach.
 */
package com.qihoo360.launcher.statusbar.widget.quickswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.qihoo360.launcher.statusbar.R;

import unnamed.DataConnHandler;
import unnamed.Logger;
import unnamed.MobileDataManager;
import unnamed.StatusBarHelper;

/**
 * Quick switch button toggling mobile data and opening the mobile network settings on long press.
 */
public class DataConnBtn extends AbsBtn {

    private MobileDataManager dataManager;

    private Handler handler = new DataConnHandler(this);

    /**
     * Connectivity changes, from here or elsewhere, refresh the icon through the handler.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.sendEmptyMessage(0);
        }
    };

    public DataConnBtn(Context context, int text, QuickSwitchContainer parent) {
        super(context, text, parent);
        // The manager must exist before refreshIcon reads through it on the next line.
        dataManager = new MobileDataManager(context);
        refreshIcon();
        try {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Any connectivity change, not only one to mobile data, sends a message to the
            // handler.
            mContext.registerReceiver(connectivityReceiver, filter);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            mContext.unregisterReceiver(connectivityReceiver);
        } catch (Exception ignore) {
        }
    }

    /**
     * MobileDataManager throws where the platform lacks the call; that reads as off.
     */
    private boolean isDataEnabled() {
        try {
            return dataManager.isMobileDataEnabled();
        } catch (Throwable t) {
            Logger.debug("Launcher.DataConnBtn", "read mobile data state failed:" + t);
            // Returning false keeps refreshIcon and onClick working when the read fails, with the
            // switch treated as off.
            return false;
        }
    }

    @Override
    public void refreshIcon() {
        setIcon(isDataEnabled() ? R.drawable.switcher_apn_state_on : R.drawable.switcher_apn_state_off);
    }

    @Override
    public void onClick(View v) {
        // The new state comes from a fresh read of the manager, not from the icon on screen.
        dataManager.setDataEnabled(!isDataEnabled());
        refreshIcon();
    }

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        StatusBarHelper.collapseStatusBar(mContext);
        return false;
    }
}
