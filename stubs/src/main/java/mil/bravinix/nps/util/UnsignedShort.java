/*
 * Stand-in for the outside DIS library's UnsignedShort (mil.bravinix.nps.util), which cannot be
 * had. Written from the project's callers: an unsigned 16-bit value, 2 bytes on the wire.
 */
package mil.bravinix.nps.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UnsignedShort extends Number implements Cloneable {

    private int value;

    public UnsignedShort() {
    }

    public UnsignedShort(int value) {
        this.value = value & 0xFFFF;
    }

    public int intValue() {
        return value;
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
            out.writeShort(value);
        } catch (IOException e) {
            throw new RuntimeException("UnsignedShort: write error " + e);
        }
    }

    public void deSerialize(DataInputStream in) {
        try {
            value = in.readUnsignedShort();
        } catch (IOException e) {
            throw new RuntimeException("UnsignedShort: read error " + e);
        }
    }

    public Object clone() {
        return new UnsignedShort(value);
    }

    public String toString() {
        return Integer.toString(value);
    }
}
