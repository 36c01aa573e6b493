package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the launcher's phone-mode service (the launcher is another program): holds the modes
 * it is given, the current mode and the on/off flag, applies a change and then broadcasts
 * {@link #ACTION_APPLY_DONE} as the launcher does. Bind it with
 * ShadowApplication.setComponentNameAndServiceForBindServiceForIntent.
 */
public class LauncherRemoteServiceStandIn extends LauncherRemoteServiceStub {

    private static final String TAG = "Launcher.statusbar.LauncherRemoteServiceStandIn";

    public static final String ACTION_APPLY_DONE = "net.qihoo.launcher.ACTION_APPLY_POWER_MODE_SELF_DONE";

    private final Context context;
    private final List<PhoneMode> modes;
    private PhoneMode current;
    private boolean active;

    public LauncherRemoteServiceStandIn(Context context, List<PhoneMode> modes, PhoneMode current,
            boolean active) {
        this.context = context;
        this.modes = new ArrayList<PhoneMode>(modes);
        this.current = current;
        this.active = active;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public synchronized List<PhoneMode> getPhoneModes() {
        return new ArrayList<PhoneMode>(modes);
    }

    @Override
    public synchronized PhoneMode getCurrentMode() {
        return current;
    }

    /** Makes the mode with this id current; an unknown id changes nothing and sends nothing. */
    @Override
    public void setSelectedMode(String modeId) {
        boolean applied = false;
        synchronized (this) {
            for (PhoneMode mode : modes) {
                if (mode.modeId.equals(modeId)) {
                    current = mode;
                    applied = true;
                    break;
                }
            }
        }
        Logger.debug(TAG, "setSelectedMode " + modeId + ", applied = " + applied);
        if (applied) {
            broadcastApplied();
        }
    }

    @Override
    public synchronized boolean isActive() {
        return active;
    }

    @Override
    public void setCustom(boolean enable) {
        synchronized (this) {
            active = enable;
        }
        Logger.debug(TAG, "setCustom " + enable);
        broadcastApplied();
    }

    /** The stand-in keeps its whole state in memory, so there is nothing to reload. */
    @Override
    public void refresh() {
        Logger.debug(TAG, "refresh");
    }

    private void broadcastApplied() {
        context.sendBroadcast(new Intent(ACTION_APPLY_DONE));
    }
}
