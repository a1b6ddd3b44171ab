/*
 * Holds a name and a count and writes them as a safe-parcel object, with field 1 as the string and
 * field 2 as the int; CREATOR is the Parcelable factory that reads it back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class NamedIntParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NamedIntParcelable> CREATOR = new NamedIntParcelableCreator();
    public final String name;
    public final int count;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must be handed to finishObjectHeader after the last field so
        // that it can complete the object header.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, name, false);
        int value = count;
        // Field header: field id 2, size 4 bytes
        parcel.writeInt(262146);
        // The four-byte value must follow its header directly, matching the size that the header
        // declares.
        parcel.writeInt(value);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public NamedIntParcelable(String str, int countValue) {
        name = str;
        count = countValue;
    }
}
