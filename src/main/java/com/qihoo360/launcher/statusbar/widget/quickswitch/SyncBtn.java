/*
 * Toggles the global auto-sync switch. Its icon reflects ContentResolver's master sync flag, a
 * click inverts that flag and announces the change with a custom broadcast, and a long press opens
 * account-sync settings and collapses the status bar.
 */
package com.qihoo360.launcher.statusbar.widget.quickswitch;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.qihoo360.launcher.statusbar.R;

import unnamed.AndroidVersion;
import unnamed.AppUtils;
import unnamed.StatusBarHelper;

public class SyncBtn extends AbsBtn {

    public SyncBtn(Context context, int text, QuickSwitchContainer parent) {
        super(context, text, parent);
        refreshIcon();
    }

    @Override
    public void refreshIcon() {
        setIcon(isSyncEnabled(mContext) ? R.drawable.switcher_sync_on : R.drawable.switcher_sync_off);
    }

    @Override
    public void onClick(View v) {
        ContentResolver.setMasterSyncAutomatically(!ContentResolver.getMasterSyncAutomatically());
        refreshIcon();
        // The broadcast is sent after the icon refresh and carries no extras, so receivers must
        // read the flag themselves.
        Intent intent = new Intent("com.qihoo360.launcher.resolver.sync.state_change_externally");
        mContext.sendBroadcast(intent);
    }

    public boolean isSyncEnabled(Context context) {
        // A RuntimeException while reading the flag is treated as sync off, so the off icon is
        // shown.
        try {
            return ContentResolver.getMasterSyncAutomatically();
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        mContext.startActivity(createSyncSettingsIntent());
        StatusBarHelper.collapseStatusBar(mContext);
        return false;
    }

    private Intent createSyncSettingsIntent() {
        // Candidates are tried in order, and each replaces the previous one only when that can't
        // be resolved. The platform settings activity is tried only when legacy settings are not
        // in use. The last resort is the public sync-settings action, which is not checked.
        Intent intent = AppUtils
                .createComponentIntent("com.android.providers.subscribedfeeds", "com.android.settings.ManageAccountsSettings");
        if (!AppUtils.canResolveIntent(mContext, intent)) {
            intent.setClassName("com.htc.settings.accountsync", "com.htc.settings.accountsync.ManageAccountsSettings");
        }
        if (!AndroidVersion.usesLegacySettings() && !AppUtils.canResolveIntent(mContext, intent)) {
            intent.setClassName("com.android.settings", "com.android.settings.Settings$ManageAccountsSettingsActivity");
        }
        if (!AppUtils.canResolveIntent(mContext, intent)) {
            intent = new Intent(Settings.ACTION_SYNC_SETTINGS);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
