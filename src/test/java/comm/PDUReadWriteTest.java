/*
 * Builds sample PDUs and checks that PDUReadWrite reads them back unchanged, comparing serialized
 * bytes rather than fields. The samples are an entity state, a fire, a detonation, and a raw
 * Start/Resume byte array. Each PDU goes through three round trips: raw bytes, a DOM document via
 * insert and getPDU, and a PushbackInputStream carrying all four back to back. That includes a
 * stream that yields two bytes per read. A second test expects null for cut-short, too-short and
 * unknown-type input. The public static builders are also used by HLATest and CMSTest.
 */
package comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PushbackInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import mil.bravinix.nps.dis.DetonationPdu;
import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.EntityStatePdu;
import mil.bravinix.nps.dis.EventID;
import mil.bravinix.nps.dis.FirePdu;
import mil.bravinix.nps.dis.ProtocolDataUnit;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** L1: PDUs read back from bytes, streams and XML through PDUReadWrite keep their fields. */
public class PDUReadWriteTest {

    /**
     * The byte form is the yardstick every comparison in this class uses.
     */
    public static byte[] bytes(ProtocolDataUnit pdu) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PDUReadWrite.putPDU(new DataOutputStream(bos), pdu);
        return bos.toByteArray();
    }

    /** The PDU after insert into a fresh document and getPDU on its pdu element. */
    public static ProtocolDataUnit viaXml(ProtocolDataUnit pdu) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element pdus = doc.createElement("pdus");
        doc.appendChild(pdus);
        pdu.insert(pdus);
        // Only the first pdu element under the pdus root is read back.
        return PDUReadWrite.getPDU((Element) pdus.getElementsByTagName("pdu").item(0));
    }

    public static EntityStatePdu entityState() {
        EntityStatePdu es = new EntityStatePdu();
        es.setEntityID((short) 1, (short) 3, (short) 42);
        es.setEntityTypeKind(1);
        es.setEntityDomain(2);
        es.setEntityTypeCategory(3);
        es.setEntityLocationX(-2450000.5);
        es.setEntityLocationY(-4650000.25);
        es.setEntityLocationZ(3500000.125);
        es.setEntityLinearVelocityX(1.5f);
        es.setEntityOrientationTheta(0.25f);
        es.setEntityAngularVelocityZ(-0.5f);
        es.setMarking("TANK01");
        es.makeTimestampCurrent();
        return es;
    }

    public static FirePdu fire() {
        FirePdu fire = new FirePdu();
        fire.setFiringEntityID(new EntityID(1, 2, 3));
        fire.setTargetEntityID(new EntityID(4, 5, 6));
        fire.setMunitionID(new EntityID(7, 8, 9));
        fire.setEventID(new EventID(1, 2, 77));
        fire.setFireMissionIndex(12);
        fire.setLocationInWorldCoordinate(10.5f, 20.5f, 30.5f);
        fire.setVelocity(100f, 0f, -9.5f);
        fire.setRange(2500f);
        return fire;
    }

    public static DetonationPdu detonation() {
        DetonationPdu det = new DetonationPdu();
        det.setFiringEntityID(new EntityID(1, 2, 3));
        det.setTargetEntityID(new EntityID(4, 5, 6));
        det.setEventID(new EventID(1, 2, 78));
        det.setVelocity(50f, 1f, 2f);
        det.setLocationInEntityCoordinates(0.5f, 1.5f, 2.5f);
        return det;
    }

    /** A Start/Resume PDU as it comes off the wire: header and a 32-byte body. */
    public static byte[] startResume() {
        // The DIS header is 12 bytes and the body 32, so the PDU is 44 bytes. That length is
        // stored big-endian in bytes 8 and 9: byte 9 holds 44 and byte 8 stays 0.
        byte[] b = new byte[44];
        b[0] = 6;
        b[1] = 1;
        // Byte 2 is the PDU type, 13 for Start/Resume in DIS.
        b[2] = 13;
        b[3] = 5;
        b[9] = 44;
        for (int i = 12; i < 44; i++) {
            // Fills the body with i*7 wrapped to a byte, e.g. i=40 gives 280, stored as 24. A
            // dropped or shifted byte therefore changes the output.
            b[i] = (byte) (i * 7);
        }
        return b;
    }

    @Test
    public void everyDispatchedKindComesBackFromBytesStreamsAndXml() throws Exception {
        ProtocolDataUnit[] pdus = {entityState(), fire(), detonation(),
            PDUReadWrite.getPDU(startResume())};
        // The Start/Resume PDU must write back the exact 44 bytes it was read from.
        assertArrayEquals(startResume(), bytes(pdus[3]));
        for (int i = 0; i < pdus.length; i++) {
            byte[] wire = bytes(pdus[i]);
            ProtocolDataUnit fromBytes = PDUReadWrite.getPDU(wire);
            assertEquals(pdus[i].getClass(), fromBytes.getClass());
            assertArrayEquals(wire, bytes(fromBytes));
            assertArrayEquals(wire, bytes(viaXml(pdus[i])));
        }
        // Chains both paths, bytes then XML, before checking single fields. "1_3_42" comes from
        // setEntityID(1, 3, 42).
        EntityStatePdu es = (EntityStatePdu) viaXml(PDUReadWrite.getPDU(bytes(entityState())));
        assertEquals("1_3_42", es.getEntityID().toString());
        assertEquals(2, es.getEntityType().getDomain().intValue());
        // A delta of 0 demands exact equality; -4650000.25 and 0.25f are exact in binary floating
        // point.
        assertEquals(-4650000.25, es.getEntityLocationY(), 0);
        assertEquals(0.25f, es.getEntityOrientationTheta(), 0);
        assertEquals("TANK01", es.getMarking());

        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (int i = 0; i < pdus.length; i++) {
            file.write(bytes(pdus[i]));
        }
        // The four PDUs sit back to back with no separators, so each getPDU must stop exactly at
        // its PDU's declared length. The pushback buffer holds up to 30 bytes.
        PushbackInputStream in = new PushbackInputStream(
            new ByteArrayInputStream(file.toByteArray()), 30);
        for (int i = 0; i < pdus.length; i++) {
            assertArrayEquals(bytes(pdus[i]), bytes(PDUReadWrite.getPDU(in)));
        }
        // Once all four PDUs are consumed, end of stream must give null.
        assertNull(PDUReadWrite.getPDU(in));
        // a stream that hands over two bytes a read, as a socket may
        in = new PushbackInputStream(new ByteArrayInputStream(bytes(fire())) {
            // Hands over at most two bytes per call, so getPDU must keep reading until a whole PDU
            // has arrived.
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 2));
            }
        }, 30);
        assertArrayEquals(bytes(fire()), bytes(PDUReadWrite.getPDU(in)));
    }

    @Test
    public void truncatedOrUnknownInputGivesNull() {
        byte[] wire = bytes(entityState());
        // copyOf keeps the first 100 bytes, fewer than the entity state's header declares.
        assertNull(PDUReadWrite.getPDU(java.util.Arrays.copyOf(wire, 100)));
        // Two bytes are shorter than a DIS header.
        assertNull(PDUReadWrite.getPDU(new byte[] {6, 1}));
        // Byte 2 is the PDU type; 99 is a type getPDU does not hand back.
        wire[2] = (byte) 99;
        assertNull(PDUReadWrite.getPDU(wire));
    }
}
