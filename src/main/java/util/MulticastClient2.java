/*
 * Joins a multicast group, receives a fixed number of datagrams, decodes each into a DIS PDU,
 * appends each decoded PDU to an output file, and answers the sender with a made-up processing
 * time. main parses options, falling back on the constant defaults, and calls collect. printESPDU
 * dumps entity state PDUs to the console. The reply goes out over a separate DatagramSocket to the
 * sender's address but on the configured stat-collection port, not on the port the datagram came
 * from.
 */
package util;

import selvimex.CDRCoderEncoder;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Random;

import mil.bravinix.nps.dis.EntityStatePdu;
import mil.bravinix.nps.dis.ProtocolDataUnit;

public class MulticastClient2
{

	public static final String DEFAULT_MCAST = "230.0.0.1";
	public static final int DEFAULT_MPORT = 4446;
	public static final int DEFAULT_COLLECTUDPPORT = 3030;
	public static final String DEFAULT_OFILE = "dump.pdu";
	public static final int DEFAULT_LIMIT = 50;

	public static final String OPTION_MCAST = "-mcast";
	public static final String OPTION_MPORT = "-mport";
	public static final String OPTION_COLLECTUDPPORT = "-cport";
	public static final String OPTION_OFILE = "-ofile";
	public static final String OPTION_LIMIT = "-npdu";

	/**
	 * Blocks in receive until num datagrams have arrived. A datagram that does not decode still
	 * counts toward num, but it gets no reply and is not written. The group is left and the socket
	 * and file are closed only after the loop completes normally.
	 */
	public static void collect(String dstAddr, int dstPort, String ofile, int num,
			int StatCollPort) throws IOException
	{
		MulticastSocket s = new MulticastSocket(dstPort);
		InetAddress group = InetAddress.getByName(dstAddr);
		s.joinGroup(group);

		DatagramSocket ssend = new DatagramSocket();
		Random rand = new Random();

		DataOutputStream fout = new DataOutputStream(new FileOutputStream(ofile));

		for (int idx = 0; idx < num; idx++)
		{
			// A datagram longer than 256 bytes is cut to this buffer's length before decoding.
			byte[] buf = new byte[256];
			DatagramPacket recv = new DatagramPacket(buf, buf.length);
			s.receive(recv);

			// The whole 256-byte buffer is turned into text and printed for every datagram,
			// including any unused trailing bytes.
			String quote = new String(recv.getData());

			ProtocolDataUnit pdu = ProtocolDataUnit.datagramToPdu(recv);
			if (pdu != null)
			{
				// Kept in the file back to back, as PduDumper keeps them
				pdu.serialize(fout);
				if (pdu instanceof EntityStatePdu)
				{
					printESPDU((EntityStatePdu) pdu);
					((EntityStatePdu) pdu).getEntityID().printValues(2, System.out);
				}
				// here send back the time consumption
				float proctime = rand.nextFloat() * 200 + 10;
				// The encoded float is the entire reply payload.
				byte[] bproctime = CDRCoderEncoder.toByte(proctime);
				DatagramPacket sendpdu = new DatagramPacket(bproctime,
						bproctime.length, recv.getAddress(), StatCollPort);
				ssend.send(sendpdu);
			} // end if
			System.out.println("Quote of the Moment: " + quote);
		} // end for

		s.leaveGroup(group);
		s.close();
		fout.close();
	}

	public static void main(String[] args) throws IOException
	{

		String option_mc = DEFAULT_MCAST;
		int option_mp = DEFAULT_MPORT;

		int option_sc = DEFAULT_COLLECTUDPPORT;
		String option_ofile = DEFAULT_OFILE;

		int option_npdu = DEFAULT_LIMIT;

		boolean phelp = false;
		int i = 0;

		// Options that take a value consume the next argument. A port of 10 or less keeps the
		// current value and a non-numeric one resets it to the default, so "-mport 5" keeps 4446.
		while (i < args.length)
		{
			if (args[i].equals(OPTION_MCAST)) option_mc = args[++i];
			else if (args[i].equals(OPTION_MPORT))
			{
				try
				{
					i++;
					int tmpmp = Integer.parseInt(args[i]);
					if (tmpmp > 10) option_mp = tmpmp;
				}
				catch (NumberFormatException e)
				{
					option_mp = DEFAULT_MPORT;
				}
			}
			else if (args[i].equals(OPTION_COLLECTUDPPORT))
			{
				try
				{
					i++;
					int tmpmp = Integer.parseInt(args[i]);
					if (tmpmp > 10) option_sc = tmpmp;
				}
				catch (NumberFormatException e)
				{
					option_sc = DEFAULT_COLLECTUDPPORT;
				}
			}

			// This test is not part of the chain above, so it runs on every pass. -npdu and -ofile
			// are taken only when another argument follows, and a count of zero or less keeps the
			// default of 50.
			if (args[i].equals(OPTION_LIMIT) && i < args.length - 1)
			{
				try
				{
					i++;
					int npdu = Integer.parseInt(args[i]);
					if (npdu > 0) option_npdu = npdu;
				}
				catch (NumberFormatException e)
				{
					option_npdu = DEFAULT_LIMIT;
				}
			}
			else if (args[i].equals(OPTION_OFILE) && i < args.length - 1)
			{
				option_ofile = args[++i];
			}
			else if (args[i].equals("-help") || args[i].equals("-h"))
				phelp = true;

			i++;
		} // end of while

		if (phelp)
		{
			System.out.println();
			System.out.println(" java MulticastClient2 "
					+ "[-mcast <address>] [-mport <prNumber>] [-help] ");
			System.out
					.println("                       [-cport <udpNumber>] [-npdu <num>] [-ofile <fname>]");
			System.out.println();
			System.out
					.println("   <address> : Multicast Group Address ( " + DEFAULT_MCAST
							+ " is default)");
			System.out.println("  <prNumber> : Multicast Port ( " + DEFAULT_MPORT
					+ " is default) ");
			System.out.println(" <udpNumber> : Stat Sending UDP Port Number ( "
					+ DEFAULT_COLLECTUDPPORT + " is default)");
			System.out.println("       <num> : Number of pdus to collect." + "("
					+ DEFAULT_LIMIT + ")");
			System.out.println("     <fname> : Output filename. (" + DEFAULT_OFILE + ")");
			System.out.println("     purpose : Collects given number of PDUs from group, sends back");
			System.out.println("               a fictituous proccessing time info to the originating");
			System.out.println("               machine and keeps received pdus into the given file.");
			System.out.println();
		}
		else
		{
			MulticastClient2.collect(option_mc, option_mp, option_ofile,
					option_npdu, option_sc);
		}
	}

	/**
	 * Prints the three angular velocity components and the marking on one line.
	 */
	public static void printESPDU(EntityStatePdu espdu)
	{
		System.out.print(" avx: " + espdu.getEntityAngularVelocityX());
		System.out.print(" avy: " + espdu.getEntityAngularVelocityY());
		System.out.print(" avz: " + espdu.getEntityAngularVelocityZ());
		System.out.println(" Mrk: " + espdu.getMarking());
	}
}
