package iwt.mine;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.PduElement;
import mil.bravinix.nps.util.UnsignedInt;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <H2>EMAppearance</H2>
 * 
 * <P>
 * EMAppearance holds the appearance of a minefield: its type, active status,
 * lane and state.
 * </P>
 */

public class EMAppearance extends PduElement {
    /** Enumeration describing the type of minefield */
    protected UnsignedInt minefieldType;

    /** Enumeration describing the active status of the minefield */
    protected UnsignedInt activeStatus;

    /** Lane value of the minefield */
    protected UnsignedInt lane;

    /** Enumeration describing the state of the minefield */
    protected UnsignedInt state;

    /**
     * length() returns this constant. serialize writes six UnsignedInt values, so the constant
     * must follow any change to that layout.
     */
    public final int sizeOf = 24;

    /** Default Constructor */
    public EMAppearance() {
        minefieldType = new UnsignedInt(2);
        activeStatus = new UnsignedInt(1);
        lane = new UnsignedInt(1);
        state = new UnsignedInt(1);
    }

    /** Parameterized Constructor setting attributes to input values */
    public EMAppearance(int t, int a, int l, int s) {
        minefieldType = new UnsignedInt(t);
        activeStatus = new UnsignedInt(a);
        lane = new UnsignedInt(l);
        state = new UnsignedInt(s);
    }

    /** Parameterized Constructor setting attributes to input values */
    public EMAppearance(UnsignedInt t, UnsignedInt a, UnsignedInt l,
            UnsignedInt s) {
        // The given objects are stored by reference, not copied.
        minefieldType = t;
        activeStatus = a;
        lane = l;
        state = s;
    }

    /** Method to return a distinct copy of the appearance class */
    public Object clone() {

        return new EMAppearance(minefieldType.intValue(), activeStatus.intValue(),
                lane.intValue(), state.intValue());
    }

    /** Method that constructs the attributes of the class from input stream */
    public void deSerialize(DataInputStream is) {
        // One scratch value absorbs both filler words, and what it reads is discarded.
        UnsignedInt pad = new UnsignedInt(1);

        minefieldType.deSerialize(is);
        activeStatus.deSerialize(is);
        lane.deSerialize(is);
        // The word before state is skipped here, while serialize writes the constant 1 in that
        // slot. Reading and writing must keep the same six-field order.
        pad.deSerialize(is);
        state.deSerialize(is);
        pad.deSerialize(is);

    } // end deSerialize

    /**
     * Method that extracts values from document object and sets class variables
     */
    public void extract(Node d) throws InvalidDocumentType {

        // Make sure document type is as expected.
        if (d == null || !d.getNodeName().equals("emAppearance")
                || d.getNodeType() != Node.ELEMENT_NODE) {

            throw new InvalidDocumentType();
        } else {

            // getNamedItem returns null for a missing attribute, so if any of the four is absent,
            // getValue below throws a NullPointerException.
            NamedNodeMap map = d.getAttributes();
            Attr minefieldTypeAttr = (Attr) map
                    .getNamedItem("minefieldType");
            Attr activeStatusAttr = (Attr) map
                    .getNamedItem("activeState");
            Attr laneAttr = (Attr) map.getNamedItem("lane");
            Attr stateAttr = (Attr) map.getNamedItem("state");
            String sType = minefieldTypeAttr.getValue();
            String sActiveStatus = activeStatusAttr.getValue();
            String sLane = laneAttr.getValue();
            String sState = stateAttr.getValue();

            // Text that is not a decimal integer is ignored, and the field keeps its previous
            // value. Each field is handled on its own.
            try {
                minefieldType = new UnsignedInt(Integer.parseInt(sType));
            } catch (NumberFormatException e) {
            }

            try {
                activeStatus = new UnsignedInt(Integer
                        .parseInt(sActiveStatus));
            } catch (NumberFormatException e) {
            }

            try {
                lane = new UnsignedInt(Integer.parseInt(sLane));
            } catch (NumberFormatException e) {
            }

            try {
                state = new UnsignedInt(Integer.parseInt(sState));
            } catch (NumberFormatException e) {
            }

        }

    } // end extract

    /** Method that returns activeStatus as a decimal rather than an object */
    public int getActiveStatus() {
        return activeStatus.intValue();
    }

    /** Method that returns lane as a decimal rather than an object */
    public int getLane() {
        return lane.intValue();
    }

    /** Method that returns minefieldType as a decimal rather than an object */
    public int getMinefieldType() {
        return minefieldType.intValue();
    }

    /** Method that returns state as a decimal rather than an object */
    public int getState() {
        return state.intValue();
    }

    /** Method that calls the insertToDocument method */
    public void insert(Node d) {
        // d must already belong to a document. write passes the Document itself instead, because a
        // Document has no owner document.
        insertToDocument(d.getOwnerDocument(), d);
    }

    /** Method that inserts data elements into a document form */
    public void insertToDocument(Document d, Node n) {

        Element eAppearance = d.createElement("emAppearance");
        eAppearance.setAttribute("minefieldType", minefieldType.toString());
        eAppearance.setAttribute("activeState", activeStatus.toString());
        eAppearance.setAttribute("lane", lane.toString());
        eAppearance.setAttribute("state", state.toString());
        n.appendChild(eAppearance);
    }

    /** Method that returns the number of octets of data partitions */
    public int length() {
        return sizeOf;
    }

    /** Method that prints the Class data values to an output stream */
    public void printValues(int indent, PrintStream p) {

        // Get the space to indent.
        char[] indentSpace = new char[indent];

        // indent must not be negative, or the array above throws NegativeArraySizeException.
        for (int i = 0; i < indent; i++)
            indentSpace[i] = ' ';

        String sIndentSpace = new String(indentSpace);

        p.println(sIndentSpace + "EMAppearance minefieldType: "
                + minefieldType.intValue());
        p.println(sIndentSpace + "EMAppearance  activeStatus: "
                + activeStatus.intValue());
        p.println(sIndentSpace + "EMAppearance          lane: "
                + lane.intValue());
        p.println(sIndentSpace + "EMAppearance         state: "
                + state.intValue());

    } // end printValues

    /** Method that reads the first emAppearance element of a Document */
    public void read(Document d) throws InvalidDocumentType {
        NodeList nl = d.getElementsByTagName("emAppearance");
        if (nl.getLength() < 1) {
            throw (new InvalidDocumentType());
        } else {
            // Only the first emAppearance element in document order is read, and later ones are
            // ignored.
            Node n = nl.item(0);
            extract(n);
        }
    }

    /** Method that converts the class attributes to space efficient form */
    public void serialize(DataOutputStream os) {

        // These fixed values fill the fourth slot (1) and the sixth slot (2) whatever the fields
        // hold.
        UnsignedInt pad = new UnsignedInt(2);
        UnsignedInt stateBits = new UnsignedInt(1);

        minefieldType.serialize(os);
        activeStatus.serialize(os);
        lane.serialize(os);
        stateBits.serialize(os);
        state.serialize(os);
        pad.serialize(os);

    } // end serialize

    /** Method that parse value into activeStatus */
    public void setActiveStatus(int a) {
        activeStatus = new UnsignedInt(a);
    }

    /** Method that parse value into lane */
    public void setLane(int l) {
        lane = new UnsignedInt(l);
    }

    /** Method that parse value into minefieldType */
    public void setMinefieldType(int t) {
        minefieldType = new UnsignedInt(t);
    }

    /** Method that parse value into state */
    public void setState(int s) {
        state = new UnsignedInt(s);
    }

    /** Method that calls the insertToDocument method */
    public void write(Document d) {
        insertToDocument(d, d);
    }

} // end class
