/*
 * Stand-in for the outside DIS library's UnsignedInt (mil.bravinix.nps.util), which cannot be had.
 * Written from the project's callers: an unsigned 32-bit value, 4 byte(s) on the wire.
 */
package mil.bravinix.nps.util;

public class UnsignedInt extends UnsignedNumber {

    public UnsignedInt() {
        this(0);
    }

    public UnsignedInt(int value) {
        super(value, 4);
    }
}
