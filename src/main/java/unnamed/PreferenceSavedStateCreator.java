/*
 * Parcelable creator for PreferenceSavedState: createFromParcel uses the parcel constructor, and
 * newArray returns an array of nulls of the given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class PreferenceSavedStateCreator implements Parcelable.Creator<PreferenceSavedState> {
	@Override
	public PreferenceSavedState createFromParcel(Parcel in) {
		return new PreferenceSavedState(in);
	}

	@Override
	public PreferenceSavedState[] newArray(int size) {
		return new PreferenceSavedState[size];
	}
}
