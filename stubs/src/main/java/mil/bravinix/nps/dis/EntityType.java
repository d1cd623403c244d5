/*
 * Stand-in for the outside DIS library's EntityType (mil.bravinix.nps.dis), which cannot be had:
 * kind, domain, country (2 bytes), category, subcategory, specific, extra, 8 bytes on the wire,
 * element "entityType" in XML.
 */
package mil.bravinix.nps.dis;

import iwt.DIS_TAGS;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EntityType extends PduElement {

    private static final String[] NAMES = {DIS_TAGS.Kind, DIS_TAGS.Domain, DIS_TAGS.Country,
        DIS_TAGS.Category, DIS_TAGS.Subcategory, DIS_TAGS.Specific, DIS_TAGS.Extra};

    /** kind, domain, country, category, subcategory, specific, extra */
    private int[] values = new int[7];

    public UnsignedByte getKind() {
        return new UnsignedByte(values[0]);
    }

    public UnsignedByte getDomain() {
        return new UnsignedByte(values[1]);
    }

    public UnsignedByte getCategory() {
        return new UnsignedByte(values[3]);
    }

    void setKind(int kind) {
        values[0] = kind & 0xFF;
    }

    void setDomain(int domain) {
        values[1] = domain & 0xFF;
    }

    void setCategory(int category) {
        values[3] = category & 0xFF;
    }

    public Object clone() {
        EntityType t = (EntityType) super.clone();
        t.values = (int[]) values.clone();
        return t;
    }

    public void serialize(DataOutputStream out) {
        for (int i = 0; i < 7; i++) {
            if (i == 2) {
                new UnsignedShort(values[i]).serialize(out);
            } else {
                new UnsignedByte(values[i]).serialize(out);
            }
        }
    }

    public void deSerialize(DataInputStream in) {
        UnsignedByte b = new UnsignedByte();
        UnsignedShort s = new UnsignedShort();
        for (int i = 0; i < 7; i++) {
            if (i == 2) {
                s.deSerialize(in);
                values[i] = s.intValue();
            } else {
                b.deSerialize(in);
                values[i] = b.intValue();
            }
        }
    }

    public int length() {
        return 8;
    }

    public void printValues(int indent, PrintStream out) {
        StringBuffer sb = new StringBuffer(margin(indent) + "entityType:");
        for (int i = 0; i < 7; i++) {
            sb.append(' ').append(values[i]);
        }
        out.println(sb);
    }

    public void insert(Node parent) {
        Element e = add(parent, DIS_TAGS.EntityType);
        for (int i = 0; i < 7; i++) {
            e.setAttribute(NAMES[i], Integer.toString(values[i]));
        }
    }

    public void extract(Node node) {
        Element e = find(node, DIS_TAGS.EntityType);
        if (e != null) {
            for (int i = 0; i < 7; i++) {
                values[i] = intAttr(e, NAMES[i]);
            }
        }
    }
}
