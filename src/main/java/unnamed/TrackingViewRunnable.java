/*
 * When run, sets the tracking position of the view's statusBar to -10000.
 */
package unnamed;

import com.qihoo360.launcher.statusbar.expand.TrackingView;

public class TrackingViewRunnable implements Runnable {

    final TrackingView view;

    public TrackingViewRunnable(TrackingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.statusBar.setTrackingPosition(-10000);
    }

}
