package iwt.dis;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** DIS Repair Complete PDU.
 */
public class RepairCompletePdu extends ProtocolDataUnit {
  /**
   * Body fields in wire order after the header: receivingEntityID, repairingEntityID, repair, then
   * a 16-bit pad.
   */
  protected EntityID receivingEntityID;
  protected EntityID repairingEntityID;
  protected UnsignedShort repair; // 2 octets

  /** Constructor, allocates space */
  public RepairCompletePdu() {
    // Type 9 marks this object as a Repair Complete PDU in the header.
    super.setPduType((short) 9);
    receivingEntityID = new EntityID();
    repairingEntityID = new EntityID();
    repair = new UnsignedShort();
  }

  public String PDUName() {
    return new String ("RepairComplete PDU");
  }

  /** Carbon copies this object */
  public Object clone () {
    // super.clone copies the header. Each body field is replaced by the clone its getter returns,
    // so the copy shares no field objects with this PDU.
    RepairCompletePdu parentClone = (RepairCompletePdu) super.clone();
    parentClone.setReceivingEntityID(getReceivingEntityID());
    parentClone.setRepairingEntityID(getRepairingEntityID());
    parentClone.setRepair(getRepair());
    return parentClone;
  }

  /** Fills out the exact fields of this Object from a wire */
  public void deSerialize (DataInputStream wire)  {
    // The pad follows repair and is read only to advance the stream. Its value is discarded.
    UnsignedShort padding = new UnsignedShort (0); // 16 data bits, 0 now
    super.deSerialize(wire);
    receivingEntityID.deSerialize(wire);
    repairingEntityID.deSerialize(wire);
    repair.deSerialize(wire);
    padding.deSerialize(wire);
  }

  /** Find data in an XML Document to specify this PDU */
  public void extract(Node DOMTree) throws InvalidDocumentType {
    // Only a "pdu" element is accepted. Other children are skipped, and a repeated child
    // overwrites the earlier value.
    if (! DOMTree.getNodeName().equals("pdu"))
      throw new InvalidDocumentType();
    NodeList list = DOMTree.getChildNodes();
    for (int i=0; i<list.getLength(); i++) {
      Node child = list.item(i);
      if (child != (Node) null) {
	if ((child.getNodeType() == child.ELEMENT_NODE) &&
	    (child.getNodeName().equals("disHeader"))) {
	  extractHeader(child);
	} else if ((child.getNodeType() == child.ELEMENT_NODE) &&
		   (child.getNodeName().equals("receivingEntityID"))) {
	  receivingEntityID.extract (child);
	} else if ((child.getNodeType() == child.ELEMENT_NODE) &&
		   (child.getNodeName().equals("repairingEntityID"))) {
	  repairingEntityID.extract (child);
	} else if ((child.getNodeType() == child.ELEMENT_NODE) &&
		   (child.getNodeName().equals("repair"))) {
	  String value;
	  value = ((Element)child).getAttribute("value");
	  if (value == (String) null)
	    throw new InvalidDocumentType();
	  try {
	    // The text must parse as a signed 32-bit int. Empty or non-numeric text is rejected as
	    // InvalidDocumentType.
	    repair = new UnsignedShort (Integer.parseInt(value));
	  } catch (NumberFormatException e) {
	    throw new InvalidDocumentType();
	  }
	}
      }
    }
  }

  /** Returns a deep clone copy of the field */
  public EntityID getReceivingEntityID () {
    return (EntityID)receivingEntityID.clone();
  }

  /** Returns a deep clone copy of the repair field */
  public UnsignedShort getRepair () {
    return (UnsignedShort)repair.clone();
  }

  /** Returns a deep clone copy of the field */
  public EntityID getRepairingEntityID () {
    return (EntityID)repairingEntityID.clone();
  }

  /** Inserts a Document Object Model version */
  public void insert (Node parent) {
    Document doc = (parent instanceof Document ? (Document) parent : parent.getOwnerDocument());
    Element pdu = doc.createElement ("pdu");
    parent.appendChild(pdu);
    insertHeader(pdu);
    // These locals share names with the fields, so "this." is what selects the field.
    Element receivingEntityID = doc.createElement ("receivingEntityID");
    pdu.appendChild(receivingEntityID);
    this.receivingEntityID.insert(receivingEntityID);
    Element repairingEntityID = doc.createElement ("repairingEntityID");
    pdu.appendChild(repairingEntityID);
    this.repairingEntityID.insert(repairingEntityID);
    Element repair = doc.createElement ("repair");
    repair.setAttribute("value", this.repair.toString());
    pdu.appendChild(repair);
  }

  /** Returns the length in bytes. */
  public int length () {
    return 12 + 16; // header and the fields serialize writes
  }

  /** Prints out the values to a text stream (like System.out, and for debugging)
   * @param marginIn Number of spaces to indent this output.
   * @param out The output stream to write the text
   */
  public void printValues (int marginIn, PrintStream out) {
    char[] margin;
    int mi2;
    int i;
    String tempString;

    // marginIn must not be negative, since new char[marginIn] would throw
    // NegativeArraySizeException.
    margin = new char[marginIn];
    for (i=0; i<marginIn; i++) {
      margin[i] = ' ';
    }
    tempString = new String(margin);
    out.println();
    out.println("RepairComplete PDU-");
    // The header prints one space less indented than the body. A margin of 0 stays 0.
    if (marginIn>0) mi2 = marginIn - 1;
    else mi2 = marginIn;
    super.printValues(mi2, out); // use mi2 to keep the global margin down to the same scale as input
    receivingEntityID.printValues (marginIn, out);
    repairingEntityID.printValues (marginIn, out);
    out.println(tempString + "Repair: " + repair.intValue());
  }

  public void read (Document doc) throws InvalidDocumentType {
  }

  /** Serializes this object to a wire. */
  public void serialize (DataOutputStream wire) {
    // The pad is written after repair, in the same place deSerialize reads it.
    UnsignedShort padding; // for 16 bits
    padding = new UnsignedShort(0);
    super.serialize(wire);
    receivingEntityID.serialize(wire);
    repairingEntityID.serialize(wire);
    repair.serialize(wire);
    padding.serialize(wire);
  }
  
  /** Sets the value of the respective field */
  public void setReceivingEntityID(EntityID value) {
    // The setters store the caller's object without copying it.
    receivingEntityID = value;
  }

  /** Sets the value of the respective field */
  public void setRepair(UnsignedShort value) {
    repair = value;
  }

  /** Sets the value of the respective field */
  public void setRepairingEntityID(EntityID value) {
    repairingEntityID = value;
  }

  /** Inserts this PDU into the given document */
  public void write (Document doc) {
    insert(doc);
  }

}
