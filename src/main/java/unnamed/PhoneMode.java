/*
 * Parcelable record of one mode, carrying an id, a name, a description and a custom flag, passed
 * between the proxy and stub of LauncherRemoteService. writeToParcel and readFromParcel must keep
 * the same field order. CREATOR rebuilds instances on the receiving side through the parcel
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneMode implements Parcelable
{
    public String modeId;
    public String modeName;
    public String description;
    public boolean custom;

    public PhoneMode() {
        super();
    }

    public PhoneMode(Parcel parcel) {
        super();
        this.readFromParcel(parcel);
    }

    /**
     * Used by the proxy to read single modes and typed lists from reply parcels.
     */
    public static Parcelable.Creator<PhoneMode> CREATOR = new PhoneModeCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.modeId);
        parcel.writeString(this.modeName);
        parcel.writeString(this.description);
        // Written as 1 or 0; reading treats only 1 as true.
        parcel.writeByte((byte)(this.custom ? 1 : 0));
    }

    public void readFromParcel(Parcel parcel) {
        this.modeId = parcel.readString();
        this.modeName = parcel.readString();
        this.description = parcel.readString();
        this.custom = parcel.readByte() == 1;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o instanceof PhoneMode)
        {
            PhoneMode mode = (PhoneMode)o;
            // Only id and name are compared, so two modes that differ just in description or
            // custom flag are equal.
            equal = this.modeId.equals(mode.modeId) && this.modeName.equals(mode.modeName);
        }
        return equal;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PhoneMode").append("[");
        builder.append("id = ").append(this.modeId);
        builder.append(", name = ").append(this.modeName);
        builder.append(", custom = ").append(this.custom);
        builder.append(", description = ").append(this.description);
        builder.append("]");
        return builder.toString();
    }
}
