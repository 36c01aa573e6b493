/*
 * Robolectric tests for PreviewActivity: toggling the status bar through its apply button, the
 * dialogs shown when the launcher is missing or overlays are refused, and paging the preview
 * slider by touch. installLauncher registers a fake launcher package and open builds the activity
 * and drains the main looper. Each apply click is checked through the service it starts, the state
 * broadcast it sends, the latest toast and the button label. Swipes are fed as synthesized touch
 * events against a shadow clock, then the scroller is run one frame at a time so the final page
 * and the indicator dots can be asserted.
 */
package com.qihoo360.launcher.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.launcher.statusbar.view.MySlideView2;
import com.qihoo360.launcher.statusbar.view.ScreenIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The preview screen: the slider and its indicator, and applying and removing the bar. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Overlay permission starts granted; only the dialog test turns it off to reach the
        // unsupported-device path.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Registers a package under the launcher's package name with the given version code in the
     * shadow package manager, so the activity finds it installed.
     */
    private void installLauncher(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.qihoo360.launcher";
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Runs the activity through setup and drains the main looper so work it posted while starting
     * is done before the test reads its views.
     */
    private PreviewActivity open() {
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String buttonText(PreviewActivity activity) {
        return activity.preview.statusBarButton.getText().toString();
    }

    /**
     * The next started service must carry the motion extra, and the newest broadcast must be the
     * state broadcast addressed to the launcher package with the expected enable flag.
     */
    private void assertCommandSent(String motion, boolean enabled) {
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.qihoo360.launcher.statusbar.main_service", service.getAction());
        assertEquals(motion, service.getStringExtra("EXTRA_STATUSBAR_MOTION"));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent state = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.qihoo360.launcher.statusbar.state_broadcast", state.getAction());
        assertEquals("com.qihoo360.launcher", state.getPackage());
        // The default is the opposite of the expected value, so a broadcast without the extra
        // fails the check.
        assertEquals(enabled, state.getBooleanExtra("EXTRA_BROADCAST_STATUSBAR_ENABLE", !enabled));
    }

    @Test
    public void applyThenRemoveTheBar() {
        installLauncher(151);
        PreviewActivity activity = open();
        View apply = activity.findViewById(R.id.theme_apply_single);
        assertEquals("Apply", buttonText(activity));

        // The first click enables the bar and flips the label to Remove; the second click below
        // reverses each of those.
        apply.performClick();
        assertCommandSent("MOTION_ENABLE_STATUSBAR", true);
        assertEquals("Status bar applied", ShadowToast.getTextOfLatestToast());
        assertEquals("Remove", buttonText(activity));

        apply.performClick();
        assertCommandSent("MOTION_DISABLE_STATUSBAR", false);
        assertEquals("Status bar removed", ShadowToast.getTextOfLatestToast());
        assertEquals("Apply", buttonText(activity));
    }

    @Test
    public void buttonReadsRemoveWhenTheBarIsOn() {
        installLauncher(151);
        // The saved state also works where the platform refuses files readable by other apps.
        app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        // The enabled flag is saved before the activity is built, so the label is chosen from it
        // at creation.
        unnamed.StatusBarPrefs.setStatusBarEnabled(app, true);
        assertEquals("Remove", buttonText(open()));
    }

    @Test
    public void applyWithoutLauncherOrOverlayShowsADialogInstead() {
        // No launcher package is installed yet, so the click must start no service and show a
        // dialog.
        PreviewActivity activity = open();
        View apply = activity.findViewById(R.id.theme_apply_single);
        apply.performClick();
        // A null here means the click started no service at all.
        assertNull(shadowOf(app).getNextStartedService());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), "Launcher not installed"));
        assertEquals("Apply", buttonText(activity));
        dialog.dismiss();

        installLauncher(151);
        // The launcher is now present but overlays are refused, which should give the
        // unsupported-device dialog.
        ShadowSettings.setCanDrawOverlays(false);
        apply.performClick();
        assertNull(shadowOf(app).getNextStartedService());
        dialog = ShadowDialog.getLatestDialog();
        View decor = dialog.getWindow().getDecorView();
        assertTrue(hasText(decor, "This device does not support the status bar."));
        // The dialog's positive button closes it, and the label stays at Apply since nothing was
        // applied.
        decor.findViewById(R.id.button_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Apply", buttonText(activity));
    }

    @Test
    public void swipeSettlesOnAPageAndTheIndicatorFollows() {
        PreviewActivity activity = open();
        MySlideView2 slider = activity.preview.slider;
        ScreenIndicator indicator = activity.preview.indicator;
        assertEquals("Status Bar", activity.preview.nameText.getText().toString());
        assertTrue(activity.preview.infoText.getText().length() > 0);
        // Three indicator dots, one per page, with dot 0 selected at start.
        assertEquals(3, indicator.getChildCount());
        assertSelected(indicator, 0);
        // One page step is a child's width plus the gap, the scroll distance between neighbouring
        // pages; for a 400-pixel child and a 20-pixel gap it is 420.
        int pageStep = slider.getChildAt(0).getWidth() + slider.getGap();
        int startScroll = slider.getScrollX();

        // A slow short drag falls back to the page it started on.
        swipe(slider, -pageStep / 4, 1000);
        assertEquals(0, slider.getCurrentIndex());
        assertEquals(startScroll, slider.getScrollX());
        assertSelected(indicator, 0);

        // A slow drag past half a page settles on the next page.
        swipe(slider, -pageStep * 3 / 4, 1000);
        assertEquals(1, slider.getCurrentIndex());
        assertEquals(startScroll + pageStep, slider.getScrollX());
        assertSelected(indicator, 1);

        // A quick short fling goes on to the next page.
        swipe(slider, -pageStep / 5, 40);
        assertEquals(2, slider.getCurrentIndex());
        assertEquals(startScroll + 2 * pageStep, slider.getScrollX());
        assertSelected(indicator, 2);

        // A quick fling back goes to the previous page.
        swipe(slider, pageStep / 5, 40);
        assertEquals(1, slider.getCurrentIndex());
        assertEquals(startScroll + pageStep, slider.getScrollX());
        assertSelected(indicator, 1);
    }

    /** Drags across the slider by dx pixels in ten moves over millis, then lets the pages settle. */
    private static void swipe(MySlideView2 slider, int dx, long millis) {
        float y = slider.getHeight() / 2f;
        float x0 = slider.getWidth() / 2f;
        // Every event reuses this down time, so the slider sees one continuous gesture.
        long down = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0));
        // Ten moves each advance the finger a tenth of dx; for dx of -100 the x values run x0-10,
        // x0-20 up to x0-100.
        for (int i = 1; i <= 10; i++) {
            // Each move advances the clock by a tenth of millis: 100 ms for a 1000 ms swipe, 4 ms
            // for a 40 ms one, which sets the speed the slider measures.
            ShadowSystemClock.advanceBy(Duration.ofMillis(millis / 10));
            slider.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x0 + dx * i / 10f, y, 0));
        }
        slider.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x0 + dx, y, 0));
        // SlideScroller posts itself once a frame; run it frame by frame until it ends.
        int frames = 0;
        // Loops while the slider reports scroll state 4, capped at 1000 frames so a scroller that
        // never finishes cannot hang the test.
        while (MySlideView2.getScrollState(slider) == 4 && frames++ < 1000) {
            // 16 ms approximates one display frame before each posted scroller step runs.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Drains whatever the scroller left posted once it stops, such as the indicator update.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the dot at index may be selected; the message names the dot that fails.
     */
    private static void assertSelected(ScreenIndicator indicator, int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            assertEquals("dot " + i, i == index, indicator.getChildAt(i).isSelected());
        }
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given string
     * exactly, returning on the first match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
