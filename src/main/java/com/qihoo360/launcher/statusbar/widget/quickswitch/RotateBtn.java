/*
 * Drives auto-rotation from the status bar. It reads the ACCELEROMETER_ROTATION system setting to
 * pick its icon, flips that setting on click, and opens display settings on long press. Every
 * write is followed by a broadcast of a custom rotation-changed action. That is the same action
 * its own receiver is registered for in the constructor and removed from in onDetach, so the
 * button hears its own toggles as well as other senders'.
 */
package com.qihoo360.launcher.statusbar.widget.quickswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;

import com.qihoo360.launcher.statusbar.R;

import unnamed.AppUtils;
import unnamed.RotationReceiver;
import unnamed.StatusBarHelper;

public class RotateBtn extends AbsBtn {

    private BroadcastReceiver receiver = new RotationReceiver(this);

    public RotateBtn(Context context, int text, QuickSwitchContainer parent) {
        super(context, text, parent);
        refreshIcon();
        // Registration happens once per instance; a failure is swallowed and leaves the button
        // without change notifications.
        registerStateReceiver();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterStateReceiver();
    }

    public void registerStateReceiver() {
        try {
            IntentFilter filter = new IntentFilter("ACTION_ACCELEROMETER_ROTATION_CHANGED");
            mContext.registerReceiver(receiver, filter);
        } catch (Exception ignore) {
        }
    }

    public void unregisterStateReceiver() {
        try {
            mContext.unregisterReceiver(receiver);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void refreshIcon() {
        // getRotationState only returns 0 or 1, so the default branch, which shows the off icon,
        // is not reached by the shown code.
        int state = getRotationState(mContext);
        switch (state) {
            case 0: {
                setIcon(R.drawable.switcher_auto_rotate_state_off);
                break;
            }
            case 1: {
                setIcon(R.drawable.switcher_auto_rotate_state_on);
                break;
            }
            default: {
                setIcon(R.drawable.switcher_auto_rotate_state_off);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The icon is not redrawn here; the click only writes the setting and sends the broadcast.
        toggleRotation(mContext);
    }

    public int getRotationState(Context context) {
        // A missing setting reads as 0, meaning rotation off; any nonzero value counts as on.
        boolean currentRotationState = Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
        return currentRotationState ? 1 : 0;
    }

    public void setRotationState(Context context, boolean enabled) {
        Settings.System.putInt(mContext.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
        Intent intent = new Intent("ACTION_ACCELEROMETER_ROTATION_CHANGED");
        intent.putExtra("state", enabled);
        // The boolean extra carries the new state, e.g. true when rotation was just turned on.
        context.sendBroadcast(intent);
    }

    private void toggleRotation(Context context) {
        boolean rotationOff = getRotationState(context) == 0;
        if (rotationOff == true) {
            setRotationState(context, true);
        } else {
            setRotationState(context, false);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        mContext.startActivity(createSettingsIntent());
        StatusBarHelper.collapseStatusBar(mContext);
        return false;
    }

    private Intent createSettingsIntent() {
        Intent intent = AppUtils
                .createComponentIntent("com.android.settings", "com.android.settings.DisplaySettings");
        if (!AppUtils.canResolveIntent(mContext, intent)) {
            // Falls back to the combined sound-and-display screen when the display settings
            // activity can't be resolved; the fallback itself is not checked.
            intent.setClassName("com.android.settings", "com.android.settings.SoundAndDisplaySettings");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
