/*
 * Stand-in for the outside DIS library's UnsignedByte (mil.bravinix.nps.util), which cannot be had.
 * Written from the project's callers: an unsigned 8-bit value, 1 byte(s) on the wire.
 */
package mil.bravinix.nps.util;

public class UnsignedByte extends UnsignedNumber {

    public UnsignedByte() {
        this(0);
    }

    public UnsignedByte(int value) {
        super(value, 1);
    }
}
