/*
 * Tracks whether the current foreground window fills the whole display. It does this by adding a
 * transparent, non-focusable overlay window that is 1 pixel wide and full height, then comparing
 * that window's laid-out height with the display height. attach must run first: it stores the
 * callback, adds the window and registers a global layout listener built with this view. The
 * result sits in a static field shared by every instance, and the callback fires only when that
 * value flips.
 */
package com.qihoo360.launcher.statusbar.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.qihoo360.launcher.statusbar.App;

import unnamed.BooleanCallback;
import unnamed.FullScreenLayoutListener;
import unnamed.Logger;
import unnamed.WindowUtils;

public class FullScreenDetector extends View {

    /**
     * Static and starting false, so a first check that finds no full screen reports nothing to the
     * callback.
     */
    private static boolean fullScreen = false;

    private BooleanCallback listener;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new FullScreenLayoutListener(
            this);

    public FullScreenDetector(Context context) {
        super(context);
    }

    public void attach(BooleanCallback listener) {
        this.listener = listener;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // One pixel wide keeps the overlay out of the way, while MATCH_PARENT height lets the
        // window's height follow the space the system gives it.
        params.width = 1;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSPARENT;

        WindowUtils.addView(App.getInstance(), this, params);

        // A failure here is only logged. The state is then updated only by onAttachedToWindow and
        // by explicit calls.
        try {
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } catch (Exception e) {
            Logger.debug("Launcher.FullScreenDetector", "failed to addOnGlobalLayoutListener");
        }
    }

    public void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setFullScreenState(boolean state) {
        // listener is used without a null check, so attach must have stored a callback before any
        // state change arrives.
        if (fullScreen != state) {
            fullScreen = state;
            listener.onChanged(state);
        }
        fullScreen = state;
        Logger.debug("Launcher.FullScreenDetector",
                "setFullScreenState:  fullScreen = " + fullScreen);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.debug("Launcher.FullScreenDetector", "onAttachedToWindow");
        checkFullScreenState();
    }

    public void checkFullScreenState() {
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // For example, a display height of 1920 with a view height of 1920 counts as full screen.
        // If a 75 px status bar leaves 1845, it does not.
        boolean state = getHeight() == screenHeight;
        if (fullScreen != state) {
            fullScreen = state;
            listener.onChanged(state);
        }
        fullScreen = state;
        Logger.debug("Launcher.FullScreenDetector", "checkFullScreenState:  systemHeight = " + screenHeight
                + ", vHeight = " + getHeight() + ",  isFullScreen = " + fullScreen);

    }
}
