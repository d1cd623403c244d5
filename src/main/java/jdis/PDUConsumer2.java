/*
 * Receives PDUs, either as objects or as raw bytes, pushes each one's type number to a statistics
 * sink, and can also forward it to a publisher.
 */
package jdis;

import comm.PDUReadWrite;

import mil.bravinix.nps.dis.ProtocolDataUnit;

/**
 * convert bytes to pdu, and push type number to PushPDUType
 */
public class PDUConsumer2 implements PDUSubscriber {

  PushPDUType inform = null;
  SubscriberAdmin admin = null;
  PDUPublisher pinform = null;


  public PDUConsumer2 (SubscriberAdmin admin, PDUPublisher pinform,
      PushPDUType inform) {
    // All fields are set only when admin is non-null; with a null admin, both sinks stay null and
    // receive does nothing.
    if (admin != null) {
      this.admin = admin;
      this.admin.register(this);
      this.inform = inform;
      this.pinform = pinform;
    }
  }


  public PDUConsumer2 (SubscriberAdmin admin, 
      PushPDUType inform) {
      // Passes a null publisher, so this form only reports type numbers.
      this(admin, null, inform);
  }


  public void receive(ProtocolDataUnit aPDU) {
    if (aPDU != null) {
      if (inform != null)
          inform.push(aPDU.getPduType().intValue());
      if (pinform != null)
         pinform.send(aPDU);
    }
  }

  public void receive(byte[] theBytes) {
     if (theBytes != null) {
        // Bytes that decode to null are dropped without being reported.
        ProtocolDataUnit aPDU = PDUReadWrite.getPDU(theBytes);
        if (aPDU != null) {
           if (inform != null)
              inform.push(aPDU.getPduType().intValue());
           if (pinform != null)
              pinform.send(aPDU);  
        }
     }
  }
}
