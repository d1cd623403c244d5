/*
 * Part of the stand-in for the outside DIS library (mil.bravinix.nps.dis), which cannot be had:
 * the PDUs the project builds by type code but never reads a field of (simulation management and
 * Comment). The body that follows the header (header length - 12 bytes) is kept as it came and
 * written back unchanged; in XML it is one "body" element.
 */
package mil.bravinix.nps.dis;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import org.w3c.dom.Node;

abstract class BodyPdu extends ProtocolDataUnit {

    private final String name;
    private RawRecord body = new RawRecord("body", 0);

    BodyPdu(int type, String name) {
        setPduType((short) type);
        this.name = name;
    }

    public String PDUName() {
        return name;
    }

    public Object clone() {
        BodyPdu p = (BodyPdu) super.clone();
        p.body = (RawRecord) body.clone();
        return p;
    }

    public int length() {
        return 12 + body.length();
    }

    public void serialize(DataOutputStream out) {
        super.serialize(out);
        body.serialize(out);
    }

    public void deSerialize(DataInputStream in) {
        super.deSerialize(in);
        body = new RawRecord("body", Math.max(pduLength.intValue() - 12, 0));
        body.deSerialize(in);
    }

    public void printValues(int indent, PrintStream out) {
        out.println(margin(indent) + name);
        super.printValues(indent, out);
        body.printValues(indent, out);
    }

    public void insert(Node parent) {
        body.insert(insertPdu(parent));
    }

    public void extract(Node node) {
        body.extract(child(extractPdu(node), "body"));
    }
}
