/*
 * Attribute id arrays, each paired with index constants that give positions within the array
 * sharing their prefix. The arrays are filled in the static block and are not constants, while the
 * indices are inline constants.
 */
package unnamed;

public final class StyleableAttrs {
	public static final int[] GridSlideView;
	/**
	 * Index constants must stay below the length of the array sharing their prefix; GridSlideView
	 * holds three entries, so valid indices are 0 to 2.
	 */
	public static final int GridSlideView_stretchMode = 0;
	public static final int GridSlideView_rowDivider = 1;
	public static final int GridSlideView_enable = 2;
	public static final int[] weightedlinearlayout;
	public static final int weightedlinearlayout_landWeight = 0;
	public static final int weightedlinearlayout_portWeight = 1;
	public static final int weightedlinearlayout_maxWeight = 2;
	public static final int[] PreferenceItem;
	public static final int PreferenceItem_pref_icon = 0;
	public static final int PreferenceItem_pref_version = 1;
	public static final int PreferenceItem_pref_recommanded = 2;
	public static final int PreferenceItem_pref_sub = 3;
	public static final int PreferenceItem_pref_force_new = 4;
	public static final int PreferenceItem_pref_type = 5;
	public static final int PreferenceItem_pref_new_items = 6;
	public static final int PreferenceItem_pref_never_show_new_tip = 7;
	public static final int[] ClickActionPreference;
	public static final int ClickActionPreference_showDialog = 0;
	public static final int[] ListPreferenceMultiSelect;
	public static final int ListPreferenceMultiSelect_checkAll = 0;
	public static final int ListPreferenceMultiSelect_separator = 1;
	public static final int ListPreferenceMultiSelect_inverse = 2;
	public static final int[] SeekBarPreference;
	/**
	 * Here the minimum sits at index 1 and the maximum at index 0, so the two must not be swapped
	 * when reading.
	 */
	public static final int SeekBarPreference_pref_min = 1;
	public static final int SeekBarPreference_pref_max = 0;
	public static final int SeekBarPreference_notify_on_tracking = 2;
	public static final int[] ToggleSlider;
	public static final int ToggleSlider_text = 0;
	
	static {
		// Runs once at class initialization. Each array's length equals the count of its index
		// constants, for example eight for PreferenceItem.
		GridSlideView = new int[] {2130771968, 2130771969, 2130771970 };
		ClickActionPreference = new int[] {2130771982 };
		ListPreferenceMultiSelect = new int[] {
			2130771983, 2130771984, 2130771985};
		PreferenceItem = new int[] {2130771974, 2130771975, 2130771976,
			2130771977, 2130771978, 2130771979, 2130771980, 2130771981};
		SeekBarPreference = new int[] {2130771986, 2130771987, 2130771988};
		ToggleSlider = new int[] {2130771989 };
		weightedlinearlayout = new int[] {2130771971, 2130771972, 2130771973
		};
	}
}
