/*
 * Reacts to package add, remove and change broadcasts. It sorts each event as a fresh install, a
 * real removal or a reinstall over an existing copy. Any of these for the launcher package
 * re-checks launcher support, which may disable the status bar. Fresh installs and real removals
 * also update the LaunchablePackages list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.launcher.statusbar.StatusBarService;

public class PackageChangeReceiver extends BroadcastReceiver {
    final StatusBarService service;

    public PackageChangeReceiver(StatusBarService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();
        Logger.debug("Launcher.StatusBarService", "on receive " + action);

        if (Intent.ACTION_PACKAGE_ADDED.equals(action)
                || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_CHANGED.equals(action)) {

            // Package broadcasts carry a package: URI whose scheme-specific part is the package
            // name.
            String packageName = intent.getData().getSchemeSpecificPart();
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

            boolean packageAdded = false;
            boolean packageRemoved = false;
            boolean packageReplaced = false;

            // During an update, the removal half comes with EXTRA_REPLACING and matches no branch,
            // so only the matching add counts as a replacement. ACTION_PACKAGE_CHANGED sets none
            // of the three flags.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
                packageAdded = true;
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
                packageRemoved = true;
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) && replacing) {
                packageReplaced = true;
            }

            if ("com.qihoo360.launcher".equals(packageName) && (packageAdded || packageRemoved || packageReplaced)) {
                StatusBarHelper.checkLauncherSupport(context);
            }

            // Replacements leave the package list alone, since the package stays installed.
            if (packageAdded) {
                LaunchablePackages.addPackage(packageName);
            } else if (packageRemoved) {
                LaunchablePackages.removePackage(packageName);
            }
        }
    }
}
