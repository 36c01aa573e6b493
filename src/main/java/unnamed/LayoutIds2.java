/*
 * Integer constants, one per name, running in steps of one with no gaps, with names in
 * alphabetical order. The class has only constant fields and is final; nothing in it is computed
 * at run time. Adding or renaming a name means keeping this order and the step of one, since
 * neighbouring values follow each other directly.
 */
package unnamed;

public final class LayoutIds2 {
	/**
	 * Names starting with dialog_ come first, with consecutive values.
	 */
	public static final int dialog_activity = 2130903040;
	public static final int dialog_activity_list = 2130903041;
	public static final int dialog_activity_message = 2130903042;
	public static final int dialog_alert_dialog = 2130903043;
	public static final int dialog_select_dialog = 2130903044;
	public static final int dialog_select_item = 2130903045;
	public static final int dialog_select_item_icon_and_text = 2130903046;
	public static final int dialog_select_item_multi_choice = 2130903047;
	public static final int dialog_select_item_single_choice = 2130903048;
	/**
	 * The single file_downloading entry sits between the dialog_ and list_ groups.
	 */
	public static final int file_downloading = 2130903049;
	/**
	 * Names starting with list_ follow the file_downloading entry.
	 */
	public static final int list_activity_list = 2130903050;
	public static final int list_activity_message = 2130903051;
	public static final int list_select_item = 2130903052;
	/**
	 * preference_ names come before preferences_ names, as alphabetical order requires.
	 */
	public static final int preference_btn_layout = 2130903053;
	public static final int preference_checkbox_layout = 2130903054;
	public static final int preference_dialog_select_item_multi_choice = 2130903055;
	public static final int preference_dialog_select_item_simple = 2130903056;
	public static final int preference_dialog_select_item_single_choice = 2130903057;
	public static final int preference_layout = 2130903058;
	public static final int preference_list_seperator = 2130903059;
	public static final int preference_settings_main = 2130903060;
	public static final int preferences_btn = 2130903061;
	public static final int preferences_category_layout = 2130903062;
	public static final int preferences_checkbox = 2130903063;
	public static final int preferences_checkbox_layout = 2130903064;
	public static final int preferences_layout = 2130903065;
	public static final int preferences_none_btn = 2130903066;
	public static final int preferences_screen_btn = 2130903067;
	public static final int preferences_screen_layout = 2130903068;
	public static final int preferences_seekbar = 2130903069;
	/**
	 * Entries without a group prefix sit between the preferences_ and status_bar names.
	 */
	public static final int preview = 2130903070;
	public static final int screen_indicator_item = 2130903071;
	public static final int seekbar = 2130903072;
	/**
	 * Names starting with status_bar run to the last entry but one.
	 */
	public static final int status_bar = 2130903073;
	public static final int status_bar_dialog = 2130903074;
	public static final int status_bar_dialog_title = 2130903075;
	public static final int status_bar_expanded = 2130903076;
	public static final int status_bar_panel_widget = 2130903077;
	public static final int status_bar_panel_widget_phone_mode = 2130903078;
	public static final int status_bar_panel_widget_phone_mode_dialog_title = 2130903079;
	public static final int status_bar_panel_widget_phone_mode_item = 2130903080;
	public static final int status_bar_panel_widget_quick_switch = 2130903081;
	public static final int status_bar_panel_widget_quick_switch_indicator_frame = 2130903082;
	public static final int status_bar_panel_widget_running_apps = 2130903083;
	public static final int status_bar_panel_widget_running_apps_icon = 2130903084;
	public static final int status_bar_toggle_slider = 2130903085;
	public static final int status_bar_tracking = 2130903086;
	public static final int title_bar_image_btn = 2130903087;
}
