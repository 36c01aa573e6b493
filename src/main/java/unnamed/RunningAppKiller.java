/*
 * Asks the activity manager to kill one package's background processes, either on a new thread per
 * call through KillTask or on the caller's thread.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class RunningAppKiller {
    /**
     * Each kill request repeats the call this many times, whether earlier attempts succeed or
     * fail.
     */
    private static int killRetries = 3;

    public void killProcessAsync(Context context, String pkg) {
        new Thread(new KillTask(this, context, pkg)).start();
    }

    final void killProcess(Context ctx, String pkg) {
        int i = 0;
        ActivityManager am = (ActivityManager) ctx.getSystemService("activity");
        Logger.debug("Launcher.statusbar.RunningAppKiller", "try kill package" + pkg);
        for (; i < killRetries; i++) {
            try {
                // killBackgroundProcesses exists only from API level 8; below that only a debug
                // line is logged and nothing is killed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    am.killBackgroundProcesses(pkg);
                } else {
                    Logger.debug("Launcher.statusbar.RunningAppKiller", "<8" + pkg);
                }
            } catch (Exception e) {
                // A failed attempt is logged and the loop continues with the next retry.
                Logger.debug("Launcher.statusbar.RunningAppKiller", "kill fail:" + pkg);
            }
        }
    }
}
