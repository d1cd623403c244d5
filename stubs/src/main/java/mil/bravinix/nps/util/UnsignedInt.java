/*
 * Stand-in for the outside DIS library's UnsignedInt (mil.bravinix.nps.util), which cannot be
 * had. Written from the project's callers: an unsigned 32-bit value, 4 bytes on the wire.
 */
package mil.bravinix.nps.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UnsignedInt extends Number implements Cloneable {

    private long value;

    public UnsignedInt() {
    }

    public UnsignedInt(int value) {
        this.value = value & 0xFFFFFFFFL;
    }

    public int intValue() {
        return (int) value;
    }

    public long longValue() {
        return value;
    }

    public float floatValue() {
        return value;
    }

    public double doubleValue() {
        return value;
    }

    public void serialize(DataOutputStream out) {
        try {
            out.writeInt((int) value);
        } catch (IOException e) {
            throw new RuntimeException("UnsignedInt: write error " + e);
        }
    }

    public void deSerialize(DataInputStream in) {
        try {
            value = in.readInt() & 0xFFFFFFFFL;
        } catch (IOException e) {
            throw new RuntimeException("UnsignedInt: read error " + e);
        }
    }

    public Object clone() {
        return new UnsignedInt((int) value);
    }

    public String toString() {
        return Long.toString(value);
    }
}
