package jdis;

import mil.bravinix.nps.dis.ProtocolDataUnit;

/** 
 * PDUSubscriber
 * Interface to be implemented by all PDU sinks
 */

public interface PDUSubscriber  {
    public void receive(ProtocolDataUnit pdu);
	/**
	 * Raw form; the implementations shown decode it into a PDU.
	 */
	public void receive(byte[] buf);
}
