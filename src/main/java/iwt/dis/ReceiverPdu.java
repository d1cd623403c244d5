package iwt.dis;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedInt;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** DIS Receiver PDU.
 */
public class ReceiverPdu extends ProtocolDataUnit {
  /**
   * Body fields in wire order after the header: EID, RadioID, ReceiverState, a two-octet pad,
   * ReceivedPower, TransmitterEntityID, TransmitterRadioID. serialize and deSerialize must keep
   * this same order.
   */
  protected EntityID EID;
  protected UnsignedInt RadioID; // 4 octets
  protected UnsignedInt ReceiverState; // 4 octets
  protected float ReceivedPower; // 4 octets
  protected EntityID TransmitterEntityID;
  protected UnsignedInt TransmitterRadioID; // 4 octets

  /** Constructor, allocates space */
  public ReceiverPdu() {
    // Type 27 marks this object as a Receiver PDU in the header.
    super.setPduType((short) 27);
    EID = new EntityID();
    RadioID = new UnsignedInt();
    ReceiverState = new UnsignedInt();
    ReceivedPower = 0;
    TransmitterEntityID = new EntityID();
    TransmitterRadioID = new UnsignedInt();
  }

  public String PDUName() {
    return new String ("Receiver PDU");
  }

  /** Carbon copies this object */
  public Object clone () {
    // super.clone copies the header. Each body field is then replaced by the clone its getter
    // returns, so the copy and this PDU do not share field objects.
    ReceiverPdu parentClone = (ReceiverPdu) super.clone();
    parentClone.setEID(getEID());
    parentClone.setRadioID(getRadioID());
    parentClone.setReceiverState(getReceiverState());
    parentClone.setReceivedPower(getReceivedPower());
    parentClone.setTransmitterEntityID(getTransmitterEntityID());
    parentClone.setTransmitterRadioID(getTransmitterRadioID());
    return parentClone;
  }

  /** Fills out the exact fields of this Object from a wire */
  public void deSerialize (DataInputStream wire)  {
    // This pad sits between ReceiverState and ReceivedPower, and its value is discarded. It must
    // match the pad written in serialize, or every later field is read from the wrong offset.
    UnsignedShort paddingShort = new UnsignedShort (0);
    // The header comes first on the stream, so it must be read before any body field.
    super.deSerialize(wire);
    try {
      EID.deSerialize(wire);
      RadioID.deSerialize(wire);
      ReceiverState.deSerialize(wire);
      paddingShort.deSerialize(wire);
      ReceivedPower = wire.readFloat();
      TransmitterEntityID.deSerialize(wire);
      TransmitterRadioID.deSerialize(wire);
    } catch (IOException e) {
      // Any read failure, including a stream that ends early, becomes an unchecked exception.
      // Fields already read keep their new values.
      throw new RuntimeException("Exception in ReceiverPdu. Error writing to wire.");
    }
    return;
  }

  /** Find data in an XML Document to specify this PDU */
  public void extract(Node DOMTree) throws InvalidDocumentType {
    int x;
    byte[] temp = new byte[11];
    UnsignedByte blank;

    blank = new UnsignedByte();
    // Only a "pdu" element is accepted. Children with other names and non-element nodes are
    // skipped. A repeated child overwrites the earlier value, and absent children leave fields
    // unchanged.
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
		   (child.getNodeName().equals("entity"))) {
	  EID.extract (child);
	} else if ((child.getNodeType() == child.ELEMENT_NODE) &&
		   (child.getNodeName().equals("radioID"))) {
	  String value;
	  value = ((Element)child).getAttribute("value");
	  if (value == (String) null)
	    throw new InvalidDocumentType();
	  try {
	    // The text must parse as a signed 32-bit int. An empty or non-numeric value, or anything
	    // from "2147483648" up, is rejected as InvalidDocumentType, even though the field is
	    // unsigned.
	    RadioID = new UnsignedInt (Integer.parseInt(value));
	  } catch (NumberFormatException e) {
	    throw new InvalidDocumentType();
	  }
	} else if ((child.getNodeType() == child.ELEMENT_NODE) &&
		   (child.getNodeName().equals("receiverState"))) {
	  String value;
	  value = ((Element)child).getAttribute("value");
	  if (value == (String) null)
	    throw new InvalidDocumentType();
	  try {
	    ReceiverState = new UnsignedInt (Integer.parseInt(value));
	  } catch (NumberFormatException e) {
	    throw new InvalidDocumentType();
	  }
	} else if ((child.getNodeType() == child.ELEMENT_NODE) &&
		   (child.getNodeName().equals("recievedPower"))) {
	  String value;
	  value = ((Element)child).getAttribute("value");
	  if (value == (String) null)
	    throw new InvalidDocumentType();
	  try {
	    // Float.toString in insert yields text that Float.parseFloat turns back into the same
	    // float. This includes "NaN" and "Infinity".
	    ReceivedPower = Float.parseFloat(value);
	  } catch (NumberFormatException e) {
	    throw new InvalidDocumentType();
	  }
	} else if ((child.getNodeType() == child.ELEMENT_NODE) &&
		   (child.getNodeName().equals("transmitterEntityID"))) {
	  TransmitterEntityID.extract (child);
	} else if ((child.getNodeType() == child.ELEMENT_NODE) &&
		   (child.getNodeName().equals("transmitterRadioID"))) {
	  String value;
	  value = ((Element)child).getAttribute("value");
	  if (value == (String) null)
	    throw new InvalidDocumentType();
	  try {
	    TransmitterRadioID = new UnsignedInt (Integer.parseInt(value));
	  } catch (NumberFormatException e) {
	    throw new InvalidDocumentType();
	  }
	}
      }
    }
  }

  /** Returns a deep clone copy of the EID field */
  public EntityID getEID () {
    return (EntityID)EID.clone();
  }

  /** Returns a deep clone copy of the RadioID field */
  public UnsignedInt getRadioID () {
    return (UnsignedInt)RadioID.clone();
  }

  /** Returns the Received Power field */
  public float getReceivedPower () {
    return ReceivedPower;
  }

  /** Returns a deep clone copy of the Receiver State field */
  public UnsignedInt getReceiverState () {
    return (UnsignedInt) ReceiverState.clone();
  }

  /** Returns a deep clone copy of the field */
  public EntityID getTransmitterEntityID () {
    return (EntityID)TransmitterEntityID.clone();
  }

  /** Returns a deep clone copy of the Transmitter's radio ID field */
  public UnsignedInt getTransmitterRadioID () {
    return (UnsignedInt)TransmitterRadioID.clone();
  }

  /** Inserts a Document Object Model version */
  public void insert (Node parent) {
    UnsignedShort padding = new UnsignedShort(0);
    Document doc = (parent instanceof Document ? (Document) parent : parent.getOwnerDocument());
    Element pdu = doc.createElement ("pdu");
    parent.appendChild(pdu);
    insertHeader(pdu);
    EID.insert (pdu);
    Element radioID = doc.createElement ("radioID");
    radioID.setAttribute("value", RadioID.toString());
    pdu.appendChild(radioID);
    Element receiverState = doc.createElement ("receiverState");
    receiverState.setAttribute("value", ReceiverState.toString());
    pdu.appendChild(receiverState);
    Element receivedPower = doc.createElement ("recievedPower");
    receivedPower.setAttribute("value", Float.toString(ReceivedPower));
    pdu.appendChild(receivedPower);
    Element transmitterEntityID = doc.createElement ("transmitterEntityID");
    pdu.appendChild(transmitterEntityID);
    TransmitterEntityID.insert(transmitterEntityID);
    Element transmitterRadioID = doc.createElement ("transmitterRadioID");
    transmitterRadioID.setAttribute("value", TransmitterRadioID.toString());
    pdu.appendChild(transmitterRadioID);
  }

  /** Returns the length in bytes. */
  public int length () {
    return 12 + 30; // header and the fields serialize writes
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
    out.println("Receiver PDU-");
    // The header prints one space less indented than the body. A margin of 0 stays 0 rather than
    // going to -1.
    if (marginIn>0) mi2 = marginIn - 1;
    else mi2 = marginIn;
    super.printValues(mi2, out); // use mi2 to keep the global margin down to the same scale as input
    EID.printValues (marginIn, out);
    out.println(tempString + "radio ID: " + RadioID.longValue());
    out.println(tempString + "ReceiverState: " + ReceiverState.longValue());
    out.println(tempString + "ReceivedPower: " + ReceivedPower);
    TransmitterEntityID.printValues (marginIn, out);
    out.println(tempString + "TransmitterRadioID: " + TransmitterRadioID.longValue());
  }

  public void read (Document doc) throws InvalidDocumentType {
  }

  /** Serializes this object to a wire. */
  public void serialize (DataOutputStream wire) {
    // Two zero octets written between ReceiverState and ReceivedPower, mirroring the pad read in
    // deSerialize.
    UnsignedShort padding = new UnsignedShort (0);
    super.serialize(wire);
    try {
      EID.serialize(wire);
      RadioID.serialize(wire);
      ReceiverState.serialize(wire);
      padding.serialize(wire);
      // writeFloat puts out the four IEEE 754 bytes, high byte first, matching readFloat in
      // deSerialize.
      wire.writeFloat(ReceivedPower);
      TransmitterEntityID.serialize(wire);
      TransmitterRadioID.serialize(wire);
    } catch (IOException e) {
      throw new RuntimeException("Exception in ReceiverPdu. Error writing to wire.");
    }
  }
  
  /** Sets the value of the respective field */
  public void setEID(EntityID value) {
    // The setters store the caller's object without copying it, so later changes to it show up in
    // this PDU. A null value is accepted here.
    EID = value;
  }

  /** Sets the value of the respective field */
  public void setRadioID(UnsignedInt value) {
    RadioID = value;
  }

  /** Sets the value of the respective field */
  public void setReceivedPower(float value) {
    ReceivedPower = value;
  }

  /** Sets the value of the respective field */
  public void setReceiverState(UnsignedInt value) {
    ReceiverState = value;
  }

  /** Sets the value of the respective field */
  public void setTransmitterEntityID(EntityID value) {
    TransmitterEntityID = value;
  }

  /** Sets the value of the respective field */
  public void setTransmitterRadioID(UnsignedInt value) {
    TransmitterRadioID = value;
  }

  /** Inserts this PDU into the given document */
  public void write (Document doc) {
    insert(doc);
  }

}
