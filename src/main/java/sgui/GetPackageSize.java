/*
 * Asks the user, in a modal dialog, how many PDUs go into each submission to the database, and
 * keeps the last value accepted. The dialog's content is a JOptionPane with one text field and
 * Enter/Cancel buttons; buttons, the Enter key and the close box all act by setting the pane's
 * value. A property-change listener on that value parses the text, stores it and hides the dialog,
 * or shows an error and keeps it open. Once the modal setVisible(true) returns, getPackageSize
 * gives the stored count.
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

public class GetPackageSize extends JDialog {

    private String typedText = null;
    /**
     * Text shown in the field; refreshed from the field on Enter and from frequency after a parse
     * failure.
     */
    String pNumberTxt = JDISConstants.DEFAULT_PckFrequency + "";

    private String magicWord;
    JOptionPane optionPane;
    /**
     * Holds the package size despite its name; only a successful Enter changes it.
     */
    int frequency = JDISConstants.DEFAULT_PckFrequency;

    public GetPackageSize(Frame owner) {
        this(owner, JDISConstants.DEFAULT_PckFrequency);
    }

    public GetPackageSize(Frame owner, int vfrequency) {
        super(owner, true);

        setTitle("Get Play Frequency");
        // Only 1 to 99 is taken from the caller; e.g. 150 or 0 leaves DEFAULT_PckFrequency in the
        // field.
        if (vfrequency > 0 && vfrequency < 100) {
            frequency = vfrequency;
        }
        pNumberTxt = frequency + "";

        String labelString = "Enter number PDUs per submission to DB";
        final JTextField textField = new JTextField(10);
        textField.setText(pNumberTxt);
        final String enterString = "Enter";
        final String cancelString = "Cancel";
        Object[] array = {labelString, textField};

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
        // Pressing Enter in the text field acts like the Enter button.
        textField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                optionPane.setValue(enterString);
            }
        });

        // Register an event handler that reacts to option pane state changes.
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                // Hidden-dialog events and other properties are skipped.
                if (isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    Object value = optionPane.getValue();
                    if (value == JOptionPane.UNINITIALIZED_VALUE) {
                    //ignore reset
                        return;
                    }
                    if (value.equals(enterString)) {
                        pNumberTxt = textField.getText();
                        try {
                            // Empty text, spaces, decimals and numbers past the int range make
                            // Integer.parseInt throw, sending control to the catch.
                            int isFreq = Integer.parseInt(pNumberTxt);
                            frequency = isFreq;
                            setVisible(false);
                        } catch (NumberFormatException ex) {
                        //text was invalid
                            JOptionPane.showMessageDialog(GetPackageSize.this, "Sorry, \"" + pNumberTxt + "\" " + "isn't a valid number.\n" + "Please enter ", "Try again", JOptionPane.ERROR_MESSAGE);
                            // Example: if 20 was last accepted and "2x" typed, the field is set
                            // back to "20".
                            pNumberTxt = String.valueOf(frequency);
                            textField.setText(pNumberTxt);
                            // Without this reset a second Enter click would set the same value and
                            // fire no change; the reset's own event returns early at the check
                            // above.
                            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
                        }
                    } else { //user closed dialog or clicked cancel
                        // Cancel gives the string cancelString and the close box gives an Integer,
                        // so both end here with the value untouched.
                        setVisible(false);
                    }
                }
            }
        });

    }

    public int getPackageSize() {
        return frequency;
    }
}
