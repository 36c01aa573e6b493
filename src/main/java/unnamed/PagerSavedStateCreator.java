/*
 * Creator callbacks that rebuild PagerSavedState from a parcel with the supplied class loader.
 * newArray makes arrays of the requested size, whose slots start out null.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class PagerSavedStateCreator implements ParcelableCompatCreatorCallbacks {
	PagerSavedStateCreator() { }
	
    @Override
    public PagerSavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new PagerSavedState(in, loader);
    }

    @Override
    public PagerSavedState[] newArray(int size) {
        return new PagerSavedState[size];
    }
}
