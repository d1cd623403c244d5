/*
 * Holds a public min and max pair, with no check that min stays at or below max.
 */
package jdis;

public class IntStatRec {
    public int min, max;

    public IntStatRec() {
     
    }
}
