/*
 * Records decoded PDUs from a multicast group into a file. main turns the command-line options
 * into a group address, port, output file and PDU count, then either prints usage or builds a
 * PduDumper and calls conductExperiment. That method joins the group and decodes each received
 * datagram with ProtocolDataUnit.datagramToPdu. It appends each decoded PDU's serialized bytes to
 * the file until the requested number has been written, then leaves the group and closes the
 * socket and the file.
 */
package util;

import comm.PDUReadWrite;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

import mil.bravinix.nps.dis.DetonationPdu;
import mil.bravinix.nps.dis.EntityStatePdu;
import mil.bravinix.nps.dis.FirePdu;
import mil.bravinix.nps.dis.ProtocolDataUnit;

public class PduDumper
{
	/**
	 * Defaults shared by main and the constructor; DEFAULT_LIMIT counts decoded PDUs written, not
	 * datagrams received.
	 */
	public static final String DEFAULT_MCAST  = "230.0.0.1";
	public static final int    DEFAULT_MPORT  = 4446;
	public static final String DEFAULT_OFILE  = "out.pdu";
    public static final int    DEFAULT_LIMIT  = 50; 
    /**
     * Each flag is honored only when another argument follows it to supply its value.
     */
    public static final String OPTION_MCAST   = "-mcast";
	public static final String OPTION_MPORT   = "-mport";
	public static final String OPTION_OFILE   = "-ofile";
   	public static final String OPTION_LIMIT   = "-npdu";

	/**
	 * Settings read by conductExperiment; they keep these defaults unless the constructor receives
	 * usable values.
	 */
	String grAddress = DEFAULT_MCAST;
	int    grPort    = DEFAULT_MPORT; 		
	String oFName    = DEFAULT_OFILE;

	/**
	 * A null address or file name keeps its default, and any port of 10 or below keeps 4446, so a
	 * port of 0 gives 4446 while 11 is accepted.
	 */
	public PduDumper(String addr, int port, String ofname)
	{
		if( addr != null) grAddress = addr;
		if( ofname != null) oFName = ofname;
		if( port >10) grPort = port;
	}

	public void conductExperiment(int limit)
	{
		try{
	 		// The socket is bound to the group's port before joining, so it receives the group's
	 		// datagrams sent to that port.
	 		MulticastSocket m = new MulticastSocket(grPort);
			InetAddress ia = InetAddress.getByName(grAddress);
			m.joinGroup(ia);

			// FileOutputStream truncates any existing file with this name, so each run starts a
			// new dump.
			DataOutputStream dos = new DataOutputStream(new FileOutputStream(oFName));

			int pktcnt = 0;

			// Only decoded PDUs advance pktcnt, so the loop blocks until limit PDUs have arrived
			// however many other datagrams come in; a limit of 0 or less writes an empty file.
			while(pktcnt<limit){

				// A fresh 1500-byte buffer per datagram; DatagramPacket silently drops any bytes
				// beyond that length.
				byte buf[] = new byte[1500];
				DatagramPacket dgram = new DatagramPacket(buf,buf.length);
				m.receive(dgram);					// blocking 

				String pkt = new String(dgram.getData());
				ProtocolDataUnit pdu = ProtocolDataUnit.datagramToPdu(dgram);

				if( pdu != null)
				{	
					// PDUs are written back to back with no length prefix or separator, so the
					// file can only be read by decoding PDUs in sequence, as ReadPDU does.
					pdu.serialize(dos);
					pktcnt++;
					if(pdu instanceof EntityStatePdu){System.out.println("*ESPDU received! ");}   
	                else if(pdu instanceof DetonationPdu){System.out.println("*Detonation received! ");}
		            else if(pdu instanceof FirePdu){System.out.println("*Fire received! ");}   
				}
				else
				{
					// Datagrams that did not decode are not written or counted; only the value
					// PDUReadWrite.getPDUType returns for the raw buffer is printed.
					System.out.println("Quote of the Moment: "+PDUReadWrite.getPDUType(dgram.getData()));				
				} 	
			}
			// Reached only when the loop finishes; an IOException anywhere above jumps to the
			// catch, which just prints it.
			m.leaveGroup(ia);
			m.close();        // This closes the socket!
			dos.close();
		}
		catch(IOException ioexp){ System.out.println(" Error: "+ioexp); }
	}

	public static void main(String args[])throws IOException
	{
		String mcastAddress  = DEFAULT_MCAST;
		int    mcastPort     = DEFAULT_MPORT; 		
		String ofname        = DEFAULT_OFILE;
		int    lim           = DEFAULT_LIMIT;
       	boolean showHelp     = false;
		// Flag values are taken positionally, and a flag given twice ends with its last value;
		// unknown arguments are skipped.
		for(int i=0;i<args.length;i++)
		{
			if( args[i].equals(OPTION_MCAST) && i < (args.length-1))
			{
				i++;
				mcastAddress=args[i];				
			}
			else if( args[i].equals(OPTION_MPORT) && i < (args.length-1))
			{
				try{
				  // read the multicast port
				  i++;	
				  // A non-numeric port resets to the default even after an earlier valid one, so
				  // "-mport 5000 -mport x" gives 4446; values of 10 or below are ignored.
				  int p = Integer.parseInt(args[i]);
				  if(p>10){mcastPort = p;}
				}
				catch (NumberFormatException nfe ) {mcastPort=DEFAULT_MPORT;}				
			}
			else if( args[i].equals(OPTION_LIMIT) && i < (args.length-1))
			{
				try{
				  // read the PDU limit
				  i++;	
				  int p = Integer.parseInt(args[i]);
				  // Zero or negative counts are ignored and keep the current limit.
				  if(p>0){lim = p;}
				}
				catch (NumberFormatException nfe ) {lim=DEFAULT_LIMIT;}				
			}
			else if( args[i].equals(OPTION_OFILE) && i < (args.length-1))
			{
				i++;
				ofname=args[i];				
			}
			else if( args[i].equals("-help") )
			{
				showHelp = true;
			}
		}
		// print some info 
		if( showHelp)
		{
			System.out.println();
			System.out.println(" java PduDumper "+OPTION_MCAST+" <p1> "+OPTION_MPORT+" <p2> "+
						        OPTION_OFILE+" <p3> "+OPTION_LIMIT+" <p4>" );
			System.out.println("      <p1> : Multicast Group Address ( 230.0.0.1 is default)");
			System.out.println("      <p2> : Multicast Port ( 4446 is default)");   
			System.out.println("      <p3> : Output file name ( out.pdu is default)");   
			System.out.println("      <p4> : Number of PDUs to collect ( 50 is default)");   
		    System.out.println("   purpose : Collects PDUs from given address and ");   
		    System.out.println("           : dumps them into a file for playing later.");   
		    System.out.println(); 
		}
		else
		{
		  System.out.println(" Multicast Address .....:"+mcastAddress);
		  System.out.println(" Multicast Port number .:"+mcastPort);
		  System.out.println(" Output File ...........:"+ofname);
		  System.out.println(" Max Number Of PDUs ....:"+lim);
          PduDumper d = new PduDumper(mcastAddress,mcastPort,ofname);
		  d.conductExperiment(lim);
		}		
	}

	/**
	 * Prints the entity's location, linear velocity, orientation, angular velocity and marking on
	 * one line, with the newline after the marking.
	 */
	public static void printESPDU(EntityStatePdu pdu)
	{
		System.out.print(" x: "+pdu.getEntityLocationX());
        System.out.print(" y: "+pdu.getEntityLocationY());
        System.out.print(" z: "+pdu.getEntityLocationZ());
        System.out.print(" lvx: "+pdu.getEntityLinearVelocityX());
        System.out.print(" lvy: "+pdu.getEntityLinearVelocityY());
        System.out.print(" lvz: "+pdu.getEntityLinearVelocityZ());
        System.out.print(" Psi: "+pdu.getEntityOrientationPsi());
        System.out.print(" The: "+pdu.getEntityOrientationTheta());
        System.out.print(" Phi: "+pdu.getEntityOrientationPhi());           
		System.out.print(" avx: "+pdu.getEntityAngularVelocityX());
        System.out.print(" avy: "+pdu.getEntityAngularVelocityY());
        System.out.print(" avz: "+pdu.getEntityAngularVelocityZ());           
        System.out.println(" Mrk: "+pdu.getMarking());
	}
}
