/*
 * Part of the stand-in for the outside DIS library (mil.bravinix.nps.dis), which cannot be had:
 * the burst descriptor of the Fire and Detonation PDUs, munition type, warhead, fuse, quantity and
 * rate, 16 bytes on the wire, element "burstDescriptor" in XML.
 */
package mil.bravinix.nps.dis;

import iwt.DIS_TAGS;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class BurstDescriptor extends PduElement {

    private static final String[] NAMES = {DIS_TAGS.Warhead, DIS_TAGS.Fuse, DIS_TAGS.Quantity,
        DIS_TAGS.Rate};

    EntityType munition = new EntityType();
    /** warhead, fuse, quantity, rate */
    int[] values = new int[4];

    public Object clone() {
        BurstDescriptor b = (BurstDescriptor) super.clone();
        b.munition = (EntityType) munition.clone();
        b.values = (int[]) values.clone();
        return b;
    }

    public void serialize(DataOutputStream out) {
        munition.serialize(out);
        for (int i = 0; i < 4; i++) {
            new UnsignedShort(values[i]).serialize(out);
        }
    }

    public void deSerialize(DataInputStream in) {
        munition.deSerialize(in);
        UnsignedShort s = new UnsignedShort();
        for (int i = 0; i < 4; i++) {
            s.deSerialize(in);
            values[i] = s.intValue();
        }
    }

    public int length() {
        return 16;
    }

    public void printValues(int indent, PrintStream out) {
        out.println(margin(indent) + "burstDescriptor: " + values[0] + " " + values[1] + " "
            + values[2] + " " + values[3]);
        munition.printValues(indent + 1, out);
    }

    public void insert(Node parent) {
        Element e = add(parent, DIS_TAGS.BurstDescriptor);
        for (int i = 0; i < 4; i++) {
            e.setAttribute(NAMES[i], Integer.toString(values[i]));
        }
        munition.insert(e);
    }

    public void extract(Node node) {
        Element e = find(node, DIS_TAGS.BurstDescriptor);
        if (e != null) {
            for (int i = 0; i < 4; i++) {
                values[i] = intAttr(e, NAMES[i]);
            }
            munition.extract(e);
        }
    }
}
