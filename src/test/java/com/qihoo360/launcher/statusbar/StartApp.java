/*
 * Runs the status-bar app end to end inside Robolectric. run() prepares a simulated phone through
 * setUpDevice, starts the manifest's launcher activity and clicks its apply button. It then hands
 * any started services to a single StatusBarService controller. Next it either drags the bar open
 * with two fingers and opens the phone-mode dialog, or, when no bar window exists, accepts the
 * download dialog and waits for an installer activity. After each step, snapshot draws every
 * visible window into a numbered PNG. The fields are shared across these steps, and posted
 * main-thread work only runs when idle advances the main looper, so each step idles before it
 * looks at windows.
 */
package com.qihoo360.launcher.statusbar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ApkInstaller;
import unnamed.LauncherDownloader;
import unnamed.LauncherRemoteServiceStandIn;
import unnamed.PhoneMode;
import unnamed.UpdateServerStub;

/**
 * The start, not a test: runs the app in Robolectric as Android would, with the stand-ins of
 * stubs/, and saves a PNG of each window it shows under target/start/. The launcher's version
 * code is -Dlauncher.version (151 by default; -1 leaves it uninstalled).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {
    /**
     * Relative to the working directory; run() empties it before the first snapshot, so only this
     * run's images remain.
     */
    private final File out = new File("target/start");
    private Application app;
    /**
     * Created from the first started intent in runServices and then reused, so every later intent
     * reaches the same service instance through onStartCommand.
     */
    private ServiceController<StatusBarService> service;
    /**
     * Incremented once per snapshot call even when no window qualifies, so the prefix identifies
     * the step: 01 preview, 02 applied, 03 panel or downloaded, and so on.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Integer.getInteger falls back to 151 when the property is absent or not a number; a
        // negative value makes setUpDevice skip installing the launcher.
        UpdateServerStub server = setUpDevice(Integer.getInteger("launcher.version", 151));
        // The directory is created before listFiles, because listFiles returns null for a missing
        // directory and the loop would then throw.
        out.mkdirs();
        for (File old : out.listFiles()) {
            old.delete();
        }

        // The launcher activity from the manifest.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The class name is resolved from the manifest and loaded by reflection, so the test
        // follows whatever activity the manifest declares as the launcher.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // setup() drives the activity through create, start, resume and visible, so its window is
        // attached and laid out before the first snapshot.
        Activity preview = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        snapshot("preview");

        // Services started by the click are only recorded by Robolectric; runServices is what
        // actually creates and runs them.
        preview.findViewById(R.id.theme_apply_single).performClick();
        runServices();
        snapshot("applied");

        // A null result means the service added no bar window, and the else branch handles the
        // dialog shown in its place.
        View bar = window(PhoneStatusBarView.class);
        if (bar != null) {
            pullWithTwoFingers(bar);
            snapshot("panel");
            // With View.class, window() returns the newest window that holds the phone-mode
            // entrance, which is the expanded panel.
            window(View.class).findViewById(R.id.widget_phone_mode_entrance_content).performClick();
            // Advances the main clock by 100 ms, so delayed work posted by the click, such as
            // showing the dialog, has run before the snapshot.
            idle(100);
            snapshot("phone-modes");
        } else {
            // The download dialog: accept it and let the download run against the stand-in server.
            findInWindows(R.id.button_positive).performClick();
            // Polls at most 500 times with 20 ms sleeps, about 10 s of real time. The sleep lets
            // work off the main thread progress, and idle(0) handles what that work posts back to
            // the main looper.
            for (int i = 0; i < 500 && shadowOf(preview).peekNextStartedActivityForResult() == null; i++) {
                Thread.sleep(20);
                idle(0);
            }
            // Prints null when no activity was started for a result within the limit.
            System.out.println("start: installer " + shadowOf(preview).peekNextStartedActivityForResult());
            snapshot("downloaded");
        }
        server.stop();
        System.out.println("start: windows saved in " + out.getAbsolutePath());
    }

    /**
     * Configures shadows, packages, services and preferences before any app component is built. It
     * returns the running server, which the caller must stop.
     */
    private UpdateServerStub setUpDevice(int launcherVersion) throws Exception {
        // A phone with the system's own status bar at the top, and overlays allowed.
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        // Reaches the shadow SystemUi class by name and calls
        // systemUiForDefaultDisplay().setStatusBarBehavior(STANDARD_STATUS_BAR) through
        // ReflectionHelpers.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(systemUi, "systemUiForDefaultDisplay"),
                "setStatusBarBehavior", ReflectionHelpers.ClassParameter.from(
                        Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"),
                        ReflectionHelpers.getStaticField(systemUi, "STANDARD_STATUS_BAR")));
        // Makes Settings.canDrawOverlays report true for the app.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTask bodies then run synchronously on the calling thread, so their results exist as
        // soon as execute returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers the manager for the default data subscription id, so lookups for that
        // subscription return this same shadowed instance.
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(
                SubscriptionManager.getDefaultDataSubscriptionId(), telephony);

        // Any value of zero or more installs the package, including 0; only negatives leave it
        // absent.
        if (launcherVersion >= 0) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.qihoo360.launcher";
            info.versionCode = launcherVersion;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The same saving object is placed in the list and passed as the current mode, so the
        // bound service starts out reporting "Saving".
        PhoneMode saving = mode("saving", "Saving", "Dims the screen and stops sync");
        List<PhoneMode> modes = Arrays.asList(mode("normal", "Normal", "Everything on"), saving,
                mode("night", "Night", "Radio off at night"));
        // Action and package must match the intent the app binds with exactly; otherwise
        // bindService does not receive the binder given here.
        Intent bind = new Intent("com.qihoo360.launcher.remote_service").setPackage("com.qihoo360.launcher");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.qihoo360.launcher", "RemoteService"),
                new LauncherRemoteServiceStandIn(app, modes, saving, true));

        // Sticky, so receivers registered later still receive level 45 of scale 100 when they
        // register.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));

        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        // Each app's icon colour is stepped by 0x304000: Mail 0xFF2060C0, Music 0xFF50A0C0, Notes
        // 0xFF80E0C0. The alpha byte stays 0xFF because no step carries into it.
        int color = 0xFF2060C0;
        for (String name : new String[] {"Mail", "Music", "Notes"}) {
            String pkg = "com.example." + name.toLowerCase();
            runningApp(pkg, name, color);
            // The pid is 1000 plus the current list size, giving 1000, 1001 and 1002.
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, 1000 + processes.size(), new String[] {pkg}));
            color += 0x304000;
        }
        // getRunningAppProcesses then returns exactly these three entries.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);

        UpdateServerStub server = new UpdateServerStub();
        // The server holds the bytes under the launcher package name, and its URL is stored below
        // under LauncherDownloader.PREF_SERVER_URL.
        server.putFile("com.qihoo360.launcher", "launcher package bytes".getBytes("UTF-8"));
        // commit() writes synchronously, so the URL is in place before the app's downloader reads
        // the preferences.
        app.getSharedPreferences(ApkInstaller.getPrefsName(app.getPackageName()), Context.MODE_PRIVATE)
                .edit().putString(LauncherDownloader.PREF_SERVER_URL, server.getUrl()).commit();
        return server;
    }

    /**
     * Installs a labelled package with a MAIN/LAUNCHER activity and a solid 48x48 icon, so it
     * shows up both as launchable and with a label and an icon.
     */
    private void runningApp(String pkg, String label, int color) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        // The activity is registered before its filter is attached, so launcher-activity queries
        // find it with the filter.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(color);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new BitmapDrawable(app.getResources(), icon));
    }

    private static PhoneMode mode(String id, String name, String description) {
        PhoneMode mode = new PhoneMode();
        mode.modeId = id;
        mode.modeName = name;
        mode.description = description;
        return mode;
    }

    /** Services the app started run as Android runs them: created once, then each command. */
    private void runServices() {
        // Runs work queued by the preceding click, which may itself start services, before the
        // queue is read.
        idle(0);
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(StatusBarService.class, intent).create();
            }
            // Every command is delivered with flags 0 and startId 1.
            service.withIntent(intent).startCommand(0, 1);
            // Work posted by onStartCommand may start further services, and the loop picks those
            // up until none remain.
            idle(0);
        }
    }

    /**
     * Puts a second pointer down at the top of the bar, moves both pointers down to 95% of the
     * screen height in ten steps, releases them in reverse order, then waits.
     */
    private void pullWithTwoFingers(View bar) throws Exception {
        long down = SystemClock.uptimeMillis();
        // For example, a display 960 pixels high gives a bottom of 912.
        int bottom = (int) (RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels * 0.95f);
        touch(bar, down, MotionEvent.ACTION_DOWN, 1, 5);
        // The pointer index 1 is shifted into the action's pointer-index bits, marking the second
        // pointer as the one going down.
        touch(bar, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 5);
        for (int i = 1; i <= 10; i++) {
            idle(50);
            // Uses integer division: with bottom 912, step 1 gives 5 + 907 * 1 / 10 = 95, and step
            // 10 gives 912.
            touch(bar, down, MotionEvent.ACTION_MOVE, 2, 5 + (bottom - 5) * i / 10);
        }
        touch(bar, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, bottom);
        touch(bar, down, MotionEvent.ACTION_UP, 1, bottom);
        // Three seconds of main-looper time let the panel's animations finish.
        idle(3000);
        // The running apps load on their own thread.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            idle(0);
        }
    }

    /**
     * All events share one down time, so the bar sees them as a single gesture. Pointer i sits at
     * x = 150 + 60 * i, giving 150 and 210, and every pointer has the same y.
     */
    private static void touch(View v, long down, int action, int pointers, int y) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 150 + 60 * i;
            coords[i].y = y;
        }
        // The trailing arguments are metaState 0, buttonState 0, precisions 1 and 1, then device
        // id, edge flags, source and flags all 0.
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, pointers, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The newest window holding a view of the given type. */
    private static View window(Class<? extends View> type) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Walks from the end of the list because newer windows are added later.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i);
            // Every window is a View, so for View.class only the phone-mode entrance check
            // decides; for any other type, the type alone is enough.
            if (type.isInstance(v) && (type != View.class
                    || v.findViewById(R.id.widget_phone_mode_entrance_content) != null)) {
                return v;
            }
        }
        return null;
    }

    private static View findInWindows(int id) {
        // Searches from the oldest window and returns the first shown match, or null when none is
        // found.
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            View found = v.findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** One PNG a shown window, named after the step and the window's title. */
    private void snapshot(String step) throws Exception {
        // Lets pending layout and posted work run, so windows have their final sizes before
        // drawing.
        idle(0);
        shot++;
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = 0; i < windows.size(); i++) {
            View v = windows.get(i);
            // Hidden or unmeasured windows are skipped; a zero width or height would make
            // createBitmap throw.
            if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
                continue;
            }
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
            // For example, y -960 with height 960 sums to 0, so the window lies wholly above the
            // screen and is skipped.
            if (lp.y + v.getHeight() <= 0) {
                continue; // parked above the screen
            }
            // An empty title falls back to the root view's class name. Otherwise everything up to
            // the last '.' or '/' is removed, so a title such as a.b/c.D becomes D.
            String title = lp.getTitle().length() == 0 ? v.getClass().getSimpleName()
                    : lp.getTitle().toString().replaceAll(".*[./]", "");
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
            // For example, 03-panel-1-PhoneStatusBarView.png holds the snapshot number, the step,
            // the window's index in the list and the title.
            File file = new File(out, String.format("%02d-%s-%d-%s.png", shot, step, i, title));
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("start: " + step + ": window " + title + " (" + v.getWidth() + "x"
                    + v.getHeight() + ", y " + lp.y + ") -> " + file);
        }
    }

    private static void idle(long ms) {
        // idleFor advances the main looper's clock by ms and runs everything due by then; with 0
        // it runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
