/*
 * Creator for PhoneMode parcels: createFromParcel builds a mode through the parcel constructor,
 * and newArray returns a PhoneMode array of the given size whose slots are all null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class PhoneModeCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.newPhoneMode(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newPhoneModeArray(size);
    }

    public PhoneMode newPhoneMode(Parcel parcel) {
        return new PhoneMode(parcel);
    }

    public PhoneMode[] newPhoneModeArray(int size) {
        return new PhoneMode[size];
    }
}
