/*
 * Integer constants, one per name, with values that go up by one in declaration order and leave no
 * gaps. Unlike LayoutIds2, the names are not sorted: they fall into runs by prefix, and one
 * switcher_ entry sits apart at the end. The class holds only constant fields and is final. Adding
 * or moving a name means keeping each value one above the one declared before it.
 */
package unnamed;

public final class StringIds {
	public static final int app_name = 2131099648;
	/**
	 * The download_ names form the first run after app_name.
	 */
	public static final int download_checking_connection_failed = 2131099649;
	public static final int download_checking_connection_server_error = 2131099650;
	public static final int download_checking_error = 2131099651;
	public static final int download_download_start = 2131099652;
	public static final int download_download_finish = 2131099653;
	public static final int download_error_connection = 2131099654;
	public static final int download_error_savefile = 2131099655;
	public static final int download_error_validatefile = 2131099656;
	public static final int download_error = 2131099657;
	public static final int download_error_not_writeable = 2131099658;
	/**
	 * The switcher_ names run from air mode to screen timeout; the keep-screen-on switcher sits
	 * apart at the end.
	 */
	public static final int switcher_air_mode = 2131099659;
	public static final int switcher_wifi = 2131099660;
	public static final int switcher_apn = 2131099661;
	public static final int switcher_gps = 2131099662;
	public static final int switcher_bluetooth = 2131099663;
	public static final int switcher_autorotate = 2131099664;
	public static final int switcher_brightness = 2131099665;
	public static final int switcher_ringer = 2131099666;
	public static final int switcher_flashlight = 2131099667;
	public static final int switcher_screen_lock = 2131099668;
	public static final int switcher_sync = 2131099669;
	public static final int switcher_screen_timeout = 2131099670;
	public static final int runing_apps_tile = 2131099671;
	/**
	 * The baterry_ names, spelled as they stand, form their own run.
	 */
	public static final int baterry_select = 2131099672;
	public static final int baterry_not_set = 2131099673;
	public static final int baterry_remain = 2131099674;
	public static final int baterry_now = 2131099675;
	/**
	 * The download_launcher names are interleaved with theme_begin_download and the is_downloading
	 * pair.
	 */
	public static final int download_launcher = 2131099676;
	public static final int download_launcher_msg = 2131099677;
	public static final int theme_begin_download = 2131099678;
	public static final int is_downloading = 2131099679;
	public static final int is_downloading_msg = 2131099680;
	public static final int download_launcher_version_too_old_title = 2131099681;
	public static final int download_launcher_version_too_old_msg = 2131099682;
	public static final int download_launcher_not_installed_title = 2131099683;
	public static final int download_launcher_not_installed_msg = 2131099684;
	/**
	 * The statusbar_ names are followed by the settings_ and global_ entries.
	 */
	public static final int statusbar_apply = 2131099685;
	public static final int statusbar_unapply = 2131099686;
	public static final int statusbar_apply_succeed = 2131099687;
	public static final int statusbar_unapply_succeed = 2131099688;
	public static final int statusbar_device_not_support = 2131099689;
	public static final int settings_enable_summary = 2131099690;
	public static final int global_i_know = 2131099691;
	public static final int global_warmth_warning = 2131099692;
	public static final int switcher_screen_keep_screen_on = 2131099693;
}
