/*
 * Dialog frame whose child panels and buttons are looked up by id once inflation finishes. Callers
 * then replace what the title panel and the content panel hold. setContantView and setTitle(View)
 * first detach the given view from any former parent, because a view may have only one parent.
 * setTitle(String) inflates a fresh title layout on each call.
 */
package com.qihoo360.launcher.statusbar.utils.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.launcher.statusbar.R;

public class DialogView extends LinearLayout {

    private View dividerView1;
    private View dividerView2;
    private ViewGroup topPanel;
    private LinearLayout contentPanel;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;

    public DialogView(Context context) {
        super(context);
    }

    public DialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after super.onFinishInflate. Until setupViews runs, the panel fields
        // are null and every setter below would throw.
        setupViews();
    }

    public void setupViews() {
        positiveButton = (Button) findViewById(R.id.button_positive);
        negativeButton = (Button) findViewById(R.id.button_negative);
        neutralButton = (Button) findViewById(R.id.button_neutral);
        dividerView1 = findViewById(R.id.view_divider1);
        dividerView2 = findViewById(R.id.view_divider2);
        topPanel = (ViewGroup) findViewById(R.id.topPanel);
        contentPanel = (LinearLayout) findViewById(R.id.contentPanel);
    }

    public void setContantView(View v) {
        contentPanel.removeAllViews();
        // Without this detach, addView throws IllegalStateException for a view that still has a
        // parent.
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        // LayoutParams here is LinearLayout.LayoutParams, inherited because DialogView extends
        // LinearLayout.
        contentPanel.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String title) {
        // Inflated with a null root, so the layout's own root parameters are dropped and replaced
        // by the match-parent ones added below.
        View Title = LayoutInflater.from(getContext()).inflate(R.layout.status_bar_dialog_title, null);
        TextView txtTitle = (TextView) Title.findViewById(R.id.alertTitle);
        txtTitle.setText(title);
        // Made visible whatever visibility the title layout declares.
        txtTitle.setVisibility(View.VISIBLE);
        topPanel.removeAllViews();
        topPanel.addView(Title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(View titleContent) {
        // Any earlier title, whether a string or a view, is discarded first, so only one title is
        // shown at a time.
        topPanel.removeAllViews();
        if (titleContent.getParent() instanceof ViewGroup) {
            ((ViewGroup) titleContent.getParent()).removeView(titleContent);
        }
        topPanel.addView(titleContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only the content panel is emptied; the title panel keeps its view.
     */
    public void clearContent() {
        contentPanel.removeAllViews();
    }

}
