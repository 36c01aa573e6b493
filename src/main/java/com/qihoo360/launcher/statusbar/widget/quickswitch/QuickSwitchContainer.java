/*
 * Builds the quick switch buttons once inflation ends and hands them to a GridSlideView as its
 * pages. A ScreenIndicator below is kept in step with the slide view through a
 * QuickSwitchListener. The widget drives the buttons through the fan-out methods, which pass
 * refresh, expand, collapse, detach and label calls to every button in creation order. Measure and
 * layout split the container vertically: the indicator frame keeps its measured height at the
 * bottom, and the slide view gets the rest.
 */
package com.qihoo360.launcher.statusbar.widget.quickswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.view.GridSlideView;
import com.qihoo360.launcher.statusbar.view.ScreenIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.QuickSwitchListener;

/**
 * Holds one button per switch in pages of a GridSlideView, with a page indicator below it, and
 * passes the widget's lifecycle on to the buttons.
 */
public class QuickSwitchContainer extends RelativeLayout {

    private GridSlideView slideView;

    private ScreenIndicator indicator;

    private View indicatorFrame;

    private QuickSwitchWidget parents;

    /**
     * Filled by createButtons in page order; every fan-out method walks this list.
     */
    private List<AbsBtn> buttons = new ArrayList<AbsBtn>();

    // Static accessors for helper classes outside this package
    public static ScreenIndicator getIndicator(QuickSwitchContainer container) {
        return container.indicator;
    }

    public static GridSlideView getSlideView(QuickSwitchContainer container) {
        return container.slideView;
    }

    public QuickSwitchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The three children are looked up by id, so the inflated layout must contain all of them
        // before the listener is set on the next lines.
        slideView = (GridSlideView) findViewById(R.id.quickSwitchSlideView);
        indicatorFrame = findViewById(R.id.indicatorFrame);
        indicator = (ScreenIndicator) findViewById(R.id.indicatorView);
        slideView.setOnScreenSwitchedListener(new QuickSwitchListener(this));

        // Buttons are created before setViews, and the indicator is sized and selected only after
        // the slide view has them.
        createButtons();
        slideView.setViews(buttons);
        indicator.setScreenCount(slideView.getScreenCount());
        indicator.select(slideView.getCurrentScreen());
    }

    /** One button per switch, in page order. */
    private void createButtons() {
        // Clearing first keeps a repeated call from adding a second set. Each constructor reads
        // its switch and registers its listeners at once.
        buttons.clear();
        buttons.add(new AirModeBtn(mContext, R.string.switcher_air_mode, this));
        buttons.add(new WifiBtn(mContext, R.string.switcher_wifi, this));
        buttons.add(new DataConnBtn(mContext, R.string.switcher_apn, this));
        buttons.add(new GpsBtn(mContext, R.string.switcher_gps, this));
        buttons.add(new BlueToothBtn(mContext, R.string.switcher_bluetooth, this));
        buttons.add(new RotateBtn(mContext, R.string.switcher_autorotate, this));
        buttons.add(new VoiceBtn(mContext, R.string.switcher_ringer, this));
        buttons.add(new SyncBtn(mContext, R.string.switcher_sync, this));
        buttons.add(new ScreenTimeBtn(mContext, R.string.switcher_screen_timeout, this));
    }

    public void setParents(QuickSwitchWidget parents) {
        this.parents = parents;
    }

    /** Re-reads every switch's state into its icon. */
    public void refresh() {
        for (AbsBtn button : buttons) {
            button.refreshIcon();
        }
    }

    public void beforeExpandButtons() {
        for (AbsBtn button : buttons) {
            button.beforeExpand();
        }
    }

    public void afterCollapseButtons() {
        for (AbsBtn button : buttons) {
            button.afterCollapse();
        }
    }

    /**
     * Each button that registered a receiver or observer releases it in its onDetach.
     */
    public void detachButtons() {
        for (AbsBtn button : buttons) {
            button.onDetach();
        }
    }

    public void refreshLabels() {
        for (AbsBtn button : buttons) {
            button.refreshLabel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The pages take the height the indicator leaves.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // The slide view is measured exactly to the container height less the indicator frame,
        // clamped at zero: a container 300 tall with a 40 high frame gives 260.
        int height = MeasureSpec.makeMeasureSpec(
                Math.max(0, getMeasuredHeight() - indicatorFrame.getMeasuredHeight()), MeasureSpec.EXACTLY);
        slideView.measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Laid out from the size the widget gives, which may be less than the measured one.
        int frameTop = getHeight() - indicatorFrame.getMeasuredHeight();
        slideView.layout(0, 0, getWidth(), frameTop);
        indicatorFrame.layout(0, frameTop, getWidth(), getHeight());
    }
}
