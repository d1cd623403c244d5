package comm;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

import jdis.PDUSubscriber;
import jdis.PushPDUType;
import jdis.SubscriberAdmin;

import mil.bravinix.nps.dis.ProtocolDataUnit;

import worker.RunnerObject;

/**
 * MulticastPDUSubAdmin: receives DIS PDUs from a multicast group on its own
 * thread and hands them to the registered PDU subscribers. An optional peer
 * RunnerObject is started and stopped along with this admin.
 */
public class MulticastPDUSubAdmin extends RunnerObject implements SubscriberAdmin
{

	String mAddress;
	int mPort;
	/**
	 * Optional. When null, PDU types are not reported.
	 */
	PushPDUType inform = null;
	RunnerObject peer;
	MulticastSocket socket;
	Vector listeners = new Vector();
	/**
	 * Checked only between packets, so the loop ends after the next receive returns.
	 */
	boolean stay = true;
	/**
	 * MulticastPDUSubAdmin: joins the multicast group without a listener for
	 * the types of incoming PDUs.
	 */
	public MulticastPDUSubAdmin(String address, int port)
	{
		this(address, port, null);
	}
	/**
	 * MulticastPDUSubAdmin: joins the multicast group; the given listener is
	 * told the type of each incoming PDU. Collecting begins with
	 * startCollect().
	 */
	public MulticastPDUSubAdmin(String address, int port, PushPDUType inform)
	{
		// MULTICAST
		super();
		this.inform = inform;
		try
		{
			mAddress = address;
			mPort = port;
			InetAddress group = InetAddress.getByName(mAddress);
			socket = new MulticastSocket(mPort);
			socket.joinGroup(group);
		}
		catch (UnknownHostException u)
		{
			System.err.println(u);
		}
		catch (IOException se)
		{
			System.err.println(se);
		}
	}
	/**
	 * closeConnection: undock this module, and free its resources accordingly
	 * for other instances. Calls underlying leaveGroup() function.
	 */
	public void closeConnection()
	{
		try
		{
			// Errors while leaving are ignored. The socket is nulled regardless, so calling this
			// twice is harmless.
			if (socket != null)
			{
				socket.leaveGroup(InetAddress.getByName(mAddress));
			}
		}
		catch (SocketException se)
		{
		}
		catch (IOException ioe)
		{
		}
		socket = null;
	}
	/**
	 * deregister: if the PDUSubscriber is registered, unregister from this
	 * admin. If not registered, has no effect.
	 */
	final public void deregister(PDUSubscriber ps)
	{
		// register() prevents duplicates, so removing one element removes the subscriber fully.
		if (listeners.contains(ps))
			listeners.removeElement(ps);
	}
	/**
	 * reconnect: assign a new socket to our datagramsocket, from the address,
	 * port arguments. On failure the socket is set to null.
	 */
	public void reconnect(String address, int port)
	{
		// MULTICAST
		if (socket != null)
			closeConnection();
		try
		{
			// On failure socket is left null rather than holding the old closed value.
			InetAddress group = InetAddress.getByName(address);
			socket = new MulticastSocket(port);
			socket.joinGroup(group);
			mAddress = address;
			mPort = port;
		}
		catch (UnknownHostException u)
		{
			System.err.println(u);
			socket = null;
		}
		catch (IOException se)
		{
			System.out.println("IOException in reconnect()");
			socket = null;
		}
	}
	/**
	 * register: if the PDUSubscriber is not currently registered, register this
	 * Subscriber to receive() when PDUs are coming down the pike. If already
	 * registered, has no effect.
	 */
	final public void register(PDUSubscriber ps)
	{
		// Each subscriber is held once, so it receives each PDU once.
		if (!listeners.contains(ps))
			listeners.addElement(ps);
	}
	/**
	 * run: this method from Thread listens on the UDP multicast port for
	 * incoming DIS PDUs, and tells attached listeners, invoking receive( byte[]
	 * pdubits) for each listening subscriber in its vector.
	 */
	public void run()
	{
		int packetsReceived = 0;
		try
		{
			// The peer is started from this thread before the first packet is read.
			if (peer != null)
				peer.start();
			// Without a socket, as after a failed start or reconnect, the loop does not run.
			while (stay && socket != null)
			{
				// A new buffer per packet, so arrays already handed to subscribers are never
				// overwritten. Datagrams over 5500 bytes are truncated.
				byte[] buf = new byte[5500];
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				socket.receive(packet);
				// Trimmed to the received length, e.g. a 144-byte datagram yields a 144-byte
				// array.
				byte[] encodedPDU = new byte[packet.getLength()];
				System.arraycopy(buf, 0, encodedPDU, 0, encodedPDU.length);
				ProtocolDataUnit pdu = PDUReadWrite.getPDU(encodedPDU);
				// When getPDU gives null, neither inform nor any subscriber is told.
				if (pdu != null)
				{
					// The type is pushed before any subscriber sees the bytes.
					if (inform != null)
						inform.push(pdu.getPduType().intValue());
					//
					// now inform all our subscribers that a new PDU has arrived from the
					// network!
					//
					// over a copy, so a subscriber may deregister from another thread meanwhile
					for (Enumeration e = ((Vector) listeners.clone()).elements(); e.hasMoreElements();)
					{
						Object nextObject = e.nextElement();
						PDUSubscriber ps = (PDUSubscriber) nextObject;
						if (ps != null)
						{
							// All subscribers share the same array.
							ps.receive(encodedPDU);
						}
					}
				}
				yield();
			}
		}
		catch (IOException se)
		{
		}
		// Reached when the loop ends or an IOException is swallowed above. In both cases the peer
		// is stopped too.
		stop();
	}
	/**
	 * setPeer: registers a RunnerObject (Thread) peer to this job. The peer is
	 * started when this job begins running and stopped along with it.
	 */
	public void setPeer(RunnerObject r)
	{
		// Null is ignored, so a peer once set cannot be cleared.
		if (r != null)
			peer = r;
	}
	/**
	 * startCollect: actually starts off an instance of the DIS Network
	 * subscriber.
	 */
	final public void startCollect()
	{
		// Reset so the loop runs even after an earlier stopCollect().
		stay = true;
		start();
	}
	/**
	 * stop: describes the process of standing down from all threads which are
	 * continually collecting PDUs.
	 */
	public void stop()
	{
		super.stop();
		if (peer != null)
			peer.stop();
	}
	/**
	 * stopCollect: ends the collecting loop and stops this instance of the DIS
	 * Network subscriber and its peer.
	 */
	final public void stopCollect()
	{
		// Cleared before stop() so the loop will not continue past its current packet.
		stay = false;
		stop();
		listeners = new Vector();
	}

}
