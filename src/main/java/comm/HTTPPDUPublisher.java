package comm;

import java.util.Vector;

import jdis.JDISConstants;
import jdis.PDUPublisher;

import mil.bravinix.nps.dis.ProtocolDataUnit;

public class HTTPPDUPublisher
    implements PDUPublisher {
  String mLogServer = JDISConstants.DEFAULT_LOGGER_SERVER;
  String mLogUri = JDISConstants.DEFAULT_LOGGER_URI;
  String mCmdUri = JDISConstants.DEFAULT_LOGGER_URI_ACTION;
  int publisherState = 2;
  boolean DEBUG = true;
  int limit = 10;
  Vector current = new Vector();

  public HTTPPDUPublisher(String thisServer, String uriLog, String uriCommand) {
    mLogServer = thisServer;
    mLogUri = uriLog;
    mCmdUri = uriCommand;
  }


  public String getLogServer() {
    return mLogServer;
  }


  public String getLogUri() {
    return mLogUri;
  }


  public String getLogCmdUri() {
    return mCmdUri;
  }


////////////////////////////////// control stub methods ///////////////////////////
  public void setPackageSize(int plen) {
    // Only sizes 1 to 999 are accepted; any other value leaves limit unchanged.
    if ((plen > 0) && (plen < 1000))
      limit = plen;
  }

  public void startPublishing() {
  }


  public void stopPublishing() {
    // Posts the PDUs still queued, so a last partial batch is not lost.
    if (current.size() > 0) {
      new HTTPSubmitter(mLogServer, mLogUri, mCmdUri).submit( current.elements() );
      // A new Vector replaces the old one instead of clearing it, because the submitter thread may
      // still be enumerating the old one.
      current = new Vector();
    }
  }


  public void update(String newLogServer, String uriLog, String uriCommand) {
    mLogServer = newLogServer;
    mLogUri = uriLog;
    mCmdUri = uriCommand;
  }


  public void closeConnection() {
  }


  public void reconnect(String url, int port) {
  }


////////////////////////////////// real working methods ///////////////////////////
  public void send(ProtocolDataUnit pdu) {
    current.addElement(pdu);
    if (DEBUG)
      System.out.println(" current.size(): " + current.size());
    // A batch goes out when the queue reaches limit, so with the default 10 each submission
    // carries 10 PDUs. Fewer stay queued until later sends or stopPublishing.
    if (current.size() >= limit) {
      stopPublishing();
    }
  }


  public void send(byte[] message) {
    if (message != null) {
      ProtocolDataUnit pdu = PDUReadWrite.getPDU(message);
      // Null or undecodable messages are dropped without notice.
      if (pdu != null)
        send(pdu);
    }
  }
}
