/*
 * Builds the list of user-visible running apps. getRunningApps returns an empty list until
 * LaunchablePackages has loaded, then keeps each process whose name equals its first package and
 * passes isSystemProcess. loadAppInfo then fills in icon and label for each kept app.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 进程加载器
 */
public class RunningAppLoader {
    List<RunningAppInfo> getRunningApps(Context ctx) {
        List<RunningAppInfo> apps;
        if (!LaunchablePackages.isLoaded()) {
            // Collections.emptyList is immutable, so callers must not add to this result.
            apps = Collections.emptyList();
        } else {
            apps = new ArrayList<RunningAppInfo>();
            ActivityManager am = (ActivityManager) ctx.getSystemService("activity");
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : list) {
                if (process != null) {
                    String pkg = process.processName;
                    // Keeps only a process named after its first package: "com.example" with
                    // pkgList ["com.example"] is kept, while a secondary process
                    // "com.example:remote" is skipped because it does not equal the first package.
                    if (!isSystemProcess(pkg) && process.pkgList != null && pkg.equals(process.pkgList[0])) {
                        apps.add(loadAppInfo(ctx, pkg));
                    }
                }
            }
        }
        return apps;
    }


    /**
     * 加载应用信息
     */
    public RunningAppInfo loadAppInfo(Context ctx, String pkg) {
        // Always returns an info carrying the package; if loading throws, fields set before the
        // failure remain, so the icon is kept when only the label lookup fails.
        RunningAppInfo info = new RunningAppInfo(pkg);
        try {
            info.icon = AppUtils.getAppIcon(ctx, pkg);
            info.name = AppUtils.getAppLabel(ctx, pkg);
            Logger.debug("Launcher.statusbar.RunningAppLoader", "load running apps: " + info);
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * True means exclude: a null name, any name matching a fixed set of system, phone and
     * input-method packages, one exact status bar package and a plugin prefix, and any package
     * LaunchablePackages does not report as launchable. Most exact matches ignore case, but the
     * prefix checks and the status bar match do not.
     */
    private boolean isSystemProcess(String pkg) {
        // 过滤不应出现在运行进程列表内的进程，如alarmclock
        return pkg == null || pkg.startsWith("android") || pkg.startsWith("com.android.inputmethod")
                || pkg.equalsIgnoreCase("system") || pkg.equalsIgnoreCase("com.android.alarmclock")
                || pkg.equalsIgnoreCase("com.android.phone") || pkg.equalsIgnoreCase("com.google.process.gapps")
                || pkg.equals("com.qihoo360.launcher.statusbar") || pkg.equalsIgnoreCase("com.htc.android.mail")
                || pkg.equalsIgnoreCase("com.motorola.android.vvm") || pkg.equalsIgnoreCase("android.process.acore")
                || pkg.startsWith("com.qihoo360.launcher.plugin.") || !LaunchablePackages.isLaunchable(pkg);
    }
}
