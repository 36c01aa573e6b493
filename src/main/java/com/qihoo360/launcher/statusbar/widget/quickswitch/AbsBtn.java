package com.qihoo360.launcher.statusbar.widget.quickswitch;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Base of the quick switch buttons: its label under its icon; clicks and long clicks go to the
 * button's own onClick and onLongClick, and the container drives the lifecycle hooks.
 */
public abstract class AbsBtn extends TextView implements View.OnClickListener,
        View.OnLongClickListener {

    protected QuickSwitchContainer parent;

    /**
     * String resource id rather than text, so refreshLabel can resolve it again in the current
     * locale.
     */
    private int label;

    // Static accessors for helper classes outside this package
    public static Context getBtnContext(AbsBtn btn) {
        return btn.mContext;
    }

    /**
     * label is a string resource id. Both listeners are this object, so subclasses answer clicks
     * by overriding onClick and onLongClick.
     */
    public AbsBtn(Context context, int label, QuickSwitchContainer parent) {
        super(context);
        this.label = label;
        this.parent = parent;
        setGravity(Gravity.CENTER_HORIZONTAL);
        setSingleLine(true);
        setTextColor(Color.WHITE);
        // setTextSize(float) takes scaled pixels.
        setTextSize(12);
        setText(label);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    /**
     * Shows the drawable as the top compound drawable, above the label.
     */
    public void setIcon(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /**
     * Sets the label again, so it follows a changed locale.
     */
    public void refreshLabel() {
        setText(label);
    }

    /**
     * Shows the icon for the current state of the switch; buttons that follow their state only
     * through broadcasts keep this empty.
     */
    public void refreshIcon() {
    }

    /**
     * Called as the panel is about to expand.
     */
    public void beforeExpand() {
    }

    /**
     * Called after the panel has collapsed.
     */
    public void afterCollapse() {
    }

    /**
     * Called when the panel goes away; the button lets go of its receivers here.
     */
    public void onDetach() {
    }
}
