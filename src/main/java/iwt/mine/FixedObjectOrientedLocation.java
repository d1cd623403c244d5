package iwt.mine;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EulerAngle;
import mil.bravinix.nps.dis.PduElement;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * <H2>FixedObjectOrientedLocation</H2>
 * <P>FixedObjectOrientedLocation holds the location, orientation, burial depth
 * and id of a mine object, followed by a padding field.</P>
 */
public class FixedObjectOrientedLocation extends PduElement {

    protected VectorRecord fLocation;
    protected EulerAngle fOrientation;
    protected float fBurialDepth;
    protected UnsignedShort fId;
    protected UnsignedShort padding;
    /**
     * length() returns this constant. It must equal what serialize writes: location, orientation,
     * a four-byte float and two UnsignedShort values.
     */
    public final int sizeOf = 32;

    /** Blank Constructor */

    public FixedObjectOrientedLocation() {
        fLocation = new VectorRecord();
        fOrientation = new EulerAngle();
        fId = new UnsignedShort(0);
        padding = new UnsignedShort(0);
        fBurialDepth = 0.0f;
    }

    /** Parameterized Constructor setting location, orientation, BurialDepth and id to input values */
    public FixedObjectOrientedLocation(VectorRecord location,
            EulerAngle orientation, float burialDepth, UnsignedShort id) {
        // Arguments are stored by reference.
        fLocation = location;
        fOrientation = orientation;
        fBurialDepth = burialDepth;
        fId = id;
        padding = new UnsignedShort(0);
    }

    /** clone */
    public Object clone() {

        FixedObjectOrientedLocation copy = (FixedObjectOrientedLocation) super.clone();
        copy.fLocation = (VectorRecord) fLocation.clone();
        copy.fOrientation = (EulerAngle) fOrientation.clone();
        copy.fId = (UnsignedShort) fId.clone();
        copy.padding = (UnsignedShort) padding.clone();
        return copy;
    }

    /** DeSerialize for efficient data transmission */
    public void deSerialize(DataInputStream is) {
        // An IOException reaches callers as an unchecked RuntimeException, as in the other records.
        try {
            fLocation.deSerialize(is);
            fOrientation.deSerialize(is);
            fBurialDepth = is.readFloat();
            fId.deSerialize(is);
            // The padding read here is kept, so serialize writes it back unchanged.
            padding.deSerialize(is);
        } catch (IOException e) {
            throw new RuntimeException("Exception in FixedObjectOrientedLocation. Error reading from wire.");
        }
    }

    public void extract(Node d) throws InvalidDocumentType {

        // Make sure document type is as expected.
        if (d == null || !d.getNodeName().equals("FixedObjectOrientedLocation")
                || d.getNodeType() != Node.ELEMENT_NODE) {

            throw new InvalidDocumentType();
        } else {

            NamedNodeMap map = d.getAttributes();
            // The attribute names "ID" and "burialDepth" must match insertToDocument. A missing
            // attribute makes getValue throw a NullPointerException.
            Attr oid = (Attr) map.getNamedItem("ID");

            Attr bdepth = (Attr) map.getNamedItem("burialDepth");
            String sId = oid.getValue();
            String sBurialDepth = bdepth.getValue();

            // Unparsable id or depth text leaves the current value in place.
            try {
                fId = new UnsignedShort(Integer.parseInt(sId));
            } catch (NumberFormatException e) {
            }

            try {
                fBurialDepth = (Float.valueOf(sBurialDepth)).floatValue();

            } catch (NumberFormatException e) {
            }

            // Gets vectorRecord node
            NodeList nl = ((Element) d).getElementsByTagName("vectorRecord");
            // getElementsByTagName searches all descendants and the first match is used. Id and
            // burial depth are already updated here, so a throw leaves the object partly changed.
            if (nl.getLength() < 1)
                throw (new InvalidDocumentType());
            Node n = nl.item(0);
            this.fLocation.extract(n);
            nl = ((Element) d).getElementsByTagName("eulerAngle");
            if (nl.getLength() < 1)
                throw (new InvalidDocumentType());
            n = nl.item(0);
            this.fOrientation.extract(n);
        }
    }

    /** getBurialDepth() */
    public float getBurialDepth() {
        return fBurialDepth;
    }

    public UnsignedShort getID() {
        return fId;
    }

    /** getLocation() */
    public VectorRecord getLocation() {
        return fLocation;
    }

    /** getOrientation() */
    public EulerAngle getOrientation() {
        return fOrientation;
    }

    public void insert(Node d) {
        insertToDocument(d.getOwnerDocument(), d);
    }

    public void insertToDocument(Document d, Node n) {

        Element eLocation = d.createElement("FixedObjectOrientedLocation");
        eLocation.setAttribute("ID", fId.toString());
        eLocation.setAttribute("burialDepth", Float.toString(fBurialDepth));
        n.appendChild(eLocation);
        // eLocation is appended before its children are added. The children are built in
        // eLocation's owner document, which is d.
        fLocation.insert(eLocation);
        fOrientation.insert(eLocation);

    }

    /** Returns the length of the production */
    public int length() {
        return sizeOf;
    }

    /** printValues */
    public void printValues(int indent, PrintStream p) {

        // Get the space to indent.
        char[] indentSpace = new char[indent];

        for (int i = 0; i < indent; i++)
            indentSpace[i] = ' ';
        String sIndentSpace = new String(indentSpace);

        fLocation.printValues(indent, p);
        fOrientation.printValues(indent, p);
        p.println(sIndentSpace + "BurialDepth: " + fBurialDepth);
        p.println(sIndentSpace + "fId: " + fId.intValue());

    }

    /** Method that reads the first FixedObjectOrientedLocation element of a Document */
    public void read(Document d) throws InvalidDocumentType {

        // Only the first matching element in document order is read.
        NodeList nl = d.getElementsByTagName("FixedObjectOrientedLocation");
        if (nl.getLength() < 1)
            throw (new InvalidDocumentType());
        Node n = nl.item(0);
        extract(n);
    }

    /** Serialize for efficient data transmission */
    public void serialize(DataOutputStream os) {

        try {
            fLocation.serialize(os);
            fOrientation.serialize(os);
            os.writeFloat(fBurialDepth);
            fId.serialize(os);
            padding.serialize(os);
        } catch (IOException e) {
            throw new RuntimeException("Exception in FixedObjectOrientedLocation. Error writing to wire.");
        }
    }

    /** setBurialDepth */
    public void setBurialDepth(float f) {
        fBurialDepth = f;
    }

    public void setID(UnsignedShort id) {
        fId = id;
    }

    /** setLocation(VectorRecord )  */
    public void setLocation(VectorRecord location) {
        fLocation = location;
    }

    /** setOrientation(EulerAngle)  */
    public void setOrientation(EulerAngle orientation) {
        fOrientation = orientation;
    }

    /** Method that calls the insertToDocument method */
    public void write(Document d) {
        insertToDocument(d, d);
    }

} // End FixedObjectOrientedLocation
//End Class
