/*
 * Treats GPS as on when "gps" is an entry of the secure allowed-providers setting, and toggles it
 * by rewriting that list. A content observer on the setting is registered in the constructor and
 * removed in onDetach; it passes outside changes back through the static applyState accessor. The
 * button's own clicks write the list and redraw at once. Every read goes through
 * getAllowedProviders, whose list onClick edits and joins back with commas.
 */
package com.qihoo360.launcher.statusbar.widget.quickswitch;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.qihoo360.launcher.statusbar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.GpsSettingObserver;
import unnamed.StatusBarHelper;

/**
 * Quick switch button toggling the GPS provider in the allowed location providers setting and
 * opening location settings on long press.
 */
public class GpsBtn extends AbsBtn {

    private GpsSettingObserver gpsObserver = new GpsSettingObserver(this, new Handler());

    // Static accessors for helper classes outside this package
    public static void applyState(GpsBtn btn, boolean state) {
        btn.applyState(state);
    }

    public GpsBtn(Context context, int text, QuickSwitchContainer parent) {
        super(context, text, parent);
        refreshIcon();
        try {
            Uri uri = Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Passing false limits notifications to this exact URI, not to URIs below it.
            mContext.getContentResolver().registerContentObserver(uri, false, gpsObserver);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            mContext.getContentResolver().unregisterContentObserver(gpsObserver);
        } catch (Exception ignore) {
        }
    }

    private void applyState(boolean state) {
        setIcon(state ? R.drawable.switcher_gps_state_on : R.drawable.switcher_gps_state_off);
    }

    @Override
    public void refreshIcon() {
        applyState(getGpsState(mContext));
    }

    /** The providers setting is a comma separated list, e.g. "gps,network". */
    private List<String> getAllowedProviders(Context context) {
        String allowed = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        List<String> providers = new ArrayList<String>();
        // A null or empty setting gives an empty list. Entries are not trimmed, so " gps" would
        // not match the provider name.
        if (!TextUtils.isEmpty(allowed)) {
            // The entries are copied into an ArrayList because Arrays.asList is fixed size, and
            // onClick adds to and removes from the result.
            providers.addAll(Arrays.asList(allowed.split(",")));
        }
        return providers;
    }

    public boolean getGpsState(Context context) {
        return getAllowedProviders(context).contains(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onClick(View v) {
        List<String> providers = getAllowedProviders(mContext);
        // The result of remove tells whether gps was present and so picks the direction:
        // "gps,network" becomes "network", "network" becomes "network,gps", and an empty list
        // becomes "gps".
        if (!providers.remove(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        // Writing a secure setting needs WRITE_SECURE_SETTINGS.
        Settings.Secure.putString(mContext.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED, TextUtils.join(",", providers));
        refreshIcon();
    }

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        StatusBarHelper.collapseStatusBar(mContext);
        return false;
    }
}
