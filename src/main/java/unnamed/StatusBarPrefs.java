/*
 * Stores and reads the status bar enabled flag through PrefsHelper under one key, defaulting to
 * false when never set.
 */
package unnamed;

import android.content.Context;

public class StatusBarPrefs {

    public static void setStatusBarEnabled(Context context, boolean enabled) {
        PrefsHelper.putBoolean(context, "pref_status_bar_enable", enabled);
    }

    public static boolean isStatusBarEnabled(Context context) {
        return PrefsHelper.getBoolean(context, "pref_status_bar_enable", false);
    }

}
