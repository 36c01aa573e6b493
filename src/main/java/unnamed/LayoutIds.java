/*
 * Constant table of integer layout identifiers; the multi-choice cursor adapter passes one of them
 * to a LayoutInflater. Some fields get their values inline and the rest in the static block.
 * Across both groups, every field has a distinct value.
 */
package unnamed;

public final class LayoutIds {
	/**
	 * Assigned in the static block rather than inline, so unlike the inline fields this is not a
	 * compile-time constant. Other classes read it at run time, and it cannot serve as a switch
	 * case label.
	 */
	public static final int dialog_activity;
	/**
	 * Inline value, a compile-time constant that Java copies into each class reading it. A changed
	 * value reaches those classes only when they are rebuilt.
	 */
	public static final int dialog_activity_list = 0x7f030001;
	public static final int dialog_activity_message = 0x7f030002;
	public static final int dialog_alert_dialog;
	public static final int dialog_select_dialog;
	public static final int dialog_select_item;
	public static final int dialog_select_item_icon_and_text = 0x7f030006;
	public static final int dialog_select_item_multi_choice;
	public static final int dialog_select_item_single_choice;
	public static final int file_downloading = 0x7f030009;
	public static final int list_activity_list = 0x7f03000a;
	public static final int list_activity_message = 0x7f03000b;
	public static final int list_select_item = 0x7f03000c;
	public static final int preference_btn_layout =0x7f03000d ;
	public static final int preference_checkbox_layout = 0x7f03000e;
	/**
	 * MultiChoiceCursorAdapter.newView passes this to the inflater. The layout must contain a
	 * CheckedTextView with id ViewIds.text1, because bindView casts that view.
	 */
	public static final int preference_dialog_select_item_multi_choice;
	public static final int preference_dialog_select_item_simple;
	public static final int preference_dialog_select_item_single_choice;
	public static final int preference_layout =0x7f030012 ;
	public static final int  preference_list_seperator=0x7f030013 ;
	public static final int preference_settings_main;
	public static final int preferences_btn;
	public static final int preferences_category_layout = 0x7f030016;
	public static final int preferences_checkbox;
	
	public static final int preferences_checkbox_layout = 0x7f030018;
	public static final int preferences_layout = 0x7f030019;
	public static final int preferences_none_btn;
	public static final int preferences_screen_btn;
	public static final int preferences_screen_layout = 0x7f03001c;
	public static final int preferences_seekbar;
	public static final int preview = 0x7f03001e;
	public static final int screen_indicator_item = 0x7f03001f;
	public static final int seekbar = 0x7f030020;
	public static final int status_bar = 0x7f030021;
	public static final int status_bar_dialog = 0x7f030022;
	public static final int status_bar_dialog_title =0x7f030023 ;
	public static final int status_bar_expanded = 0x7f030024;
	public static final int status_bar_panel_widget = 0x7f030025;
	public static final int status_bar_panel_widget_phone_mode = 0x7f030026;
	public static final int status_bar_panel_widget_phone_mode_dialog_title = 0x7f030027;
	public static final int status_bar_panel_widget_phone_mode_item = 0x7f030028;
	public static final int status_bar_panel_widget_quick_switch = 0x7f030029;
	public static final int status_bar_panel_widget_quick_switch_indicator_frame = 0x7f03002a;
	public static final int status_bar_panel_widget_running_apps = 0x7f03002b;
	public static final int status_bar_panel_widget_running_apps_icon = 0x7f03002c;
	public static final int status_bar_toggle_slider = 0x7f03002d;
	public static final int status_bar_tracking = 0x7f03002e;
	public static final int title_bar_image_btn =0x7f03002f ;
	
	static {
		dialog_activity = 0x7f030000;
		dialog_alert_dialog = 0x7f030003;
		dialog_select_dialog = 0x7f030004;
		dialog_select_item = 0x7f030005;
		dialog_select_item_multi_choice = 0x7f030007;
		dialog_select_item_single_choice = 0x7f030008;
		preference_dialog_select_item_multi_choice = 0x7f03000f;
		preference_dialog_select_item_simple = 0x7f030010;
		preference_dialog_select_item_single_choice = 0x7f030011;
		preference_settings_main = 0x7f030014;
		preferences_btn = 0x7f030015;
		preferences_checkbox = 0x7f030017;
		preferences_none_btn = 0x7f03001a;
		preferences_screen_btn = 0x7f03001b;
		preferences_seekbar = 0x7f03001d;
	}
}
