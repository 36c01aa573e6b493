/*
 * Vertical panel that stacks three status bar widgets and forwards lifecycle events to each of
 * them. It passes on window attach and detach as show and hide, and expand and collapse, and it
 * hands the status bar to every widget. The panel is bound to the launcher's remote service only
 * between expand and collapse or detach. The connection object is given this panel, and the static
 * accessors expose the service field and the widget array outside the class. Measuring and layout
 * place the widgets top to bottom at their measured heights.
 */
package com.qihoo360.launcher.statusbar.widget;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.widget.phonemode.PhoneModeWidget;
import com.qihoo360.launcher.statusbar.widget.quickswitch.QuickSwitchWidget;
import com.qihoo360.launcher.statusbar.widget.runningapps.RunningAppsWidget;

import unnamed.DisplayUtils;
import unnamed.LauncherRemoteService;
import unnamed.Logger;
import unnamed.StatusBar;
import unnamed.WidgetPannelConnection;

public class WidgetPannel extends LinearLayout {
	private static final String TAG = "Launcher.WidgetPannel";

	StatusBar statusBar;
	private LauncherRemoteService service;
	private ServiceConnection serviceConnection;

	/**
	 * onFinishInflate fills all three slots; every loop expects them non-null, so a layout missing
	 * one of the ids fails on the first loop.
	 */
	private AbsWidget[] widgets = new AbsWidget[3];

	// Static accessors for helper classes outside this package
	public static LauncherRemoteService setService(WidgetPannel pannel,
			LauncherRemoteService service) {
		pannel.service = service;
		return service;
	}

	public static AbsWidget[] getWidgets(WidgetPannel pannel) {
		return pannel.widgets;
	}

	public static LauncherRemoteService getService(WidgetPannel pannel) {
		return pannel.service;
	}

	public WidgetPannel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	PhoneModeWidget phoneModeWidget;
	QuickSwitchWidget quickSwitchWidget;
	RunningAppsWidget runningAppsWidget;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Each assignment fills both an array slot and a typed field. Array order sets the
		// top-to-bottom order in onLayout: phone mode, then quick switch, then running apps.
		phoneModeWidget = (PhoneModeWidget) (widgets[0] = (PhoneModeWidget) findViewById(R.id.widget_phone_mode));

		quickSwitchWidget = (QuickSwitchWidget) (widgets[1] = (QuickSwitchWidget) findViewById(R.id.statusbar_widget_quick_switch));

		runningAppsWidget = (RunningAppsWidget) (widgets[2] = (RunningAppsWidget) findViewById(R.id.statusbar_widget_running_app));

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		for (AbsWidget w : widgets) {
			w.onShow();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Unbinding before onHide means each widget's unloadService runs before its destroy.
		unbindLauncherService();
		for (AbsWidget w : widgets) {
			w.onHide();
		}
	}

	/**
	 * Binding is asynchronous; widgets receive the service later through onServiceBound, after this
	 * loop has already run.
	 */
	public void expand() {
		bindLauncherService();
		for (AbsWidget w : widgets) {
			w.beforeExpand();
		}
	}

	/**
	 * Widgets see the collapse first, then lose the service.
	 */
	public void collapse() {
		for (AbsWidget w : widgets) {
			w.afterCollapse();
		}
		unbindLauncherService();
	}

	/**
	 * Widgets need the status bar before they are measured in landscape, because
	 * AbsWidget.onMeasure reads its heights.
	 */
	public void setStatusBar(StatusBar statusBar) {
		for (AbsWidget w : widgets) {
			w.setStatusBar(statusBar);
		}
		this.statusBar = statusBar;
	}

	private void bindLauncherService() {
		// An earlier binding is released first, so a new connection object replaces none.
		unbindLauncherService();
		try {
			serviceConnection = new WidgetPannelConnection(this, null);
			Intent intent = new Intent("com.qihoo360.launcher.remote_service");
			// Service intents need an explicit package on newer Android versions, where
			// bindService rejects implicit intents; any such failure lands in the catch below.
			intent.setPackage("com.qihoo360.launcher");
			getContext().bindService(intent, serviceConnection,
					Context.BIND_AUTO_CREATE);

		} catch (Exception e) {
			Logger.warn(TAG, "failed to bind launcher service. ", e);
		}
	}

	private void unbindLauncherService() {
		// Unbinds whenever a bind was made, even before the service arrived; both fields are
		// cleared.
		if (serviceConnection != null) {
			try {

				getContext().unbindService(serviceConnection);

				// Every widget gets onServiceUnbound here, even one that never received the
				// service.
				for (AbsWidget w : widgets) {
					w.onServiceUnbound();
				}
			} catch (Exception e) {
				Log.e(TAG, "failed to unbind launcher service. ", e);
			}
		}
		service = null;
		serviceConnection = null;
	}

	public boolean isAnyWidgetActive() {
		boolean result = false;
		// Every widget is checked with no early exit; the result is true if any one is active.
		for (AbsWidget w : widgets) {
			if (w.isActive()) {
				result = true;
			}
		}

		return result;
	}

	public int totalMeasuredHeight() {
		int height = 0;
		for (AbsWidget w : widgets) {
			height += w.getMeasuredHeight();
		}

		return height;
	}

	/**
	 * This is the unscaled total; in landscape it can exceed totalMeasuredHeight.
	 */
	public int totalSpecifiedHeight() {
		int h = 0;
		for (AbsWidget w : widgets) {
			h += w.getWidgetHeight();
		}

		return h;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The status bar recomputes its sizes before the relayout, so the new measurement uses
		// them; statusBar must have been set.
		statusBar.refreshExpandedSize();
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Logger.debug(TAG, "onLayout");

		// Example: heights 200, 150 and 300 give tops 0, 200 and 350, ending at 650, which equals
		// totalMeasuredHeight.
		int y = 0;
		for (AbsWidget w : widgets) {
			int h = w.getMeasuredHeight();
			w.layout(0, y, w.getRight(), y + h);
			y += h;
			Logger.error(TAG, "layout " + w + ",  specified height = "
					+ w.getWidgetHeight() + ",  true height = " + h);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super measures the children first, so their measured heights are valid when they are
		// summed below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = DisplayUtils.getScreenWidth(mContext);
		int h = totalMeasuredHeight();
		setMeasuredDimension(w, h);
	}
}
