/*
 * Carries a package name and context onto a separate thread and there calls the killer's
 * killProcess with them.
 */
package unnamed;

import android.content.Context;

class KillTask implements Runnable {
    final String pkg;
    final Context context;
    final RunningAppKiller killer;

    KillTask(RunningAppKiller killer, Context context, String pkg) {
        this.killer = killer;
        this.context = context;
        this.pkg = pkg;
    }

    @Override
    public void run() {
        killer.killProcess(context, pkg);
    }
}
