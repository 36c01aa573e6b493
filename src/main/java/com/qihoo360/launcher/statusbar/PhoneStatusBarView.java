package com.qihoo360.launcher.statusbar;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import unnamed.BrightnessObserver;
import unnamed.StatusBarController;
import unnamed.WindowUtils;

/**
 * The bar window at the top of the screen. Once attached it has the controller add the tracking
 * window, and it follows the brightness setting.
 */
public class PhoneStatusBarView extends FrameLayout {

    public StatusBarController statusBar;

    private WindowManager.LayoutParams windowParams;

    /**
     * new Handler() binds to the constructing thread's looper, so the view must be built on a
     * looper thread.
     */
    private BrightnessObserver brightnessObserver = new BrightnessObserver(this, new Handler());

    // Static accessors for helper classes outside this package
    public static ContentResolver getResolver(PhoneStatusBarView view) {
        return view.mContext.getContentResolver();
    }

    public static WindowManager.LayoutParams getWindowParams(PhoneStatusBarView view) {
        return view.windowParams;
    }

    public PhoneStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Full width, status_bar_height high, never focusable.
     */
    public void addToWindow() {
        // TYPE_SYSTEM_ALERT needs the overlay permission. FLAG_NOT_FOCUSABLE leaves key input with
        // the window below.
        windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.status_bar_height),
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        windowParams.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        windowParams.setTitle("StatusBar");
        // App.getContext is null before App.onCreate, so this must run after it.
        WindowUtils.addView(App.getContext(), this, windowParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // statusBar must be assigned before the view is attached, or this throws.
        statusBar.attachTrackingView();
        // false limits the observer to the brightness URI itself, not its descendants.
        mContext.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, brightnessObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each attach registers the observer again, so each detach must unregister it.
        mContext.getContentResolver().unregisterContentObserver(brightnessObserver);
    }

    /**
     * One finger hands over to the system's own panel, a second finger pulls this one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        statusBar.dispatchTouch(event, 1);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
