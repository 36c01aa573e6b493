/*
 * Loads the running apps, then swaps them into the container's shared info list while holding that
 * list's monitor, and asks the handler to rebuild with message 0.
 */
package unnamed;

import com.qihoo360.launcher.statusbar.widget.runningapps.RunningTaskContainer;

import java.util.List;

public class RunningTaskRefreshTask implements Runnable {
    final RunningTaskContainer container;

    public RunningTaskRefreshTask(RunningTaskContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        List<RunningAppInfo> infos = RunningTaskContainer.getInfoLoader(container).getRunningApps(RunningTaskContainer.contextOf(container));
        // The slow load runs before locking, so the lock covers only clear and addAll; readers
        // that synchronise on the same list see the old or new contents, never a half-filled list.
        synchronized (RunningTaskContainer.getAppInfos(container)) {
            RunningTaskContainer.getAppInfos(container).clear();
            RunningTaskContainer.getAppInfos(container).addAll(infos);
            RunningTaskContainer.getHandler(container).sendEmptyMessage(0);
        }
    }
}
