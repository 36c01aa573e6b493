package com.qihoo360.launcher.statusbar.expand;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import unnamed.StatusBarController;
import unnamed.TrackingViewRunnable;

/**
 * The window that slides down with the finger, ending in the close handle. Once attached it has
 * the controller show the expanded dialog.
 */
public class TrackingView extends LinearLayout {

    public StatusBarController statusBar;

    public TrackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Parameters of the tracking window placed at y; ExpandingHelper moves and sizes it later.
     */
    public WindowManager.LayoutParams createLayoutParams(int y) {
        // FLAG_NOT_TOUCH_MODAL sends touches outside this window to windows behind it.
        // FLAG_LAYOUT_NO_LIMITS lets y place it partly off screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        lp.y = y;
        lp.setTitle("TrackingView");
        return lp;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // statusBar must be assigned before the window is added.
        statusBar.showExpandedDialog();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A new size re-applies the current tracking position, so the panel follows it.
        if (changed) {
            // Posting runs the runnable after this layout pass ends, not during it.
            post(new TrackingViewRunnable(this));
        }
    }
}
