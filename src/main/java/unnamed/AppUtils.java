/*
 * Small static helpers for the status bar app: orientation checks, reading another app's icon and
 * label through PackageManager, dp-to-pixel conversion, expanding the system status bar by
 * reflection, process and intent lookups, and a logged garbage-collection request. The methods
 * share no state; getAppIcon works with BitmapUtils to flatten and resize icons, and BitmapUtils
 * calls forceGc back when scaling runs out of memory.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.qihoo360.launcher.statusbar.App;

import java.lang.reflect.Method;
import java.util.List;

public class AppUtils {

    public static boolean isPortrait(Context context) {
        return isPortrait(context.getResources().getConfiguration());
    }

    public static boolean isPortrait(Configuration config) {
        // A null configuration counts as portrait, as does any orientation other than landscape,
        // so only ORIENTATION_LANDSCAPE gives false.
        return config == null || config.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static Drawable getAppIcon(Context context, String pkgName) {
        BitmapDrawable drawable = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // A missing package throws NameNotFoundException, which is swallowed, so the method
            // returns null.
            Drawable appIcon = packageManager.getApplicationIcon(pkgName);
            Bitmap bitmap = BitmapUtils.toBitmap(appIcon);
            // Icons are forced to a 48dp square; on a density of 2.0 this is 96 by 96 pixels,
            // scaled without filtering.
            int iconSize = dpToPx(context, 48);
            bitmap = BitmapUtils.scaleBitmap(bitmap, iconSize, iconSize, false);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return drawable;
    }

    public static String getAppLabel(Context context, String pkgName) {
        String appLabel = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getPackageInfo(pkgName, 0).applicationInfo;
            appLabel = (String) packageManager.getApplicationLabel(appInfo);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not installed the package name itself stands in as the label, so
            // the result is never null on that path.
            appLabel = pkgName;
        }

        return appLabel;
    }

    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 0.75 is 7.5,
        // plus 0.5 is 8.0, giving 8.
        int px = (int) ((dp * metrics.density) + 0.5f);
        return px;
    }

    public static void expandStatusBar() {
        Logger.debug("Launcher.statusbar.Utils", "expand system statusBar");
        try {
            // The status bar service is fetched by its string name and driven by reflection, since
            // its class is not public API.
            Object statusBarService = App.getInstance().getSystemService("statusbar");
            if (statusBarService != null) {
                Method expandMethod = null;

                try {
                    // The method named expand is tried first; if lookup throws,
                    // expandNotificationsPanel is tried, and if that also throws the outer catch
                    // logs the failure.
                    expandMethod = statusBarService.getClass().getMethod("expand");
                } catch (Exception e) {
                    expandMethod = statusBarService.getClass().getMethod("expandNotificationsPanel");
                }

                if (expandMethod != null) {
                    expandMethod.invoke(statusBarService);
                }
            }
        } catch (Exception e) {
            Logger.error("Launcher.statusbar.Utils", "failed to expand system statusbar.", e);
        }
    }

    public static boolean isProcessRunning(Context ctx,final String pkgName) {
        final ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // A process can host several packages, so every entry of each pkgList is checked; the
        // first exact match returns true.
        for (ActivityManager.RunningAppProcessInfo process : list) {
            if (process.pkgList != null) {
                final String[] pkgs = process.pkgList;
                for (final String name : pkgs) {
                    if (pkgName.equals(name))
                        return true;
                }
            }
        }
        return false;
    }

    public static boolean isActivityFinishing(Context context) {
        // Contexts that are not an Activity, such as the application context, always report false.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        if (intent != null) {
            PackageManager pm = context.getPackageManager();
            // True when at least one activity can handle the intent; a null intent gives false
            // without asking PackageManager.
            ResolveInfo info = pm.resolveActivity(intent, 0);
            if (info != null) {
                return true;
            }
        }

        return false;
    }

    public static Intent createComponentIntent(String packageName, String className) {
        // The intent is explicit: the component set by setClassName decides the target, with
        // ACTION_VIEW as its action.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName(packageName, className);
        return intent;
    }

    public static void forceGc() {
        Logger.warn("Launcher.statusbar.Utils", "OutOfMemory happens! GC next.");
        // System.gc only requests a collection; scaleBitmap calls this after an OutOfMemoryError
        // and then retries once.
        System.gc();
    }

}
