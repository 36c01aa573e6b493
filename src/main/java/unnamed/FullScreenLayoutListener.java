package unnamed;

import android.view.ViewTreeObserver;

import com.qihoo360.launcher.statusbar.utils.FullScreenDetector;

/**
 * Re-runs the full-screen check after every global layout pass of the observed view tree.
 */
public class FullScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FullScreenDetector detector;

    /**
     * Creates an instance of the listener which will listen to global layout events and call
     * through to {@link FullScreenDetector#checkFullScreenState()}.
     */
    public FullScreenLayoutListener(FullScreenDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onGlobalLayout() {
        // Logged on every layout pass, so this can be frequent.
        Logger.debug("Launcher.FullScreenDetector", "onGlobalLayout");
        detector.checkFullScreenState();
    }
}
