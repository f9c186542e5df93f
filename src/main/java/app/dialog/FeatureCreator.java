/*
 * Rebuilds a Feature from a Parcel written in the field-tagged layout that ParcelReader reads. It
 * reads headers until the object's end position: field 1 is read as a string, field 2 as an int
 * and field 3 as a long, and any other id is skipped.
 */
package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

import parcel.ParcelReader;

public final class FeatureCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        String str = null;
        int i = 0;
        // Defaults used when a field is absent: a null string, 0 for the int and -1 for the long.
        long j = -1;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int id = ParcelReader.fieldId(header);
            if (id != 1) {
                if (id != 2) {
                    if (id != 3) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        j = ParcelReader.readLong(parcel, header);
                    }
                } else {
                    i = ParcelReader.readInt(parcel, header);
                }
            } else {
                str = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new Feature(str, i, j);
    }

    @Override
    public final Object[] newArray(int i) {
        // Parcelable.Creator needs a typed array of the requested length.
        return new Feature[i];
    }
}
