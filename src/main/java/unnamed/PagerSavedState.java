package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.view.View;

/**
 * A pager's saved state: the current position and the adapter's own state.
 */
public class PagerSavedState extends View.BaseSavedState {
    int position;
    Parcelable adapterState;
    ClassLoader loader;

    PagerSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // Without a loader the adapter state is read with this class's own loader.
        if (loader == null) {
            loader = getClass().getClassLoader();
        }
        // The read order must match writeToParcel: first the position, then the adapter state.
        this.position = in.readInt();
        this.adapterState = in.readParcelable(loader);
        // Never null here, since a missing loader was replaced above.
        this.loader = loader;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The same order as the reading constructor; a change on one side must be made on the
        // other.
        out.writeInt(position);
        out.writeParcelable(adapterState, flags);
    }

    public static final Parcelable.Creator<PagerSavedState> CREATOR = ParcelableCompat
            .newCreator(new PagerSavedStateCreator());
}
