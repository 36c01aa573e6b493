/*
 * Holds the running-app grid: a GridSlideView of RunningIconView items with left and right arrows
 * whose images switch between plain and active depending on whether the current page is the first
 * or last. App data sits in appInfos, and every change made to it here happens while synchronized
 * on that list. startLoadingApps runs a RunningTaskRefreshTask on a new thread, and the static
 * accessors hand such helpers the container's views, lists, loader and handler. Edit mode is held
 * here and pushed to each icon; removing an icon kills its process, drops its view and data, and
 * posts a delayed message carrying the package name.
 */
package com.qihoo360.launcher.statusbar.widget.runningapps;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.view.GridSlideView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RunningAppInfo;
import unnamed.RunningAppKiller;
import unnamed.RunningAppLoader;
import unnamed.RunningTaskSelectListener;
import unnamed.RunningTaskRefreshTask;
import unnamed.RunningTaskHandler;

public class RunningTaskContainer extends RelativeLayout {
    private GridSlideView slideView;
    private ImageView leftIndicator;
    private ImageView rightIndicator;

    /**
     * Filled by rebuildIconViews, which does not attach the views to slideView.
     */
    private List<RunningIconView> iconViews = new ArrayList<RunningIconView>();
    private List<RunningAppInfo> appInfos = new ArrayList<RunningAppInfo>();
    private RunningAppLoader infoLoader = new RunningAppLoader();
    private RunningAppKiller appKiller = new RunningAppKiller();
    private Handler handler = new RunningTaskHandler(this);

    // Static accessors for helper classes outside this package
    public static void rebuildOf(RunningTaskContainer container) {
        container.rebuildIconViews();
    }

    public static GridSlideView getSlideView(RunningTaskContainer container) {
        return container.slideView;
    }

    public static List<RunningIconView> getIconViews(RunningTaskContainer container) {
        return container.iconViews;
    }

    public static void setIndicatorsOf(RunningTaskContainer container, int index) {
        container.updateIndicators(index);
    }

    public static Context hostContext(RunningTaskContainer container) {
        return container.mContext;
    }

    public static Context contextOf(RunningTaskContainer container) {
        return container.mContext;
    }

    public static void addAppOf(RunningTaskContainer container, String packageName) {
        container.addRunningApp(packageName);
    }

    public static RunningAppLoader getInfoLoader(RunningTaskContainer container) {
        return container.infoLoader;
    }

    /**
     * Returns the live list, not a copy; any change from outside must hold the same lock as the
     * methods here.
     */
    public static List<RunningAppInfo> getAppInfos(RunningTaskContainer container) {
        return container.appInfos;
    }

    public static Handler getHandler(RunningTaskContainer container) {
        return container.handler;
    }

    public RunningTaskContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        slideView = (GridSlideView) findViewById(R.id.runingAppSlideView);
        leftIndicator = (ImageView) findViewById(R.id.left_indicator);
        rightIndicator = (ImageView) findViewById(R.id.right_indicator);
        slideView.setOnScreenSwitchedListener(new RunningTaskSelectListener(this));
    }

    /** load all task information in the background */
    public void startLoadingApps() {
        // Each call starts a new thread, so overlapping calls run refreshes side by side.
        new Thread(new RunningTaskRefreshTask(this)).start();
    }

    /** Rebuild the icon views from the current running app information */
    private void rebuildIconViews() {
        iconViews.clear();

        // The loop walks a snapshot copy, so additions to appInfos during inflation do not disturb
        // the iteration.
        List<RunningAppInfo> tmptapps = new ArrayList<RunningAppInfo>(appInfos);

        for (RunningAppInfo appInfo : tmptapps) {

            RunningIconView iconView = (RunningIconView) View.inflate(mContext,
                    R.layout.status_bar_panel_widget_running_apps_icon, null);
            iconView.setParents(this);

            // An entry without an icon or a name still gets a view, but a blank one with no
            // package name or tag, so iconViews always matches the snapshot in size.
            if (appInfo.icon != null && appInfo.name != null) {
                iconView.setIcon(appInfo.icon);
                iconView.setName(appInfo.name);
                iconView.setPackageName(appInfo.pkg);
                iconView.setTag(appInfo);
            }

            iconViews.add(iconView);

        }
        tmptapps.clear();
    }

    private void updateIndicators(int index) {
        // With three screens, index 0 shows a plain left and active right arrow, index 1 both
        // active, index 2 active left and plain right; a single screen leaves both plain.
        boolean isStart = index == 0 ? true : false;
        leftIndicator.setImageResource(isStart ? R.drawable.left_indicator
                : R.drawable.left_indicator_active);

        boolean isEnd = index == (slideView.getScreenCount() - 1) ? true : false;
        rightIndicator.setImageResource(isEnd ? R.drawable.right_indicator
                : R.drawable.right_indicator_active);
    }

    public void clearAll() {

        synchronized (appInfos) {
            slideView.removeAllViews();
            iconViews.clear();
            appInfos.clear();
        }
    }

    private boolean editMode;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Every direct child of slideView is cast to RunningIconView, so it may hold no other view
        // type.
        final int childCount = slideView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final RunningIconView child = (RunningIconView) slideView.getChildAt(i);
            child.setEditMode(editMode);
        }
    }

    private boolean isEditMode() {
        return editMode;
    }

    public void removeIcon(RunningIconView view) {

        String pkgname = view.getPackageName();

        // The process is killed asynchronously while the view leaves the grid at once, after which
        // the page count and arrows are recomputed for the current screen.
        appKiller.killProcessAsync(mContext, pkgname);

        slideView.removeScreenView(view);
        slideView.updateScreenCount();
        updateIndicators(slideView.getCurrentScreen());

        synchronized (appInfos) {

            // The tag is the RunningAppInfo set when the view was built, so the exact entry is
            // removed; blank views carry no tag and remove nothing.
            if (view.getTag() != null) {
                appInfos.remove(view.getTag());
            }
        }

        Message msg = handler
                .obtainMessage(1, pkgname);

        handler.sendMessageDelayed(msg,
                5000L);
    }

    private void addRunningApp(String packageName) {
        // Any exception in this block ends the add silently.
        try {
            RunningAppInfo appInfo = infoLoader.loadAppInfo(mContext, packageName);

            synchronized (this.appInfos) {
                this.appInfos.add(appInfo);
            }

            RunningIconView iconView = (RunningIconView) View.inflate(this.mContext,
                    R.layout.status_bar_panel_widget_running_apps_icon, null);
            iconView.setParents(this);

            iconView.setIcon(appInfo.icon);
            iconView.setPackageName(appInfo.pkg);
            iconView.setName(appInfo.name);
            iconView.setTag(appInfo);

            // A newly added icon joins an edit session already under way and shows its badge.
            if (isEditMode()) {
                iconView.setEditMode(true);
            }

            slideView.addView(iconView);
            slideView.updateScreenCount();
            updateIndicators(slideView.getCurrentScreen());
        } catch (Exception e) {
        }

    }

    public boolean exitEditMode() {
        if (isEditMode()) {
            setEditMode(false);
            // Returns true only when edit mode was on and has now been turned off.
            return true;
        }

        return false;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int paddingLeft = mContext.getResources()
                .getDimensionPixelOffset(R.dimen.runing_app_widget_margin);

        // Arrows are centred vertically: a 100px container with 30px arrows places them from 35 to
        // 65.
        int indicatorTopBound = (getMeasuredHeight() - leftIndicator.getMeasuredHeight()) / 2;
        int indicatorBottomBound = (getMeasuredHeight() + leftIndicator.getMeasuredHeight()) / 2;

        leftIndicator.layout(paddingLeft, indicatorTopBound, paddingLeft
                + leftIndicator.getMeasuredWidth(), indicatorBottomBound);

        rightIndicator.layout(getMeasuredWidth() - rightIndicator.getMeasuredWidth() - paddingLeft,
                indicatorTopBound, getMeasuredWidth() - paddingLeft, indicatorBottomBound);

        // slideView spans the width inside the margin on both sides, so each arrow overlaps its
        // edge.
        slideView.layout(paddingLeft, 0, getMeasuredWidth() - paddingLeft, getMeasuredHeight());
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int paddingLeft = mContext.getResources()
                .getDimensionPixelOffset(R.dimen.runing_app_widget_margin);

        // Subtracting from the encoded spec only lowers its size while the width is at least twice
        // the margin: 720px with a 16px margin gives an exact 688px.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY)
                - paddingLeft - paddingLeft;

        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        slideView.measure(width, height);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces a new pass so the margin dimension, read on each layout and measure, is applied
        // for the new configuration.
        requestLayout();
    }


}
