/*
 * A full-screen system-alert dialog that hosts one DialogView at a time, centred with 10dp side
 * margins. showView first dismisses any current view, then installs the new one, reapplies the
 * stored window parameters and shows the window. A touch down outside the content's bounds
 * (widened by the window touch slop) dismisses it, and so does releasing the back key. dismiss
 * hides and clears the current view and drops it, so touch handling relies on showView having set
 * contentView.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qihoo360.launcher.statusbar.App;
import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.utils.dialog.DialogView;

public class CustomDialog extends Dialog {

    /**
     * Reused on every outside-touch check rather than allocated per event.
     */
    private Rect touchBounds = new Rect();
    private WindowManager.LayoutParams windowParams;
    private FrameLayout.LayoutParams contentParams;
    private DialogView contentView;

    public CustomDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);

        // The window's own attributes are modified and written back; the same object is kept so
        // showView can reset its size and apply it again.
        windowParams = createWindowParams();
        getWindow().setAttributes(windowParams);
        contentParams = createContentParams();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        final int action = event.getAction();
        // Only ACTION_DOWN outside the content dismisses; every other event, and downs inside, go
        // to the base Dialog.
        if (action == MotionEvent.ACTION_DOWN && isOutsideTouch(event)) {
            dismiss();
            handled = true;
        }

        if (!handled) {
            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    private boolean isOutsideTouch(MotionEvent event) {
        boolean outside = false;

        int x = (int)event.getX();
        int y = (int)event.getY();

        ViewConfiguration viewConfig = ViewConfiguration.get(App.getInstance());
        int slop = viewConfig.getScaledWindowTouchSlop();

        // The content rectangle is grown by the slop on all four sides: with content from left 20
        // to right 300 and a slop of 16, any x from 4 to 315 counts as inside.
        touchBounds.set(contentView.getLeft() - slop
                , contentView.getTop() - slop
                , contentView.getRight() + slop
                , contentView.getBottom() + slop);

        if (!touchBounds.contains(x, y)) {
            outside = true;
        }

        return outside;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        boolean handled = false;
        boolean dispatch = true;

        // A key down sets dispatch to false, so the back key's down is consumed without dismissing
        // and only its up dismisses.
        if (action == KeyEvent.ACTION_DOWN) {
            dispatch = false;
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Dismiss on key release only
                if (dispatch) {
                    dismiss();
                }
                // The back key is always reported as handled, so it never reaches the base Dialog;
                // other keys fall through to super.
                handled = true;
                break;
        }

        if (!handled) {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

    public void showView(DialogView contentView) {
        // Dismissing first clears and releases whatever view was shown before, so two views never
        // share the window.
        dismiss();

        this.contentView = contentView;
        this.contentView.setVisibility(View.VISIBLE);
        setContentView(contentView, contentParams);
        // Width and height are set back to MATCH_PARENT before the parameters are reapplied.
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(windowParams);
        show();
    }

    @Override
    public void dismiss() {
        // The null check lets dismiss run when nothing is shown, as happens on the first showView
        // call.
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
            contentView.clearContent();
            contentView = null;
        }
        super.dismiss();
    }

    private WindowManager.LayoutParams createWindowParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.y = 0;
        // TYPE_SYSTEM_ALERT lets the dialog appear as a system window rather than inside an
        // activity.
        lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Focusable, so the back key reaches dispatchKeyEvent below.
        lp.flags = 0;
        lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        lp.flags |= WindowManager.LayoutParams.FLAG_DITHER;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        return lp;
    }

    private FrameLayout.LayoutParams createContentParams() {
        FrameLayout.LayoutParams cp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        cp.gravity = Gravity.CENTER;
        // Left and right margins of 10dp keep the centred content away from the screen edges.
        cp.leftMargin = cp.rightMargin = AppUtils.dpToPx(getContext(), 10);
        return cp;
    }

}
