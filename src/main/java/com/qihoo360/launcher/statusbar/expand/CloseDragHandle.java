package com.qihoo360.launcher.statusbar.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import unnamed.StatusBarController;

/**
 * The handle at the bottom of the open panel; dragging it moves the panel directly.
 */
public class CloseDragHandle extends LinearLayout {

    public StatusBarController statusBar;

    public CloseDragHandle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The handle passes 0 where the bar passes 1. statusBar must be set before the first
        // touch.
        statusBar.dispatchTouch(event, 0);
        return true;
    }
}
