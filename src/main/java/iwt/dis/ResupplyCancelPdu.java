package iwt.dis;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.ProtocolDataUnit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** DIS Resupply Cancel PDU.
 */
public class ResupplyCancelPdu extends ProtocolDataUnit {
  /**
   * The body is just two entity IDs, with no padding and no other fields.
   */
  protected EntityID receivingEntityID;
  protected EntityID supplyingEntityID;

  /** Constructor, allocates space */
  public ResupplyCancelPdu() {
    // Type 8 marks this object as a Resupply Cancel PDU in the header.
    super.setPduType((short) 8);
    receivingEntityID = new EntityID();
    supplyingEntityID = new EntityID();
  }

  public String PDUName() {
    return new String ("ResupplyCancel PDU");
  }

  /** Carbon copies this object */
  public Object clone () {
    // super.clone copies the header. Both IDs are replaced by the clones their getters return, so
    // the copy shares no field objects with this PDU.
    ResupplyCancelPdu parentClone = (ResupplyCancelPdu) super.clone();
    parentClone.setReceivingEntityID(getReceivingEntityID());
    parentClone.setSupplyingEntityID(getSupplyingEntityID());
    return parentClone;
  }

  /** Fills out the exact fields of this Object from a wire */
  public void deSerialize (DataInputStream wire)  {
    // The read order must mirror serialize: header, then the receiving ID, then the supplying ID.
    super.deSerialize(wire);
    receivingEntityID.deSerialize(wire);
    supplyingEntityID.deSerialize(wire);
  }

  /** Find data in an XML Document to specify this PDU */
  public void extract(Node DOMTree) throws InvalidDocumentType {
    // Only a "pdu" element is accepted. Other children are skipped, and an absent child leaves its
    // field unchanged.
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
		   (child.getNodeName().equals("supplyingEntityID"))) {
	  supplyingEntityID.extract (child);
	}
      }
    }
  }

  /** Returns a deep clone copy of the field */
  public EntityID getReceivingEntityID () {
    return (EntityID)receivingEntityID.clone();
  }

  /** Returns a deep clone copy of the field */
  public EntityID getSupplyingEntityID () {
    return (EntityID)supplyingEntityID.clone();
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
    Element supplyingEntityID = doc.createElement ("supplyingEntityID");
    pdu.appendChild(supplyingEntityID);
    this.supplyingEntityID.insert(supplyingEntityID);
  }

  /** Returns the length in bytes. */
  public int length () {
    return 12 + 12; // header and the two entity IDs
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
    out.println("ResupplyCancel PDU-");
    // The header prints one space less indented than the body. A margin of 0 stays 0.
    if (marginIn>0) mi2 = marginIn - 1;
    else mi2 = marginIn;
    super.printValues(mi2, out); // use mi2 to keep the global margin down to the same scale as input
    receivingEntityID.printValues (marginIn, out);
    supplyingEntityID.printValues (marginIn, out);
  }

  public void read (Document doc) throws InvalidDocumentType {
  }

  /** Serializes this object to a wire. */
  public void serialize (DataOutputStream wire) {
    super.serialize(wire);
    receivingEntityID.serialize(wire);
    supplyingEntityID.serialize(wire);
  }
  
  /** Sets the value of the respective field */
  public void setReceivingEntityID(EntityID value) {
    // The setters store the caller's object without copying it, and a null value is accepted.
    receivingEntityID = value;
  }

  /** Sets the value of the respective field */
  public void setSupplyingEntityID(EntityID value) {
    supplyingEntityID = value;
  }

  /** Inserts this PDU into the given document */
  public void write (Document doc) {
    insert(doc);
  }

}
