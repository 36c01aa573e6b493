/*
 * Sends status bar commands as intents to this app's own main service, naming the action in the
 * EXTRA_STATUSBAR_MOTION string. Enabling and disabling also broadcast the new state to the
 * launcher package. checkLauncherSupport disables the status bar when LauncherInstaller reports
 * the launcher as not up to date, and it returns true only in that case.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class StatusBarHelper {
    public static void enableStatusBar(Context context) {
        Intent intent = new Intent("com.qihoo360.launcher.statusbar.main_service");
        // setPackage limits the service intent to this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_STATUSBAR_MOTION", "MOTION_ENABLE_STATUSBAR");
        context.startService(intent);

        Intent intent2 = new Intent("com.qihoo360.launcher.statusbar.state_broadcast");
        intent2.putExtra("EXTRA_BROADCAST_STATUSBAR_ENABLE", true);
        // The state broadcast is delivered only to the launcher package.
        intent2.setPackage("com.qihoo360.launcher");
        context.sendBroadcast(intent2);
    }

    public static void disableStatusBar(Context context) {
        Intent intent = new Intent("com.qihoo360.launcher.statusbar.main_service");
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_STATUSBAR_MOTION", "MOTION_DISABLE_STATUSBAR");
        context.startService(intent);

        Intent intent2 = new Intent("com.qihoo360.launcher.statusbar.state_broadcast");
        intent2.putExtra("EXTRA_BROADCAST_STATUSBAR_ENABLE", false);
        intent2.setPackage("com.qihoo360.launcher");
        context.sendBroadcast(intent2);
    }

    public static boolean checkLauncherSupport(Context context) {
        if (!LauncherInstaller.isLauncherUpToDate(context)) {
            StatusBarHelper.disableStatusBar(context);
            Logger.debug("Launcher.StatusBarController", "check launcher not supported, disable me.");
            // True means the status bar was just disabled; false means it was left as it was.
            return true;
        } else {
            Logger.debug("Launcher.StatusBarController", "check launcher supported, keep me.");
            return false;
        }
    }

    public static void collapseStatusBar(Context context) {
        Intent intent = new Intent("com.qihoo360.launcher.statusbar.main_service");
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_STATUSBAR_MOTION", "MOTION_COLLAPSE");
        context.startService(intent);
    }

    public static void touchStatusBar(Context context) {
        Intent intent = new Intent("com.qihoo360.launcher.statusbar.main_service");
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_STATUSBAR_MOTION", "MOTION_TOUCH");
        context.startService(intent);
    }
}
