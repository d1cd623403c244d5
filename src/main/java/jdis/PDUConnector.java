package jdis;

import comm.PDUReadWrite;

import mil.bravinix.nps.dis.ProtocolDataUnit;

/**
 * this class connects an subscriber and a publisher such that
 * a subscriber can send a PDU to a publisher. it also acts as
 * subscriber send information to another class "PushPDUType"
 * after it received a PDU from a subscriber
 */
public class PDUConnector implements PDUSubscriber {
  
  PushPDUType inform = null;
  SubscriberAdmin admin = null;
  PDUPublisher aPublishingChannel = null;

  /**
     * constructor
     * @param admin registers this connector as a subscriber
     * @param aPublishingChannel receives the forwarded PDUs
     * @param inform receives the type number of each forwarded PDU
     */
    public PDUConnector (SubscriberAdmin admin, PDUPublisher aPublishingChannel, PushPDUType inform) {
       this.aPublishingChannel = aPublishingChannel;
       this.inform = inform;


      // each entity that implements PDUSubscriber interface can not
      // have a static subscriber and statis PDUPublisher. otherwise
      // one subscriber can only have one client application. 
       this.admin = admin;
       // A null admin leaves the connector unregistered; it still forwards PDUs passed to receive
       // directly.
       if (this.admin != null)
          this.admin.register(this);
    }
  

    /**
     * Forwards the PDU to aPublishingChannel.
     * @param aPDU The ProtocolDataUnit to send.
     */
    public void receive( ProtocolDataUnit aPDU) {
       // With no publishing channel nothing is forwarded and inform is not told either; the type
       // is pushed only after send returns.
       if ( (aPublishingChannel != null)  && (aPDU != null )) {
           aPublishingChannel.send(aPDU);

           if (inform != null) {
              inform.push(aPDU.getPduType().intValue());
           }
       }
    }
  

        public void receive(byte[] theBytes) {
         if ((aPublishingChannel != null) && (theBytes != null)) {
            // Bytes that getPDU cannot turn into a PDU are dropped without notice.
            ProtocolDataUnit aPDU = PDUReadWrite.getPDU(theBytes);
            if (aPDU != null) {
               aPublishingChannel.send(aPDU);
               if (inform != null) {
                  inform.push(aPDU.getPduType().intValue());
               } 
            }
         }
      }
}
