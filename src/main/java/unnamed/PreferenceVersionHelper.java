/*
 * Answers version-notice questions from values that SettingsUtil keeps under the
 * perf_version_record name. These values are per-preference versions, a current version, a
 * first-install flag and notice-shown flags.
 */
package unnamed;

import android.content.Context;

public class PreferenceVersionHelper {

	/**
	 * With the first-install flag set, the notice shows only for a new category whose code is
	 * below its version. Otherwise the code must be below the version, and the version at most
	 * three under current. For example, with current 10, version 7 and code 5 it shows; with
	 * version 6 it does not.
	 */
	public static boolean shouldShowUpgradeNotice(Context context,
			int prefCode, int prefVer, boolean newCategory) {
		boolean show = false;
		int currentVer = getCurrentVersion(context);
		if (SettingsUtil.getBoolPref("perf_version_record",
				context, "key_is_first_installed_for_preference",
				false)) {
			show = newCategory && prefCode < prefVer;
		} else {
			show = prefCode < prefVer && prefVer >= currentVer - 3;
		}
		return show;
	}

	public static int getPrefVersion(Context context,
			String preference) {
		return SettingsUtil.getIntPref(
				"perf_version_record", context,
				"pref_version_" + preference, -1);
	}

	private static int getCurrentVersion(Context context) {
		return SettingsUtil.getIntPref(
				"perf_version_record",
				context,
				"key_current_perferences_version", -1);
	}

	public static void setPrefVersion(Context context,
			String preference, int version) {
		SettingsUtil.putIntPref(
				"perf_version_record", context,
				"pref_version_" + preference, version);
	}

	public static boolean isStartNoticeShown(Context context,
			String preference) {
		// Null and empty names share the key suffix default.
		if (preference == null || "".equals(preference)) {
			preference = "default";
		}
		return SettingsUtil.getBoolPref(
				"perf_version_record", context,
				"key_start_version_notice_" + preference, false);
	}
}
