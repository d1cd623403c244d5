package npac.iwt.dis;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.util.UnsignedInt;
import mil.bravinix.nps.util.UnsignedShort;

/**
 * Receiver PDU whose fields are written after the header from ProtocolDataUnit. The field order in
 * serialize is the wire order.
 */
public class RecieverPdu extends ProtocolDataUnit {
  protected EntityID       EID;
  protected UnsignedInt    RadioID;
  protected UnsignedInt    RecieverState;
  protected float          RecievedPower;
  protected EntityID       TransmitterEntityID;
  protected UnsignedInt    TransmitterRadioID;

  public RecieverPdu() {
    super();
    // Every new instance carries PDU type 27 in its header.
    this.setPduType((short)27);
    EID = new EntityID();
    RadioID = new UnsignedInt();
    RecieverState = new UnsignedInt();
    RecievedPower = (float)0.0;
    TransmitterEntityID = new EntityID();
    TransmitterRadioID = new UnsignedInt();
  }
  /**
   * The copy takes its fields through the getters, which return clone() results for the object
   * fields. So the copy does not hold this PDU's own field objects.
   */
  public Object clone() {
    RecieverPdu pdu = (RecieverPdu)super.clone();
    pdu.setEID(getEID());
    pdu.setRadioID(getRadioID());
    pdu.setRecieverState(getRecieverState());
    pdu.setRecievedPower(getRecievedPower());
    pdu.setTransmitterEntityID(getTransmitterEntityID());
    pdu.setTransmitterRadioID(getTransmitterRadioID());
    return pdu;
  }
 /** 
   * Method to "marshall" the Protocol Data Unit.
   * Only the non-static data is "marshalled" into the output stream.
   * @param dos Output stream.
   */
  public void serialize(final DataOutputStream dos) {
    // A 16-bit zero written between the state and the power. deSerialize reads the same two bytes
    // and discards them so later fields stay in step.
    final UnsignedShort padding = new UnsignedShort(0);
    // The header goes first. serialize and deSerialize must keep the same field sequence.
    super.serialize(dos);
    try {
      EID.serialize(dos);
      RadioID.serialize(dos);
      RecieverState.serialize(dos);
      padding.serialize(dos);
      dos.writeFloat(RecievedPower);
      TransmitterEntityID.serialize(dos);
      TransmitterRadioID.serialize(dos);
    } catch(IOException e) {
      throw new RuntimeException("Exception in RecieverPdu. Error writing to wire.");
    }
  }
  /**
   * Method to "de-marshall" the Protocol Data Unit.
   * Only the non-static data is "de-marshalled" from the input stream.
   * @param dis Input stream.
   */
  public void deSerialize(final DataInputStream dis) {
    final UnsignedShort padding = new UnsignedShort(0);
    super.deSerialize(dis);
    try {
      EID.deSerialize(dis);
      RadioID.deSerialize(dis);
      RecieverState.deSerialize(dis);
      padding.deSerialize(dis);
      RecievedPower=dis.readFloat();
      TransmitterEntityID.deSerialize(dis);
      TransmitterRadioID.deSerialize(dis);
    } catch(IOException e) {
      throw new RuntimeException("Exception in RecieverPdu. Error writing to wire.");
    }
  }
  /** Method to return the length of the Protocol Data Unit in bytes. */
  public int length() {
    return 12 + 30; // header and the fields serialize writes
  }
  public String PDUName() {
    return new String("Reciever PDU");
  }
  public void printValues(int spacing, PrintStream dos) {
    // A negative spacing makes this allocation throw NegativeArraySizeException.
    char sp[] = new char[spacing];
    for(int i = 0; i < spacing; i++)
      sp[i] = ' ';
    String stringsp = new String(sp);
    dos.println();
    dos.println("Reciever PDU-");
    // The header is indented one less than the fields, but never below zero.
    super.printValues(spacing>0?spacing-1:spacing, dos);
    EID.printValues(spacing, dos);
    dos.println(stringsp+"radio ID: "+RadioID.longValue());
    dos.println(stringsp+"RecieverState: "+RecieverState.longValue());
    dos.println(stringsp+"RecievedPower: "+RecievedPower);
    TransmitterEntityID.printValues(spacing, dos);
    dos.println(stringsp+"TransmitterRadioID: "+TransmitterRadioID.longValue());
  }
  /** Returns Entity Identification */
  public EntityID getEID() {
    return (EntityID)EID.clone();
  }
  /** Set Entity Identification */
  public void setEID(EntityID EID) {
    // Setters keep the caller's object itself, while the getters hand out clones. Later changes by
    // the caller show up in this PDU.
    this.EID = EID;
  }
  /** Reciever Radio Identification */
  public UnsignedInt getRadioID() {
    return (UnsignedInt)RadioID.clone();
  }
  /** Set Reciever Radio Identification */
  public void setRadioID(UnsignedInt radioID) {
    this.RadioID = radioID;
  }
  /** Returns Reciever Transceiver's state */
  public UnsignedInt getRecieverState() {
    return (UnsignedInt)RecieverState.clone();
  }
  /** Set Reciever Transceiver's state */
  public void setRecieverState(UnsignedInt recieverState) {
    this.RecieverState = recieverState;
  }
  /** Returns Receieved Power */
  public float getRecievedPower() {
    return RecievedPower;
  }
  /** Set Receieved Power */
  public void setRecievedPower(float recievedPower) {
    this.RecievedPower = recievedPower;
  }
  /** Returns Identificantion of Transmitter Entity */
  public EntityID getTransmitterEntityID() {
    return (EntityID)TransmitterEntityID.clone();
  }
  /** Set Identificantion of Transmitter Entity */
  public void setTransmitterEntityID(EntityID transmitterEntityID) {
    this.TransmitterEntityID = transmitterEntityID;
  }
  /** Transmiter Radio Identification */
  public UnsignedInt getTransmitterRadioID() {
    return (UnsignedInt)TransmitterRadioID.clone();
  }
  /** Set Transmiter Radio Identification */
  public void setTransmitterRadioID(UnsignedInt transmitterRadioID) {
    this.TransmitterRadioID = transmitterRadioID;
  }
}
