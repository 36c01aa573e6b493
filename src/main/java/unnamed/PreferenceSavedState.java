/*
 * Preference saved state that carries a value and its bounds through a parcel after the base
 * state; CREATOR rebuilds it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

public class PreferenceSavedState extends Preference.BaseSavedState {
	public int value;
	public int minValue;
	public int maxValue;

	public PreferenceSavedState(Parcelable superState) {
		super(superState);
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator<PreferenceSavedState> CREATOR = new PreferenceSavedStateCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The order here must match the reading constructor: value, then minimum, then maximum.
		dest.writeInt(value);
		dest.writeInt(minValue);
		dest.writeInt(maxValue);
	}

	public PreferenceSavedState(Parcel in) {
		super(in);
		value = in.readInt();
		minValue = in.readInt();
		maxValue = in.readInt();
	}

}
