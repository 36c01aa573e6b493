/*
 * Checks StatusBarService through a ServiceController. Commands carried in the
 * EXTRA_STATUSBAR_MOTION extra add or remove the bar's windows and its saved setting. On create,
 * the service restores a saved bar only when the installed launcher's version code is high enough:
 * 151 passes and 150 does not. Package broadcasts update LaunchablePackages and recheck the
 * launcher. When the service turns the bar off on its own, it starts itself with
 * MOTION_DISABLE_STATUSBAR, and the tests read that recorded intent instead of running it.
 */
package com.qihoo360.launcher.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.qihoo360.launcher.statusbar.expand.TrackingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.LaunchablePackages;
import unnamed.StatusBarPrefs;

/**
 * The service's commands and the package changes it hears.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusBarServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The launchable packages load in the foreground, so their result can't land late.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test starts with version 151; installLauncher can later overwrite it with another
        // version code.
        installLauncher(151);
    }

    @Test
    public void commandsAddCollapseAndRemoveTheBar() {
        // Creating the service alone adds no window until a command or a saved setting asks for
        // one.
        ServiceController<StatusBarService> service = Robolectric.buildService(StatusBarService.class).create();
        assertFalse(hasWindow(PhoneStatusBarView.class));

        // Enabling saves the setting and adds two windows, the bar and the tracking view.
        command(service, "MOTION_ENABLE_STATUSBAR");
        assertTrue(StatusBarPrefs.isStatusBarEnabled(app));
        assertTrue(hasWindow(PhoneStatusBarView.class));
        assertTrue(hasWindow(TrackingView.class));

        // Collapse and touch commands leave the bar in place.
        command(service, "MOTION_COLLAPSE");
        command(service, "MOTION_TOUCH");
        assertTrue(hasWindow(PhoneStatusBarView.class));

        command(service, "MOTION_DISABLE_STATUSBAR");
        assertFalse(StatusBarPrefs.isStatusBarEnabled(app));
        assertFalse(hasWindow(PhoneStatusBarView.class));
        assertFalse(hasWindow(TrackingView.class));
        // Disabling also stops the service itself, besides removing both windows.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void createRestoresTheSavedBarUnlessTheLauncherIsTooOld() {
        StatusBarPrefs.setStatusBarEnabled(app, true);
        ServiceController<StatusBarService> service = Robolectric.buildService(StatusBarService.class).create();
        // Idled because the restore may be posted rather than done inside onCreate.
        idle();
        assertTrue(hasWindow(PhoneStatusBarView.class));
        // With a supported launcher, the service starts nothing, including no disable command.
        assertNull(shadowOf(app).getNextStartedService());
        service.destroy();
        // Destroying the service removes the bar once the posted work has run.
        idle();
        assertFalse(hasWindow(PhoneStatusBarView.class));

        // Installing again with version 150 overwrites the earlier package info under the same
        // name.
        installLauncher(150);
        service = Robolectric.buildService(StatusBarService.class).create();
        idle();
        assertFalse(hasWindow(PhoneStatusBarView.class));
        // Instead of showing the bar, the service queues a disable command to itself, which is
        // read here from the started-service queue.
        assertEquals("MOTION_DISABLE_STATUSBAR",
                shadowOf(app).getNextStartedService().getStringExtra("EXTRA_STATUSBAR_MOTION"));
        service.destroy();
    }

    @Test
    public void packageChangesUpdateLaunchablesAndRecheckTheLauncher() {
        ServiceController<StatusBarService> service = Robolectric.buildService(StatusBarService.class).create();

        packageChange(Intent.ACTION_PACKAGE_ADDED, "com.example.notes", false);
        assertTrue(LaunchablePackages.isLaunchable("com.example.notes"));
        // A removal with EXTRA_REPLACING true is an update, so the package stays launchable.
        packageChange(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes", true);
        assertTrue(LaunchablePackages.isLaunchable("com.example.notes"));
        // Only a removal without replacing drops the package.
        packageChange(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes", false);
        assertFalse(LaunchablePackages.isLaunchable("com.example.notes"));
        // None of these broadcasts concern the launcher, so the service sends no disable command.
        assertNull(shadowOf(app).getNextStartedService());

        // Removing the launcher leaves the bar unsupported, so it is disabled.
        shadowOf(app.getPackageManager()).removePackage("com.qihoo360.launcher");
        packageChange(Intent.ACTION_PACKAGE_REMOVED, "com.qihoo360.launcher", false);
        assertEquals("MOTION_DISABLE_STATUSBAR",
                shadowOf(app).getNextStartedService().getStringExtra("EXTRA_STATUSBAR_MOTION"));
        service.destroy();
    }

    private void packageChange(String action, String pkg, boolean replacing) {
        // The data is the "package:<name>" URI form that package broadcasts carry.
        Intent intent = new Intent(action, Uri.fromParts("package", pkg, null));
        intent.putExtra(Intent.EXTRA_REPLACING, replacing);
        app.sendBroadcast(intent);
        idle();
    }

    private void installLauncher(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.qihoo360.launcher";
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void command(ServiceController<StatusBarService> service, String motion) {
        // Sends the service's action with the motion extra and delivers it with flags 0 and
        // startId 1, then idles so posted work runs.
        service.withIntent(new Intent("com.qihoo360.launcher.statusbar.main_service")
                .putExtra("EXTRA_STATUSBAR_MOTION", motion)).startCommand(0, 1);
        idle();
    }

    private static boolean hasWindow(Class<? extends View> type) {
        // Looks only at the root view of each attached window.
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (type.isInstance(v)) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        // Runs everything already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
