package comm;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;

import jdis.JDISConstants;
import jdis.PDUPublisher;

import mil.bravinix.nps.dis.ProtocolDataUnit;

/**
 * MulticastPDUPublisher: writes DIS Protocol Data Units to a multicast group
 * on the local area network. The publisher state governs the send() methods:
 * PDUs are only sent while publishing has been started.
 */
public class MulticastPDUPublisher implements PDUPublisher
{
	/**
	 * Fixed 1500-byte buffer; the send methods build their own arrays instead.
	 */
	byte[] outputBuffer = new byte[1500];
	InetAddress group;
	MulticastSocket s;
	DatagramPacket dgramPacket;
	ByteArrayOutputStream outputStream;
	DataOutputStream dataOutputStream;
	byte[] streamArray;
	int pduSentCount = 0;
	String mcastAddress = JDISConstants.DEFAULT_MCAST;
	int port = JDISConstants.DEFAULT_MPORT;
	boolean DEBUG = false;
	
	/**
	 * Guards reconnect() and closeConnection(). It stays true while publishing, when
	 * publisherState is 2 rather than 1.
	 */
	boolean alreadyConnected = false;
	//
	// possible states of our PDU Publisher:
	// 0 = not connected, 1 = connected, 2 = publishing
	//
	int publisherState = 0;
	
	/**
	 * MulticastPDUPublisher: joins the given multicast address on the given
	 * port.
	 */
	public MulticastPDUPublisher(String mcastAddr, int port)
	{
		super();
		try
		{
			this.mcastAddress = mcastAddr;
			this.port = port;
			// Order matters: resolve the group, bind the port, then join. State becomes 1 only
			// after the join succeeds, so any failure leaves state 0 and send() does nothing.
			group = InetAddress.getByName(mcastAddress);
			s = new MulticastSocket(this.port);
			s.joinGroup(group);
			alreadyConnected = true;
			publisherState = 1;
		}
		catch (UnknownHostException u)
		{
			System.err.println(u);
		}
		catch (java.io.IOException se)
		{
			System.out.println("sent a total of " + pduSentCount + "packets");
		}
	}
	/**
	 * SendMPDU: stamps a DIS PDU and sends it to the multicast group,
	 * regardless of the publisher state.
	 */
	public void SendMPDU(ProtocolDataUnit pdu)
	{
		// Version, exercise ID 1 and timestamp are set before serializing so they appear in the
		// sent bytes.
		pdu.setProtocolVersion(JDISConstants.DIS203_PROTOCOL_VERSION_CURRENT);
		pdu.setExerciseID(1);
		pdu.makeTimestampCurrent();
		outputStream = new ByteArrayOutputStream();
		dataOutputStream = new DataOutputStream(outputStream);
		pdu.serialize(dataOutputStream);
		streamArray = outputStream.toByteArray();
		System.out.println(" data serialized to " + streamArray[0] + " and "
				+ streamArray[1]);
		// The packet carries a fresh copy of the serialized bytes, sized to exactly what was
		// written.
		dgramPacket = new DatagramPacket(outputStream.toByteArray(),
				outputStream.size(), group, port);
		// Sent with a time-to-live of 127 for this packet only. This method ignores the publisher
		// state.
		try
		{
			// send out the PDU
			s.send(dgramPacket, (byte) 127);
			// Progress is printed on every 100th PDU, e.g. at 100, 200, 300.
			pduSentCount++; // counter incremented for every PDU
			// sent
			if (pduSentCount % 100 == 0) // every 100 pdus we
			// print out how many
			// we've sent
				System.out.println("sent " + pduSentCount + " Pdus");
		}
		catch (java.net.SocketException se)
		{
			System.err.println(se);
		}
		catch (UnknownHostException u)
		{
			System.err.println(u);
		}
		catch (java.io.IOException se)
		{
			System.out.println("sent a total of " + pduSentCount + "packets");
		}
		catch (NullPointerException npe)
		{
			System.out.println("sent a total of " + pduSentCount + "packets");
		}
	}
	/**
	 * canPublish: we can publish PDUs only if publishing has been started.
	 */
	public final boolean canPublish()
	{
		return publisherState == 2;
	}
	/**
	 * closeConnection: disconnect from a multicast address
	 */

	public void closeConnection()
	{
		// Only a connected publisher leaves the group. Success drops the state to 0 even from
		// publishing. If leaveGroup throws, both flags keep their values.
		if (alreadyConnected)
		{
			try
			{
				if (s != null)
					s.leaveGroup(group);
				alreadyConnected = false;
				publisherState = 0;
			}
			catch (java.io.IOException ioe)
			{
				if (DEBUG) System.out.println(" MulPDUPub "
						+ ioe.getMessage());
			}
		}
	}
	/**
	 * isConnected: have we established a connection?
	 */
	public final boolean isConnected()
	{
		// False while publishing: only state 1 counts, not state 2.
		return publisherState == 1;
	}

	/**
	 * reconnect: if not currently connected, attempt to connect to the given
	 * multicast address and port.
	 */
	public void reconnect(String mca, int p)
	{
		// Does nothing while connected. Call closeConnection() first to switch to another address
		// or port.
		if (!alreadyConnected)
			try
			{
				this.mcastAddress = mca;
				this.port = p;
				group = InetAddress.getByName(mcastAddress);
				s = new MulticastSocket(this.port);
				s.joinGroup(group);
				alreadyConnected = true;
				publisherState = 1;
			}
			catch (UnknownHostException u)
			{
				if (DEBUG) System.err.println(u.getMessage());
				publisherState = 0;
			}
			catch (java.io.IOException se)
			{
				if (DEBUG) System.out.println("sent a total of " + pduSentCount
						+ "packets");
				publisherState = 0;
			}
	}
	/**
	 * send: send() a DIS PDU object to the local network.
	 */
	/*
	 * If publishing has not been started, send() is a no-op.
	 */
	public void send(ProtocolDataUnit pdu)
	{
		// Stamps and serializes only while publishing, then hands the bytes to send(byte[]), which
		// checks the state again.
		if (canPublish())
		{
			// These locals shadow the fields of the same name, so the fields are left untouched.
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
			pdu.setProtocolVersion(JDISConstants.DIS203_PROTOCOL_VERSION_CURRENT);
			pdu.setExerciseID(1);
			pdu.makeTimestampCurrent();
			pdu.serialize(dataOutputStream);
			send(outputStream.toByteArray());
		}
	}

	/**
	 * Works without an instance: the caller supplies the socket, group and port, and no publisher
	 * state is checked or changed.
	 */
	public static void send(ProtocolDataUnit pdu, MulticastSocket s, InetAddress group,
	                        int port)
	{
		int pduSentCount = 0;
		pdu.setProtocolVersion(JDISConstants.DIS203_PROTOCOL_VERSION_CURRENT);
		pdu.setExerciseID(1);
		pdu.makeTimestampCurrent();
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		pdu.serialize(new DataOutputStream(outputStream));
		byte[] streamArray = outputStream.toByteArray();
		System.out.println(" data serialized to " + streamArray[0]
						+ " and " + streamArray[1]);
		DatagramPacket dgramPacket = new DatagramPacket(
				outputStream.toByteArray(), outputStream.size(), group,
				port);
		try
		{
			// send out the PDU
			s.send(dgramPacket, (byte) 127);
			pduSentCount++; // counter incremented for every PDU
			// sent
			if (pduSentCount % 100 == 0) // every 100 pdus we
			// print out how many
			// we've sent
				System.out.println("sent " + pduSentCount + " Pdus");
		}
		catch (java.net.SocketException se)
		{
			System.err.println(se);
		}
		catch (UnknownHostException u)
		{
			System.err.println(u);
		}
		catch (java.io.IOException se)
		{
			System.out.println("sent a total of " + pduSentCount + "packets");
		}
		catch (NullPointerException npe)
		{
			System.out.println("sent a total of " + pduSentCount + "packets");
		}
	}

	/**
	 * send: send a serialized DIS Protocol Data Unit to the local area network.
	 */
	/*
	 * This is the main send() method; send(ProtocolDataUnit) serializes the
	 * PDU and calls it.
	 */
	public void send(byte[] pdu)
	{
		if (canPublish())
		{
			// Keeps a reference to the caller's array rather than a copy.
			streamArray = pdu;
			if (DEBUG)
				System.out.println(" data serialized to " + streamArray[0]
						+ " and " + streamArray[1]);
			// The packet wraps the caller's array directly and sends all of it.
			dgramPacket = new DatagramPacket(pdu, pdu.length, group, port);
			try
			{
				// send out the PDU
				s.send(dgramPacket, (byte) 127);
				pduSentCount++; // counter incremented for every PDU
				// sent
				if (pduSentCount % 100 == 0) // every 100 pdus we
				{
					// print out how many
					// we've sent
					if (DEBUG) System.out.println("sent " + pduSentCount + " Pdus");
				}
			}
			catch (java.net.SocketException se)
			{
				if (DEBUG) System.err.println(se);
			}
			catch (UnknownHostException u)
			{
				if (DEBUG) System.err.println(u);
			}
			catch (java.io.IOException se)
			{
				if (DEBUG) System.out.println("sent a total of " + pduSentCount + "packets");
			}
			catch (NullPointerException npe)
			{
				if (DEBUG) System.out.println("sent a total of " + pduSentCount + "packets");
			}
		}
	}

	/**
	 * startPublishing: starts publishing, if connected.
	 */
	public final void startPublishing()
	{
		// Takes effect only from state 1. From 0 or 2 nothing changes.
		if (isConnected())
			publisherState = 2;
	}
	/**
	 * stopPublishing: stops publishing temporarily. Publishing must be started
	 * again before the send methods have any effect.
	 */
	public final void stopPublishing()
	{
		// Takes effect only from state 2, returning to state 1 so the publisher can start again
		// without reconnecting.
		if (canPublish())
			publisherState = 1;
	}

}
