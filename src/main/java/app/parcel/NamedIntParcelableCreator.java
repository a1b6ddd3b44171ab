/*
 * Rebuilds a NamedIntParcelable from a SafeParcel-format parcel. The object header gives the end
 * position, and each field header is read and dispatched by id until that end. ensureAtEnd then
 * checks that the read stopped exactly there. Fields absent from the parcel keep null and 0.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what NamedIntParcelable.writeToParcel writes: the name under id 1, the count under 2.
 */
public final class NamedIntParcelableCreator implements Parcelable.Creator<NamedIntParcelable> {
    @Override
    public NamedIntParcelable createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        int count = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                name = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                count = SafeParcelReader.readInt(parcel, header);
            } else {
                // Other ids are skipped by their stored size, so extra fields do not break
                // reading.
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new NamedIntParcelable(name, count);
    }

    @Override
    public NamedIntParcelable[] newArray(int size) {
        return new NamedIntParcelable[size];
    }
}
