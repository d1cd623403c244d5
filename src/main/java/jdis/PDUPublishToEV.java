/*
 * Publisher that turns entity state PDUs into EntityRecord entries on an EntityViewer, carrying
 * entity ID, type and X, Y, Z location; other types, null PDUs and a null viewer are ignored.
 * Connection and publishing methods do nothing.
 */
package jdis;

import comm.PDUReadWrite;

import mil.bravinix.nps.dis.EntityStatePdu;
import mil.bravinix.nps.dis.ProtocolDataUnit;

public class PDUPublishToEV implements PDUPublisher {
	EntityViewer inform = null;

	public PDUPublishToEV(EntityViewer in) {
		inform = in;
	}

	public void closeConnection() {
	}

	public void reconnect(String host, int port) {
	}

	public void send(ProtocolDataUnit pdu) {
		// If EntityStatePdu
		if (pdu != null && pdu.getPduType().intValue() == 1) {

			EntityStatePdu esPdu = (EntityStatePdu) pdu;
			if (inform != null) {
				inform.addEntityRec( new EntityRecord(esPdu.getEntityID(),
						esPdu.getEntityType(), 
						esPdu.getEntityLocationX(),
						esPdu.getEntityLocationY(),
						esPdu.getEntityLocationZ()) );
			}
		}
	}

	public void send(byte[] buf) {

		if (buf != null ) {
			// A null decode result is dropped.
			ProtocolDataUnit pdu = PDUReadWrite.getPDU(buf);

			if (pdu != null ) {
				this.send(pdu);
			}
		}
	}

	public void startPublishing() {
	}

	public void stopPublishing() {
	}
}
