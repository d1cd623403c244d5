/*
 * Stand-in for the outside DIS library's PduElement (mil.bravinix.nps.dis), which cannot be had.
 * Written from the project's callers: the base of every PDU and record, which writes itself to a
 * wire (big-endian) and to and from a DOM tree. The static helpers serve this replacement only.
 */
package mil.bravinix.nps.dis;

import iwt.InvalidDocumentType;
import iwt.XMLazable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class PduElement implements Cloneable, XMLazable {

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public abstract void serialize(DataOutputStream out);

    public abstract void deSerialize(DataInputStream in);

    public abstract void printValues(int indent, PrintStream out);

    public abstract int length();

    public void extract(Node node) throws InvalidDocumentType {
    }

    public void insert(Node parent) {
    }

    public void read(Document doc) throws InvalidDocumentType {
        extract(doc.getDocumentElement());
    }

    public void write(Document doc) {
        insert(doc);
    }

    /** The document a node belongs to, or the node itself when it is the document. */
    static Document documentOf(Node node) {
        return node instanceof Document ? (Document) node : node.getOwnerDocument();
    }

    /** Appends a new element of the given name to parent and returns it. */
    static Element add(Node parent, String name) {
        Element e = documentOf(parent).createElement(name);
        parent.appendChild(e);
        return e;
    }

    /** The node itself when it is an element of that name, else its first such descendant. */
    static Element find(Node node, String name) {
        if (node == null) {
            return null;
        }
        if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name)) {
            return (Element) node;
        }
        NodeList list = node instanceof Element ? ((Element) node).getElementsByTagName(name)
            : node instanceof Document ? ((Document) node).getElementsByTagName(name) : null;
        return list == null || list.getLength() < 1 ? null : (Element) list.item(0);
    }

    /** The first child element of that name, or null. */
    static Element child(Node parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
                return (Element) n;
            }
        }
        return null;
    }

    static int intAttr(Element e, String name) {
        return Integer.parseInt(e.getAttribute(name));
    }

    static String hex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1));
        }
        return sb.toString();
    }

    static byte[] unhex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    static String margin(int indent) {
        return new String(new char[Math.max(indent, 0)]).replace('\0', ' ');
    }
}
