/*
 * Turns DIS protocol data units from three sources (a pushback stream, an XML element or a raw
 * byte array) into typed PDU objects. Each reader learns the PDU type number, picks the matching
 * class, and lets that object deserialize or extract itself. The stream and array readers look at
 * the header without consuming it, so the chosen class still reads from the first byte. The
 * printFile methods dump raw bytes or serialized PDUs to files under "unk/", naming them with the
 * shared static counter cnt, and putPDU writes a PDU to a caller's stream.
 */
package comm;

import iwt.InvalidDocumentType;
import iwt.dis.TransmitterPdu;
import iwt.mine.MineFieldNACKPdu;
import iwt.mine.MineFieldRequestRevPdu;
import iwt.mine.MineFieldResponseRevPdu;
import iwt.mine.MineFieldStatePdu;
import iwt.mine.MinePdu;
import iwt.mine.MinefieldPdu;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PushbackInputStream;

import mil.bravinix.nps.dis.AcknowledgePdu;
import mil.bravinix.nps.dis.ActionRequestPdu;
import mil.bravinix.nps.dis.ActionResponsePdu;
import mil.bravinix.nps.dis.CommentPdu;
import mil.bravinix.nps.dis.CreateEntityPdu;
import mil.bravinix.nps.dis.DataPdu;
import mil.bravinix.nps.dis.DataQueryPdu;
import mil.bravinix.nps.dis.DetonationPdu;
import mil.bravinix.nps.dis.EntityStatePdu;
import mil.bravinix.nps.dis.EventReportPdu;
import mil.bravinix.nps.dis.FirePdu;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.dis.RemoveEntityPdu;
import mil.bravinix.nps.dis.SetDataPdu;
import mil.bravinix.nps.dis.StartResumePdu;
import mil.bravinix.nps.dis.StopFreezePdu;
import mil.bravinix.nps.disEnumerations.PDUTypeField;
import mil.bravinix.nps.util.UnsignedByte;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PDUReadWrite {

    /**
     * Gates only the "translating a datagram" messages; the per-type and error messages print
     * whatever this is set to.
     */
    static final boolean DEBUG = true;

    /**
     * Shared by both file-naming printFile methods and cycles through 0..19, so each dump advances
     * one common sequence. The first dump sets it to 1, giving letter 'b'; after 20 dumps of one
     * type, a name repeats and its file is overwritten.
     */
    public static int cnt = 0;

    /**
     * Reads the type from a copy of the first eight bytes, pushes those bytes back, and then lets
     * the chosen class deserialize the whole PDU from the stream, header included. It returns null
     * for type 22, for an unknown type, when an IOException occurs before a class is chosen, or
     * when deserializing throws a RuntimeException.
     */
    public static ProtocolDataUnit getPDU(PushbackInputStream is) {

	UnsignedByte pduTypeInDatagram = new UnsignedByte();
	ProtocolDataUnit pdu = null;

	if (DEBUG) {
	    System.out.println(
	    	"ProtocolDataUnit: translating a datagram into a PDU");
	}

	try {
	    // The read loop stops at 8 bytes or when read returns 0 or -1. Any unfilled slots stay
	    // zero, so a stream that ends after two bytes yields type 0, which takes the default case
	    // and returns null.
	    byte[] headerArray = new byte[8];
	    // Save the header to an array; a stream may hand it over in pieces
	    int got = 0, n;
	    while (got < 8 && (n = is.read(headerArray, got, 8 - got)) > 0)
		got += n;

	    // Put back into inputstream what was read, so it can be reread by inputStreams
	    is.unread(headerArray, 0, got);
	    // The type is parsed from this copy rather than from the stream, so the stream position is
	    // untouched once unread has run. That call needs a pushback buffer of at least eight
	    // bytes, or it throws IOException.
	    ByteArrayInputStream bais = new ByteArrayInputStream(headerArray);
	    DataInputStream dis = new DataInputStream(bais);
	    // Marks offset 0 of the copy so that reset can rewind it after the type byte is read.
	    dis.mark(8);

	    // now we can use data inputstream to read out PDU type
	    try {
		// The type sits at offset 2. Cases such as 175 and 203 depend on UnsignedByte giving a
		// non-negative value.
		dis.skipBytes(2);
		pduTypeInDatagram.deSerialize(dis);
	    } catch (IOException ioe) {
		// This is converted to a RuntimeException, which the outer catch turns into a null result
		// and a "deserialize error" message.
		throw new RuntimeException(
		    "Exception in ProtocolDataUnit. " +
		    "Error instantiating from datagram.");
	    }

	    try {
		dis.reset();
	    } catch (IOException ioe) {
		throw new RuntimeException(
		    "Exception in ProtocolDataUnit. Error resetting stream.");
	    }

	    System.out.println("Got PDU of type " + pduTypeInDatagram);

	    // Each case wraps the pushback stream in a new DataInputStream, so the class reads the
	    // pushed-back header first. Type 22 yields null and reads nothing past the header, which
	    // stays pushed back in the stream.
	    switch (pduTypeInDatagram.shortValue()) {
		case 1:
		    System.out.println("got a packet, instantiating an ESPDU");
		    pdu = new EntityStatePdu();
		    ((EntityStatePdu) pdu).
		    	deSerialize(new DataInputStream(is));
		    break;
		case 2:
		    System.out.println("got a packet, instantiating a FIRE PDU");
		    pdu = new FirePdu();
		    ((FirePdu) pdu).deSerialize(new DataInputStream(is));
		    break;
		case 3:
		    System.out.println(
		    	"got a packet, instantiating a DETONATATION PDU");
		    pdu = new DetonationPdu();
		    ((DetonationPdu) pdu).deSerialize(new DataInputStream(is));
		    break;
		case 15:
		    System.out.println("got a ACKNOWLEDGE PDU");
		    pdu = new AcknowledgePdu();
		    ((AcknowledgePdu) pdu).deSerialize(new DataInputStream(is));
		    break;
		case 22:
		    System.out.println("got a message PDU");
		    pdu = null;
		    break;
		case 11:
		    System.out.println("got a CreateEntity PDU");
		    pdu = new CreateEntityPdu();
			((CreateEntityPdu) pdu).deSerialize(new DataInputStream(is));
		    break;
		case 12:
		    System.out.println("got a RemoveEntity PDU");
		    pdu = new RemoveEntityPdu();
		    ((RemoveEntityPdu) pdu).deSerialize(new DataInputStream(is));
		    break;
                case 13:
                    System.out.println("got a StartResume PDU");
                    pdu = new StartResumePdu();
                    ((StartResumePdu) pdu).deSerialize(new DataInputStream(is));
                    break;
                case 14:
                    System.out.println("got a StopFreeze PDU");
                    pdu = new StopFreezePdu();
                    ((StopFreezePdu) pdu).deSerialize(new DataInputStream(is));
                    break;
                case 16:
                    System.out.println("got a ActionRequest PDU");
                    pdu = new ActionRequestPdu();
                    ((ActionRequestPdu) pdu).deSerialize(new DataInputStream(is));
                    break;
                case 17:
                    System.out.println("got a ActionResponse PDU");
                    pdu = new ActionResponsePdu();
                    ((ActionResponsePdu) pdu).deSerialize(new DataInputStream(is));
                    break;
                case 18:
                    System.out.println("got a DataQuery PDU");
                    pdu = new DataQueryPdu();
                    ((DataQueryPdu) pdu).deSerialize(new DataInputStream(is));
                    break;
                case 19:
                    System.out.println("got a SetData PDU");
                    pdu = new SetDataPdu();
                    ((SetDataPdu) pdu).deSerialize(new DataInputStream(is));
                    break;
                case 20:
                    System.out.println("got a Data PDU");
                    pdu = new DataPdu();
                    ((DataPdu) pdu).deSerialize(new DataInputStream(is));
                    break;
                case 21:
                    System.out.println("got a EventReport PDU");
                    pdu = new EventReportPdu();
                    ((EventReportPdu) pdu).deSerialize(new DataInputStream(is));
                    break;
                case 25:
                    System.out.println("got a Transmitter PDU");
                    pdu = new TransmitterPdu();
                    ((TransmitterPdu) pdu).deSerialize(new DataInputStream(is));
                    break;
                case 175:
                    System.out.println("got a Minefield PDU");
                    pdu = new MinefieldPdu();
                    ((MinefieldPdu) pdu).deSerialize(new DataInputStream(is));
                    break;
                case 176:
                    System.out.println("got a Mine PDU");
                    pdu = new MinePdu();
                    ((MinePdu) pdu).deSerialize(new DataInputStream(is));
                    break;
                case 188:
                    System.out.println("got a Minefield Request PDU");
                    pdu = new MineFieldRequestRevPdu();
                    ((MineFieldRequestRevPdu) pdu).deSerialize(new DataInputStream(is));
                    break;
                case 189:
                    System.out.println("got a Minefield Response PDU");
                    pdu = new MineFieldResponseRevPdu();
                    ((MineFieldResponseRevPdu) pdu).deSerialize(new DataInputStream(is));
                    break;
                case 190:
                    System.out.println("got a Minefield State PDU");
                    pdu = new MineFieldStatePdu();
                    ((MineFieldStatePdu) pdu).deSerialize(new DataInputStream(is));
                    break;
                case 203:
                    System.out.println("got a Minefield NACK PDU");
                    pdu = new MineFieldNACKPdu();
                    ((MineFieldNACKPdu) pdu).deSerialize(new DataInputStream(is));
                    break;
		default:
		    System.out.println("Unrecognized PDU type received in " +
					"packet:" + pduTypeInDatagram.shortValue());
			// Returns before the trailing debug message. As with type 22, the header bytes remain
			// pushed back.
			return null;
	    }

	    if (DEBUG) {
		System.out.println(
		    "ProtocolDataUnit: translated a datagram into a PDU");
	    }
	} catch (java.io.IOException e) {
	} catch (java.lang.RuntimeException e) {
            // Discards any partly filled object, so a caller never receives a PDU whose
            // deserialization threw.
            pdu=null;
            System.out.println("deserialize error...!!");
        }
	return pdu;
    }

    /**
     * Uses a throwaway EntityStatePdu only to parse the first disHeader element and learn the
     * type. It then builds the matching class and has it extract the whole element. It throws
     * InvalidDocumentType when no disHeader exists and returns null for an unknown type.
     */
    public static ProtocolDataUnit getPDU(Element doc) {
	ProtocolDataUnit pdu = new EntityStatePdu();
	ProtocolDataUnit newPdu = null;

        // getElementsByTagName searches all descendants in document order, so item(0) is the first
        // disHeader anywhere under doc.
        NodeList list = doc.getElementsByTagName("disHeader");
        if (list.getLength() < 1)
            throw new InvalidDocumentType();
        pdu.extractHeader(list.item(0));
	Number ptype = pdu.getPduType();

	switch (ptype.shortValue()) {
	    case 1:
		newPdu = new EntityStatePdu();
		break;
	    case 2:
		newPdu = new FirePdu();
		break;
	    case 3:
		System.out.println(
		    "got a packet, instantiating a DETONATATION PDU");
	        newPdu = new DetonationPdu();
		break;
	    case 15:
		System.out.println("got a ACKNOWLEDGE PDU");
	        newPdu = new AcknowledgePdu();
		break;
	    case 22:
		System.out.println("got a message PDU");
	        // Unlike the two binary readers, type 22 here produces a CommentPdu instead of null.
	        newPdu = new CommentPdu();
		break;
	    case 11:
		System.out.println("got a CreateEntity PDU");
	        newPdu = new CreateEntityPdu();
		break;
	    case 12:
		System.out.println("got a RemoveEntity PDU");
	        newPdu = new RemoveEntityPdu();
		break;
           case 13:
                System.out.println("got a StartResume PDU");
                newPdu = new StartResumePdu();
                break;
           case 14:
                System.out.println("got a StopFreeze PDU");
                newPdu = new StopFreezePdu();
                break;
           case 16:
                System.out.println("got a ActionRequest PDU");
                newPdu = new ActionRequestPdu();
                break;
           case 17:
                System.out.println("got a ActionResponse PDU");
                newPdu = new ActionResponsePdu();
                break;
           case 18:
                System.out.println("got a DataQuery PDU");
                newPdu = new DataQueryPdu();
                break;
           case 19:
                System.out.println("got a SetData PDU");
                newPdu = new SetDataPdu();
                break;
           case 20:
                System.out.println("got a Data PDU");
                newPdu = new DataPdu();
                break;
           case 21:
                System.out.println("got a EventReport PDU");
                newPdu = new EventReportPdu();
                break;
                case 25:
                    System.out.println("got a Transmitter PDU");
                    newPdu = new TransmitterPdu();
                    break;
                case 175:
                    System.out.println("got a Minefield PDU");
                    newPdu = new MinefieldPdu();
                    break;
                case 176:
                    System.out.println("got a Mine PDU");
                    newPdu = new MinePdu();
                    break;
                case 188:
                    System.out.println("got a Minefield Request PDU");
                    newPdu = new MineFieldRequestRevPdu();
                    break;
                case 189:
                    System.out.println("got a Minefield Response PDU");
                    newPdu = new MineFieldResponseRevPdu();
                    break;
                case 190:
                    System.out.println("got a Minefield State PDU");
                    newPdu = new MineFieldStatePdu();
                    break;
                case 203:
                    System.out.println("got a Minefield NACK PDU");
                    newPdu = new MineFieldNACKPdu();
                    break;
		default:
			newPdu = null;
			System.out.print("Unrecognized PDU type received in " +
					"packet:");
			System.out.println(ptype.shortValue());
			break;
	}
        // extract receives the whole element, not just the header node, and runs only when a class
        // was chosen.
        if(newPdu!=null){
        newPdu.extract(doc);
         // PDUTypeField is used only to print the type's name.
         PDUTypeField p = new PDUTypeField();
         System.out.println(new StringBuffer(" PduType : "+p.toString(ptype.shortValue()) ).toString());
        }
	return newPdu;
    }

    /**
     * getPDUType reads the type through its own stream, so bais is still at offset 0 and the
     * chosen class deserializes from the header onward. A null array makes the
     * ByteArrayInputStream constructor throw NullPointerException, which the catch turns into
     * null. A short array gives type -1, which falls to the default case.
     */
    public static ProtocolDataUnit getPDU(byte[] array) {
        ProtocolDataUnit pdu = null;

        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(array);
	    int pduType = getPDUType(array);

	    switch (pduType) {
		case 1:
		    System.out.println("got a packet, instantiating an ESPDU");
		    pdu = new EntityStatePdu();
		    ((EntityStatePdu) pdu).deSerialize(new DataInputStream(bais));
		    break;
		case 2:
		    System.out.println("got a packet, instantiating a FIRE PDU");
		    pdu = new FirePdu();
		    ((FirePdu) pdu).deSerialize(new DataInputStream(bais));
		    break;
		case 3:
		    System.out.println(
		    	"got a packet, instantiating a DETONATATION PDU");
		    pdu = new DetonationPdu();
		    ((DetonationPdu) pdu).deSerialize(new DataInputStream(bais));
		    break;
		case 15:
		    System.out.println("got a ACKNOWLEDGE PDU");
		    pdu = new AcknowledgePdu();
		    ((AcknowledgePdu) pdu).deSerialize(new DataInputStream(bais));
		    break;
		// The raw bytes are dumped to a file and the method returns null without deserializing.
		case 22:
		    System.out.println("got a message PDU!");
		    pdu = null;
		    printFile(pduType, array);
		    break;
		case 11:
		    System.out.println("got a CreateEntity PDU");
		    pdu = new CreateEntityPdu();
		    ((CreateEntityPdu) pdu).deSerialize(new DataInputStream(bais));
		    break;
		case 12:
		    System.out.println("got a RemoveEntity PDU");
		    pdu = new RemoveEntityPdu();
		    ((RemoveEntityPdu) pdu).deSerialize(
		        new DataInputStream(bais));
		    break;
		case 13:
		    System.out.println("got a StartResume PDU");
		    pdu = new StartResumePdu();
		    ((StartResumePdu) pdu).deSerialize(
		        new DataInputStream(bais));
		    break;
		case 14:
		    System.out.println("got a StopFreeze PDU");
		    pdu = new StopFreezePdu();
		    ((StopFreezePdu) pdu).deSerialize(
		        new DataInputStream(bais));
		    break;
		case 16:
		    System.out.println("got a ActionRequest PDU");
		    pdu = new ActionRequestPdu();
		    ((ActionRequestPdu) pdu).deSerialize(
		        new DataInputStream(bais));
		    break;
		case 17:
		    System.out.println("got a ActionResponse PDU");
		    pdu = new ActionResponsePdu();
		    ((ActionResponsePdu) pdu).deSerialize(
		        new DataInputStream(bais));
		    break;
		case 18:
		    System.out.println("got a DataQuery PDU");
		    pdu = new DataQueryPdu();
		    ((DataQueryPdu) pdu).deSerialize(
		        new DataInputStream(bais));
		    break;
		case 19:
		    System.out.println("got a SetData PDU");
		    pdu = new SetDataPdu();
		    ((SetDataPdu) pdu).deSerialize(
		        new DataInputStream(bais));
		    break;
		case 20:
		    System.out.println("got a Data PDU");
		    pdu = new DataPdu();
		    ((DataPdu) pdu).deSerialize(
		        new DataInputStream(bais));
		    break;
		case 21:
		    System.out.println("got a EventReport PDU");
		    pdu = new EventReportPdu();
		    ((EventReportPdu) pdu).deSerialize(
		        new DataInputStream(bais));
		    break;
                case 25:
                    System.out.println("got a Transmitter PDU");
                    pdu = new TransmitterPdu();
                    ((TransmitterPdu) pdu).deSerialize(
                        new DataInputStream(bais));
                    break;
                case 175:
                    // For the minefield types, the dump happens before deserializing, so a file is
                    // written even when deSerialize then throws.
                    printFile(pduType, array);
                    System.out.println("got a Minefield PDU");
                    pdu = new MinefieldPdu();
                    ((MinefieldPdu)pdu).deSerialize(new DataInputStream(bais));
                    break;
                case 176:
                    printFile(pduType, array);
                    System.out.println("got a Mine PDU");
                    pdu = new MinePdu();
                    ((MinePdu)pdu).deSerialize(new DataInputStream(bais));
                    break;
                case 188:
                    printFile(pduType, array);
                    System.out.println("got a Minefield Request PDU");
                    pdu = new MineFieldRequestRevPdu();
                    ((MineFieldRequestRevPdu)pdu).deSerialize(new DataInputStream(bais));
                    break;
                case 189:
                    printFile(pduType, array);
                    System.out.println("got a Minefield Response PDU");
                    pdu = new MineFieldResponseRevPdu();
                    ((MineFieldResponseRevPdu)pdu).deSerialize(new DataInputStream(bais));
                    break;
                case 190:
                    printFile(pduType, array);
                    System.out.println("got a Minefield State PDU");
                    pdu = new MineFieldStatePdu();
                    ((MineFieldStatePdu)pdu).deSerialize(new DataInputStream(bais));
                    break;
                case 203:
                    printFile(pduType, array);
                    System.out.println("got a Minefield NACK PDU");
                    pdu = new MineFieldNACKPdu();
                    ((MineFieldNACKPdu)pdu).deSerialize(new DataInputStream(bais));
                    break;
		default:
		    System.out.println("Unrecognized PDU type received in " +
					"packet:" + pduType);
		    // Even unreadable input is dumped. An array shorter than five bytes has type -1, so
		    // the first such dump is named "unk/p-1b.unk" when cnt starts at 0.
		    printFile(pduType, array);
			return null;
	    }

        } catch (java.lang.RuntimeException e) {
	    pdu = null;
	    System.out.println("deserialize error...!!");
        }
    return pdu;
    }

    /**
     * Returns -1 for a null array or one shorter than five bytes. Otherwise it returns the
     * unsigned byte at offset 2, or -1 if reading it throws.
     */
    public static int getPDUType(byte[] array) {
	if (array == null) {
	    return -1;
	}
	if (array.length < 5) {
	    return -1;
	}
		UnsignedByte pduTypeInDatagram = new UnsignedByte();
		if (DEBUG) {
		    System.out.println(
		        "ProtocolDataUnit: translating a datagram into a PDU");
		}
        ByteArrayInputStream bais = new ByteArrayInputStream(array);
        DataInputStream dis = new DataInputStream(bais);
		short pduType = -1;
		try {
		    // the PDU type follows the version and exercise bytes
		    dis.skipBytes(2);
		    pduTypeInDatagram.deSerialize(dis);
		    pduType = pduTypeInDatagram.shortValue();
		} catch (IOException ioe) {
		    ;
		}
	return pduType;
    }

    /**
     * Writes the raw bytes to "unk/p" + type + letter + ".unk". For example, type 175 with cnt at
     * 4 moves cnt to 5, giving letter 'f' and the name "unk/p175f.unk".
     */
    public static void printFile(int type, byte[] array) {
	try {
	    // The modulo keeps cnt in 0..19, so the letter stays within 'a' to 't'.
	    cnt = (cnt + 1) % 20; 
	    char c = (char) ( (short) 'a' + cnt);
    	    // The path is relative to the working directory. If "unk" does not exist,
    	    // FileOutputStream throws FileNotFoundException, which the empty catch swallows, and
    	    // nothing is written.
    	    DataOutputStream dos = new DataOutputStream(
                new FileOutputStream("unk/p" + type + c + ".unk"));
            dos.write(array, 0, array.length);
            dos.close();
	} catch (IOException ioe) {
	    ;
	}
    }

    /**
     * Names the file the same way as the byte version, using the PDU's own type number and
     * advancing the same shared counter. A null pdu returns before cnt changes.
     */
    public static void printFile(ProtocolDataUnit pdu) {
	if (pdu == null) {
	    return;
	}
	short pduType = pdu.getPduType().shortValue();
	cnt = (cnt + 1) % 20; 
        char c = (char) ( (short) 'a' + cnt);
	printFile(pdu, "unk/p" + pduType + c + ".unk");
    }
    /**
     * Writes whatever serialize emits to the named file. It does nothing for a null pdu or name,
     * and it swallows every exception, so a failed dump is silent.
     */
    public static void printFile(ProtocolDataUnit pdu, String fileName) {
	if (pdu == null) {
	    return;
	}
	if (fileName == null) {
	    return;
	}
	try {
    	    DataOutputStream dos = new DataOutputStream(
                new FileOutputStream(fileName));
	    pdu.serialize(dos);
            dos.close();
	} catch (IOException ioe) {
            ;
	} catch (Exception e) {}
    }

    /**
     * Serializes directly into the caller's stream without flushing or closing it, so the caller
     * keeps ownership of the stream. A null pdu throws NullPointerException.
     */
    public static void putPDU(DataOutputStream os, ProtocolDataUnit pdu) {
	pdu.serialize(os);
    }
}
