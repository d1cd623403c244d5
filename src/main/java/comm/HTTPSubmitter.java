/*
 * Sends a batch of PDUs to a logging web server on a background thread. submit stores an
 * enumeration and starts the thread. run calls sendThemAll only if the enumeration has elements.
 * sendThemAll has each PDU insert itself under a "pdus" root element, then postDataToServer writes
 * a command line and the XML to the server and echoes the reply. Thread.start can run only once
 * per instance, so each submitter serves a single submit call.
 */
package comm;

import com.docuverse.freedom.FreedomDocument;

import iwt.domUtil.printDOM2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;

import jdis.JDISConstants;

import mil.bravinix.nps.dis.ProtocolDataUnit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HTTPSubmitter
    extends Thread {
  String mLogServer = JDISConstants.DEFAULT_LOGGER_SERVER;
  String mLogUri = JDISConstants.DEFAULT_LOGGER_URI;
  String uriCommand = JDISConstants.DEFAULT_LOGGER_URI_ACTION;

  Enumeration myJob = null;
  boolean DEBUG = false;


  public HTTPSubmitter(String thisServer, String uriLog, String fwrdCmd) {
    mLogServer = thisServer;
    mLogUri = uriLog;
    uriCommand = fwrdCmd;
  }


  /*****************************************************************************
 ** This part posts data to web server.
**/

  // This part handles the connection.
  final void postDataToServer(Document doc) {
    URL url;
    URLConnection urlConn;
    PrintWriter outStream;
    // The DOCTYPE points at DIS.dtd directly under the log server root, not under mLogUri.
    String thisDTD = mLogServer + "/DIS.dtd";
    String dtdInfo = "<?xml version=\"1.0\"?>\n<!DOCTYPE DIS_F SYSTEM \"" +
	thisDTD + "\">";

    try {
      if (DEBUG)
        System.out.println(" URL : " + mLogServer + mLogUri);

      // No separator is added between server and URI, so one of them must supply the slash.
      url = new URL(mLogServer + mLogUri);
      urlConn = url.openConnection();
      urlConn.setDoInput(true);
      urlConn.setDoOutput(true);
      urlConn.setUseCaches(false);

      // Send POST output.
      outStream = new PrintWriter(urlConn.getOutputStream());
      printDOM2 s = new printDOM2();
      // The command line goes out ahead of the XML declaration, so the posted body is not a bare
      // XML document.
      outStream.println(uriCommand); // this just tell the server this is a XML document
      s.print(doc, dtdInfo, outStream);
      outStream.flush();
      outStream.close();

      // Get response data.
      BufferedReader reader = new BufferedReader(new InputStreamReader(
	  urlConn.getInputStream()));
      String str = null;
      // Reading the response completes the exchange, and each reply line is printed whether or not
      // DEBUG is set.
      while ( (str = reader.readLine()) != null) {
        System.out.println(str);
      }
    } catch (MalformedURLException me) {
      // Failures are swallowed here, so the batch is dropped and the caller is never told.
      if (DEBUG)
        System.out.println("MalformedURLException: " + me);
    } catch (IOException ioe) {
      if (DEBUG)
        System.out.println("IOException: " + ioe.getMessage());
    }
  }


  /*****************************************************************************
 ** This part build the DOM.
**/

  // This is the call-back method for the thread.
  // Sends the queued PDUs, if there are any.
  public void run() {
    try {
      // An empty enumeration skips the post entirely, so no empty "pdus" document is sent.
      if ( (myJob != null) && myJob.hasMoreElements())
        sendThemAll();
    }
    catch (Exception e) {
      if (DEBUG)
        System.out.println("@@#@#@###@#@#@******Exception: " + e.getMessage());
    }
  }


  final void sendThemAll() {
    if (myJob != null){
      if (DEBUG)
        System.out.println(" In writeXML ");
      // Create an XML document.
      FreedomDocument doc = new FreedomDocument();

      // Create the root element
      Element root = ((Document) doc).createElement("pdus");
      ((Node) doc).appendChild(root);
      // Create an Element for each entry in the table
      while ( (myJob != null) && myJob.hasMoreElements()) {
        // The cast expects only PDUs. Any other element throws ClassCastException, which run
        // catches, and nothing from that batch is posted.
        ProtocolDataUnit asPdu = (ProtocolDataUnit)myJob.nextElement();
        if (asPdu != null) {
          asPdu.insert(root);
          System.out.println(" Insert one! ");
        }
      }
      if (DEBUG)
        System.out.println(" Before Submitting ");
    	postDataToServer(doc);
    	if (DEBUG)
    	  System.out.println(" DOM is ready ");
    	}
      else {
    	if (DEBUG)
    	  System.out.println(" myJob is EMPTY! ");
    	}
  }


  /**
   Main method. Used for testing only.
   **/
  public static void main(String[] args) {
    String url = "http://logger.example:4004/servlet/PduLogger";
    try {
      URL gennerator = new URL(url);
      URLConnection conn = gennerator.openConnection();
      conn.setDoOutput(true);
      conn.setUseCaches(false);
      conn.setDoInput(true);
      PrintWriter toIt = new PrintWriter(conn.getOutputStream());
      String d = "HHHHHHHHHH";
      toIt.println(d);
      toIt.flush();
      toIt.close();
      BufferedReader reader = new BufferedReader(new InputStreamReader(
	  conn.getInputStream()));
      String str = null;
      while ( (str = reader.readLine()) != null) {
        System.out.println(str);
      }
    }
    catch (Exception e) {
      System.err.println(e.getMessage());
      System.out.println(e.getMessage());
    }
  }


  /**
   * function for MVC object submitting its data for transmission
   */
  public void submit(Enumeration dataSet) {
    // The enumeration is read later on the new thread, so its backing collection must not change
    // afterwards. A second submit on the same instance throws IllegalThreadStateException from
    // start.
    myJob = dataSet;
    start(); // just start the thread.
  }
}
