/*
 * One app icon in the running-apps grid: a text view with the app icon above its label. A long
 * click puts the parent container, and through it every icon, into edit mode, where a shared
 * delete badge is drawn at the top-left corner. In edit mode touch tracking records whether a
 * single-finger press ended on the badge, and the click that follows then asks the container to
 * remove the icon. Outside edit mode a click launches the package and collapses the status bar.
 */
package com.qihoo360.launcher.statusbar.widget.runningapps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.launcher.statusbar.R;

import unnamed.AppUtils;
import unnamed.BitmapUtils;
import unnamed.StatusBarHelper;

public class RunningIconView extends TextView implements View.OnClickListener,
        View.OnLongClickListener {
    /**
     * Set on a first-finger press and cleared when a second finger lands, so only single-finger
     * presses can reach the delete badge.
     */
    private static final int TOUCH_STATE_MASK_DOWN            = 0x00000020;
    /**
     * Set when a release falls inside the badge's hit area; read and cleared by onClick.
     */
    private static final int TOUCH_STATE_MASK_DEL_ICON        = 0x00000040;
    /**
     * Static, so one bitmap serves all icons; it is loaded lazily and reloaded only when
     * BitmapUtils no longer reports it alive.
     */
    private static Bitmap deleteIcon;

    public void setParents(RunningTaskContainer parents) {

        this.parentContainer = parents;
    }

    private RunningTaskContainer parentContainer;
    private String packageName;

    public RunningIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean onLongClick(View v) {
        parentContainer.setEditMode(true);

        return true;
    }

    private boolean editMode;
    private int touchState = 0;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // A click flagged on the badge removes the icon; in edit mode any other click does
        // nothing, and only outside edit mode does the app launch.
        if ((touchState & TOUCH_STATE_MASK_DEL_ICON) == TOUCH_STATE_MASK_DEL_ICON) {
            touchState &= (~TOUCH_STATE_MASK_DEL_ICON);
            parentContainer.removeIcon(this);
        } else if (!isEditMode()) {
            launchApp(getPackageName());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (editMode) {
            ensureDeleteIcon();
            drawDeleteIcon(canvas);
        }
    }

    private Rect hitRect;
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!editMode) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
        
        case MotionEvent.ACTION_POINTER_DOWN:
            touchState &= (~TOUCH_STATE_MASK_DOWN);
            break;

        case MotionEvent.ACTION_DOWN:
            touchState |= TOUCH_STATE_MASK_DOWN;
            touchState &= (~TOUCH_STATE_MASK_DEL_ICON);
            break;

        case MotionEvent.ACTION_UP:
            // deleteIcon is loaded by onDraw in edit mode, so this branch expects the icon to have
            // been drawn first. The flag is set before super.onTouchEvent handles this same
            // release, so the click it triggers already sees it.
            if ((touchState & TOUCH_STATE_MASK_DOWN) != 0) {

                int x = (int) event.getX();
                int y = (int) event.getY();

                if (hitRect == null) {
                    hitRect = new Rect();
                }

                // The delete icon's hit area is 1.5 times its size
                hitRect.set(0, 0, (int) (deleteIcon.getWidth() * 1.5F),
                        (int) (deleteIcon.getHeight() * 1.5F));

                // The area starts at the view's top-left corner; a 40px badge gives a 60 by 60
                // pixel target.
                if (hitRect.contains(x, y)) {
                    touchState |= TOUCH_STATE_MASK_DEL_ICON;
                }
            }

            break;

        default:
            break;
        }

        return super.onTouchEvent(event);
    }

    private void ensureDeleteIcon() {
        if (BitmapUtils.isAlive(deleteIcon))
            return;

        int size = AppUtils.dpToPx(mContext, 20.0F);
        deleteIcon = BitmapUtils.loadScaledResource(mContext, R.drawable.recent_del_btn, size, size,
                true);
    }

    public boolean isEditMode() {
        return editMode;
    }

    private final void drawDeleteIcon(Canvas canvas) {
        // Drawn at the scroll offset so the badge stays at the visible top-left corner.
        canvas.drawBitmap(deleteIcon, mScrollX, mScrollY, null);
    }

    public void launchApp(String packagename) {
        PackageManager pm = mContext.getPackageManager();

        Intent i = pm.getLaunchIntentForPackage(packagename);
        try {
            // getLaunchIntentForPackage returns null when the package has no launch intent; any
            // exception from starting is ignored and the status bar collapses either way.
            mContext.startActivity(i);
        } catch (Exception e) {
        }

        StatusBarHelper.collapseStatusBar(mContext);
    }

    @Override
    protected void onFinishInflate() {
        setOnLongClickListener(this);
        setOnClickListener(this);
    }

    public void setIcon(Drawable icon) {
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    public void setName(String name) {
        setText(name);
    }

}
