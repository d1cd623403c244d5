/*
 * Sends a randomly chosen entity state, fire or detonation PDU to a multicast group at a fixed
 * period until the thread is interrupted. main parses the group address, port and period and calls
 * generate. Each PDU is serialized into a byte array and sent through the joined MulticastSocket
 * with a time-to-live of 127.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;

import mil.bravinix.nps.dis.DetonationPdu;
import mil.bravinix.nps.dis.EntityStatePdu;
import mil.bravinix.nps.dis.FirePdu;
import mil.bravinix.nps.dis.ProtocolDataUnit;

public class MulticastPDUServer
{

	public static final String DEFAULT_MCAST = "230.0.0.1";
	public static final int DEFAULT_MPORT = 4446;

	public static final String OPTION_MCAST = "-mcast";
	public static final String OPTION_MPORT = "-mport";
	public static final String OPTION_HELP = "-help";
	public static final String OPTION_CYCLE = "-period";

	public static void generate(String dstAddr, int dstPort, int cycle) throws IOException
	{
		boolean run = true;

		System.out.println(" Multicast Address .....:" + dstAddr);
		System.out.println(" Multicast Port number .:" + dstPort);
		System.out.println(" Generation Period .....:" + cycle + " msec");

		MulticastSocket s = new MulticastSocket(dstPort);
		InetAddress group = InetAddress.getByName(dstAddr);
		s.joinGroup(group);

		DatagramSocket ssend = new DatagramSocket();
		Random rand = new Random();

		while (run)
		{

			ProtocolDataUnit pdu = null;
			// nextInt can be negative, so top ranges over -2..2. A negative value hits the default
			// case and leaves pdu null, and that period sends nothing but still sleeps.
			int top = rand.nextInt() % 3;
			switch (top)
			{
			case 0:
				pdu = new EntityStatePdu();
                break;
			case 1:
				pdu = new FirePdu();
                break;
            case 2:
            	pdu = new DetonationPdu();
                break;
            default:
			}

			// A fresh buffer for each period, so each datagram holds exactly one serialized PDU.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream outputStream = new DataOutputStream(baos);

			if (pdu != null)
			{

				pdu.serialize(outputStream);

				DatagramPacket sendpdu = new DatagramPacket(baos.toByteArray(), baos
						.size(), group, dstPort);

				// Send it
				try
				{
					s.send(sendpdu, (byte) 127);
					// Prints 1, 2 or 3 for entity state, fire or detonation.
					System.out.println(" I send : " + (top+1));
				}
				catch (SocketException se)
				{
					System.err.println(se);
				}
				catch (UnknownHostException e)
				{
					System.err.println(e);
				}
				catch (IOException ie)
				{
				}
				catch (NullPointerException npe)
				{
				}
			} // end if
			// The sleep sets the rate: a period of 100 gives about ten attempts per second. An
			// interrupt ends the loop.
			try
			{
				Thread.sleep(cycle);
			}
			catch (InterruptedException ie)
			{
				run = false;
			}
		} // end while
	}

	public static void main(String[] args) throws IOException
	{

		String option_mc = DEFAULT_MCAST;
		int option_mp = DEFAULT_MPORT;
		int option_cycle = 100;
		boolean phelp = false;
		int tmpSize = 1;
		int i = 0;

		// -mcast, -mport and -period consume the next argument. A port of 10 or less keeps the
		// default. A period of zero or less keeps 100 ms, and a non-numeric one resets it to 100.
		while (i < args.length)
		{
			if (args[i].equals(OPTION_MCAST))
			{
				option_mc = args[++i];
			}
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
			else if (args[i].equals(OPTION_CYCLE))
			{
				try
				{
					i++;
					int tmpmp = Integer.parseInt(args[i]);
					if (tmpmp > 0) option_cycle = tmpmp;
				}
				catch (NumberFormatException e)
				{
					option_cycle = 100;
				}

			}
			else if (args[i].equals(OPTION_HELP) || args[i].equals("-h"))
			{
				phelp = true;
			}

			i++;
		}

		if (phelp)
		{
			System.out.println();
			System.out.println(" java MulticastPDUServer "
					+ "[-mcast <address>] [-mport <portnumber>] [-help] " + "[-period "
					+ " <cyle_length_in_msec]");
			System.out.println("             <address> : Multicast Group Address ( "
					+ DEFAULT_MCAST + " is default)");
			System.out.println("          <portnumber> : Multicast Port ( " + DEFAULT_MPORT
					+ " is default)");
			System.out.println(" <cyle_length_in_msec> : In each x msec, it produces a PDU.");
			System.out.println("               purpose : Random PDU generator. ");
			System.out.println();
		}
		else
		{
			generate(option_mc, option_mp, option_cycle);
		}
	}

}
