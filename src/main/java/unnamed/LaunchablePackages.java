/*
 * Keeps a process-wide set of package names that have a launcher activity, guarded by locking on
 * the set itself. refresh fills it at once from a package manager query and also starts
 * LoadPackagesTask, which repeats the query in the background and replaces the set again when
 * done. addPackage and removePackage adjust single entries, isLaunchable checks membership, and
 * isLoaded reports whether the background load has finished.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LaunchablePackages
{
    /**
     * Serves as its own lock for every reader and writer here and in LoadPackagesTask.
     */
    static Set<String> launchablePackages = new HashSet<String>();

    /**
     * Cleared when the background query begins and set once its result has been stored.
     */
    static boolean loaded = false;

    // Starts a background reload and also fills the set synchronously right away.
    public static void refresh(Context context) {
        (new LoadPackagesTask(context)).execute();

        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> result = pm.queryIntentActivities(intent, 0);
        if (result == null)
        {
            synchronized(launchablePackages)
            {
                launchablePackages.clear();
            }
        }
        else
        {
            Set<String> packages = new HashSet<String>();
            // Each launcher activity adds its package name; a package with several such activities
            // appears once because the set drops duplicates.
            for (ResolveInfo info : result)
            {
                try
                {
                    packages.add(info.activityInfo.applicationInfo.packageName);
                }
                catch (Exception e) {  }
            }

            // The new contents are built outside the lock and swapped in with clear plus addAll,
            // so the lock is held only for the copy.
            synchronized(launchablePackages)
            {
                launchablePackages.clear();
                launchablePackages.addAll(packages);
            }
        }
    }

    public static void addPackage(String packageName) {
        synchronized(launchablePackages)
        {
            launchablePackages.add(packageName);
        }
    }

    public static void removePackage(String packageName) {
        synchronized(launchablePackages)
        {
            launchablePackages.remove(packageName);
        }
    }

    public static boolean isLaunchable(String packageName) {
        synchronized(launchablePackages)
        {
            return launchablePackages.contains(packageName);
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
