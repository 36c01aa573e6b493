/*
 * Hosts the quick-switch button strip as a status-bar widget. After inflation it finds the
 * container and the divider and lays the divider along the bottom edge. It forwards the panel
 * lifecycle to the container, which reloads and notifies its buttons before expansion, after
 * collapse and on destroy. The container is assigned only in onFinishInflate, so every later
 * callback needs inflation to have finished first.
 */
package com.qihoo360.launcher.statusbar.widget.quickswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.widget.AbsWidget;

import unnamed.LauncherRemoteService;

public class QuickSwitchWidget extends AbsWidget {

    private QuickSwitchContainer container;

    private View divider;

    public QuickSwitchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = (QuickSwitchContainer) findViewById(R.id.qSContainer);
        container.setParents(this);
        divider = findViewById(R.id.quick_switch_divider);
    }

    @Override
    public void beforeExpand() {
        super.beforeExpand();
        // Before the panel expands it re-reads state and redraws every button, so icons are
        // current the next time the panel opens.
        container.refresh();
        container.beforeExpandButtons();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void destroy() {
        super.destroy();
        container.detachButtons();
    }

    @Override
    public void afterCollapse() {
        super.afterCollapse();
        container.afterCollapseButtons();
    }

    public LauncherRemoteService getRemoteService() {
        return service;
    }

    @Override
    public boolean isActive() {
        // Always reports inactive, because the widget has no on/off state of its own.
        return false;
    }

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The container fills everything above the divider, which sits at the bottom
		container.layout(0, 0, getWidth(), getHeight() - divider.getHeight());
		divider.layout(0, getHeight() - divider.getHeight(), getWidth(), getHeight());
	}

    @Override
    public void init() {
        // Initialisation only refreshes the container's labels; button icons are refreshed in
        // beforeExpand.
        container.refreshLabels();
    }

    @Override
    public int getWidgetHeight() {
        // The height comes from a dimension resource, already converted to whole pixels.
        return mContext.getResources().getDimensionPixelSize(R.dimen.quick_switch_widget_height);
    }
}
