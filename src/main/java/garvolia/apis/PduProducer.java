/*
 * Supplies one DIS protocol data unit each time a caller asks.
 */
package garvolia.apis;

import mil.bravinix.nps.dis.ProtocolDataUnit;

public interface PduProducer {
   
   ProtocolDataUnit  producePDU();
}
