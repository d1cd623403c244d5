/*
 * Starts an RTI kernel server on a free port once for the class, and every test talks to it
 * through that shared port. receiver() builds a receiving monitor: a subscriber admin fed into a
 * Sink, with an HLA publisher as its boss, collecting. publishing() builds a sending publisher.
 * The first test sends a detonation to a multicast group, where a PDUConnector hands it to an HLA
 * publisher, and expects it at the HLA receiver. The second test sends in a publisher built with
 * "Other" and expects only the receiver built the same way to get it.
 */
package comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.Vector;

import jdis.JDISConstants;
import jdis.PDUConnector;
import jdis.PDUSubscriber;
import jdis.PushPDUType;

import mil.bravinix.nps.dis.ProtocolDataUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import owrti.util.RTIKernelServer;

/** M7: PDUs arriving on the group cross the stand-in RTI to another monitor's subscriber. */
public class HLATest {

    /**
     * Started by startRti and stopped by stopRti, so both tests share one server and one port.
     */
    static HttpServer rti;
    static int port;

    /** Collects what a subscriber admin hands on, and the types pushed to the graph. */
    public static class Sink implements PDUSubscriber, PushPDUType {
        /**
         * Vector is synchronized, so subscriber threads can add while the test thread reads
         * size().
         */
        public final Vector pdus = new Vector();
        public final Vector types = new Vector();

        public void receive(ProtocolDataUnit pdu) {
            pdus.addElement(pdu);
        }

        /**
         * getPDU returns null on truncated or unknown bytes, so a null can be added here.
         */
        public void receive(byte[] buf) {
            pdus.addElement(PDUReadWrite.getPDU(buf));
        }

        public void push(int type) {
            types.addElement(new Integer(type));
        }

        /** Waits up to 10 s for n PDUs. */
        public void await(int n) throws InterruptedException {
            // Polls every 100 ms at most 100 times, about 10 s in all. It returns quietly when
            // time runs out, and the caller's elementAt(0) then throws on an empty Vector.
            for (int i = 0; i < 100 && pdus.size() < n; i++) {
                Thread.sleep(100);
            }
        }
    }

    @BeforeClass
    public static void startRti() throws Exception {
        // Port 0 makes the system pick a free port; the socket is closed so the RTI server can
        // bind it.
        ServerSocket s = new ServerSocket(0);
        port = s.getLocalPort();
        s.close();
        rti = RTIKernelServer.start(port);
    }

    @AfterClass
    public static void stopRti() {
        // stop(0) shuts the HttpServer down without waiting for open exchanges.
        rti.stop(0);
    }

    /** A receiving monitor as SMain joins it: HLA Comm, then Receive Display. */
    static DISHLASubscriberAdmin receiver(Sink sink, DISHLAPublisher boss) {
        DISHLASubscriberAdmin admin = new DISHLASubscriberAdmin(sink);
        admin.setBoss(boss);
        admin.register(sink);
        admin.startCollect();
        return admin;
    }

    /** A sending monitor's publisher, joined and publishing. */
    public static DISHLAPublisher publishing(int port) {
        DISHLAPublisher sender = new DISHLAPublisher("http://127.0.0.1", port);
        // The same admin-then-startPublishing setup is repeated inline in the second test; the
        // admin is not kept.
        new DISHLASubscriberAdmin().setBoss(sender);
        sender.startPublishing();
        return sender;
    }

    @Test
    public void disToHlaForwardsWhatArrivesOnTheGroup() throws Exception {
        Sink sink = new Sink();
        DISHLASubscriberAdmin admin = receiver(sink, new DISHLAPublisher("http://127.0.0.1", port));
        DISHLAPublisher bridge = publishing(port);
        MulticastPDUSubAdmin dis = new MulticastPDUSubAdmin("230.0.0.1", 4471);
        Sink graph = new Sink();
        new PDUConnector(dis, bridge, graph);
        dis.startCollect();
        MulticastPDUPublisher group = new MulticastPDUPublisher("230.0.0.1", 4471);
        group.startPublishing();
        // UDP multicast does not guarantee delivery, so up to three detonations go out, each
        // followed by a wait of up to 10 s, until one reaches the HLA receiver.
        for (int i = 0; i < 3 && sink.pdus.size() < 1; i++) {
            group.send(PDUReadWriteTest.detonation());
            sink.await(1);
        }
        // DIS PDU type 3 is Detonation.
        assertEquals(3, ((ProtocolDataUnit) sink.pdus.elementAt(0)).getPduType().intValue());
        // The PDUConnector's third argument must also have been pushed the type of the forwarded
        // PDU.
        assertTrue(graph.types.contains(new Integer(3)));
        dis.stopCollect();
        dis.closeConnection();
        group.closeConnection();
        admin.stopCollect();
        bridge.closeConnection();
    }

    static DISHLAPublisher inOther() {
        return new DISHLAPublisher("http://127.0.0.1", port, "Other",
            JDISConstants.DEFAULT_INTERACTION_CLASS, JDISConstants.DEFAULT_PARAMETER_NAME);
    }

    @Test
    public void aPublisherJoinsTheFederationItIsGiven() throws Exception {
        Sink usual = new Sink();
        DISHLASubscriberAdmin plain = receiver(usual, new DISHLAPublisher("http://127.0.0.1", port));
        Sink other = new Sink();
        DISHLASubscriberAdmin joined = receiver(other, inOther());
        DISHLAPublisher sender = inOther();
        new DISHLASubscriberAdmin().setBoss(sender);
        sender.startPublishing();
        for (int i = 0; i < 3 && other.pdus.size() < 1; i++) {
            sender.send(PDUReadWriteTest.fire());
            other.await(1);
        }
        // Gives a wrongly routed PDU time to reach the plain receiver before asserting that it got
        // none.
        Thread.sleep(500);
        assertEquals(2, ((ProtocolDataUnit) other.pdus.elementAt(0)).getPduType().intValue());
        assertEquals(0, usual.pdus.size());
        plain.stopCollect();
        joined.stopCollect();
        sender.closeConnection();
    }
}
