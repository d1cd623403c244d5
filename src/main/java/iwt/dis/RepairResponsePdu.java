package iwt.dis;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** DIS Repair Response PDU.
 */
public class RepairResponsePdu extends ProtocolDataUnit {
  /**
   * Body fields in wire order after the header: receivingEntityID, repairingEntityID,
   * repairResult, a 16-bit pad, then an 8-bit pad.
   */
  protected EntityID receivingEntityID;
  protected EntityID repairingEntityID;
  protected UnsignedByte repairResult; // 1 octet

  /** Constructor, allocates space */
  public RepairResponsePdu() {
    // Type 10 marks this object as a Repair Response PDU in the header.
    super.setPduType((short) 10);
    receivingEntityID = new EntityID();
    repairingEntityID = new EntityID();
    repairResult = new UnsignedByte();
  }

  public String PDUName() {
    return new String ("RepairResponse PDU");
  }

  /** Carbon copies this object */
  public Object clone () {
    // super.clone copies the header. getRepair and setRepair carry repairResult, and each field is
    // replaced by its getter's clone.
    RepairResponsePdu parentClone = (RepairResponsePdu) super.clone();
    parentClone.setReceivingEntityID(getReceivingEntityID());
    parentClone.setRepairingEntityID(getRepairingEntityID());
    parentClone.setRepair(getRepair());
    return parentClone;
  }

  /** Fills out the exact fields of this Object from a wire */
  public void deSerialize (DataInputStream wire)  {
    // Per the field comments, the 8-bit result plus 16 and 8 bits of padding spans 32 bits (8 + 16
    // + 8). Both pads are discarded.
    UnsignedShort padding = new UnsignedShort (0); // 16 data bits, 0 now
    UnsignedByte padding2 = new UnsignedByte(); // 8 data bits, 0 now
    super.deSerialize(wire);
    receivingEntityID.deSerialize(wire);
    repairingEntityID.deSerialize(wire);
    repairResult.deSerialize(wire);
    padding.deSerialize(wire);
    padding2.deSerialize(wire);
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
		   (child.getNodeName().equals("repairResult"))) {
	  String value;
	  value = ((Element)child).getAttribute("value");
	  if (value == (String) null)
	    throw new InvalidDocumentType();
	  try {
	    // The text must parse as a signed 32-bit int. Empty or non-numeric text is rejected as
	    // InvalidDocumentType.
	    repairResult = new UnsignedByte (Integer.parseInt(value));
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

  /** Returns a deep clone copy of the repair result field */
  public UnsignedByte getRepair () {
    return (UnsignedByte)repairResult.clone();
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
    Element repairResult = doc.createElement ("repairResult");
    repairResult.setAttribute("value", this.repairResult.toString());
    pdu.appendChild(repairResult);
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
    out.println("RepairResponse PDU-");
    // The header prints one space less indented than the body. A margin of 0 stays 0.
    if (marginIn>0) mi2 = marginIn - 1;
    else mi2 = marginIn;
    super.printValues(mi2, out); // use mi2 to keep the global margin down to the same scale as input
    receivingEntityID.printValues (marginIn, out);
    repairingEntityID.printValues (marginIn, out);
    out.println(tempString + "RepairResult: " + repairResult.intValue());
  }

  public void read (Document doc) throws InvalidDocumentType {
  }

  /** Serializes this object to a wire. */
  public void serialize (DataOutputStream wire) {
    // The 16-bit pad must be written before the 8-bit one, in the same order deSerialize reads
    // them.
    UnsignedShort padding; // for 16 bits
    UnsignedByte padding2; // for 8 bits
    padding = new UnsignedShort(0);
    padding2 = new UnsignedByte();
    super.serialize(wire);
    receivingEntityID.serialize(wire);
    repairingEntityID.serialize(wire);
    repairResult.serialize(wire);
    padding.serialize(wire);
    padding2.serialize(wire);
  }
  
  /** Sets the value of the respective field */
  public void setReceivingEntityID(EntityID value) {
    receivingEntityID = value;
  }

  /** Sets the value of the respective field */
  public void setRepair(UnsignedByte value) {
    // Despite its name, this setter replaces repairResult, without copying the caller's object.
    repairResult = value;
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
