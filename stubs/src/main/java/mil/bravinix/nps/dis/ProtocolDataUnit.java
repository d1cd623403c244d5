/*
 * Stand-in for the outside DIS library's ProtocolDataUnit (mil.bravinix.nps.dis), which cannot be
 * had. Written from the project's callers and the IEEE 1278.1 header: protocol version, exercise
 * ID, PDU type, protocol family (1 byte each), timestamp (4), length (2), padding (2).
 */
package mil.bravinix.nps.dis;

import comm.PDUReadWrite;

import iwt.DIS_TAGS;
import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.util.Arrays;
import java.util.Calendar;

import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedInt;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class ProtocolDataUnit extends PduElement {

    protected UnsignedByte protocolVersion = new UnsignedByte(6);
    protected UnsignedByte exerciseID = new UnsignedByte(1);
    protected UnsignedByte pduType = new UnsignedByte();
    protected UnsignedByte protocolFamily = new UnsignedByte(1);
    protected UnsignedInt timestamp = new UnsignedInt();
    protected UnsignedShort pduLength = new UnsignedShort();
    protected UnsignedShort padding = new UnsignedShort();

    public abstract String PDUName();

    public Object clone() {
        ProtocolDataUnit pdu = (ProtocolDataUnit) super.clone();
        pdu.protocolVersion = (UnsignedByte) protocolVersion.clone();
        pdu.exerciseID = (UnsignedByte) exerciseID.clone();
        pdu.pduType = (UnsignedByte) pduType.clone();
        pdu.protocolFamily = (UnsignedByte) protocolFamily.clone();
        pdu.timestamp = (UnsignedInt) timestamp.clone();
        pdu.pduLength = (UnsignedShort) pduLength.clone();
        pdu.padding = (UnsignedShort) padding.clone();
        return pdu;
    }

    public UnsignedByte getPduType() {
        return pduType;
    }

    public void setPduType(short type) {
        pduType = new UnsignedByte(type);
    }

    public void setProtocolVersion(byte version) {
        protocolVersion = new UnsignedByte(version);
    }

    public void setExerciseID(int id) {
        exerciseID = new UnsignedByte(id);
    }

    /** Sets an absolute DIS timestamp: units of 3600 s / 2^31 past the hour, low bit 1. */
    public void makeTimestampCurrent() {
        Calendar now = Calendar.getInstance();
        long ms = (now.get(Calendar.MINUTE) * 60L + now.get(Calendar.SECOND)) * 1000L
            + now.get(Calendar.MILLISECOND);
        timestamp = new UnsignedInt((int) (((long) (ms / 3600000.0 * 0x7FFFFFFFL) << 1) | 1));
    }

    public void serialize(DataOutputStream out) {
        protocolVersion.serialize(out);
        exerciseID.serialize(out);
        pduType.serialize(out);
        protocolFamily.serialize(out);
        timestamp.serialize(out);
        new UnsignedShort(length()).serialize(out);
        padding.serialize(out);
    }

    public void deSerialize(DataInputStream in) {
        protocolVersion.deSerialize(in);
        exerciseID.deSerialize(in);
        pduType.deSerialize(in);
        protocolFamily.deSerialize(in);
        timestamp.deSerialize(in);
        pduLength.deSerialize(in);
        padding.deSerialize(in);
    }

    public int length() {
        return 12;
    }

    public void printValues(int indent, PrintStream out) {
        String m = margin(indent);
        out.println(m + "protocolVersion: " + protocolVersion);
        out.println(m + "exerciseID: " + exerciseID);
        out.println(m + "pduType: " + pduType);
        out.println(m + "protocolFamily: " + protocolFamily);
        out.println(m + "timestamp: " + timestamp);
        out.println(m + "length: " + length());
    }

    /** Reads the header from a disHeader element, or from the first one under the node. */
    public void extractHeader(Node disHeader) {
        Element e = find(disHeader, DIS_TAGS.DIS_PDU_Header);
        if (e == null) {
            throw new InvalidDocumentType();
        }
        protocolVersion = new UnsignedByte(intAttr(e, DIS_TAGS.ProtocolVersion));
        exerciseID = new UnsignedByte(intAttr(e, DIS_TAGS.ExerciseID));
        pduType = new UnsignedByte(intAttr(e, DIS_TAGS.PduType));
        protocolFamily = new UnsignedByte(intAttr(e, DIS_TAGS.ProtocolFamily));
        timestamp = new UnsignedInt((int) Long.parseLong(e.getAttribute(DIS_TAGS.TimeStamp)));
    }

    /** Appends the disHeader element to the pdu element. */
    public void insertHeader(Node pduElement) {
        Element e = add(pduElement, DIS_TAGS.DIS_PDU_Header);
        e.setAttribute(DIS_TAGS.ProtocolVersion, protocolVersion.toString());
        e.setAttribute(DIS_TAGS.ExerciseID, exerciseID.toString());
        e.setAttribute(DIS_TAGS.PduType, pduType.toString());
        e.setAttribute(DIS_TAGS.ProtocolFamily, protocolFamily.toString());
        e.setAttribute(DIS_TAGS.TimeStamp, timestamp.toString());
    }

    /** Reads the header of the pdu element (or of the first pdu under the node). */
    public void extract(Node node) throws InvalidDocumentType {
        extractPdu(node);
    }

    /** Reads the header of the pdu element and returns that element for the body. */
    Element extractPdu(Node node) {
        Element pdu = find(node, DIS_TAGS.PDU);
        if (pdu == null) {
            throw new InvalidDocumentType();
        }
        extractHeader(child(pdu, DIS_TAGS.DIS_PDU_Header));
        return pdu;
    }

    public void insert(Node parent) {
        insertPdu(parent);
    }

    /** Appends a pdu element holding the header and returns it. */
    Element insertPdu(Node parent) {
        Element pdu = add(parent, DIS_TAGS.PDU);
        insertHeader(pdu);
        return pdu;
    }

    /** The PDU held in the datagram, or null when its bytes are not a PDU. */
    public static ProtocolDataUnit datagramToPdu(DatagramPacket packet) {
        return PDUReadWrite.getPDU(Arrays.copyOfRange(packet.getData(), packet.getOffset(),
            packet.getOffset() + packet.getLength()));
    }
}
