/*
 * Part of the stand-in for the outside DIS library (mil.bravinix.nps.dis), which cannot be had:
 * a run of bytes kept as it came (articulation parameters, dead-reckoning parameters, the bodies
 * of the PDUs whose fields the project never reads), one element with a hex "value" in XML.
 */
package mil.bravinix.nps.dis;

import iwt.DIS_TAGS;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class RawRecord extends PduElement {

    private final String tag;
    byte[] bytes;

    RawRecord(String tag, int size) {
        this.tag = tag;
        bytes = new byte[size];
    }

    public Object clone() {
        RawRecord r = (RawRecord) super.clone();
        r.bytes = (byte[]) bytes.clone();
        return r;
    }

    public void serialize(DataOutputStream out) {
        try {
            out.write(bytes);
        } catch (IOException e) {
            throw new RuntimeException(tag + ": write error " + e);
        }
    }

    public void deSerialize(DataInputStream in) {
        try {
            in.readFully(bytes);
        } catch (IOException e) {
            throw new RuntimeException(tag + ": read error " + e);
        }
    }

    public int length() {
        return bytes.length;
    }

    public void printValues(int indent, PrintStream out) {
        out.println(margin(indent) + tag + ": " + hex(bytes));
    }

    public void insert(Node parent) {
        add(parent, tag).setAttribute(DIS_TAGS.Value, hex(bytes));
    }

    public void extract(Node node) {
        Element e = find(node, tag);
        if (e != null) {
            bytes = unhex(e.getAttribute(DIS_TAGS.Value));
        }
    }
}
