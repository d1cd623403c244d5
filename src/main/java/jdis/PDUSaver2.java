/*
 * Subscriber that serializes each received PDU to a binary file and pushes its type number to an
 * optional PushPDUType listener. It registers with the SubscriberAdmin only after the file opens;
 * with a null file name or an IOException on opening it never registers.
 */
package jdis;

import comm.PDUReadWrite;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import mil.bravinix.nps.dis.ProtocolDataUnit;

public class PDUSaver2 implements PDUSubscriber {
	
	PushPDUType inform = null;
	SubscriberAdmin admin;

	DataOutputStream pDump = null;
	String outFileName = "out.pdu";
	
	public PDUSaver2(SubscriberAdmin adm,
			String fileName,
			PushPDUType in) {
		admin = adm;
		inform = in;
		
		if (fileName != null) {
			outFileName = fileName;
			try {
			pDump = new DataOutputStream(new FileOutputStream(outFileName));
				admin.register(this);
			} catch(IOException e) {
				pDump = null;
			}
		}
	}

	public void receive(ProtocolDataUnit pdu) {
		// Write errors are swallowed; a failed serialize also skips the listener for that PDU.
		try {
			if (pdu != null) {
				// The timestamp is updated before serialize, so the written bytes carry the new
				// stamp.
				pdu.makeTimestampCurrent();
				pdu.serialize(pDump);
			

				if (inform != null) {
					inform.push(pdu.getPduType().intValue());
				}
			}
			pDump.flush();

		}
		catch(IOException e) {
		}
	}

	public void receive(byte[] buf) {

		if (pDump != null && buf != null ) {
			ProtocolDataUnit pdu = PDUReadWrite.getPDU(buf);

			if (pdu != null ) {
				this.receive(pdu);
			}
		}
	}

}
