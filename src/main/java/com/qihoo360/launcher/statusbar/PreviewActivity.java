package com.qihoo360.launcher.statusbar;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.qihoo360.launcher.statusbar.view.MySlideView2;

import unnamed.DialogUtil;
import unnamed.IndexCallback;
import unnamed.LauncherInstaller;
import unnamed.Logger;
import unnamed.PreviewCallbackListener;
import unnamed.PreviewDismissListener;
import unnamed.ScrollListener;
import unnamed.StatusBarHelper;
import unnamed.StatusBarPrefs;
import unnamed.ThemePreviewController;
import unnamed.ToastUtil;

/**
 * The launcher screen: preview pages of the status bar with a page indicator, and one button that
 * applies or removes the bar.
 */
public class PreviewActivity extends Activity implements View.OnClickListener, ScrollListener {
    private static final String TAG = "Launcher.PreviewActivity";

    public ThemePreviewController preview;

    private IndexCallback indexCallback;

    /**
     * The bar state the button shows. The service saves StatusBarPrefs only when it runs the
     * command, so after a tap this holds the new state before the preference does.
     */
    private boolean statusBarEnabled;

    /**
     * Told each selected page by PreviewCallbackListener once the indicator has moved; the name
     * and info line is the same for every page.
     */
    public static void onIndexSelected(PreviewActivity activity, int index) {
        Logger.debug(TAG, "preview page selected: " + index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);
        preview = new ThemePreviewController(this);
        indexCallback = new PreviewCallbackListener(this);

        preview.nameText.setText(R.string.app_name);
        preview.infoText.setText(R.string.settings_enable_summary);
        // The page count is taken once here, so pages added later are not counted.
        preview.indicator.setScreenCount(preview.slider.getChildCount());
        // Sends the starting index once, so the indicator matches the slider before any page
        // change.
        indexCallback.onIndexChanged(preview.slider.getCurrentIndex());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a change made elsewhere shows on the button.
        statusBarEnabled = StatusBarPrefs.isStatusBarEnabled(this);
        updateButton();
    }

    @Override
    public void onClick(View v) {
        // The slider container's clicks come here too; only the apply button acts.
        if (v.getId() == R.id.theme_apply_single) {
            toggleStatusBar();
        }
    }

    @Override
    public void onPageSelected(MySlideView2 from, int which) {
        indexCallback.onIndexChanged(which);
    }

    @Override
    public void onPageScrolled(MySlideView2 from, int majorIndex, int minorIndex) {
        // The indicator moves once a page has settled.
    }

    private void toggleStatusBar() {
        if (statusBarEnabled) {
            StatusBarHelper.disableStatusBar(this);
            ToastUtil.showToast(this, R.string.statusbar_unapply_succeed);
            statusBarEnabled = false;
        } else if (!LauncherInstaller.isLauncherUpToDate(this)) {
            LauncherInstaller.showDownloadDialog(this);
        } else if (!canHostStatusBar()) {
            DialogUtil.createSimpleDialog(this, getString(R.string.global_warmth_warning),
                    getString(R.string.statusbar_device_not_support),
                    getString(R.string.global_i_know), new PreviewDismissListener(this));
        } else {
            StatusBarHelper.enableStatusBar(this);
            ToastUtil.showToast(this, R.string.statusbar_apply_succeed);
            statusBarEnabled = true;
        }
        // Runs on every branch, including those that leave the state unchanged.
        updateButton();
    }

    /**
     * The bar is a system-alert window; from Marshmallow the user may have withheld that.
     */
    private boolean canHostStatusBar() {
        // Settings.canDrawOverlays exists only from API 23; the SDK check short-circuits before it
        // below that.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
    }

    private void updateButton() {
        preview.statusBarButton.setText(statusBarEnabled ? R.string.statusbar_unapply
                : R.string.statusbar_apply);
    }
}
