/*
 * Reads a file of PDUs stored back to back, as PduDumper writes them, by decoding one PDU after
 * another from a single stream. Each decoded PDU is printed and counted by type. A final summary
 * gives the count for each type, labeled with the name PDUTypeField gives that type number.
 */
package util;

import comm.PDUReadWrite;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PushbackInputStream;

import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.disEnumerations.PDUTypeField;

public class ReadPDU
{
	public static void main(String args[])
	{
		String ifname = "in.pdu";
		int fcnt[] = new int[256];
		boolean showHelp     = false;
		
		for(int i=0; i<args.length; i++)
		{
			if( args[i].equals("-ifile") && i < (args.length-1))
			{
				i++;
				ifname=args[i];				
			}
			else if( args[i].equals("-help") )
			{
			    showHelp = true;
			}
		} 
		if( showHelp)
		{
			System.out.println();
			System.out.println(" java ReadPDU [-ifile <filename>] [-help] " );
			System.out.println("   ifile : gives the name of pdu input file.(default in.pdu) ");
			System.out.println("    help : ? ");
		    System.out.println(" purpose : Reads the PDU info from file and produces statistics. ");
		    System.out.println();
		}
		else
		{
		    read(ifname);
		}
	}    

	public static void read(String ifname)
	{
		int lim = 100;
		int pckcnt = 0;
		int fcnt[] = new int[256];
		for(int i=0;i<256;i++)
		{
			fcnt[i]=0;
		}
	
		try{
			// A missing file is reported by the FileNotFoundException catch, and nothing else is
			// printed.
			FileInputStream is = new FileInputStream(ifname);		
			// PDUReadWrite.getPDU takes a PushbackInputStream; this one can push back up to 30
			// bytes.
			PushbackInputStream pis = 
				new PushbackInputStream(is, 30);     // don't remove this !!
			ProtocolDataUnit pdu = null;
		
			// Reading ends at the first null from getPDU, so anything in the file after that point
			// is not counted.
			while( (pdu = PDUReadWrite.getPDU(pis))!= null )
			{
				System.out.println(" PDU Type: "+pdu.getPduType()+" "+pckcnt);
				pckcnt++;
				// The type value must lie in 0..255 to index fcnt.
				fcnt[pdu.getPduType().shortValue()]++;
				PDUReadWrite.printFile(pdu);
			}
			PDUTypeField pt = new PDUTypeField();

			System.out.println(" There are "+pckcnt+" pdus in the file! ");
			for(int i=0;i<256;i++){
				if( fcnt[i] > 0 ){
				  // Only types seen at least once are listed.
				  System.out.println("F['"+pt.toString(i)+"'] : "+fcnt[i]);			
				}
			}
	
		}
		catch( FileNotFoundException fnfe ){ System.out.println(" Error: "+fnfe); }
		catch( IOException ioexp){ System.out.println(" Error: "+ioexp); }		
	}
}
