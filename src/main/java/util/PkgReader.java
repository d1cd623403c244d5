/*
 * Reads a file of length-prefixed datagram records, as PkgDumper writes them, and reports PDU
 * statistics. Each record is decoded with PDUReadWrite.getPDU. A decoded PDU is serialized again
 * and compared byte for byte with the record; a mismatch, or a record that does not decode, is
 * copied to its own file under unk/. Counts by type are printed when reading stops.
 */
package util;

import comm.PDUReadWrite;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PushbackInputStream;

import mil.bravinix.nps.dis.ProtocolDataUnit;

public class PkgReader
{
	public static void main(String args[])
	{
		// Input file used unless -ifile gives another.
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
			System.out.println(" java PkgReader [-ifile <filename>] [-help] " );
			System.out.println("   ifile : gives the name of pdu input file.(default in.pdu) ");
			System.out.println("    help : ? ");
		    System.out.println(" purpose : Reads the PDU info from file and produces statistics. ");
		    System.out.println();
		}
		else
		{
		    // Statistics are printed even when the file cannot be opened, with every count at
		    // zero.
		    read(ifname);
		}
	}    

	public static void read(String ifname)
	{
		int lim = 100;
		int pckcnt = 0;
		// Three per-type tables indexed 0 to 255: decoded PDUs, undecoded records, and decoded
		// PDUs whose re-serialization differs from the record.
		int fcnt[] = new int[256];
		int unks[] = new int[256];
	    int pcks[] = new int[256];
	    // Records are read into this 5500-byte buffer, so each record length must be at most 5500,
	    // as PkgDumper's receive buffer ensures.
	    byte fullbuf[] = new byte[5500];
		for(int i=0;i<256;i++)
		{
			fcnt[i]=0;
    		unks[i]=0;
		    pcks[i]=0;
		}
		int unkcnt = 0;
		int totalcnt = 0;

		try{
			DataInputStream is = new DataInputStream(new FileInputStream(ifname));	
            boolean parseOneDatagram = false;
			int psize = 0;
			// Reading stops at a length of 0 or less, or at end of file, where readInt throws
			// EOFException, which the catch below ignores.
			while( (psize = is.readInt())>0)
			{                      
				is.readFully(fullbuf, 0, psize);                  
				PushbackInputStream pis = 
					new PushbackInputStream(new ByteArrayInputStream(fullbuf, 0, psize), 30);     // don't remove this !!
				ProtocolDataUnit pdu = null;
				pdu = PDUReadWrite.getPDU(pis);

				totalcnt++;
                boolean originalImage = false;

				if( pdu != null)
				{
					System.out.println(" PDU Type: "+pdu.getPduType());
					pckcnt++;
					// The type value indexes the 256-entry table, so it must lie in 0..255.
					fcnt[pdu.getPduType().shortValue()]++;

					// try to create a byte array from our pdu
					// then compare the resulting pdu with the original image
				
				    ByteArrayOutputStream baos = new ByteArrayOutputStream();
       		        DataOutputStream      dos  = new   DataOutputStream( baos );
			        pdu.serialize( dos );

    		        byte[] toHere = baos.toByteArray();			
		    	
					// Different lengths already mean a mismatch; otherwise the loop compares bytes
					// and stops at the first difference, so an identical 144-byte record is not
					// saved.
					boolean isDefer = (toHere.length != psize);
					if( !isDefer )
					{  
		   				byte bf[] = baos.toByteArray();			    		
		    			for(int bfi=0; bfi<psize && !isDefer; bfi++)
		    			{
							isDefer = (bf[bfi] != fullbuf[bfi]);
			    		}
					}     
	    			if( isDefer  ) 
					{
						pcks[pdu.getPduType().shortValue()]++;
						// Mismatched PDUs are named by type and decoded count, such as
						// unk/pck1_7.unk; the unk directory must already exist, or
						// FileOutputStream throws and reading stops.
						String fn = new String("unk/pck"+pdu.getPduType()+"_"+pckcnt+".unk");
						DataOutputStream ds = new DataOutputStream(new FileOutputStream(fn));
						ds.write(fullbuf,0,psize);
                        ds.close();
					}												
				}
				else
				{
					unkcnt++;
				    // The type read from the raw bytes is kept only if it can index unks;
				    // otherwise the record counts only in unkcnt and is not saved.
				    int	pt = PDUReadWrite.getPDUType(fullbuf);

					if( (pt >= 0) && (pt < 256) ){
						unks[pt]++;
						DataOutputStream os = new DataOutputStream(new FileOutputStream(
							new StringBuffer("unk/pck").append(pt).append("_").append(totalcnt).append(".unk").toString()));
						os.write(fullbuf,0,psize);
						os.close();
					}

				}
			}
		}
		catch( FileNotFoundException fnfe ){ System.out.println(" Error: "+fnfe); }
		catch( EOFException eofe ){}
		catch( IOException ioexp){ System.out.println(" Error: "+ioexp); }	
        // ok adds up fcnt, so it equals pckcnt.
        int ok = 0;
		System.out.println(" There are "+pckcnt+" pdus in the file! ");
		for(int i=0;i<256;i++){
			if( fcnt[i] > 0 ){
			  System.out.println("F["+i+"] : "+fcnt[i]);		
              ok += fcnt[i];
			}
		}
		System.out.print(" There are "+ok+" recognized");
		System.out.print(" and "+(unkcnt)+" unrecognized");
		System.out.println(" total of "+(ok+unkcnt)+" pdus");
		for(int i=0;i<256;i++){
			if( unks[i] > 0 ){
			  System.out.println("~F["+i+"] : "+unks[i]);		
			}
		}		
		for(int i=0;i<256;i++){
			if( pcks[i] > 0 ){
			  System.out.println("P["+i+"] : "+pcks[i]);		
			}
		}
	}
}
