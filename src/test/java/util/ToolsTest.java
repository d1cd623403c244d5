/*
 * Runs each command-line tool through its static main by reflection and checks what it prints, the
 * files it writes or the datagrams it sends back. run captures the standard output of tools that
 * end on their own. background starts tools that wait on the network on daemon threads; the test
 * then feeds them datagrams with sendRaw to the group and reads their answers with reply. Each
 * network test uses its own ports, so one test's datagrams go to ports no other test listens on.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import comm.PDUReadWrite;
import comm.PDUReadWriteTest;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;

import jdis.SMainTest;

import mil.bravinix.nps.dis.ProtocolDataUnit;

import org.junit.Test;

import pdulogger.PduLoggerServer;

/** T1-T12: each tool as its README starts it. */
public class ToolsTest {

    static final String GROUP = "230.0.0.1";

    /** What the tool's main prints. */
    static String run(Class tool, String[] args) throws Exception {
        // The parameter list holds one String[], and invoke gets args inside an Object[], so the
        // array arrives as main's single argument instead of being spread over parameters.
        Method main = tool.getMethod("main", new Class[] {String[].class});
        PrintStream old = System.out;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bos, true));
        try {
            // An exception from main comes out of invoke wrapped in InvocationTargetException and
            // fails the test.
            main.invoke(null, new Object[] {args});
        } finally {
            System.setOut(old);
        }
        return bos.toString();
    }

    /** Runs the tool's main on a thread of its own, for tools that wait on the network. */
    static Thread background(final Class tool, final String[] args) throws Exception {
        // Any exception from main is dropped here, so a tool that fails on this thread only shows
        // up later as missing output or a waitFor timeout.
        Thread t = new Thread() {
            public void run() {
                try {
                    tool.getMethod("main", new Class[] {String[].class})
                        .invoke(null, new Object[] {args});
                } catch (Exception e) {
                }
            }
        };
        // A daemon thread, so a tool still blocked on the network does not keep the JVM alive once
        // the tests end.
        t.setDaemon(true);
        t.start();
        // Gives the tool time to open its socket before the caller sends; a multicast datagram
        // sent before that would not be delivered to it.
        Thread.sleep(300);
        return t;
    }

    static void waitFor(Thread t) throws InterruptedException {
        // Waits at most 10 seconds and then fails if the tool has not returned, so a tool that
        // never gets its count of datagrams fails the test instead of hanging it.
        t.join(10000);
        assertTrue(!t.isAlive());
    }

    static void sendRaw(int port, byte[][] datagrams) throws Exception {
        // Sending to a group needs no join, so a socket on any free port is enough.
        MulticastSocket s = new MulticastSocket();
        for (int i = 0; i < datagrams.length; i++) {
            s.send(new DatagramPacket(datagrams[i], datagrams[i].length,
                InetAddress.getByName(GROUP), port));
        }
        s.close();
    }

    static File temp(String suffix) throws Exception {
        File f = File.createTempFile("tool", suffix);
        f.deleteOnExit();
        return f;
    }

    @Test
    public void pduDumperCapturesWhatMulticastPDUServerSends() throws Exception {
        assertTrue(run(PduDumper.class, new String[] {"-help"}).contains("java PduDumper"));
        File out = temp(".pdu");
        // The dumper starts first so it is listening before the server sends, and -npdu 4 lets it
        // return after four PDUs, which waitFor relies on.
        Thread dumper = background(PduDumper.class, new String[] {"-mcast", GROUP, "-mport",
            "4601", "-ofile", out.getPath(), "-npdu", "4"});
        Thread server = background(MulticastPDUServer.class, new String[] {"-mcast", GROUP,
            "-mport", "4601", "-period", "50"});
        waitFor(dumper);
        // The server is stopped only once the dumper has returned, so it keeps sending until all
        // four are in.
        server.stop();
        assertEquals(4, SMainTest.pdusIn(out));
    }

    @Test
    public void pkgDumperRecordsDatagramsAndPkgReaderCountsThem() throws Exception {
        assertTrue(run(PkgDumper.class, new String[] {"-help"}).contains("java PkgDumper"));
        // The output path lies in a directory that does not exist, and the tool must print the
        // resulting error rather than throw it.
        assertTrue(run(PkgDumper.class, new String[] {"-mcast", GROUP, "-mport", "4602", "-ofile",
            "no/such/dir/out.pkg"}).contains(" Error: java.io.FileNotFoundException"));
        assertTrue(run(PkgReader.class, new String[] {"-ifile", "no-such.pkg"})
            .contains(" Error: java.io.FileNotFoundException"));
        File out = temp(".pkg");
        Thread dumper = background(PkgDumper.class, new String[] {"-mcast", GROUP, "-mport",
            "4602", "-ofile", out.getPath(), "-npdu", "3"});
        // In the DIS header byte 2 is the PDU type, so this 20-byte datagram claims type 99, which
        // PkgReader must count as unrecognized under ~F[99].
        byte[] unknown = new byte[20];
        unknown[0] = 6;
        unknown[2] = 99;
        sendRaw(4602, new byte[][] {PDUReadWriteTest.bytes(PDUReadWriteTest.entityState()),
            PDUReadWriteTest.bytes(PDUReadWriteTest.fire()), unknown});
        waitFor(dumper);
        DataInputStream in = new DataInputStream(new FileInputStream(out));
        assertEquals(144, in.readInt());
        in.close();
        String text = run(PkgReader.class, new String[] {"-ifile", out.getPath()});
        assertTrue(text, text.contains("There are 2 recognized and 1 unrecognized total of 3 pdus"));
        assertTrue(text, text.contains("~F[99] : 1"));
        // PkgReader is expected to leave a file whose name starts with pck99_ in unk under the
        // working directory; any such file passes, including one left by an earlier run.
        File[] dumps = new File("unk").listFiles();
        boolean found = false;
        for (int i = 0; i < dumps.length; i++) {
            found |= dumps[i].getName().startsWith("pck99_");
        }
        assertTrue(found);
    }

    @Test
    public void printXMLThenReadXMLGiveTheCounts() throws Exception {
        java.util.Vector list = new java.util.Vector(Arrays.asList(new ProtocolDataUnit[] {
            SMainTest.entity(1), SMainTest.entity(2), PDUReadWriteTest.fire(),
            PDUReadWriteTest.detonation(), PDUReadWrite.getPDU(PDUReadWriteTest.startResume())}));
        // and every type of this project's that PDUReadWrite dispatches
        Object[][] all = iwt.PduClassesTest.pdus();
        for (int i = 0; i < all.length; i++) {
            ProtocolDataUnit p = (ProtocolDataUnit) all[i][0];
            ProtocolDataUnit read = PDUReadWrite.getPDU(PDUReadWriteTest.bytes(p));
            // Only PDUs that getPDU decodes back to the same class are added, and the size check
            // below pins how many: 12 minus the five added above means seven such types.
            if (read != null && read.getClass() == p.getClass()) {
                list.addElement(p);
            }
        }
        assertEquals(12, list.size());
        File pdus = SMainTest.pduFile((ProtocolDataUnit[]) list.toArray(new ProtocolDataUnit[0]));
        File xml = temp(".xml");
        assertTrue(run(printXML.class, new String[] {"-ifile", "no-such.pdu", "-ofile",
            xml.getPath()}).contains(" Error: java.io.FileNotFoundException"));
        assertTrue(run(printXML.class, new String[] {"-ifile", pdus.getPath(), "-ofile",
            xml.getPath()}).contains("There are 12 pdus in the file!"));
        String text = run(readXML.class, new String[] {"-ifile", xml.getPath()});
        assertTrue(text, text.contains("F['Entity State']: 2"));
        assertTrue(text, text.contains("F['Start/Resume']: 1"));
        assertTrue(text, text.contains("F['Transmitter']: 1"));
        // Types 175 and 203 are reported by number, in the form PDU type N.
        assertTrue(text, text.contains("F['PDU type 175']: 1"));
        assertTrue(text, text.contains("F['PDU type 203']: 1"));
        assertTrue(text, text.contains("There are 12 pdus in the file!"));
    }

    @Test
    public void extractBBoxPrintsTheBoxOfTheEntities() throws Exception {
        mil.bravinix.nps.dis.EntityStatePdu a = SMainTest.entity(1);
        mil.bravinix.nps.dis.EntityStatePdu b = SMainTest.entity(2);
        a.setEntityLocationX(10);
        a.setEntityLocationY(-5);
        a.setEntityLocationZ(3);
        b.setEntityLocationX(-20);
        b.setEntityLocationY(7);
        b.setEntityLocationZ(1);
        iwt.mine.MinefieldPdu field = new iwt.mine.MinefieldPdu();
        field.setNumOfVertices(new mil.bravinix.nps.util.UnsignedByte(2));
        field.setRefLocationVerticeAt(0, new mil.bravinix.nps.dis.WorldCoordinate(0, 0, -4));
        field.setRefLocationVerticeAt(1, new mil.bravinix.nps.dis.WorldCoordinate(30, 0, 0));
        File pdus = SMainTest.pduFile(new ProtocolDataUnit[] {a, PDUReadWriteTest.fire(), b,
            field});
        String text = run(ExtractBBox.class, new String[] {"-ifile", pdus.getPath()});
        // The box is the per-axis minimum and maximum over the two entity locations and the two
        // minefield vertices: x from 10, -20, 0, 30 gives -20 and 30; y from -5, 7, 0, 0 gives -5
        // and 7; z from 3, 1, -4, 0 gives -4 and 3.
        assertTrue(text, text.contains(" x0 -20.0 y0 -5.0 z0 -4.0"));
        assertTrue(text, text.contains(" x1 30.0 y1 7.0 z1 3.0"));
    }

    @Test
    public void hexDumpShowsHexAndText() throws Exception {
        final File f = temp(".bin");
        java.io.FileOutputStream out = new java.io.FileOutputStream(f);
        out.write("Hello, DIS world!".getBytes("US-ASCII"));
        out.close();
        hexDump frame = new hexDump();
        // A chooser that approves at once and returns the temp file, so actionPerformed opens it
        // without showing a dialog.
        frame.fc = new JFileChooser() {
            public int showOpenDialog(Component parent) {
                return APPROVE_OPTION;
            }

            public File getSelectedFile() {
                return f;
            }
        };
        frame.actionPerformed(new java.awt.event.ActionEvent(new JMenuItem("Open File"), 0,
            "Open File"));
        // The line holds a five-digit offset, sixteen bytes in hex, then the same bytes as text
        // with the comma and spaces shown as dots; the text is 17 bytes, so the final ! falls to
        // the next line.
        assertTrue(frame.output.getText(), frame.output.getText()
            .startsWith("00000 : 48 65 6c 6c 6f 2c 20 44 49 53 20 77 6f 72 6c 64 Hello..DIS.world"));
        frame.dispose();
    }

    /** Receives one reply on the port, or null. */
    static byte[] reply(DatagramSocket socket) throws Exception {
        // Replies longer than 64 bytes are cut to 64; the copy below has exactly the received
        // length, and a timeout set on the socket gives null.
        DatagramPacket p = new DatagramPacket(new byte[64], 64);
        try {
            socket.receive(p);
        } catch (SocketTimeoutException e) {
            return null;
        }
        byte[] b = new byte[p.getLength()];
        System.arraycopy(p.getData(), 0, b, 0, b.length);
        return b;
    }

    @Test
    public void multicastClientCNamesThePdusAndRepliesWithStats() throws Exception {
        // The stats socket is bound before the client starts so its reply has somewhere to arrive,
        // and the five-second timeout keeps reply from blocking forever.
        DatagramSocket stats = new DatagramSocket(3603);
        stats.setSoTimeout(5000);
        PrintStream old = System.out;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // System.out is swapped around the whole exchange because the client prints from its own
        // thread, which writes to whatever System.out is while it runs.
        System.setOut(new PrintStream(bos, true));
        Thread client;
        byte[] answer;
        try {
            client = background(MulticastClientC.class, new String[] {"-mcast", GROUP, "-mport",
                "4603", "-cport", "3603"});
            sendRaw(4603, new byte[][] {PDUReadWriteTest.bytes(PDUReadWriteTest.fire())});
            answer = reply(stats);
        } finally {
            System.setOut(old);
        }
        client.stop();
        stats.close();
        // The client must answer the one Fire PDU with a six-byte datagram to the -cport port.
        assertEquals(6, answer.length);
        assertTrue(bos.toString().contains("Quote of the Moment: Fire"));
    }

    @Test
    public void multicastClient2ReadsNDatagramsAndRepliesToEach() throws Exception {
        DatagramSocket stats = new DatagramSocket(3604);
        stats.setSoTimeout(5000);
        File out = temp(".txt");
        PrintStream old = System.out;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bos, true));
        Thread client;
        try {
            client = background(MulticastClient2.class, new String[] {"-mcast", GROUP, "-mport",
                "4604", "-cport", "3604", "-npdu", "2", "-ofile", out.getPath()});
            sendRaw(4604, new byte[][] {PDUReadWriteTest.bytes(SMainTest.entity(7)),
                PDUReadWriteTest.bytes(PDUReadWriteTest.fire())});
            // Two datagrams, one reply each, and both must arrive before the client returns after
            // -npdu 2.
            assertTrue(reply(stats) != null);
            assertTrue(reply(stats) != null);
            // waitFor stays inside the try so everything the client prints before returning lands
            // in the buffer.
            waitFor(client);
        } finally {
            System.setOut(old);
        }
        stats.close();
        // The Entity State PDU must show up in the output as Mrk: TANK01, and the output file must
        // hold both PDUs.
        assertTrue(bos.toString(), bos.toString().contains(" Mrk: TANK01"));
        assertEquals(2, SMainTest.pdusIn(out));
    }

    @Test
    public void httpSubmitterReachesTheLogger() throws Exception {
        // Stopped in finally with no delay, so port 4004 is freed even when the assertion fails.
        HttpServer logger = PduLoggerServer.start(4004, temp(".xml"));
        try {
            // Passes only if the submitter, given no arguments, gets through to this logger and
            // prints stored 0.
            assertEquals("stored 0", run(comm.HTTPSubmitter.class, new String[0]).trim());
        } finally {
            logger.stop(0);
        }
    }
}
