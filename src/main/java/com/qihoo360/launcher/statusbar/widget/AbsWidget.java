/*
 * Base view for the status bar's panel widgets, turning panel lifecycle calls into hooks that
 * subclasses override. Showing and hiding run init and destroy, a service bind or unbind runs
 * loadService or unloadService, and expanding or collapsing toggles a flag. onMeasure sizes each
 * widget to the full screen width and to its specified height, shrunk in landscape in proportion
 * to the status bar's heights.
 */
package com.qihoo360.launcher.statusbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.AppUtils;
import unnamed.DisplayUtils;
import unnamed.LauncherRemoteService;
import unnamed.Logger;
import unnamed.StatusBar;
import unnamed.StatusBarWidget;

public abstract class AbsWidget extends RelativeLayout implements
		StatusBarWidget {

	private static final String TAG = "Launcher.AbsWidget";

	public LauncherRemoteService service;
	protected StatusBar statusBar;
	private boolean attached = false;
	private boolean serviceBound = false;
	private boolean expanded;

	public AbsWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {
		Logger.debug(TAG, "init " + this);
	}

	public void destroy() {
		Logger.debug(TAG, "destroy " + this);
	}

	public void loadService() {
		Logger.debug(TAG, "loadService " + this);
	}

	protected void unloadService() {
		Logger.debug(TAG, "unloadService " + this);
	}

	@Override
	public void onShow() {
		Logger.debug(TAG, "onAttached " + this);
		init();
		attached = true;
	}

	@Override
	public void onHide() {
		Logger.debug(TAG, "onDetached " + this);
		destroy();
		attached = false;
	}

	@Override
	public void onServiceBound(LauncherRemoteService service) {
		Logger.debug(TAG, "onServiceBound " + this);
		// The service is stored before loadService runs, so a subclass's loadService can read it
		// from the field.
		this.service = service;

		// A null service counts as unbound, and loadService is not called.
		if (this.service == null) {
			serviceBound = false;
		} else {
			loadService();
			serviceBound = true;
		}

	}

	@Override
	public void onServiceUnbound() {
		Logger.debug(TAG, "onServiceUnbound " + this);
		// unloadService runs while the field still holds the service; the field is cleared only
		// afterwards.
		unloadService();
		serviceBound = false;
		service = null;
	}

	@Override
	public void beforeExpand() {
		Logger.debug(TAG, "beforeExpand " + this);
		expanded = true;
	}

	@Override
	public void afterCollapse() {
		Logger.debug(TAG, "afterCollpase " + this);
		expanded = false;
	}

	@Override
	public void setStatusBar(StatusBar statusBar) {
		this.statusBar = statusBar;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// getWidgetHeight supplies the widget's specified height in pixels.
		int h = getWidgetHeight();
		// In landscape, statusBar must already be set through setStatusBar, and
		// getWidgetPanelHeight must be nonzero.
		if (!AppUtils.isPortrait(mContext)) {
			// scale with the status bar's current height, never above the specified height
			int scaled = h * statusBar.getMaxExpandedHeight() / statusBar.getWidgetPanelHeight();
			// Example: h 300, max expanded 600, panel 900 gives 300*600/900 = 200, so h becomes
			// 200. With max expanded 1200 the result is 400, so h stays 300.
			if (scaled <= h)
				h = scaled;
		}
		int w = DisplayUtils.getScreenWidth(mContext);
		setMeasuredDimension(w, h);
	}
}
