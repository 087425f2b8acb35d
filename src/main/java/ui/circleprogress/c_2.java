package ui.circleprogress;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class c_2 extends VersionedParcel {

    private final SparseIntArray a;
    private final Parcel b;
    private final int c;
    private final int d;
    private final String e;

    private int f;
    private int g;

    c_2(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "");
    }

    c_2(Parcel parcel, int offset, int end, String prefix) {
        a = new SparseIntArray();
        f = -1;
        g = 0;
        b = parcel;
        c = offset;
        d = end;
        g = c;
        e = prefix;
    }

    @Override
    public boolean b(int fieldId) {
        int scan = d(fieldId);
        if (scan == -1) {
            return false;
        }
        b.setDataPosition(scan);
        return true;
    }

    // Walks the field headers (size, id) from the current read offset; returns the data position of the matching field or -1.
    private int d(int fieldId) {
        while (g < d) {
            b.setDataPosition(g);
            int size = b.readInt();
            int id = b.readInt();
            // Size covers both header ints, so adding it lands on the next header; fields before g
            // are never scanned again.
            g = g + size;
            if (id == fieldId) {
                return b.dataPosition();
            }
        }

        return -1;
    }

    @Override
    protected VersionedParcel c() {
        return new c_2(
                b, b.dataPosition(),
                g == c ? d : g,
                e + "  ");
    }

    @Override
    public void a(int val) {
        b.writeInt(val);
    }

    @Override
    public void writeParcelable(Parcelable val) {
        b.writeParcelable(val, 0);
    }

    @Override
    public void writeString(String val) {
        b.writeString(val);
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            // f() allocates the array from this length, and -1 marks a null array.
            b.writeInt(bytes.length);
            b.writeByteArray(bytes);
        } else {
            b.writeInt(-1);
        }
    }

    // Starts a new field: a size placeholder followed by the field id.
    @Override
    public void c(int fieldId) {
        // The open field must be closed before a new one starts, or its size stays 0.
        b();
        f = fieldId;
        a.put(fieldId, b.dataPosition());
        a(0);
        a(fieldId);
    }

    // Patches the size placeholder of the current field.
    @Override
    public void b() {
        if (f >= 0) {
            int position = a.get(f);
            int currentPos = b.dataPosition();
            b.setDataPosition(position);
            // Example: a header at 100 followed by one int ends at 112, giving size 12.
            b.writeInt(currentPos - position);
            b.setDataPosition(currentPos);
        }
    }

    @Override
    public int d() {
        return b.readInt();
    }

    @Override
    public String e() {
        return b.readString();
    }

    @Override
    public byte[] f() {
        int len = b.readInt();
        if (len < 0) {
            return null;
        }
        byte[] bytes = new byte[len];
        b.readByteArray(bytes);
        return bytes;
    }

    @Override
    public <T extends Parcelable> T g() {
        return b.readParcelable(getClass().getClassLoader());
    }
}
