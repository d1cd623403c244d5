/*
 * Stand-in for the outside DIS library's UnsignedShort (mil.bravinix.nps.util), which cannot be had.
 * Written from the project's callers: an unsigned 16-bit value, 2 byte(s) on the wire.
 */
package mil.bravinix.nps.util;

public class UnsignedShort extends UnsignedNumber {

    public UnsignedShort() {
        this(0);
    }

    public UnsignedShort(int value) {
        super(value, 2);
    }
}
