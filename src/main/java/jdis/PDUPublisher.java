/*
 * Contract for PDU sinks: send decoded or raw PDUs, control connection and publishing, three int
 * status codes.
 */
package jdis;

import mil.bravinix.nps.dis.ProtocolDataUnit;

public interface PDUPublisher {

	final int NOT_CONNECTED = 0;
	final int CONNECTED = 1;
	final int CAN_PUBLISH = 2;

	public void closeConnection();
	public void send(ProtocolDataUnit pdu);
	public void send(byte[] buf);
	public void reconnect(String host, int port);
	public void startPublishing();
	public void stopPublishing();
}
