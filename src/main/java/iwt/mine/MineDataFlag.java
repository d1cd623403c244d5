package iwt.mine;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import mil.bravinix.nps.dis.PduElement;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * <H2>MineDataFlag</H2>
 * <P>MineDataFlag packs the orientation, burial depth and temperature flags
 * (bits 15, 14 and 13) and 13 unused bits (bits 12 to 0) into one 32-bit integer.</P>
 */

public class MineDataFlag extends PduElement {

    // Data Members
    protected boolean bOrientation = false;
    protected boolean bBurialDepth = false;
    protected boolean bTemperature = false;
    protected int bunused = 0;
    /**
     * length() returns this constant, and serialize always writes exactly one four-byte int.
     */
    public final int sizeOf = 4;

    // Empty Constructor
    public MineDataFlag() {
    }

    // Parameterized Constructor
    public MineDataFlag(boolean oF, boolean bF, boolean tF, int un) {
        bOrientation = oF;
        bBurialDepth = bF;
        bTemperature = tF;
        bunused = un;
    }

    /*
     * This allows a distinct copy of the data values
     */
    public Object clone() {
        return new MineDataFlag(bOrientation, bBurialDepth, bTemperature,
                bunused);
    }

    /*
     * Method that constructs the attributes of the class from the input stream
     */
    public void deSerialize(DataInputStream is) {
        try {
            int i = is.readInt();
            // The low 13 bits go to bunused and bits 15 to 13 to the flags. Bits 31 to 16 are
            // dropped. For example, 0x0000A005 gives orientation true, burial depth false,
            // temperature true and unused 5.
            bunused = i & 0x1fff;
            bOrientation = (i & 0x8000) > 0;
            bBurialDepth = (i & 0x4000) > 0;
            bTemperature = (i & 0x2000) > 0;

        } catch (IOException e) {
            // readInt fails before any field is assigned, so on failure no field changes and the
            // error surfaces unchecked.
            throw new RuntimeException(
                    "Exception in MineDataFlag. Error writing to file.");

        }
    }

    /** Extracts data from a typeDocument object. */
    public void extract(Node d) throws InvalidDocumentType {

        // Make sure document type is as expected.
        if (d == null || !d.getNodeName().equals("MineDataFlag")
                || d.getNodeType() != Node.ELEMENT_NODE) {
            throw new InvalidDocumentType();
        } else {
            // If any of the three attributes is missing, getValue throws a NullPointerException.
            NamedNodeMap map = d.getAttributes();
            Attr oFlag = (Attr) map.getNamedItem("OrientationFlag");
            Attr bFlag = (Attr) map.getNamedItem("BurialDepthFlag");
            Attr tFlag = (Attr) map.getNamedItem("TemperatureFlag");
            String soFlag = oFlag.getValue();
            String sbFlag = bFlag.getValue();
            String stFlag = tFlag.getValue();
            // Only the exact text "true" sets a flag. "TRUE", "1" or any other value clears it.
            if (soFlag.equals("true")) {
                bOrientation = true;
            } else {
                bOrientation = false;
            }
            if (sbFlag.equals("true")) {
                bBurialDepth = true;
            } else {
                bBurialDepth = false;
            }
            if (stFlag.equals("true")) {
                bTemperature = true;
            } else {
                bTemperature = false;
            }
        }
    }

    /**
     * Method that will return the Burial Depth flag
     */
    public boolean getBurialDepthFlag() {
        return bBurialDepth;
    }

    /**
     * Method that will return the orientation flag
     */
    public boolean getOrientationFlag() {
        return bOrientation;
    }

    /**
     * Method that will return the temperature flag
     */
    public boolean getTemperature() {
        return bTemperature;
    }

    /** Method that will return unused value */
    public int getUnused() {
        return bunused;
    }

    /** Method that calls the insertToDocument method */
    public void insert(Node d) {
        insertToDocument(d.getOwnerDocument(), d);
    }

    /** Method that inserts data elements into a document form */
    public void insertToDocument(Document d, Node n) {

        // The unused bits are not written to the XML form, and extract leaves bunused as it was.
        Element f = d.createElement("MineDataFlag");
        f.setAttribute("OrientationFlag", (bOrientation ? "true" : "false"));
        f.setAttribute("BurialDepthFlag", (bBurialDepth ? "true" : "false"));
        f.setAttribute("TemperatureFlag", (bTemperature ? "true" : "false"));
        n.appendChild(f);
    }

    /** Method that returns the length of the data to be transmitted */
    public int length() {
        return sizeOf;
    }

    /** Method that prints the Class data values to an output stream */
    public void printValues(int indent, PrintStream p) {

        // Get the space to indent.
        char[] indentSpace = new char[indent];

        for (int i = 0; i < indent; i++)
            indentSpace[i] = ' ';
        String sIndentSpace = new String(indentSpace);
        p.println(sIndentSpace + "Orientation Flag  : " + this.bOrientation);
        p.println(sIndentSpace + "Burial Depth Flag : " + this.bBurialDepth);
        p.println(sIndentSpace + "Temperature Flag  : " + this.bTemperature);

    }

    /** Method that reads the first MineDataFlag element of a Document. */
    public void read(Document d) throws InvalidDocumentType {

        NodeList nl = d.getElementsByTagName("MineDataFlag");
        if (nl.getLength() < 1)
            throw (new InvalidDocumentType());
        Node n = nl.item(0);
        extract(n);
    }

    /**
     * Method that will reset the Burial Depth flag to 0
     */
    public void resetBurialDepthFlag() {
        bBurialDepth = false;
    }

    /**
     * Method that will reset the orientation flag to 0
     */
    public void resetOrientationFlag() {
        bOrientation = false;
    }

    /** Method that will reset the Temperature */
    public void resetTemperature() {
        bTemperature = false;
    }

    /**
     * Serialize for bandwidth optimization if transmitting over a physical
     * medium. O = false, 1 = true;
     */
    public void serialize(DataOutputStream os) {
        int i = 0;
        try {
            // & binds tighter than |, so only bunused is masked to 13 bits. With orientation and
            // temperature set and unused 5, i is 0x8000 | 0x2000 | 0x0005 = 0xA005.
            i = (bOrientation ? 0x8000 : 0x0000)
                    | (bBurialDepth ? 0x4000 : 0x0000)
                    | (bTemperature ? 0x2000 : 0x0000) | bunused & 0x1fff;
            os.writeInt(i);
        } catch (IOException e) {
            throw new RuntimeException(
                    "Exception in MineDataFlag. Error writing to file.");
        }
    }

    /**
     * Method that will set the Burial Depth as true
     */
    public void setBurialDepthFlag() {
        bBurialDepth = true;
    }

    /**
     * Method that will set the orientation for the pdu
     */
    public void setOrientationFlag() {
        bOrientation = true;
    }

    /** Method that will set the Temperature */
    public void setTemperature() {
        bTemperature = true;
    }

    /**
     * Method that will set the unused bits
     */
    public void setUnused(int un) {
        // Any int is stored, but only its low 13 bits reach the stream. getUnused returns the full
        // value.
        bunused = un;
    }

    /** Method that calls the insertToDocument method */
    public void write(Document d) {
        insertToDocument(d, d);
    }
}
// End Class MineDataFlag
