/*
 * A preference row split into a title area, holding title and summary text, and a button area
 * holding an icon. Clicks and long clicks on either area are forwarded to one PreferenceCallback
 * with this row as the argument, so one callback can tell several rows apart; with no callback set
 * they are ignored.
 */
package com.qihoo360.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ViewIds;
import unnamed.PreferenceCallback;

public class PreferenceBtnLayout extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    private TextView titleText, summaryText;
    private View titleArea, buttonArea;
    private ImageView buttonIcon;
    private PreferenceCallback callback;

    public PreferenceBtnLayout(Context context) {
        super(context);
    }

    public PreferenceBtnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets preference callback.
     *
     * @param l Callback.
     */
    public void setCallback(PreferenceCallback l) {
        this.callback = l;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The setters below use the views found here, so they can only be called after inflation
        // finishes.
        this.titleArea = findViewById(ViewIds.title_area);
        this.titleText = (TextView) titleArea.findViewById(ViewIds.title);
        this.summaryText = (TextView) titleArea.findViewById(ViewIds.summary);

        this.buttonArea = findViewById(ViewIds.btn_area);
        this.buttonIcon = (ImageView) buttonArea.findViewById(ViewIds.btn);

        // Both areas share this object as listener; onClick and onLongClick tell them apart by
        // identity.
        titleArea.setOnClickListener(this);
        titleArea.setOnLongClickListener(this);
        buttonArea.setOnClickListener(this);
        buttonArea.setOnLongClickListener(this);
    }

    public void setTitle(int resid) {
        this.titleText.setText(resid);
    }

    public void setTitle(CharSequence text) {
        this.titleText.setText(text);
    }

    public void setSummary(int resid) {
        this.summaryText.setText(resid);
    }

    public void setSummary(CharSequence text) {
        this.summaryText.setText(text);
    }

    public void setBtn(int resid) {
        this.buttonIcon.setImageResource(resid);
    }

    @Override
    public void onClick(View v) {
        if (v == titleArea) {
            if (callback != null)
                callback.onTitleClick(this);
        } else if (v == buttonArea) {
            if (callback != null)
                callback.onButtonClick(this);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == titleArea) {
            if (callback != null)
                callback.onTitleLongClick(this);
        } else if (v == buttonArea) {
            if (callback != null)
                callback.onButtonLongClick(this);
        }
        // Long clicks are always consumed, even with no callback, so no ordinary click follows a
        // long press.
        return true;
    }
}
