/*
 * Part of the stand-in for the outside DIS library (mil.bravinix.nps.dis), which cannot be had:
 * the records made of three floats (12 bytes on the wire), one element with three attributes in
 * XML. Also holds the velocity records that have no class of their own.
 */
package mil.bravinix.nps.dis;

import iwt.DIS_TAGS;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class FloatRecord extends PduElement {

    static final String[] XYZ = {DIS_TAGS.X, DIS_TAGS.Y, DIS_TAGS.Z};

    /** The XML element name and the attribute names of the three values. */
    private final String tag;
    private final String[] names;
    protected float[] values;

    FloatRecord(String tag, String[] names, float a, float b, float c) {
        this.tag = tag;
        this.names = names;
        values = new float[] {a, b, c};
    }

    public Object clone() {
        FloatRecord r = (FloatRecord) super.clone();
        r.values = (float[]) values.clone();
        return r;
    }

    public void serialize(DataOutputStream out) {
        try {
            for (int i = 0; i < 3; i++) {
                out.writeFloat(values[i]);
            }
        } catch (IOException e) {
            throw new RuntimeException(tag + ": write error " + e);
        }
    }

    public void deSerialize(DataInputStream in) {
        try {
            for (int i = 0; i < 3; i++) {
                values[i] = in.readFloat();
            }
        } catch (IOException e) {
            throw new RuntimeException(tag + ": read error " + e);
        }
    }

    public int length() {
        return 12;
    }

    public void printValues(int indent, PrintStream out) {
        out.println(margin(indent) + tag + ": " + values[0] + " " + values[1] + " " + values[2]);
    }

    public void insert(Node parent) {
        Element e = add(parent, tag);
        for (int i = 0; i < 3; i++) {
            e.setAttribute(names[i], Float.toString(values[i]));
        }
    }

    public void extract(Node node) {
        Element e = find(node, tag);
        if (e != null) {
            for (int i = 0; i < 3; i++) {
                values[i] = Float.parseFloat(e.getAttribute(names[i]));
            }
        }
    }
}
