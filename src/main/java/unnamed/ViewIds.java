/*
 * Constant table of integer view identifiers; MultiChoiceCursorAdapter looks up text1 with
 * findViewById. Some fields get their values inline and the rest in the static block. Across both
 * groups, every field has a distinct value, so no two names here share an id.
 */
package unnamed;

public final class ViewIds {
	/**
	 * Assigned in the static block, so this is not a compile-time constant. Other classes read it
	 * at run time, and it cannot be a switch case label.
	 */
	public static final int alertTitle;
	/**
	 * Inline value, a compile-time constant copied into each class that reads it. A changed value
	 * reaches those classes only when they are rebuilt.
	 */
	public static final int bottom_edge = 0x7f070054;
	public static final int btn;
	public static final int btn_area;
	public static final int button1;
	public static final int button2;
	public static final int button3;
	public static final int buttonPanel;
	public static final int button_negative;
	public static final int button_neutral;
	public static final int button_positive;
	public static final int check_box = 0x7f070027;
	/**
	 * Separate from check_box: the two names carry different values and are not interchangeable.
	 */
	public static final int checkbox = 0x7f070003;
	public static final int checked = 0x7f070045;
	public static final int close_handle = 0x7f070053;
	public static final int container = 0x7f07001c;
	public static final int content = 0x7f070001;
	public static final int contentPanel;
	public static final int custom;
	public static final int customPanel;
	public static final int date = 0x7f070035;
	public static final int date_container = 0x7f070034;
	public static final int description = 0x7f070044;
	public static final int entrance = 0x7f070004;
	public static final int expand_widget_panel = 0x7f070037;
	public static final int file_downloading_message = 0x7f07001f;
	public static final int file_downloading_progress = 0x7f070020;
	public static final int fill_parent = 0x7f07002a;
	public static final int icon;
	public static final int indicatorFrame = 0x7f07004b;
	public static final int indicatorView = 0x7f070049;
	public static final int label = 0x7f070021;
	public static final int left_indicator = 0x7f07004e;
	public static final int list = 0x7f070012;
	public static final int ll_download1 = 0x7f07001e;
	public static final int message;
	public static final int mode_switcher = 0x7f070042;
	public static final int name = 0x7f070043;
	public static final int normal = 0x7f070002;
	public static final int parentPanel = 0x7f070006;
	public static final int phone_mode_container = 0x7f07003b;
	public static final int phone_mode_divider = 0x7f070040;
	public static final int power_mode_select_title = 0x7f070041;
	public static final int preference_icon;
	public static final int preference_new_tip;
	public static final int qSContainer = 0x7f070046;
	public static final int quickSwitchSlideView = 0x7f070048;
	public static final int quick_switch_divider = 0x7f07004a;
	public static final int recentIconView = 0x7f070050;
	public static final int right_indicator = 0x7f07004f;
	public static final int runingAppSlideView = 0x7f07004d;
	public static final int scrollView;
	public static final int seekbar;
	public static final int select_dialog_listview = 0x7f07001a;
	public static final int settings_button = 0x7f070036;
	public static final int slider = 0x7f070052;
	public static final int spacing = 0x7f070000;
	public static final int statusbar_btn = 0x7f070033;
	public static final int statusbar_widget_quick_switch = 0x7f070039;
	public static final int statusbar_widget_running_app = 0x7f07003a;
	public static final int statusbar_widget_running_app_title = 0x7f07004c;
	public static final int summary;
	/**
	 * Distinct from text1, so findViewById with one will not find a view tagged with the other.
	 */
	public static final int text = 0x7f07001d;
	/**
	 * MultiChoiceCursorAdapter finds the row label by this id and casts it to CheckedTextView.
	 * Every layout that adapter inflates therefore needs a CheckedTextView carrying this id.
	 */
	public static final int text1;
	public static final int theme_apply_single = 0x7f070032;
	public static final int theme_bottom_bar = 0x7f070031;
	public static final int theme_image_container = 0x7f070030;
	public static final int theme_info = 0x7f07002d;
	public static final int theme_name = 0x7f07002c;
	public static final int theme_slider_container = 0x7f07002e;
	public static final int theme_slider_indicator = 0x7f07002f;
	public static final int theme_top_bar = 0x7f07002b;
	public static final int title;
	public static final int title_area;
	public static final int title_template;
	public static final int toggle = 0x7f070051;
	public static final int topPanel;
	public static final int top_blanck = 0x7f070047;
	public static final int view_divider1;
	public static final int view_divider2;
	public static final int widget_phone_mode = 0x7f070038;
	public static final int widget_phone_mode_entrance = 0x7f07003f;
	public static final int widget_phone_mode_entrance_content = 0x7f07003e;
	public static final int widget_phone_mode_label = 0x7f07003c;
	public static final int widget_phone_mode_summary = 0x7f07003d;
	
	static {
		alertTitle = 0x7f07000a;
		btn = 0x7f070026;
		btn_area = 0x7f070025;
		// Values need not follow name order: button3 sits between button1 and button2.
		button1 = 0x7f070017;
		button2 = 0x7f070019;
		button3 = 0x7f070018;
		buttonPanel = 0x7f07000c;
		button_negative = 0x7f070011;
		button_neutral = 0x7f07000f;
		button_positive = 0x7f07000d;
		contentPanel = 0x7f07000b;
		custom = 0x7f070016;
		customPanel = 0x7f070015;
		icon = 0x7f070009;
		message = 0x7f070013;
		preference_icon = 0x7f070029;
		preference_new_tip = 0x7f070028;
		scrollView = 0x7f070014;
		seekbar = 0x7f070005;
		summary = 0x7f070024;
		text1 = 0x7f07001b;
		title = 0x7f070023;
		title_area = 0x7f070022;
		title_template = 0x7f070008;
		topPanel = 0x7f070007;
		view_divider1 = 0x7f07000e;
		view_divider2 = 0x7f070010;
	}
}
