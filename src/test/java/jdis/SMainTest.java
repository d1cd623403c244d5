/*
 * Drives SMain through its menu handler with synthesized action events and checks the effects with
 * real endpoints: a second multicast node collecting what arrives, the graph's type string, the
 * entity table's row count, saved PDU files, and counts written by a local logger server or an RTI
 * kernel server. File choosers are replaced to approve at once, Dialogs answers the modal dialogs
 * in advance, and each test uses its own multicast port. Arrival is asynchronous, so tests poll
 * with waitFor before asserting, and close tears down whatever a test started.
 */
package jdis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import comm.HLATest;
import comm.MulticastPDUPublisher;
import comm.MulticastPDUSubAdmin;
import comm.PDUReadWrite;
import comm.PDUReadWriteTest;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PushbackInputStream;
import java.net.ServerSocket;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;

import mil.bravinix.nps.dis.EntityStatePdu;
import mil.bravinix.nps.dis.ProtocolDataUnit;

import org.junit.After;
import org.junit.Test;

import pdulogger.PduLoggerServer;

import sgui.GraphProbe;

/** M1-M6, M9, M10: the monitor's menu actions, as SMain joins its parts. */
public class SMainTest {

    static final String GROUP = "230.0.0.1";

    /**
     * Held in fields so close can release whatever the test started.
     */
    SMain monitor;
    MulticastPDUSubAdmin listener;
    HttpServer server;

    @After
    public void close() {
        if (monitor != null) {
            monitor.reset(false);
            monitor.dispose();
        }
        if (listener != null) {
            listener.stopCollect();
            listener.closeConnection();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    static int freePort() throws Exception {
        // Port 0 asks the system for a free port, which is released again for the server to bind.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    /** A monitor on the group and port whose file dialogs pick the given file. */
    SMain monitor(int port, File file) {
        monitor = new SMain(GROUP, port, 3030, "http://127.0.0.1", 1);
        // Both chooser dialogs return approve without showing, so the actions go on with the
        // dPlayFile and dSaveFile paths set below.
        monitor.fc = new JFileChooser() {
            public int showOpenDialog(Component parent) {
                return APPROVE_OPTION;
            }

            public int showSaveDialog(Component parent) {
                return APPROVE_OPTION;
            }
        };
        monitor.dPlayFile = file.getPath();
        monitor.dSaveFile = file.getPath();
        return monitor;
    }

    static void click(SMain m, String item) {
        // The command string is the item's label, and actionPerformed runs on the caller's thread.
        m.actionPerformed(new ActionEvent(new JMenuItem(item), ActionEvent.ACTION_PERFORMED, item));
    }

    /** Another node on the group, collecting what arrives there. */
    HLATest.Sink listen(String group, int port) {
        HLATest.Sink sink = new HLATest.Sink();
        listener = new MulticastPDUSubAdmin(group, port);
        listener.register(sink);
        listener.startCollect();
        return sink;
    }

    public static EntityStatePdu entity(int id) {
        EntityStatePdu es = PDUReadWriteTest.entityState();
        // Only the third ID part varies, so entity(1) twice is one entity: the play test sends ids
        // 1, 2, 1 and expects two table rows.
        es.setEntityID((short) 1, (short) 3, (short) id);
        return es;
    }

    public static File pduFile(ProtocolDataUnit[] pdus) throws Exception {
        File f = File.createTempFile("play", ".pdu");
        FileOutputStream out = new FileOutputStream(f);
        for (int i = 0; i < pdus.length; i++) {
            // PDUs are written back to back with no separators.
            out.write(PDUReadWriteTest.bytes(pdus[i]));
        }
        out.close();
        return f;
    }

    public static int pdusIn(File f) throws Exception {
        PushbackInputStream in = new PushbackInputStream(new FileInputStream(f), 30);
        int n = 0;
        // Counts PDUs until getPDU returns null at the end of the file.
        while (PDUReadWrite.getPDU(in) != null) {
            n++;
        }
        in.close();
        return n;
    }

    static void send(int port, ProtocolDataUnit[] pdus) {
        MulticastPDUPublisher p = new MulticastPDUPublisher(GROUP, port);
        p.startPublishing();
        for (int i = 0; i < pdus.length; i++) {
            p.send(pdus[i]);
        }
        p.closeConnection();
    }

    static void waitFor(Condition c) throws Exception {
        // At most 100 waits of 100 ms; on timeout it returns quietly, so every caller asserts
        // afterwards to report the failure.
        for (int i = 0; i < 100 && !c.holds(); i++) {
            Thread.sleep(100);
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    String graph() {
        // One character per PDU received; by these tests, entity state shows as 1, fire as 2 and
        // detonation as 3.
        return GraphProbe.types(monitor.hladisGUI.getDISPanel().getPDUGrapher());
    }

    int entities() {
        return ((sgui.EntityTable) monitor.hladisGUI.getHLAPanel().getEntityViewer())
            .getRowCount();
    }

    @Test
    public void optionsOverDefaultPropertiesAndHelp() {
        int port = JDISConstants.DEFAULT_MPORT;
        String logger = JDISConstants.DEFAULT_LOGGER_SERVER;
        PrintStream old = System.out;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bos, true));
        try {
            // Options before -h still set the shared static defaults, which is why the test puts
            // the port, frequency and logger server back afterwards for the other tests.
            SMain.main(new String[] {"-mport", "4999", "-playfrequency", "7", "-h"});
        } finally {
            System.setOut(old);
        }
        assertTrue(bos.toString().contains("java SMain -mcast"));
        assertEquals(4999, JDISConstants.DEFAULT_MPORT);
        assertEquals(7, JDISConstants.DEFAULT_Frequency);
        assertEquals("http://127.0.0.1:8080", JDISConstants.DEFAULT_LOGGER_SERVER);
        JDISConstants.DEFAULT_Frequency = 10;
        JDISConstants.DEFAULT_MPORT = port;
        JDISConstants.DEFAULT_LOGGER_SERVER = logger;
    }

    @Test
    public void playSendsTheFileToTheGroupAndFillsGraphAndTable() throws Exception {
        final HLATest.Sink sink = listen(GROUP, 4481);
        monitor(4481, pduFile(new ProtocolDataUnit[] {entity(1), entity(2), entity(1),
            PDUReadWriteTest.fire()}));
        click(monitor, "Play");
        sink.await(4);
        assertEquals(4, sink.pdus.size());
        assertEquals("1112", graph());
        assertEquals(2, entities());
    }

    @Test
    public void receiveDisplayCountsWhatArrives() throws Exception {
        monitor(4482, new File("unused.pdu"));
        click(monitor, "Receive Display");
        send(4482, new ProtocolDataUnit[] {entity(5), PDUReadWriteTest.detonation()});
        waitFor(new Condition() {
            public boolean holds() {
                return graph().length() == 2;
            }
        });
        assertEquals("13", graph());
        assertEquals(1, entities());
    }

    @Test
    public void receiveSaveWritesTheFileAndStopsWritingOnStop() throws Exception {
        // Appending ".new" names a file that does not exist yet, unlike the one createTempFile
        // made.
        final File saved = new File(File.createTempFile("save", ".pdu").getPath() + ".new");
        monitor(4483, saved);
        click(monitor, "Receive Save");
        send(4483, new ProtocolDataUnit[] {entity(1), PDUReadWriteTest.fire()});
        waitFor(new Condition() {
            public boolean holds() throws Exception {
                return pdusIn(saved) == 2;
            }
        });
        click(monitor, "Stop");
        click(monitor, "Receive Display");
        // The first datagram after a restart may still go to the stopped thread.
        for (int i = 0; i < 10 && graph().length() < 3; i++) {
            send(4483, new ProtocolDataUnit[] {entity(2)});
            Thread.sleep(300);
        }
        // The graph keeps the entity and fire received while saving and adds the entity sent after
        // the restart, while the file still holds two PDUs, so Stop ended the writing.
        assertEquals("121", graph());
        assertEquals(2, pdusIn(saved));

        // A file that exists is kept when the user declines to overwrite it.
        Dialogs.answer(new String[][] {{"", "1"}});
        click(monitor, "Receive Save");
        send(4483, new ProtocolDataUnit[] {entity(3)});
        // The pause gives any write time to reach the file before its count is checked.
        Thread.sleep(500);
        assertEquals(2, pdusIn(saved));
        saved.delete();
    }

    /** A logger stand-in, set through Logger Settings; returns its file. */
    File logger() throws Exception {
        File log = File.createTempFile("logged", ".xml");
        // The temp file is deleted so logged reads 0 until the server writes the file.
        log.delete();
        int port = freePort();
        server = PduLoggerServer.start(port, log);
        // The Logger Settings dialog gets the server's URL with its port, then the default logger
        // URI and action.
        Dialogs.answer(new String[][] {{"Logger Settings", "0", "http://127.0.0.1:" + port,
            JDISConstants.DEFAULT_LOGGER_URI, JDISConstants.DEFAULT_LOGGER_URI_ACTION}});
        click(monitor, "Logger Settings");
        return log;
    }

    static int logged(File log) throws Exception {
        // Counts through readXML on the parsed log; an absent file counts as 0.
        return log.exists() ? util.readXML.readXML(new com.docuverse.freedom.Freedom("")
            .openDocument(log.toURI().toString())) : 0;
    }

    /** Waits for the logger to hold n PDUs, and fails if it holds another count. */
    static void awaitLogged(final File log, final int n) throws Exception {
        waitFor(new Condition() {
            public boolean holds() throws Exception {
                return logged(log) == n;
            }
        });
        assertEquals(n, logged(log));
    }

    @Test
    public void receiveSaveDBPostsBatchesOfThePackageSize() throws Exception {
        monitor(4484, new File("unused.pdu"));
        final File log = logger();
        click(monitor, "Receive SaveDB");
        send(4484, new ProtocolDataUnit[] {entity(1), entity(2), entity(3), entity(4)});
        // Four sent but three logged, and still three 300 ms later: the fourth is posted only when
        // Stop runs.
        awaitLogged(log, 3);
        Thread.sleep(300);
        assertEquals(3, logged(log));
        click(monitor, "Stop");
        awaitLogged(log, 4);
    }

    @Test
    public void submitFileToDBPostsTheWholeFileInBatchesAsked() throws Exception {
        monitor(4485, pduFile(new ProtocolDataUnit[] {entity(1), entity(2), entity(3),
            entity(4), PDUReadWriteTest.fire()}));
        final File log = logger();
        // Set Frequency asks for 2, and Submit File To DB shows the same titled dialog again; the
        // five PDUs then reach the log as 2, 4 and 5, the last batch holding one.
        Dialogs.answer(new String[][] {{"Get Play Frequency", "0", "2"}});
        click(monitor, "Set Frequency");
        Dialogs.answer(new String[][] {{"Get Play Frequency", "0", "2"}});
        click(monitor, "Submit File To DB");
        awaitLogged(log, 2);
        awaitLogged(log, 4);
        awaitLogged(log, 5);
    }

    @Test
    public void settingsMoveTheGroupAndTheRate() throws Exception {
        File file = pduFile(new ProtocolDataUnit[] {entity(1), entity(2)});
        monitor(4486, file);
        Dialogs.answer(new String[][] {{"DIS Settings", "0", "230.0.0.2", "4487"}});
        click(monitor, "DIS Settings");
        HLATest.Sink sink = listen("230.0.0.2", 4487);
        click(monitor, "Play");
        sink.await(2);
        assertEquals(2, sink.pdus.size());

        // "abc" is rejected with a Try again dialog and the third step cancels, so the frequency
        // stays 10; 0 is also refused, while 2 is taken.
        Dialogs.answer(new String[][] {{"Get Play Frequency", "0", "abc"}, {"Try again", "0"},
            {"Get Play Frequency", "1"}});
        click(monitor, "Set Frequency");
        assertEquals(10, monitor.getFrequency());
        Dialogs.answer(new String[][] {{"Get Play Frequency", "0", "0"}});
        click(monitor, "Set Frequency");
        assertEquals(10, monitor.getFrequency());
        Dialogs.answer(new String[][] {{"Get Play Frequency", "0", "2"}});
        click(monitor, "Set Frequency");
        assertEquals(2, monitor.getFrequency());

        // After DIS-to-HLA, DIS Comm brings Play back to the group.
        click(monitor, "DIS-to-HLA");
        click(monitor, "DIS Comm");
        click(monitor, "Play");
        sink.await(4);
        assertEquals(4, sink.pdus.size());

        // A running play goes on, to the group DIS Settings moves to.
        ProtocolDataUnit[] ten = new ProtocolDataUnit[10];
        for (int i = 0; i < ten.length; i++) {
            ten[i] = entity(i);
        }
        monitor.dPlayFile = pduFile(ten).getPath();
        click(monitor, "Play");
        sink.await(6);
        // The old listener is closed before listening on the new group, so only PDUs sent after
        // the move are counted.
        listener.stopCollect();
        listener.closeConnection();
        HLATest.Sink moved = listen("230.0.0.3", 4490);
        Dialogs.answer(new String[][] {{"DIS Settings", "0", "230.0.0.3", "4490"}});
        click(monitor, "DIS Settings");
        moved.await(4);
        // The first sink already held four from earlier plays, so awaiting six means two of the
        // ten went to the old group; of the at most eight left, at least four must reach the new
        // one.
        assertTrue(moved.pdus.size() >= 4);

        // Cancel after a rejected port keeps the group.
        Dialogs.answer(new String[][] {{"DIS Settings", "0", "230.0.0.7", "abc"},
            {"Try again", "0"}, {"DIS Settings", "1"}});
        click(monitor, "DIS Settings");
        assertEquals("230.0.0.3", monitor.mCastAddress);
    }

    @Test
    public void hlaSettingsReconnectAndHlaCommReceives() throws Exception {
        monitor(4488, new File("unused.pdu"));
        int port = freePort();
        server = owrti.util.RTIKernelServer.start(port);
        Dialogs.answer(new String[][] {{"HLA Settings", "0", "http://127.0.0.1", "" + port}});
        click(monitor, "HLA Settings");
        click(monitor, "HLA Comm");
        // After DIS-to-HLA, HLA Comm brings Receive Display back to the RTI.
        click(monitor, "DIS-to-HLA");
        click(monitor, "Stop");
        click(monitor, "HLA Comm");
        click(monitor, "Receive Display");
        // A separate publisher through the RTI on the same port sends one entity, which must reach
        // both the graph and the table.
        comm.DISHLAPublisher sender = HLATest.publishing(port);
        sender.send(entity(9));
        waitFor(new Condition() {
            public boolean holds() {
                return entities() == 1;
            }
        });
        assertEquals("1", graph());
        assertEquals(1, entities());
        sender.closeConnection();
    }

    @Test
    public void stopEndsThePlayAndExitClosesEveryEndpoint() throws Exception {
        ProtocolDataUnit[] many = new ProtocolDataUnit[40];
        for (int i = 0; i < many.length; i++) {
            many[i] = entity(i);
        }
        HLATest.Sink sink = listen(GROUP, 4489);
        monitor(4489, pduFile(many));
        click(monitor, "Play");
        sink.await(3);
        click(monitor, "Stop");
        // After Stop, 200 ms lets datagrams in flight land; the count must then stay put for
        // another 500 ms and be below 40, so the play ended early.
        Thread.sleep(200);
        int sent = sink.pdus.size();
        Thread.sleep(500);
        assertEquals(sent, sink.pdus.size());
        assertTrue(sent < many.length);

        // Exit asks for status 0, which exitOf refuses, so the test can go on to check that the
        // publisher is disconnected and the window is no longer displayable.
        assertEquals(0, Dialogs.exitOf(new Runnable() {
            public void run() {
                click(monitor, "Exit");
            }
        }));
        assertTrue(!((MulticastPDUPublisher) monitor.disPublisher).isConnected());
        assertTrue(!monitor.isDisplayable());
    }
}
