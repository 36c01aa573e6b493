/*
 * Status-bar panel widget that lists running apps in a RunningTaskContainer placed under a title
 * view. Panel lifecycle calls are passed on to the container: expansion starts a background load,
 * destroy empties it, and the activity check leaves edit mode. Measurement gives the container the
 * full screen width and the height left below the title.
 */
package com.qihoo360.launcher.statusbar.widget.runningapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.widget.AbsWidget;

import unnamed.DisplayUtils;

public class RunningAppsWidget extends AbsWidget {
    /**
     * Looked up in onFinishInflate; every other method dereferences it, so none of them may run
     * before inflation.
     */
    private RunningTaskContainer container;
    /** Title view */
    private View titleView;

    public RunningAppsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void beforeExpand() {
        super.beforeExpand();
        // Loading is started as the panel is about to expand, so the list is refreshed off the UI
        // thread before it is next shown.
        container.startLoadingApps();
    }

    @Override
    public void destroy() {
        super.destroy();
        container.clearAll();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = (RunningTaskContainer) findViewById(R.id.container);
        titleView = findViewById(R.id.statusbar_widget_running_app_title);
    }

    @Override
    public boolean isActive() {
        // Not a pure query: if the container is in edit mode it is switched out of it and true is
        // returned, otherwise false.
        return container.exitEditMode();
    }

    @Override
    public int getWidgetHeight() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.runing_app_widget_height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(mContext),
                MeasureSpec.EXACTLY);
        // Both sizes are exact; for example a 300px widget with a 40px title gives the container
        // 260px.
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - titleView.getMeasuredHeight(),
                MeasureSpec.EXACTLY);
        container.measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Placed directly below the title, down to the widget's bottom edge.
        container.layout(0, titleView.getMeasuredHeight(), getMeasuredWidth(),
                   getMeasuredHeight());
    }
}
