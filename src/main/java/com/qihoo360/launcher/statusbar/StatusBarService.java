/*
 * Keeps a StatusBarController for as long as the service lives and carries out the string command
 * in each start intent. onCreate refreshes the launchable package list, registers a receiver for
 * package changes and creates the controller. It starts the bar only when checkLauncherSupport
 * returns false and the saved preference is enabled. onStartCommand then saves the preference and
 * starts or stops the bar, or collapses it. onDestroy stops the bar and unregisters the receiver
 * that onCreate registered.
 */
package com.qihoo360.launcher.statusbar;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import unnamed.LaunchablePackages;
import unnamed.Logger;
import unnamed.PackageChangeReceiver;
import unnamed.StatusBarController;
import unnamed.StatusBarHelper;
import unnamed.StatusBarPrefs;

/**
 * Owns the status bar and carries out the commands StatusBarHelper sends as EXTRA_STATUSBAR_MOTION.
 */
public class StatusBarService extends Service {
    private static final String TAG = "Launcher.StatusBarService";

    private StatusBarController statusBar;
    /**
     * Registered in onCreate and unregistered in onDestroy, so those two calls must stay paired.
     */
    private PackageChangeReceiver packageReceiver = new PackageChangeReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        LaunchablePackages.refresh(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry package: URIs; without this scheme the filter would match none
        // of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);

        statusBar = new StatusBarController(this);
        // A launcher too old disables the bar instead.
        if (!StatusBarHelper.checkLauncherSupport(this) && StatusBarPrefs.isStatusBarEnabled(this)) {
            statusBar.start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY restarts can deliver a null intent, which leaves motion null.
        String motion = intent == null ? null : intent.getStringExtra("EXTRA_STATUSBAR_MOTION");
        Logger.debug(TAG, "motion = " + motion);

        // Calling equals on the constant keeps a null motion safe; a null or unknown motion does
        // nothing.
        if ("MOTION_ENABLE_STATUSBAR".equals(motion)) {
            StatusBarPrefs.setStatusBarEnabled(this, true);
            statusBar.start();
        } else if ("MOTION_DISABLE_STATUSBAR".equals(motion)) {
            statusBar.stop();
            StatusBarPrefs.setStatusBarEnabled(this, false);
            // The system then destroys the service, and onDestroy calls stop a second time.
            stopSelf();
        } else if ("MOTION_COLLAPSE".equals(motion)) {
            statusBar.collapse();
        } else if ("MOTION_TOUCH".equals(motion)) {
            // Only makes sure the service runs; onCreate has brought the bar back if it is enabled.
        }
        // Asks the system to recreate the service after it is killed, which runs onCreate again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        statusBar.stop();
        unregisterReceiver(packageReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; clients use start intents only.
        return null;
    }
}
