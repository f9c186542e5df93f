// Stand-in for Play services' reader of the safe-parcel layout: an object is a header (id 0x4F45
// and its size) followed by fields, each a header (field id in the low 16 bits, size in the high
// 16 bits, or 0xFFFF and the size in the next int) and its data.
package parcel;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class ParcelReader {
    private static final int OBJECT_HEADER = 0x4F45;

    /** Reads the object header and gives the position where the object's data ends. */
    public static int readObjectEnd(Parcel parcel) {
        int header = readHeader(parcel);
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (fieldId(header) != OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int fieldId(int header) {
        return header & 0xFFFF;
    }

    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    }

    private static void expectSize(Parcel parcel, int header, int expected) {
        int size = size(parcel, header);
        if (size != expected) {
            throw new BadParcelableException("Expected size " + expected + " got " + size);
        }
    }

    public static void skipField(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        expectSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        expectSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static String readString(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) return null;
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** The object must end exactly at end. */
    public static void checkEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }
}
