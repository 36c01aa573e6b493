/*
 * Drives StatusBarController end to end: it builds touch and key events, dispatches them into the
 * bar's own views and dialog, then advances the main looper so animations and posted work finish
 * before each check. Whether the panel is open is judged from the tracking window's layout params
 * alone. setUp clears the static started flag, then builds and starts a new controller, and
 * tearDown stops it, so every test gets a fresh bar. The touch helpers share downTime, so every
 * event of one gesture carries the time of its first down.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bar and its pull-down panel, driven by touches as the windows receive them.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusBarControllerTest {
    private Application app;
    private StatusBarController bar;
    private int screenHeight;
    private long downTime;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // started is static, so it outlives each test's controller; it is cleared here before the
        // new controller starts.
        StatusBarController.started = false;
        bar = new StatusBarController(app);
        bar.start();
        // Running the looper once lets work posted during start() finish before the tests inspect
        // the windows.
        idle(0);
        screenHeight = DisplayUtils.getScreenHeight(app);
    }

    @After
    public void tearDown() {
        bar.stop();
    }

    @Test
    public void pullOpensThePanelAndBackClosesDialogThenPanel() {
        assertTrue(bar.expandedDialog.isShowing());
        assertFalse(isOpen());

        // One finger hands over to the system panel and leaves this one closed.
        touch(bar.statusBarView, MotionEvent.ACTION_DOWN, 1, 5);
        touch(bar.statusBarView, MotionEvent.ACTION_MOVE, 1, 200);
        touch(bar.statusBarView, MotionEvent.ACTION_UP, 1, 200);
        idle(1000);
        assertFalse(isOpen());

        // Two fingers going from y = 5 to mid-screen in 50 ms make a quick pull, which is expected
        // to open the panel.
        pullWithTwoFingers(5, screenHeight / 2, 50);
        assertTrue(isOpen());
        // The open panel binds the launcher's service for its widgets.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // Back closes an open dialog first, then the panel.
        bar.showDialog(new DialogBuilder(app).getDialogView());
        back();
        assertFalse(bar.dialogManager.isShowing());
        assertTrue(isOpen());
        back();
        // The idle gives the closing animation time to finish before the check.
        idle(1000);
        assertFalse(isOpen());
        assertEquals(View.GONE, bar.trackingView.getVisibility());
        // No launcher service ever arrived, and the closed panel still lets the binding go.
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void flingDecidesBetweenOpenAndClosed() {
        // A short slow pull near the top falls back.
        pullWithTwoFingers(5, 100, 1000);
        assertFalse(isOpen());

        // A slow pull released low on the screen opens.
        pullWithTwoFingers(5, screenHeight - 30, 5000);
        assertTrue(isOpen());

        // Dragging the close handle up quickly closes; a slow small drag at the bottom stays open.
        int handleY = screenHeight - 10;
        // 30 pixels up in 1000 ms is about 30 pixels per second, too slow and short to close the
        // panel. 300 pixels in 50 ms, about 6000 pixels per second, closes it.
        dragHandle(handleY, handleY - 30, 1000);
        assertTrue(isOpen());
        dragHandle(handleY, handleY - 300, 50);
        assertFalse(isOpen());
    }

    @Test
    public void settingsScreenOffAndFullScreen() {
        // expand() opens the panel without any touch, and the two-second idle lets the opening
        // animation finish.
        bar.expand();
        idle(2000);
        assertTrue(isOpen());
        bar.expandedView.findViewById(com.qihoo360.launcher.statusbar.R.id.settings_button).performClick();
        // The settings button is expected both to start the system settings screen and to collapse
        // the panel.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        idle(2000);
        assertFalse(isOpen());

        bar.expand();
        idle(2000);
        // Robolectric delivers broadcasts through the main looper, so the idle is what lets the
        // bar's receiver collapse the panel.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(2000);
        assertFalse(isOpen());

        bar.expand();
        idle(2000);
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        idle(2000);
        assertFalse(isOpen());

        // Going full screen hides the bar as INVISIBLE, which keeps its layout space, and leaving
        // full screen shows it again.
        bar.fullScreenDetector.setFullScreenState(true);
        assertEquals(View.INVISIBLE, bar.statusBarView.getVisibility());
        bar.fullScreenDetector.setFullScreenState(false);
        assertEquals(View.VISIBLE, bar.statusBarView.getVisibility());
    }

    private boolean isOpen() {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) bar.trackingView.getLayoutParams();
        // Open: the tracking window reaches down to the bottom of the screen.
        return bar.trackingView.getVisibility() == View.VISIBLE && lp.y + lp.height == screenHeight;
    }

    /**
     * First finger down, second finger down, ten moves of both, then both lifted in reverse order.
     * The final idle lets any settling animation end before the caller checks.
     */
    private void pullWithTwoFingers(int fromY, int toY, long durationMs) {
        downTime = SystemClock.uptimeMillis();
        View v = bar.statusBarView;
        touch(v, MotionEvent.ACTION_DOWN, 1, fromY);
        // The pointer index sits in the action's upper bits, so this marks the second finger, at
        // index 1, as the one going down.
        touch(v, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fromY);
        move(v, 2, fromY, toY, durationMs);
        touch(v, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, toY);
        touch(v, MotionEvent.ACTION_UP, 1, toY);
        idle(3000);
    }

    /**
     * A one-finger drag on the close handle, paced like the two-finger pull.
     */
    private void dragHandle(int fromY, int toY, long durationMs) {
        downTime = SystemClock.uptimeMillis();
        View v = bar.closeHandle;
        touch(v, MotionEvent.ACTION_DOWN, 1, fromY);
        move(v, 1, fromY, toY, durationMs);
        touch(v, MotionEvent.ACTION_UP, 1, toY);
        idle(3000);
    }

    private void move(View v, int pointers, int fromY, int toY, long durationMs) {
        // Ten equal steps, each after a tenth of the duration. Integer division keeps y whole:
        // from 5 to 100 it gives 14, 24, 33 and so on up to 100.
        for (int i = 1; i <= 10; i++) {
            idle(durationMs / 10);
            touch(v, MotionEvent.ACTION_MOVE, pointers, fromY + (toY - fromY) * i / 10);
        }
    }

    private void touch(View v, int action, int pointers, int y) {
        // Each down starts a new gesture, so its time becomes the downTime that every later event
        // of that gesture reports.
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit 40 pixels apart on x (100 and 140) at the same y, so a two-finger
            // pull moves both together.
            coords[i].x = 100 + 40 * i;
            coords[i].y = y;
        }
        // The event time is now, while the down time stays at the gesture's start. The remaining
        // arguments give no meta or button state, a precision of 1 and a device, edge, source and
        // flags of 0.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, pointers, props,
                coords, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        // dispatchTouchEvent runs the handlers before it returns, so the event is recycled only
        // after every view has seen it.
        e.recycle();
    }

    private void back() {
        // A down followed by an up, the way a key press arrives, so the dialog's handling sees
        // both halves of BACK.
        bar.expandedDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        bar.expandedDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void idle(long ms) {
        // idleFor advances the clock and runs the tasks due by then; the following idle() runs
        // whatever those tasks posted for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
