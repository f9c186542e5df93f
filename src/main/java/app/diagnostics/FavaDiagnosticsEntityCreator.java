/*
 * Rebuilds a FavaDiagnosticsEntity from a Parcel by reading tagged fields until the object's end
 * position, then passing the collected values to its constructor.
 */
package app.diagnostics;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class FavaDiagnosticsEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        int firstInt = 0;
        String text = null;
        int secondInt = 0;

        // Fields may arrive in any order, and a field that never appears keeps 0 or null.
        while(parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch(ParcelReader.fieldId(header)) {
                case 1:
                    firstInt = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    text = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    secondInt = ParcelReader.readInt(parcel, header);
                    break;
                // Unknown field ids are skipped, so extra fields from a writer do not stop
                // parsing.
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }

        ParcelReader.checkEnd(parcel, end);
        return new FavaDiagnosticsEntity(firstInt, text, secondInt);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array is typed FavaDiagnosticsEntity[] even though the return type is Object[].
        return new FavaDiagnosticsEntity[size];
    }
}
