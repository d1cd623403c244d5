/*
 * Consumes DIS PDUs from a multicast group without end. For each PDU that decodes, it prints the
 * type name and sends the sender a fictitious processing time split into blocks. collect holds the
 * receive loop, and main parses the options and calls it. Each reply is a 6-byte UDP datagram sent
 * to the sender's address on the configured stat-collection port. The loop has no exit, so the
 * process runs until it is stopped or an IOException escapes collect.
 */
package util;

import selvimex.CDRCoderEncoder;
import selvimex.PDUOracle;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Random;

import mil.bravinix.nps.dis.EntityStatePdu;
import mil.bravinix.nps.dis.ProtocolDataUnit;

public class MulticastClientC
{

	public static final String DEFAULT_MCAST = "230.0.0.1";
	public static final int DEFAULT_MPORT = 4446;
	public static final int DEFAULT_COLLECTUDPPORT = 3030;

	public static final String OPTION_MCAST = "-mcast";
	public static final String OPTION_MPORT = "-mport";
	public static final String OPTION_COLLECTUDPPORT = "-cport";

	/**
	 * PDUOracle maps the numeric PDU type to the name that is printed.
	 */
	public static void collect(String dstAddr, int dstPort, int StatCollPort) throws IOException
	{
		PDUOracle oracle = new PDUOracle();
		MulticastSocket s = new MulticastSocket(dstPort);
		InetAddress group = InetAddress.getByName(dstAddr);
		s.joinGroup(group);

		DatagramSocket ssend = new DatagramSocket();
		Random rand = new Random();

		while (true)
		{
			// A datagram longer than 256 bytes is cut to this buffer's length.
			byte[] buf = new byte[256];
			DatagramPacket recv = new DatagramPacket(buf, buf.length);
			s.receive(recv);

			String quote = new String(recv.getData());

			ProtocolDataUnit pdu = ProtocolDataUnit.datagramToPdu(recv);
			if (pdu != null)
			{
				System.out.println("Quote of the Moment: "
						+ oracle.getPDUName(pdu.getPduType().shortValue()));
				// here send back the time consumption
				float proctime = rand.nextFloat() * 200 + 10;
				// nextInt()%8 lies in -7..7, so Sbl starts in -6..8. Negative values are flipped
				// and 0 becomes 1, which leaves a block count of 1..8.
				short Sbl = (short) (rand.nextInt()%8+1);
				if ( Sbl<0) Sbl *= -1;
				if ( Sbl == 0) Sbl = 1;
				// The time sent is per block. With proctime 110 and Sbl 4, the reply carries 27.5
				// and a count of 4, and multiplying them gives back 110.
				byte[] bproctime = CDRCoderEncoder.toByte(proctime/Sbl);
				byte[] bBlSize = CDRCoderEncoder.toByte(Sbl);

				// 4 bytes of time per block followed by 2 bytes of block count
				byte[] BL = new byte[6];
				// Only the first 4 bytes of the float encoding and the first 2 of the short
				// encoding are copied, so each encoding must be at least that long.
				for (int i = 0; i < 4; BL[i] = bproctime[i++])
					;
				for (int i = 0; i < 2; BL[i + 4] = bBlSize[i++])
					;

				DatagramPacket sendpdu = new DatagramPacket(BL, BL.length, recv
						.getAddress(), StatCollPort);
				ssend.send(sendpdu);
			} // end if
		} // end while
	}

	public static void main(String[] args) throws IOException
	{

		String option_mc = DEFAULT_MCAST;
		int option_mp = DEFAULT_MPORT;

		int option_sc = DEFAULT_COLLECTUDPPORT;

		boolean phelp = false;
		int i = 0;

		// -mcast, -mport and -cport each consume the next argument. A port of 10 or less keeps the
		// current value, and a non-numeric one resets it to the default.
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
			else if (args[i].equals("-help") || args[i].equals("-h"))
				phelp = true;

			i++;
		} // end of while

		if (phelp)
		{
			System.out.println();
			System.out.println(" java MulticastClientC "
					+ "[-mcast <address>] [-mport <portNumber>] "
					+ "[-cport <UDPportNumber>] [-help] ");
			System.out.println("       <address> : Multicast Group Address ( " + DEFAULT_MCAST
					+ " i s default)");
			System.out.println("    <portNumber> : Multicast Port ( " + DEFAULT_MPORT
					+ " is default)");
			System.out.println(" <UDPportNumber> : Stat Collecting UDP Port Number ( "
					+ DEFAULT_COLLECTUDPPORT + " is default)");
			System.out.println("         purpose : Consumes the PDUs on the multicast group and sends ");
			System.out.println("                   a fictitious processing time into to the corresponding ");
			System.out.println("                   UDP port of the machine which sended this message");
			System.out.println();
		}
		else
		{
			MulticastClientC.collect(option_mc, option_mp, option_sc);
		}
	}

	/**
	 * Prints location, linear velocity, orientation angles, angular velocity and marking of an
	 * entity state PDU on one line.
	 */
	public static void printESPDU(EntityStatePdu espdu)
	{
		System.out.print(" x: " + espdu.getEntityLocationX());
		System.out.print(" y: " + espdu.getEntityLocationY());
		System.out.print(" z: " + espdu.getEntityLocationZ());

		System.out.print(" lvx: " + espdu.getEntityLinearVelocityX());
		System.out.print(" lvy: " + espdu.getEntityLinearVelocityY());
		System.out.print(" lvz: " + espdu.getEntityLinearVelocityZ());

		System.out.print(" Psi: " + espdu.getEntityOrientationPsi());
		System.out.print(" The: " + espdu.getEntityOrientationTheta());
		System.out.print(" Phi: " + espdu.getEntityOrientationPhi());

		System.out.print(" avx: " + espdu.getEntityAngularVelocityX());
		System.out.print(" avy: " + espdu.getEntityAngularVelocityY());
		System.out.print(" avz: " + espdu.getEntityAngularVelocityZ());

		System.out.println(" Mrk: " + espdu.getMarking());
	}
}
