/*
 * Asks the user, in a modal dialog, for the logger's HTTP server address, post URI and post
 * command, and keeps the last three values accepted. A JOptionPane with three labelled fields and
 * Enter/Cancel buttons is the content; buttons, the Enter key and the close box act by setting the
 * pane's value. A property-change listener watches that value and on Enter copies all three
 * fields, while on any other choice it only hides the dialog. The getters return the stored
 * strings once the modal setVisible(true) has returned.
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

public class HttpSettings extends JDialog {

    private String typedText = null;
    JOptionPane optionPane;

    /**
     * These three start as the constructor arguments, or their defaults, and change together only
     * when Enter is chosen.
     */
    String nServer = null;
    String nUri = null;
    String nCmd = null;

    public HttpSettings(Frame owner) {
        this(owner, JDISConstants.DEFAULT_LOGGER_SERVER, JDISConstants.DEFAULT_LOGGER_URI, JDISConstants.DEFAULT_LOGGER_URI_ACTION);
    }

    public HttpSettings(Frame owner, String svLogger, String svLoggerUri, String toLoggerUri) {
        super(owner, true);

        setTitle("Logger Settings");
        // Each null argument is replaced by its own default below, so every field opens with
        // non-null text.
        if (svLogger != null) {
            nServer = svLogger;
        }
        if (svLoggerUri != null) {
            nUri = svLoggerUri;
        }
        if (toLoggerUri != null) {
            nCmd = toLoggerUri;
        }

        if (nServer == null) {
            nServer = JDISConstants.DEFAULT_LOGGER_SERVER;
        }
        if (nUri == null) {
            nUri = JDISConstants.DEFAULT_LOGGER_URI;
        }
        if (nCmd == null) {
            nCmd = JDISConstants.DEFAULT_LOGGER_URI_ACTION;
        }

        String labelString = "Logger Http Server Address ";
        final JTextField textField = new JTextField(10);
        textField.setText(nServer);
        String labelString2 = "Logger Http Post Uri";
        final JTextField textField2 = new JTextField(10);
        textField2.setText(nUri);
        String labelString3 = "Logger Http Post Command";
        final JTextField textField3 = new JTextField(10);
        textField3.setText(nCmd);

        final String enterString = "Enter";
        final String cancelString = "Cancel";
        // Labels and fields alternate, so the pane lays them out as label, field pairs from top to
        // bottom.
        Object[] array = {labelString, textField, labelString2, textField2, labelString3, textField3};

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
        // Pressing Enter in the first two text fields acts like the Enter button.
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
                // Events while hidden or for other properties are skipped.
                if (isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    Object value = optionPane.getValue();
                    // No code here resets the value, so this return only matters if the pane
                    // itself reports an uninitialized value.
                    if (value == JOptionPane.UNINITIALIZED_VALUE) {
                    //ignore reset
                        return;
                    }
                    if (value.equals(enterString)) {
                        // No parsing is done, so Enter always succeeds and the text is stored as
                        // typed, blank or not.
                        nServer = textField.getText();
                        nUri = textField2.getText();
                        nCmd = textField3.getText();
                        setVisible(false);
                    } else { //user closed dialog or clicked cancel
                        // Cancel and the close box keep the previous three strings.
                        setVisible(false);
                    }
                }
            }
        });

    }

    /**
     * Returns the post command last stored, or its starting value.
     */
    public String getLogCmd() {
        return nCmd;
    }

    public String getLogUri() {
        return nUri;
    }

    public String getServerAddress() {
        return nServer;
    }
}
