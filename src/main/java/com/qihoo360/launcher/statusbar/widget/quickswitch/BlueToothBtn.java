package com.qihoo360.launcher.statusbar.widget.quickswitch;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;

import com.qihoo360.launcher.statusbar.R;

import unnamed.BluetoothToggleTask;
import unnamed.StatusBarHelper;

/**
 * Quick switch button toggling Bluetooth and opening Bluetooth settings on long press.
 */
public class BlueToothBtn extends AbsBtn {

    /** Null on devices without Bluetooth; the button then stays off and clicks do nothing. */
    private BluetoothAdapter adapter;

    /**
     * The adapter's state changes, whoever asked for them, refresh the icon.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        // A receiver registered without a handler runs on the main thread, so the icon is set here
        // directly.
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshIcon();
        }
    };

    public BlueToothBtn(Context context, int text, QuickSwitchContainer parent) {
        super(context, text, parent);
        // Fetched before the first refreshIcon, which reads it.
        adapter = BluetoothAdapter.getDefaultAdapter();
        refreshIcon();
        // A failed registration is ignored. The icon is then only set when the button is built or
        // refreshed.
        try {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            mContext.registerReceiver(stateReceiver, filter);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, and
            // that exception is ignored here.
            mContext.unregisterReceiver(stateReceiver);
        } catch (Exception ignore) {
        }
    }

    /**
     * isEnabled is true only in the on state, so a turning on or turning off adapter shows as off.
     */
    private boolean isBluetoothOn() {
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public void refreshIcon() {
        setIcon(isBluetoothOn() ? R.drawable.switcher_bluetooth_state_on
                : R.drawable.switcher_bluetooth_state_off);
    }

    @Override
    public void onClick(View v) {
        if (adapter != null) {
            // The adapter may block, so the request runs off the UI thread; the state broadcast
            // brings the new icon.
            new BluetoothToggleTask(this, !adapter.isEnabled(), adapter).execute();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        StatusBarHelper.collapseStatusBar(mContext);
        return false;
    }
}
