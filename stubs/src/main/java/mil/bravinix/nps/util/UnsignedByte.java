/*
 * Stand-in for the outside DIS library's UnsignedByte (mil.bravinix.nps.util), which cannot be
 * had. Written from the project's callers: an unsigned 8-bit value, 1 byte on the wire.
 */
package mil.bravinix.nps.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UnsignedByte extends Number implements Cloneable {

    private int value;

    public UnsignedByte() {
    }

    public UnsignedByte(int value) {
        this.value = value & 0xFF;
    }

    public int intValue() {
        return value;
    }

    public short shortValue() {
        return (short) value;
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
            out.writeByte(value);
        } catch (IOException e) {
            throw new RuntimeException("UnsignedByte: write error " + e);
        }
    }

    public void deSerialize(DataInputStream in) {
        try {
            value = in.readUnsignedByte();
        } catch (IOException e) {
            throw new RuntimeException("UnsignedByte: read error " + e);
        }
    }

    public Object clone() {
        return new UnsignedByte(value);
    }

    public String toString() {
        return Integer.toString(value);
    }
}
