/*
 * Shows a Swing window that loads a file chosen from a menu and dumps its bytes as hex beside a
 * column of letters and digits. The constructor builds a read-only monospaced text area in a
 * scroll pane and a menu whose two items both report to actionPerformed. Open checks the chosen
 * path, reads the whole file into one array, clears the text area and passes the bytes to
 * printBytes, which formats rows of 16 using toHexBytes for each pair. Closing the window and the
 * Exit item both end the JVM through doExit.
 */
package util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class hexDump extends JFrame implements ActionListener, ItemListener {
    JTextArea output;
    JScrollPane scrollPane;
    String newline = System.getProperty("line.separator");
    /**
     * The chooser is created once with the parent of the working directory as its start, so it
     * keeps the last folder between openings.
     */
    JFileChooser fc = new JFileChooser(new File(".."));
    /**
     * Set only when the dialog is approved and cleared only when checks fail, so cancelling after
     * a good load keeps the earlier path and that file is dumped again.
     */
    String aPlayFileName = null;
    String OpenTxt = "Open File";
    String ExitTxt = "Exit";

    public hexDump() {
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                doExit();
            }
        }
        );
        setTitle( "Hex Dumper" );

        Container contentPane = getContentPane();

        output = new JTextArea(5, 30);
        output.setEditable(false);
        output.setFont( new Font("Monospaced", Font.PLAIN, 10) );

        scrollPane = new JScrollPane(output);
        contentPane.add(scrollPane, BorderLayout.CENTER);

        JMenuBar mb = new JMenuBar();
        setJMenuBar(mb);
        JMenu menu = new JMenu("A Menu");
        mb.add(menu);

        JMenuItem mi = new JMenuItem(OpenTxt);
        mi.addActionListener(this);
        menu.add(mi);

        mi = new JMenuItem(ExitTxt);
        mi.addActionListener(this);
        menu.add(mi);
    }

    public void actionPerformed(ActionEvent e) {
        // The cast holds because only the two menu items register this listener; the item's label,
        // matched against OpenTxt and ExitTxt, picks the branch.
        JMenuItem target = (JMenuItem)e.getSource();
        String actionCommand = target.getText();
        if (actionCommand.equals(ExitTxt)) {
            doExit();
        } else
            if (actionCommand.equals(OpenTxt)) {
                int returnVal = fc.showOpenDialog(hexDump.this);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    aPlayFileName = fc.getSelectedFile().getPath();
                }

                if (aPlayFileName == null ||
                        aPlayFileName.trim().length() == 0) {
                    JOptionPane.showMessageDialog(
                        hexDump.this,
                        "File is not selected");
                    aPlayFileName = null;
                } else {
                    File f = new File(aPlayFileName);
                    // Paths that are absent, unreadable or directories are rejected and the name
                    // reset, so the read below is skipped.
                    if (!f.exists() || !f.canRead() || f.isDirectory()) {
                        JOptionPane.showMessageDialog(
                            hexDump.this,
                            "File is not readable");
                        aPlayFileName = null;
                    }
                }

                if (aPlayFileName != null) { // new input file accepted
                    System.out.println("Playing: " + aPlayFileName + "." + newline);
                    File file = new File( aPlayFileName);
                    FileInputStream fis;

                    try {
                        fis = new FileInputStream( file );
                        // The buffer is sized from the file length and filled by one read call;
                        // the area is cleared just before printing, so each dump replaces the
                        // last.
                        byte data[] = new byte[ (int) file.length() ];
                        fis.read( data );
                        output.setText("");
                        printBytes( data );
                        fis.close();
                    } catch ( IOException ie ) {}
                }
            }
    }

    /**
     * Disposes the frame and then ends the whole JVM with status 0.
     */
    public void doExit() {
        toBack();
        dispose();
        System.exit(0);
    }

    /**
     * Keeps what follows the last dot; with no dot, lastIndexOf gives -1 and the full name stays.
     */
    protected String getClassName(Object obj) {
        String classString = obj.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex+1);
    }

    public void itemStateChanged(ItemEvent e) {
        JMenuItem target = (JMenuItem)e.getSource();
        String actionCommand = target.getText();

        String s =
            "Item event detected." +
            newline +
            "    Event source: " + actionCommand +
            " (an instance of " + getClassName(target) + ")" +
            newline +
            "    New state: " +
            ((e.getStateChange() == ItemEvent.SELECTED) ?
            "selected":"unselected");
        output.append(s + newline);
    }

    public static void main(String args[]) {
        hexDump frame = new hexDump();
        frame.setTitle( "Hex Dumper" );
        frame.setSize(420, 460);
        frame.setVisible(true);
    }

    /**
     * Writes rows of a five-digit hex offset, each byte as a space plus two lowercase hex digits,
     * then a text column. For 20 bytes the first row closes at index 15 and starts offset 00010;
     * the loop exits with i at 20 and the tail block finishes the row. An empty array prints only
     * a newline.
     */
    public void printBytes(byte[] rawData ) {
        int i;
        byte[] xxTmp;

        for (i=0; i < rawData.length; i++) {
            if (i == 0)
                output.append( "00000 :" );
            xxTmp = toHexBytes( rawData[i] );
            if ( xxTmp != null ) {
                output.append( " " + (char)xxTmp[0] );
                output.append(""+ (char)xxTmp[1]);
            }

            if ( i > 0 && ( i + 1 ) % 16 == 0 ) {
                output.append( " " );
                // text column: digits and letters are shown, anything else as '.'
                for ( int k=15; k >= 0; k-- ) {
                    // Only ASCII digits, lower-case and upper-case letters pass; bytes are signed,
                    // so values from 0x80 up are negative and show as '.'.
                    if ( rawData[i-k] >= 48 && rawData[i-k] <= 57 )
                        output.append( ""+(char)rawData[i-k] );
                    else
                        if ( rawData[i-k] >= 97 && rawData[i-k] <= 122 )
                            output.append( ""+(char)rawData[i-k] );
                        else
                            if ( rawData[i-k] >= 65 && rawData[i-k] <= 90 )
                                output.append( ""+(char)rawData[i-k] );
                            else
                                output.append(".");

                }
                // The next offset line opens only if more bytes follow, so a length that is a
                // multiple of 16 leaves no empty trailing row.
                if ( rawData.length > i + 1 ) {
                    output.append( newline );
                    output.append( String.format( "%05x", i + 1 ) );
                    output.append( " :" );
                }

            }
        }

        // For a partial last row, three spaces stand in for each missing hex pair so the text
        // column lines up; 4 leftover bytes give 12 pads, then the text of those 4 bytes.
        if ( i % 16 != 0 ) {
            for ( int k=(i % 16); k < 16; k++ ) output.append( "   " );
            output.append( " " );
            for ( int k=(i % 16); k > 0; k-- ) {
                if ( rawData[i-k] >= 48 && rawData[i-k] <= 57 )
                    output.append( ""+(char)rawData[i-k] );
                else
                    if ( rawData[i-k] >= 97 && rawData[i-k] <= 122 )
                        output.append( ""+(char)rawData[i-k] );
                    else
                        if ( rawData[i-k] >= 65 && rawData[i-k] <= 90 )
                            output.append( ""+(char)rawData[i-k] );
                        else
                            output.append(".");

            }
        }
        output.append( newline );
    }

    public static void printUsage() {
        System.out.println();
        System.out.println(" java SMain -mcast <p1> -mport <p2> -cport <p3>");
        System.out.println("      <p1> : Multicast Group Address ( 230.0.0.1 i s default)");
        System.out.println("      <p2> : Multicast Port ( 4446 is default)");
        System.out.println("      <p3> : Stat Collecting UDP Port Number ( 3030 is default)");
        System.out.println("   purpose : Performance analysis tool for CMS ");
        System.out.println();
    }

    /**
     * Returns the ASCII codes of the two lowercase hex digits of b, high nibble first, as a
     * two-element array.
     */
    public byte[] toHexBytes( byte b ) {
        byte[] hexB = new byte[2];
        byte b0 = b;
        // The shift sign-extends negative bytes, so the mask keeps just the high nibble:
        // (byte)0xAB is -85, shifting gives -6, and masking leaves 10.
        hexB[0] = (byte)(( b >> 4 ) & (byte)0x0f);
        hexB[1] = (byte)( b & (byte)0x0f);
        // Nibbles 0 to 9 become '0' to '9' by adding 48; 10 to 15 become 'a' to 'f' by subtracting
        // 10 and adding 97.
        if ( hexB[0] < 10 )
            hexB[0] += 48;
        else
            hexB[0] = (byte)(hexB[0] - 10 + 97);
        if ( hexB[1] < 10 )
            hexB[1] += 48;
        else
            hexB[1] = (byte)(hexB[1] - 10 + 97);
        return (hexB);

    }
}
