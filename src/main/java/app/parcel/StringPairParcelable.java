/*
 * Holds a key string and a value string and writes them as a safe-parcel object, with CREATOR as
 * the Parcelable factory that reads it back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StringPairParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringPairParcelable> CREATOR = new StringPairParcelableCreator();
    public final String key;
    public final String value;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids 1 and 2 name the key and the value in the parcel; changing or swapping them
        // changes the layout that any reader expects.
        SafeParcelWriter.writeString(parcel, 1, key, false);
        SafeParcelWriter.writeString(parcel, 2, value, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public StringPairParcelable(String str, String str2) {
        key = str;
        value = str2;
    }
}
