/*
 * Asks the user, in a modal dialog, for a server address and port and keeps the last pair
 * accepted. A JOptionPane with two labelled fields and Enter/Cancel buttons is the content; the
 * buttons, the Enter key in either field and the close box all act by setting the pane's value. A
 * property-change listener reads that value: on Enter it parses the port, stores both fields and
 * hides the dialog, otherwise it hides the dialog and keeps the old pair. getServerAddress and
 * getServerPortNumber give the result once the modal setVisible(true) has returned.
 */
package sgui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import jdis.JDISConstants;

public class HLASettings extends JDialog {

    private String typedText = null;
    /**
     * Port in text form, as shown in the second field.
     */
    String pNumberTxt = JDISConstants.DEFAULT_SERVER_PORT + "";
    JOptionPane optionPane;
    String mAddress = null;
    int pNumber = JDISConstants.DEFAULT_SERVER_PORT;

    public HLASettings(Frame owner) {
        this(owner, JDISConstants.DEFAULT_SERVER, JDISConstants.DEFAULT_SERVER_PORT);
    }

    public HLASettings(Frame owner, String vAddress, int vpNumber) {
        super(owner, true);

        setTitle("HLA Settings");
        // A null address falls back to DEFAULT_SERVER below; a port of zero or less keeps
        // DEFAULT_SERVER_PORT.
        if (vAddress != null) {
            mAddress = vAddress;
        }
        if (vpNumber > 0) {
            pNumber = vpNumber;
        }
        if (mAddress == null) {
            mAddress = JDISConstants.DEFAULT_SERVER;
        }
        pNumberTxt = pNumber + "";

        String labelString = "Server Address";
        final JTextField textField = new JTextField(10);
        textField.setText(mAddress);
        String labelString2 = "Server Port Number";
        final JTextField textField2 = new JTextField(10);
        textField2.setText(pNumberTxt);
        final String enterString = "Enter";
        final String cancelString = "Cancel";
        Object[] array = {labelString, textField, labelString2, textField2};

        // Create an array specifying the number of dialog buttons
        // and their text.
        Object[] options = {enterString, cancelString};

        // Create the JOptionPane.
        optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);

        // Make this dialog display it.
        setContentPane(optionPane);

        // Handle window closing correctly.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent we) {
            /*
             * Instead of directly closing the window,
             * we're going to change the JOptionPane's
             * value property.
             */

                optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
            }
        });
        // Pressing Enter in either text field acts like the Enter button.
        textField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                optionPane.setValue(enterString);
            }
        });
        textField2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                optionPane.setValue(enterString);
            }
        });

        // Register an event handler that reacts to option pane state changes.
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                // Events while hidden or for unrelated properties are ignored.
                if (isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    Object value = optionPane.getValue();
                    if (value == JOptionPane.UNINITIALIZED_VALUE) {
                    //ignore reset
                        return;
                    }
                    if (value.equals(enterString)) {
                        pNumberTxt = textField2.getText();
                        try {
                            // Integer.parseInt rejects empty text, spaces and numbers past the int
                            // range; it does not limit the value to a port range.
                            int isPNumber = Integer.parseInt(pNumberTxt);
                            // The address is stored only once the port has parsed.
                            mAddress = textField.getText();
                            // Both fields are stored together, so a failed parse leaves the
                            // previous address and port in place.
                            pNumber = isPNumber;
                            setVisible(false);
                        } catch (NumberFormatException ex) {
                        //text was invalid
                            JOptionPane.showMessageDialog(HLASettings.this, "Sorry, \"" + pNumberTxt + "\" " + "isn't a valid number.\n" + "Please enter ", "Try again", JOptionPane.ERROR_MESSAGE);
                            // Only the port field is restored, e.g. back to "8080" if that was
                            // last accepted; the address field keeps what was typed.
                            pNumberTxt = String.valueOf(pNumber);
                            textField2.setText(pNumberTxt);
                            // The pane fires a change only when its value differs, so this reset
                            // lets the next Enter click be seen; the reset's own event stops at
                            // the UNINITIALIZED_VALUE check.
                            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
                        }
                    } else { //user closed dialog or clicked cancel
                        // Cancel yields cancelString and the close box an Integer, neither equal
                        // to enterString, so nothing is stored.
                        setVisible(false);
                    }
                }
            }
        });

    }

    /**
     * Returns the address as typed; it is never parsed or checked, so an empty string can be
     * returned.
     */
    public String getServerAddress() {
        return mAddress;
    }

    /**
     * Returns the last port that parsed, or the starting value if none did.
     */
    public int getServerPortNumber() {
        return pNumber;
    }
}
