/*
 * Part of the stand-in for the outside DIS library (mil.bravinix.nps.util), which cannot be had:
 * what UnsignedByte, UnsignedShort and UnsignedInt share, an unsigned value of 1, 2 or 4 bytes,
 * big-endian on the wire.
 */
package mil.bravinix.nps.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

abstract class UnsignedNumber extends Number implements Cloneable {

    private final int size;
    private long value;

    UnsignedNumber(long value, int size) {
        this.size = size;
        this.value = value & mask();
    }

    private long mask() {
        return (1L << (8 * size)) - 1;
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
            for (int i = size - 1; i >= 0; i--) {
                out.writeByte((int) (value >> (8 * i)));
            }
        } catch (IOException e) {
            throw new RuntimeException(getClass().getName() + ": write error " + e);
        }
    }

    public void deSerialize(DataInputStream in) {
        try {
            long v = 0;
            for (int i = 0; i < size; i++) {
                v = (v << 8) | in.readUnsignedByte();
            }
            value = v;
        } catch (IOException e) {
            throw new RuntimeException(getClass().getName() + ": read error " + e);
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public String toString() {
        return Long.toString(value);
    }
}
