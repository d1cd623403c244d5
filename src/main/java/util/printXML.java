/*
 * Converts a file of binary PDUs into an XML document and prints a count for each PDU type. main
 * reads the -ifile, -ofile and -help options and either prints usage or calls read. read pulls
 * PDUs one at a time from a pushback stream, appends each under a root pdus element, and once the
 * stream yields no more writes the whole document with a fixed prolog to the output file. writeXML
 * instead renders a single PDU to standard output.
 */
package util;

import com.docuverse.freedom.FreedomDocument;

import comm.PDUReadWrite;

import iwt.domUtil.printDOM;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PushbackInputStream;

import mil.bravinix.nps.dis.ProtocolDataUnit;

import org.w3c.dom.Element;

public class printXML {


    public static void main(String args[]) {

        String inputFileName = "in.pdu";
        String outputFileName = "pdus.xml";

        int numOfPduType[] = new int[256];

        boolean hFormat = false;

        // A flag without a following value is ignored; -help is tested only when the -ofile test
        // fails, and any -help makes main print usage instead of converting.
        for ( int i=0; i < args.length; i++ ) {
            if ( args[i].equals("-ifile") && i < args.length-1 )
                inputFileName = args[++i];
            if ( args[i].equals("-ofile") && i < args.length-1 )
                outputFileName = args[++i];
            else if ( args[i].equals("-help") ) hFormat = true;
        }
        if ( hFormat == true ) {
            System.out.println();
            System.out.println(" java printXML [-ifile <filename>] [-ofile <filename>] [-help] ");
            System.out.println("   ifile : gives the name of pdu input file.(default in.pdu) ");
            System.out.println("   ofile : gives the name of output file.(default pdus.xml) ");
            System.out.println("    help : ? ");
            System.out.println(" purpose : Reads the PDU info from file and produces XML version of it. ");
            System.out.println();
        } else
            read( inputFileName, outputFileName );

    }

    /**
     *          Read the pdu info stored in file
     *
     * @param inputFileName  Name of file to be converted to XML representation
     * @param outputFileName Name of file where XML reperesentation will be stored.
     */

    public static void read( String inputFileName, String outputFileName ) {

        int   bufLen =0;
        int max = 0;

        int numOfPduType[] = new int[256];
        for ( int i=0; i < 256; i++ ) numOfPduType[i] = 0;

        // Prolog and DOCTYPE naming DIS.dtd, passed to printDOM.print along with the document.
        String systemId = "<?xml version=\"1.0\"?>\n<!DOCTYPE DIS_F SYSTEM \"DIS.dtd\">";

        FreedomDocument document = new FreedomDocument(); // get a new empty document
        Element pdusElem = document.createElement("pdus");
        document.appendChild(pdusElem);

        try {  // to read the pdu info in the file
            // The input is opened before the output, so a missing input file is reported without
            // creating or truncating the output file.
            FileInputStream is = new FileInputStream( inputFileName) ;
            PrintStream os = new PrintStream( new FileOutputStream( outputFileName ) );
            int buffLen = 100;
            int start =0;
            // Up to 30 bytes can be pushed back onto this stream by the reader in getPDU.
            PushbackInputStream pdu_reader = new PushbackInputStream(is, 30);

            ProtocolDataUnit pdu = null;
            int pindex =0;
            // Reads until getPDU returns null; each PDU is counted by its type value, used as an
            // index into the 256 slots, and inserted under the root element.
            do {
                 pdu=PDUReadWrite.getPDU(  pdu_reader );
                 if ( pdu != null ) {
                  System.out.println( " PDU Type: " + pdu.getPduType() );
                  pindex++;
                  numOfPduType[pdu.getPduType().shortValue()]++;
                  pdu.insert(pdusElem);
                 }
            }  while ( pdu != null );

             System.out.println( " There are " + pindex + " pdus in the file! " );
             for (int l=0; l < 256; l++ ) {
                 if ( numOfPduType[l] > 0 ) {
                 System.out.println( "F[" + l + "] : " + numOfPduType[l] );
                 }
             }

            // The document is written only after the whole input has been read.
            printDOM printDom = new printDOM();
            printDom.print(document, systemId, os );

        } catch ( FileNotFoundException fe ) {
            System.out.println( " Error: " + fe );
        } catch ( IOException ie) {
            System.out.println( " Error: " + ie );
        }
    }

    /**
     * Builds a separate document, has the PDU write itself into it, and prints it with the same
     * prolog to standard output.
     */
    public static void writeXML( ProtocolDataUnit pdu ) {
        String systemId = "<?xml version=\"1.0\"?>\n<!DOCTYPE DIS_F SYSTEM \"DIS.dtd\">";

        System.out.println(" In writeXML ");


        // get a new empty document
        FreedomDocument document = new FreedomDocument();

        pdu.write( document );
        printDOM printDom = new printDOM();
        printDom.print(document, systemId, System.out );

        System.out.println(" DOM is ready ");

    }

}
