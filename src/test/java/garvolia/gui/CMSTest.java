/*
 * Builds CMS performance monitors the way the launchers do, as a CMSFrame whose first component is
 * a CMSMonitor. The tests drive the monitors by calling their listeners with synthetic
 * ActionEvents and ItemEvents. Results are observed through a multicast subscriber, a UDP prober,
 * the graph panel's fields, or the files it saves. Each test uses its own multicast port and
 * control port, so sockets from other tests do not collide. The @After method stops the threads of
 * every CMSFrame's monitor, closes its socket and disposes it, including frames the launchers
 * made. It then shuts the multicast listener if one was opened.
 */
package garvolia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import comm.HLATest;
import comm.MulticastPDUPublisher;
import comm.MulticastPDUSubAdmin;

import garvolia.CMSProber;
import garvolia.apis.PushPoint;

import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;

import javax.imageio.ImageIO;

import jdis.SMainTest;

import mil.bravinix.nps.dis.ProtocolDataUnit;

import org.junit.After;
import org.junit.Test;

import sgui.GraphProbe;

/** C1-C7: the CMS performance monitor, as its launchers build it. */
public class CMSTest {

    static final String GROUP = "230.0.0.1";
    static final String TITLE = " CMS Performance Tester ";

    /**
     * Set by monitor(); closeEndsTheProgram reads it afterwards.
     */
    CMSFrame frame;
    MulticastPDUSubAdmin listener;

    @After
    public void close() {
        // Frame.getFrames also lists frames built inside the launchers, which the test holds no
        // reference to, so cleanup works from this list. The component-count check guards
        // getComponent(0).
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof CMSFrame && frames[i].getComponentCount() > 0) {
                CMSMonitor m = (CMSMonitor) frames[i].getComponent(0);
                m.tester.stop();
                m.sCollector.stop();
                m.pduGrapher.stop();
                if (m.leftPanel.pduPro != null) {
                    m.leftPanel.pduPro.stop();
                }
                // Closing the socket frees the ports so a later test can bind its own.
                m.socket.close();
                frames[i].dispose();
            }
        }
        if (listener != null) {
            listener.stopCollect();
            listener.closeConnection();
        }
    }

    static void act(java.awt.event.ActionListener l, String command) {
        // The source is a fresh Button and the action command is the given string. A file path
        // passed here acts as choosing that file in the left panel.
        l.actionPerformed(new ActionEvent(new Button(command), ActionEvent.ACTION_PERFORMED,
            command));
    }

    CMSMonitor monitor(int port, int cport) {
        frame = new CMSFrame(GROUP, port, cport);
        frame.show();
        // Component 0 of a CMSFrame is its CMSMonitor; close() relies on the same layout.
        return (CMSMonitor) frame.getComponent(0);
    }

    HLATest.Sink listen(int port) {
        HLATest.Sink sink = new HLATest.Sink();
        listener = new MulticastPDUSubAdmin(GROUP, port);
        listener.register(sink);
        listener.startCollect();
        return sink;
    }

    static int showing() {
        int n = 0;
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            // TITLE's leading and trailing spaces must match the frame title exactly.
            if (frames[i].isShowing() && TITLE.equals(frames[i].getTitle())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void eachLauncherShowsTheWindowOrPrintsUsage() throws Exception {
        String[] launchers = {"monitor", "garvolia.monitor", "garvolia.monitor_2"};
        for (int i = 0; i < launchers.length; i++) {
            // Reflection is needed because "monitor" is in the unnamed package, which a named
            // package cannot import. It also lets all three launchers share one loop.
            Method main = Class.forName(launchers[i]).getMethod("main", new Class[] {String[].class});
            PrintStream old = System.out;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Autoflush makes the usage text reach bos at once; the finally block restores
            // System.out even if main throws.
            System.setOut(new PrintStream(bos, true));
            try {
                main.invoke(null, new Object[] {new String[] {"-h"}});
            } finally {
                System.setOut(old);
            }
            assertTrue(launchers[i], bos.toString().contains("-mcast <p1> -mport <p2> -cport <p3>"));
            // Launcher i gets ports 4501+i and 3101+i. Earlier windows stay open until close(), so
            // after launcher i exactly i+1 are showing, e.g. 3 after the third.
            main.invoke(null, new Object[] {new String[] {"-mcast", GROUP, "-mport", "" + (4501 + i),
                "-cport", "" + (3101 + i)}});
            assertEquals(launchers[i], i + 1, showing());
        }
    }

    @Test
    public void formsSendTheirPduAtTheRateUntilStop() throws Exception {
        HLATest.Sink sink = listen(4511);
        CMSMonitor m = monitor(4511, 3111);
        m.centerPanel.freTxtFld.setText("20");
        act(m.centerPanel, "Fire");
        act(m.centerPanel, "Start");
        sink.await(5);
        act(m.centerPanel, "Stop");
        // Lets PDUs already in flight arrive; the count is then taken again 300 ms later, and it
        // must not have grown.
        Thread.sleep(300);
        int sent = sink.pdus.size();
        assertTrue(sent >= 5);
        // DIS PDU type 2 is Fire.
        assertEquals(2, ((ProtocolDataUnit) sink.pdus.elementAt(0)).getPduType().intValue());
        Thread.sleep(300);
        assertEquals(sent, sink.pdus.size());
    }

    /** Starts util.MulticastClientC answering the group's PDUs on cport. */
    static void answerer(final int port, final int cport) {
        Thread t = new Thread() {
            public void run() {
                try {
                    util.MulticastClientC.main(new String[] {"-mcast", GROUP, "-mport", "" + port,
                        "-cport", "" + cport});
                } catch (Exception e) {
                }
            }
        };
        // As a daemon the answerer does not keep the JVM alive; its exceptions are dropped, and a
        // dead answerer shows up as missing stats.
        t.setDaemon(true);
        t.start();
    }

    @Test
    public void playedFileGivesStatsOnEveryRunAndSavesThem() throws Exception {
        answerer(4512, 3112);
        CMSMonitor m = monitor(4512, 3112);
        File pdus = SMainTest.pduFile(new ProtocolDataUnit[] {SMainTest.entity(1),
            SMainTest.entity(2), SMainTest.entity(3)});
        File dat = File.createTempFile("stats", ".dat");
        m.graph.fNameTxt.setText(dat.getPath());
        // AWT's Checkbox.setState fires no ItemEvent, so the listener is called directly with
        // SELECTED.
        m.graph.saveOn.setState(true);
        m.graph.itemStateChanged(new ItemEvent(m.graph.saveOn, ItemEvent.ITEM_STATE_CHANGED,
            "Save", ItemEvent.SELECTED));
        m.leftPanel.frTxt.setText("10");
        act(m.leftPanel, pdus.getPath());
        // Stats come back over UDP and may miss a PDU; each run must add some. The second run,
        // from a form, needs the port the file's run held.
        act(m.leftPanel, "Play");
        Thread.sleep(1000);
        int points = m.graph.numOfPoints;
        assertTrue(points > 0);
        m.centerPanel.freTxtFld.setText("10");
        act(m.centerPanel, "Start");
        Thread.sleep(1000);
        act(m.centerPanel, "Stop");
        // The form run must add points on top of those from the file run.
        assertTrue(m.graph.numOfPoints > points);
        points = m.graph.numOfPoints;
        assertTrue(m.graph.aveDisp.getText().length() > 0);
        // The file is read only after this DESELECTED event.
        m.graph.itemStateChanged(new ItemEvent(m.graph.saveOn, ItemEvent.ITEM_STATE_CHANGED,
            "Save", ItemEvent.DESELECTED));
        BufferedReader in = new BufferedReader(new FileReader(dat));
        for (int i = 0; i < points; i++) {
            // Each saved line is "index value", with indexes counting from 0; parseFloat throws if
            // the value is not a number.
            String[] line = in.readLine().split(" ");
            assertEquals("" + i, line[0]);
            Float.parseFloat(line[1]);
        }
        in.close();
        dat.delete();
    }

    @Test
    public void cyclicPlayRepeatsUntilStop() throws Exception {
        HLATest.Sink sink = listen(4513);
        CMSMonitor m = monitor(4513, 3113);
        File pdus = SMainTest.pduFile(new ProtocolDataUnit[] {SMainTest.entity(1),
            SMainTest.entity(2)});
        m.leftPanel.frTxt.setText("20");
        act(m.leftPanel, "Cyclic Play");
        // Cyclic Play with no file chosen starts nothing, so pduPro stays null.
        assertEquals(null, m.leftPanel.pduPro);
        act(m.leftPanel, pdus.getPath());
        act(m.leftPanel, "Cyclic Play");
        sink.await(6);
        act(m.leftPanel, "Stop");
        Thread.sleep(300);
        int sent = sink.pdus.size();
        assertTrue(sent >= 6);
        Thread.sleep(300);
        assertEquals(sent, sink.pdus.size());
        // choosing a file again ends the running play
        act(m.leftPanel, "Cyclic Play");
        // Waits for at least four more PDUs, so the second cyclic play is running before the file
        // is chosen again.
        sink.await(sent + 4);
        act(m.leftPanel, pdus.getPath());
        Thread.sleep(300);
        sent = sink.pdus.size();
        Thread.sleep(300);
        assertEquals(sent, sink.pdus.size());
    }

    @Test
    public void averageOfTheStats() {
        GraphPanel g = new GraphPanel();
        g.push(0f, 10f, (short) 1);
        g.push(0f, 20f, (short) 2);
        // Two values give (10 + 20) / 2 = 15.
        assertEquals("15.0", g.aveDisp.getText());
        // past its 25 slots, the average is of the last 25 values
        for (int i = 1; i <= 30; i++) {
            g.push(0f, i, (short) 1);
        }
        // After pushing 1 to 30, the 25 slots hold 6 to 30, whose mean is (6 + 30) / 2 = 18.
        assertEquals("18.0", g.aveDisp.getText());
    }

    @Test
    public void proberPushesWhatEachPacketHolds() throws Exception {
        final Vector got = new Vector();
        CMSProber prober = new CMSProber(3117, new PushPoint() {
            public void push(float time, float value) {
            }

            public void push(float time, float value, short type) {
                got.addElement(value + " " + type);
            }
        });
        prober.start();
        // Lets the prober bind port 3117 before datagrams are sent; UDP sent to an unbound port is
        // lost.
        Thread.sleep(300);
        DatagramSocket s = new DatagramSocket();
        // As the final assertion checks, the first packet yields value 10.0 with type 2, the
        // second 20.0 with type 0, and the two-byte packet yields nothing.
        byte[][] packets = {{65, 32, 0, 0, 0, 2}, {65, -96, 0, 0}, {1, 2}};
        for (int i = 0; i < packets.length; i++) {
            s.send(new DatagramPacket(packets[i], packets[i].length,
                InetAddress.getByName("127.0.0.1"), 3117));
            Thread.sleep(200);
        }
        s.close();
        prober.stop();
        assertEquals("[10.0 2, 20.0 0]", got.toString());
    }

    @Test
    public void receivePdusCountsTheTypes() throws Exception {
        CMSMonitor m = monitor(4514, 3114);
        // Menu 0, item 4 is the "Receive PDUs" item; the ItemEvent goes straight to the monitor's
        // listener.
        m.itemStateChanged(new ItemEvent((java.awt.ItemSelectable) frame.getMenuBar().getMenu(0)
            .getItem(4), ItemEvent.ITEM_STATE_CHANGED, "Receive PDUs", ItemEvent.SELECTED));
        MulticastPDUPublisher p = new MulticastPDUPublisher(GROUP, 4514);
        p.startPublishing();
        // Stops after 20 sends or once the recorded type string holds two characters. The
        // assertion then expects "22", the Fire type twice.
        for (int i = 0; i < 20 && GraphProbe.types(m.graph.pdugr).length() < 2; i++) {
            p.send(comm.PDUReadWriteTest.fire());
            Thread.sleep(100);
        }
        p.closeConnection();
        assertTrue(GraphProbe.types(m.graph.pdugr).startsWith("22"));
    }

    @Test
    public void graphicsDrawsDatFilesAndSavesABitmap() throws Exception {
        CMSMonitor m = monitor(4515, 3115);
        File dat = File.createTempFile("plot", ".dat");
        FileWriter w = new FileWriter(dat);
        w.write("0 1.5\n1 3.0\n2 2.0\n");
        w.close();
        act(m, "Graphics");
        // Card 2 is the MFGPanel that the "Graphics" command shows.
        MFGPanel g = (MFGPanel) m.cards.getComponent(2);
        g.fList.add(dat.getPath());
        g.fList.select(g.fList.getItemCount() - 1);
        act(g, "Draw");
        Thread.sleep(500);
        // Forces a paint so the panel has a drawn image when Save copies it to the bitmap.
        g.gr.update(g.gr.getGraphics());
        File bmp = new File(dat.getPath() + ".bmp");
        g.fName.setText(bmp.getPath());
        act(g, "Save");
        BufferedImage image = ImageIO.read(bmp);
        // The saved BMP must be 550 by 250 pixels.
        assertEquals(550, image.getWidth());
        assertEquals(250, image.getHeight());
        bmp.delete();
        dat.delete();
    }

    @Test
    public void closeEndsTheProgram() {
        monitor(4516, 3116);
        // The assertion expects exitOf to report status 1 for the Close action; afterwards the
        // frame must no longer be displayable.
        assertEquals(1, jdis.Dialogs.exitOf(new Runnable() {
            public void run() {
                act(frame, "Close");
            }
        }));
        assertTrue(!frame.isDisplayable());
    }
}
