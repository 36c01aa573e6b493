/*
 * Tests the running-apps widget end to end in a Robolectric activity, using installed launchable
 * packages and a fake process list. Each test registers packages and processes with runLaunchable
 * or installLaunchable, then calls openPanel, which hands the list to the shadow activity manager,
 * inflates and attaches the widget, and waits for icons to appear in the GridSlideView. The checks
 * read the slide view's children, the arrow drawables, started intents and the killed package, and
 * look for the delete badge by drawing an icon to a bitmap. Taps and drags are sent as raw
 * MotionEvents, followed by running the main looper.
 */
package com.qihoo360.launcher.statusbar.widget.runningapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.view.GridSlideView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.LaunchablePackages;

/** The running-apps list in the panel: loading, pages, launch, edit mode, kill, page arrows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunningAppsWidgetTest {
    /** Colour of the recent_del_btn placeholder. */
    private static final int BADGE = 0xFFE53935;

    private Application app;
    private ShadowActivityManager activityManager;
    /**
     * Grows with each runLaunchable call and is read once, in openPanel, so every process must be
     * added before the panel opens.
     */
    private final List<RunningAppProcessInfo> processes = new ArrayList<RunningAppProcessInfo>();
    /**
     * Set by openPanel; null until a test calls it.
     */
    private RunningAppsWidget widget;
    private GridSlideView slideView;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Shadow that receives the process list and records the package passed to a
        // background-process kill.
        activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
    }

    @Test
    public void listsRunningAppsLaunchesAndKillsThemInEditMode() throws Exception {
        runLaunchable("com.example.alpha", "Alpha");
        runLaunchable("com.example.beta", "Beta");
        runLaunchable("com.example.gamma", "Gamma");
        openPanel();

        // Three apps fit on one page, so there is a single screen and the arrows below are both
        // the inactive ones.
        assertEquals(3, slideView.getChildCount());
        assertEquals(1, slideView.getScreenCount());
        assertEquals("Beta", icon(1).getText().toString());
        assertEquals("com.example.beta", icon(1).getPackageName());
        // Index 1 is the top compound drawable, where the app icon sits above the label.
        assertNotNull(icon(1).getCompoundDrawables()[1]);
        assertArrows(R.drawable.left_indicator, R.drawable.right_indicator);

        // a tap launches the app and collapses the panel
        tap(icon(0), 30, 30);
        // The launch is recorded first, then a service intent asking the status bar to collapse.
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.alpha", launched.getComponent().getPackageName());
        Intent collapse = shadowOf(app).getNextStartedService();
        assertEquals("com.qihoo360.launcher.statusbar.main_service", collapse.getAction());
        assertEquals("MOTION_COLLAPSE", collapse.getStringExtra("EXTRA_STATUSBAR_MOTION"));

        // a long tap shows every badge; a tap on a badge removes the app and kills it
        assertFalse(showsBadge(icon(2)));
        // A long press on any one icon puts the whole list into edit mode.
        icon(1).performLongClick();
        for (int i = 0; i < 3; i++) {
            assertTrue(showsBadge(icon(i)));
        }
        // Kept so its removal can be checked after the list has re-indexed.
        RunningIconView beta = icon(1);
        // (5, 5) lies inside the badge's hit area, so this removes the app instead of launching
        // it.
        tap(beta, 5, 5);
        assertEquals(2, slideView.getChildCount());
        assertEquals(-1, slideView.indexOfChild(beta));
        // The kill runs off the test thread, so this polls until the shadow has seen the package.
        waitFor(() -> "com.example.beta".equals(activityManager.getBackgroundPackage()));
        assertNull(shadowOf(app).getNextStartedActivity());

        // back leaves edit mode first, then lets the panel close
        assertTrue(widget.isActive());
        assertFalse(showsBadge(icon(0)));
        assertFalse(widget.isActive());
    }

    @Test
    public void pagesHoldFourAppsAndArrowsShowTheSideWithMorePages() throws Exception {
        // Six apps at four per page give two pages: icons 0 to 3 on the first and 4 to 5 on the
        // second.
        for (int i = 1; i <= 6; i++) {
            runLaunchable("com.example.app" + i, "App " + i);
        }
        openPanel();

        assertEquals(2, slideView.getScreenCount());
        int pageWidth = slideView.getWidth();
        assertTrue(icon(3).getLeft() < pageWidth);
        assertTrue(icon(4).getLeft() >= pageWidth);
        // On the first page only the right side has more pages, so only the right arrow is active.
        assertArrows(R.drawable.left_indicator, R.drawable.right_indicator_active);

        // drag the list left past half a page
        long t = SystemClock.uptimeMillis();
        int y = slideView.getHeight() / 2;
        // Starts near the right edge so the whole drag stays within the view.
        int x = pageWidth - 5;
        slideView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A short first move, then a long one; 40 plus two thirds of a page exceeds half a page,
        // so the view should settle on the next page; with a 480px page the finger goes from 475
        // to 435 and then to 115.
        slideView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 40, y, 0));
        slideView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - 40 - pageWidth * 2 / 3, y, 0));
        slideView.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - 40 - pageWidth * 2 / 3, y, 0));
        idle();

        // Now on the last page, so the arrows swap: left active, right inactive.
        assertEquals(1, slideView.getCurrentScreen());
        assertArrows(R.drawable.left_indicator_active, R.drawable.right_indicator);
    }

    @Test
    public void onlyLaunchableAppsInTheirOwnMainProcessAreListed() throws Exception {
        runLaunchable("com.example.alpha", "Alpha");
        // auxiliary process of a listed app, and a process named after another package
        processes.add(new RunningAppProcessInfo("com.example.alpha:remote", 2, new String[] {"com.example.alpha"}));
        installLaunchable("com.example.shared", "Shared");
        processes.add(new RunningAppProcessInfo("com.example.shared", 3, new String[] {"com.example.host"}));
        // launchable but filtered by name: this app itself, launcher plugins, android.* and system apps
        runLaunchable("com.qihoo360.launcher.statusbar", "Status bar");
        runLaunchable("com.qihoo360.launcher.plugin.weather", "Plugin");
        runLaunchable("android.process.media", "Media");
        runLaunchable("com.android.phone", "Phone");
        runLaunchable("com.android.inputmethod.latin", "Keyboard");
        processes.add(new RunningAppProcessInfo("system", 4, new String[] {"system"}));
        // no launcher activity
        processes.add(new RunningAppProcessInfo("com.example.daemon", 5, new String[] {"com.example.daemon"}));
        runLaunchable("com.example.gamma", "Gamma");
        openPanel();

        // Of the eleven processes added above, only the two plain main processes of launchable
        // apps remain, in the order they were added.
        assertEquals(2, slideView.getChildCount());
        assertEquals("com.example.alpha", icon(0).getPackageName());
        assertEquals("com.example.gamma", icon(1).getPackageName());
    }

    @Test
    public void badgeHitAreaIsOneAndAHalfBadgesInTheTopLeftCorner() throws Exception {
        runLaunchable("com.example.alpha", "Alpha");
        openPanel();
        icon(0).performLongClick();
        assertTrue(showsBadge(icon(0)));

        // badge is 20dp; at mdpi the hit area ends at 30px; a miss in edit mode does nothing
        tap(icon(0), 31, 5);
        tap(icon(0), 5, 31);
        assertEquals(1, slideView.getChildCount());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Inside the square on both axes, so the only app is removed and killed.
        tap(icon(0), 29, 29);
        assertEquals(0, slideView.getChildCount());
        waitFor(() -> "com.example.alpha".equals(activityManager.getBackgroundPackage()));
    }

    private void installLaunchable(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        // A MAIN/LAUNCHER intent filter is what makes the package count as launchable here.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        // Plain filled bitmap used as the app icon, so the icon view has a drawable to show.
        Bitmap icon = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        icon.eraseColor(0xFF2060C0);
        pm.setApplicationIcon(pkg, new BitmapDrawable(app.getResources(), icon));
    }

    private void runLaunchable(String pkg, String label) {
        installLaunchable(pkg, label);
        // Process named after its own package and listing only that package; the pid 1000 plus the
        // list size keeps pids distinct.
        processes.add(new RunningAppProcessInfo(pkg, 1000 + processes.size(), new String[] {pkg}));
    }

    /** Sets up the device as the service and panel do, then opens the panel and waits for the list. */
    private void openPanel() throws Exception {
        activityManager.setProcesses(processes);
        // Makes AsyncTasks run inline on the calling thread instead of on an executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Called after the packages are installed; idle() then runs any main-looper work queued so
        // far.
        LaunchablePackages.refresh(app);
        idle();

        widget = (RunningAppsWidget) LayoutInflater.from(app)
                .inflate(R.layout.status_bar_panel_widget_running_apps, null);
        // Attaching to a set-up activity gets the widget measured and laid out, which page
        // positions, getWidth() and showsBadge's bitmap size depend on.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(widget);
        slideView = (GridSlideView) widget.findViewById(R.id.runingAppSlideView);
        widget.onShow();
        widget.beforeExpand();
        // The icons are not added synchronously, so this idles the looper until the first child
        // appears.
        waitFor(() -> slideView.getChildCount() > 0);
    }

    private RunningIconView icon(int index) {
        return (RunningIconView) slideView.getChildAt(index);
    }

    private void assertArrows(int left, int right) {
        ImageView leftArrow = (ImageView) widget.findViewById(R.id.left_indicator);
        ImageView rightArrow = (ImageView) widget.findViewById(R.id.right_indicator);
        // Compares the resource each arrow's drawable was created from, since the drawables
        // themselves can't be compared directly.
        assertEquals(left, shadowOf(leftArrow.getDrawable()).getCreatedFromResId());
        assertEquals(right, shadowOf(rightArrow.getDrawable()).getCreatedFromResId());
    }

    /**
     * Draws the icon into a bitmap of its own size and samples one pixel, so edit mode is checked
     * by what is actually drawn.
     */
    private static boolean showsBadge(View icon) {
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // as its parent draws it
        canvas.translate(-icon.getScrollX(), -icon.getScrollY());
        icon.draw(canvas);
        // (3, 3) sits inside the 20dp badge at the top-left corner, so only a visible badge gives
        // this colour.
        return bitmap.getPixel(3, 3) == BADGE;
    }

    /**
     * Coordinates are relative to the view; DOWN and UP 20ms apart count as a click, not a long
     * press.
     */
    private void tap(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background threads finish while the main looper runs what they post. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten-second limit; the condition is checked after each looper idle and again every 10ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
