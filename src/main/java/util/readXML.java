/*
 * Loads an XML file of PDUs, rebuilds each pdu element as a ProtocolDataUnit and prints how many
 * of each type it found. main handles -ifile and -help, read turns the file name into a file URL
 * and parses it through Freedom with a SAX driver, and readXML walks the pdu elements and tallies
 * them by type.
 */
package util;

import com.docuverse.freedom.Freedom;

import comm.PDUReadWrite;

import iwt.domUtil.printDOM;

import java.net.MalformedURLException;
import java.net.URL;

import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.disEnumerations.PDUTypeField;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class readXML {

    public static final boolean DEBUG = false;

    public static void main(String args[]) {

        String inputFileName = "in.pdu";

        int numOfPduType[] = new int[256];
        boolean hFormat = false;

        // A trailing -ifile with no name after it is ignored and the default in.pdu is kept.
        for (int i=0; i < args.length; i++) {
            if ( args[i].equals("-ifile") && i < args.length-1 )
                inputFileName = args[++i];
            else if (args[i].equals("-help")) hFormat = true;
        }
        if (hFormat == true) {
            System.out.println();
            System.out.println(" java printXML [-ifile <filename>] [-help] ");
            System.out.println("   ifile : gives the name of pdu input file.(default in.pdu) ");
            System.out.println("    help : ? ");
            System.out.println(" purpose : Reads the PDU info from file and produces statistics. ");
            System.out.println();
        }
        else
            read(inputFileName);
    }

    /**
     * Resolves filename against the working directory as a file URL: with user.dir C:\work and
     * separator '\', the path becomes /C:/work/ and in.pdu resolves to file:/C:/work/in.pdu. A
     * filename starting with '/' replaces that path instead.
     */
    public static String makeAbsoluteURL(String filename)
        throws MalformedURLException
    {
        String curdir = System.getProperty("user.dir");
        String separator = System.getProperty("file.separator");

        char from = separator.charAt(0);
        char to = '/';
        String path = curdir.replace(from, to) + '/';
        // A leading slash is added to paths that lack one, such as those starting with a drive
        // letter, so the URL path is absolute.
        if (path.charAt(0) != '/')
            path = "/" + path;
        URL fileURL = new URL("file", null, path);
        return new URL(fileURL, filename).toString();
    }

    public static void read( String inputFileName ) {

        try {
            String drivername =  "com.docuverse.freedom.SAXDriver";
            Freedom freedom = new Freedom(drivername);
            freedom.setProperty("sax.driver", "com.microstar.xml.SAXDriver");
            Document doc = freedom.openDocument(makeAbsoluteURL( inputFileName));
            readXML(doc);
        } catch ( MalformedURLException me ) {
            System.out.println( " File is not readable! " );
        }
    }

    /**
     * Returns the number of pdu elements found anywhere under the root, while pduCount, which is
     * only printed, counts those that became a PDU with a type from 0 to 255.
     */
    public static int readXML( Document doc ) {

        int numOfPduType[] = new int[256];
        ProtocolDataUnit pdu;

        int unknownPdu = 0;
        int mrCount = 0;
        int pduCount = 0;
        PDUTypeField pduTypeField = new PDUTypeField();
        printDOM printDom = new printDOM();

        for (int l=0; l < 256; l++) numOfPduType[l] = 0;

        System.out.println(" In readXML " );
        System.out.println(" DOM is ready " );

        Element pdusElem = doc.getDocumentElement();
        if ( pdusElem != null ) {
            NodeList pduList = pdusElem.getElementsByTagName("pdu");
            mrCount = pduList.getLength();
            Node pduNode;
            for (int pindex=0; pindex < mrCount; pindex++) {
                pduNode = pduList.item(pindex);
                if ( pduNode.getNodeName().equals("pdu")) {
                  pdu = PDUReadWrite.getPDU( (Element)pduNode );
                  // Null results and type values outside 0 to 255 are skipped, so the value is
                  // always a valid index into numOfPduType.
                  if (pdu != null && pdu.getPduType().shortValue() > -1 && pdu.getPduType().shortValue() < 256 ) {
                  numOfPduType[pdu.getPduType().shortValue()]++;
                  pduCount++;
                  }
                }
            }
        }
        for (int l=0; l < 256; l++ ) {
            if ( numOfPduType[l] > 0 ) {
                // Each nonzero count is labelled with pduTypeField.toString of its type value.
                System.out.println( " F['" + pduTypeField.toString(l) + "']: " + numOfPduType[l] );
            }
        }
        System.out.println( " There are " + pduCount + " pdus in the file! " );
        return mrCount;
    }
}
