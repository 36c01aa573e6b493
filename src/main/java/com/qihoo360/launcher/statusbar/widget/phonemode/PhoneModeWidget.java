/*
 * Phone-mode widget showing the current mode's label and the remaining battery, with a mode switch
 * and a mode list built in code for a dialog. While shown, it listens for battery updates through
 * BatteryInfoManager and registers a receiver for a power-mode broadcast. When the remote service
 * binds, it reads the current mode, enabled state and mode list, and gives the list a new adapter.
 * Expanding refreshes the label and battery text. The static accessors give the listener, receiver
 * and adapter classes access to its private state and refresh methods.
 */
package com.qihoo360.launcher.statusbar.widget.phonemode;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.widget.AbsWidget;

import java.util.List;

import unnamed.AndroidVersion;
import unnamed.BatteryInfoListener;
import unnamed.BatteryInfoManager;
import unnamed.Logger;
import unnamed.PhoneMode;
import unnamed.PhoneModeAdapter;
import unnamed.PhoneModeBatteryListener;
import unnamed.PhoneModeCheckListener;
import unnamed.PhoneModeDialogClickListener;
import unnamed.PhoneModePanelClickListener;
import unnamed.PhoneModeReceiver;
import unnamed.StatusBar;

public class PhoneModeWidget extends AbsWidget {

	private static final String TAG = "Launcher.statusbar.PhoneModeWidget";

	private TextView summaryView;
	private TextView labelView;

	private List<PhoneMode> allModes;
	private ListView modeList;
	private PhoneModeAdapter adapter;

	// Static accessors for helper classes outside this package
	public static float setBatteryLevel(PhoneModeWidget widget, float level) {
		widget.batteryLevel = level;
		return level;
	}

	public static StatusBar getStatusBar(PhoneModeWidget widget) {
		return widget.statusBar;
	}

	public static ListView getModeList(PhoneModeWidget widget) {
		return widget.modeList;
	}

	public static StatusBar accessStatusBar(PhoneModeWidget widget) {
		return widget.statusBar;
	}

	public static StatusBar fetchStatusBar(PhoneModeWidget widget) {
		return widget.statusBar;
	}

	public static List getAllModes(PhoneModeWidget widget) {
		return widget.allModes;
	}

	public static StatusBar statusBarOf(PhoneModeWidget widget) {
		return widget.statusBar;
	}

	/**
	 * Holds the service's isActive result from the last load; hasCurrentMode requires it.
	 */
	public static boolean isModeEnabled(PhoneModeWidget widget) {
		return widget.enabled;
	}

	public static PhoneMode getCurrentMode(PhoneModeWidget widget) {
		return widget.currentMode;
	}

	public static float getBatteryLevel(PhoneModeWidget widget) {
		return widget.batteryLevel;
	}

	public static String getBatteryText(PhoneModeWidget widget) {
		return widget.batteryText();
	}

	public static Context getWidgetContext(PhoneModeWidget widget) {
		return widget.mContext;
	}

	public static TextView getSummaryView(PhoneModeWidget widget) {
		return widget.summaryView;
	}

	/**
	 * Like the loaders they call, these do nothing while no service is bound.
	 */
	public static void reloadEnabledState(PhoneModeWidget widget) {
		widget.loadEnabledState();
	}

	public static void reloadCurrentModeState(PhoneModeWidget widget) {
		widget.loadCurrentModeState();
	}

	public static void updateSummaryText(PhoneModeWidget widget) {
		widget.refreshSummaryText();
	}

	public static PhoneModeAdapter getAdapter(PhoneModeWidget widget) {
		return widget.adapter;
	}

	public PhoneModeWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private EntranceContainer entrance;
	private CheckBox switcher;
	private PhoneModeReceiver receiver;
	/**
	 * Created once with the widget, but added to the manager only in init and removed in destroy.
	 */
	private BatteryInfoListener batteryListener = new PhoneModeBatteryListener(this);
	private BatteryInfoManager manager;
	private float batteryLevel;
	private PhoneMode currentMode;
	private boolean enabled;
	private View divider;
	private LinearLayout container;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		labelView = (TextView) findViewById(R.id.widget_phone_mode_label);
		summaryView = (TextView) findViewById(R.id.widget_phone_mode_summary);

		entrance = (EntranceContainer) findViewById(R.id.widget_phone_mode_entrance_content);
		// The list is built in code, not taken from the layout; it gets its adapter in
		// loadService.
		modeList = new ListView(mContext);

		// A transparent cache colour hint and selector leave list rows without a solid
		// background.
		modeList.setCacheColorHint(Color.TRANSPARENT);
		modeList.setSelector(android.R.color.transparent);
		modeList.setDivider(mContext.getResources().getDrawable(
				R.drawable.dialog_list_seperator));

		// Inflated without a parent; the same title view, with its switch, goes to both click
		// listeners.
		View title = inflate(mContext,
				R.layout.status_bar_panel_widget_phone_mode_dialog_title, null);
		switcher = (CheckBox) title.findViewById(R.id.mode_switcher);
		if (AndroidVersion.isPreLollipop()) {
			// The switch's layout params must be margin params for this cast.
			MarginLayoutParams lp = (MarginLayoutParams) switcher
					.getLayoutParams();
			lp.topMargin = 0;
			switcher.setLayoutParams(lp);
		}

		switcher.setOnCheckedChangeListener(new PhoneModeCheckListener(this));

		entrance.setOnClickListener(new PhoneModeDialogClickListener(this,
				title));

		// Clicking the whole widget or just the entrance hands the same title to its listener.
		this.setOnClickListener(new PhoneModePanelClickListener(this,
				title));

		manager = BatteryInfoManager.getInstance(getContext());
		// One receiver instance is reused; it is registered on each show and unregistered on each
		// hide.
		receiver = new PhoneModeReceiver(this, null);

		divider = findViewById(R.id.phone_mode_divider);
		container = (LinearLayout) findViewById(R.id.phone_mode_container);

	}

	@Override
	public void init() {
		super.init();
		// Failures are only logged, so onShow still marks the widget attached.
		try {
			manager.addListener(batteryListener);
			manager.register();
			IntentFilter filter = new IntentFilter(
					"net.qihoo.launcher.ACTION_APPLY_POWER_MODE_SELF_DONE");
			getContext().registerReceiver(receiver, filter);
		} catch (Exception e) {
			Logger.debug(TAG, "fail when onAttached", e);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		try {
			manager.removeListener(batteryListener);
			manager.unregister();
			// unregisterReceiver throws when the receiver was never registered, such as after init
			// failed early; the catch absorbs that.
			getContext().unregisterReceiver(receiver);
		} catch (Exception e) {
			Logger.debug(TAG, "fail when destroy", e);
		}
	}

	@Override
	public void loadService() {
		super.loadService();
		loadCurrentModeState();
		loadEnabledState();
		loadAllModes();

		adapter = new PhoneModeAdapter(this, null);
		modeList.setAdapter(adapter);
	}

	@Override
	public void beforeExpand() {
		super.beforeExpand();
		// Uses the last battery level the listener stored, so the text is current as the panel
		// opens.
		refreshSummaryText();
	}

	@Override
	public void afterCollapse() {
		super.afterCollapse();
	}

	private void loadAllModes() {
		try {
			if (service != null) {
				allModes = service.getPhoneModes();
				// The service may return null; the log records that instead of a size.
				Logger.debug(TAG, "load all phone mode, size = " + (allModes == null ? "null" : allModes.size()));
			}
		} catch (RemoteException e) {
			Logger.debug(TAG, "failed when getAllPhoneModes", e);
		}
	}

	private void loadCurrentModeState() {
		try {
			if (service != null) {
				currentMode = service.getCurrentMode();
				// The label shows the mode name only when the widget is enabled and a mode exists;
				// otherwise it shows the not-set string.
				labelView.setText(hasCurrentMode() ? currentMode.modeName
						: mContext.getString(R.string.baterry_not_set));
				Logger.debug(TAG, "load current phone mode " + currentMode);
			}
		} catch (RemoteException e) {
			Logger.debug(TAG, "failed to load current phone mode.", e);
		}
	}

	private boolean hasCurrentMode() {
		return enabled && currentMode != null;
	}

	private void loadEnabledState() {
		try {
			if (service != null) {
				enabled = service.isActive();
				switcher.setChecked(enabled);
				Logger.debug(TAG, "load current phone enable state, enable = " + enabled);
			}
		} catch (RemoteException e) {
			Logger.debug(TAG, "failed when load current phone enable state.", e);
		}
	}

	private void refreshSummaryText() {
		summaryView.setText(mContext.getString(R.string.baterry_remain,
				batteryText()));
		labelView.setText(hasCurrentMode() ? currentMode.modeName : mContext.getString(R.string.baterry_not_set));
	}

	/**
	 * The level is a fraction, and the cast truncates: 0.579 becomes 57.9, shown as "57%".
	 */
	private String batteryText() {
		return (int) (batteryLevel * 100) + "%";
	}

	@Override
	public boolean isActive() {
		// Always false, so this widget never makes isAnyWidgetActive true.
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		Resources resources = mContext.getResources();
		int labelPaddingLeft = (int) resources
				.getDimension(R.dimen.phone_mode_label_margin_left);

		int summaryPaddingLeft = (int) resources
				.getDimension(R.dimen.phone_mode_summary_margin_left);
		int entranceWidth = (int) resources
				.getDimension(R.dimen.phone_mode_entrance_width);

		// The container is stretched over the whole widget before its children are re-placed.
		container.layout(0, 0, getWidth(), getHeight());

		// Vertically centred at the left margin: height 100 and label height 40 put the label's
		// top at 30.
		labelView.layout(labelPaddingLeft, (getHeight() - labelView.getHeight()) / 2, labelPaddingLeft + labelView.getWidth(), (getHeight() - labelView.getHeight()) / 2 + labelView.getHeight());

		// Placed from the label's new right edge, so the label must be laid out first.
		summaryView.layout(labelView.getRight() + summaryPaddingLeft,
				(getHeight() - summaryView.getHeight()) / 2, labelView.getRight() + summaryPaddingLeft + summaryView.getWidth(),
				(getHeight() - summaryView.getHeight()) / 2 + summaryView.getHeight());

		// Pinned to the right edge at a fixed width, over the full height.
		entrance.layout(getWidth() - entranceWidth, 0, getWidth(), getHeight());

		// The divider spans the full width along the bottom.
		divider.layout(0, getHeight() - divider.getHeight(), getWidth(), getHeight());
	}

	@Override
	public int getWidgetHeight() {
		// AbsWidget.onMeasure starts from this pixel height and may shrink it in landscape.
		return mContext.getResources().getDimensionPixelSize(
				R.dimen.phone_mode_widget_height);
	}
}
