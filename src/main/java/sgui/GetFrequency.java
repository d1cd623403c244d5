/*
 * Asks the user, in a modal dialog, for a number of PDUs per second and keeps the last value
 * accepted. A JOptionPane with a label, a text field and Enter/Cancel buttons is the dialog's
 * content, and the buttons, the Enter key and the close box act only by setting that pane's value.
 * One property-change listener reacts to the value: it parses the field, stores the number and
 * hides the dialog, or shows an error and waits again. Because the dialog is modal, getFrequency
 * holds the answer once setVisible(true) has returned.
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

public class GetFrequency extends JDialog {

    private String typedText = null;
    /**
     * Text form of frequency; it takes the field's text on each Enter and is rebuilt from
     * frequency after bad input.
     */
    String pNumberTxt = JDISConstants.DEFAULT_Frequency + "";

    private String magicWord;
    JOptionPane optionPane;
    /**
     * Changes only when Enter is chosen with text that parses, so Cancel or closing the window
     * leaves the previous value.
     */
    int frequency = JDISConstants.DEFAULT_Frequency;

    public GetFrequency(Frame owner) {
        this(owner, JDISConstants.DEFAULT_Frequency);
    }

    public GetFrequency(Frame owner, int vfrequency) {
        super(owner, true);

        setTitle("Get Play Frequency");
        // Zero or negative input keeps the default, e.g. new GetFrequency(owner, 0) shows
        // DEFAULT_Frequency in the field.
        if (vfrequency > 0) {
            frequency = vfrequency;
        }
        pNumberTxt = frequency + "";

        String labelString = "Enter number PDUs per second";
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
                // Events from the pane while the dialog is hidden, or for other properties, are
                // ignored.
                if (isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    Object value = optionPane.getValue();
                    if (value == JOptionPane.UNINITIALIZED_VALUE) {
                    //ignore reset
                        return;
                    }
                    if (value.equals(enterString)) {
                        pNumberTxt = textField.getText();
                        try {
                            // Integer.parseInt throws for empty text, spaces, decimals or values
                            // outside the int range, all handled by the catch below.
                            int isFreq = Integer.parseInt(pNumberTxt);
                            frequency = isFreq;
                            setVisible(false);
                        } catch (NumberFormatException ex) {
                        //text was invalid
                            JOptionPane.showMessageDialog(GetFrequency.this, "Sorry, \"" + pNumberTxt + "\" " + "isn't a valid number.\n" + "Please enter ", "Try again", JOptionPane.ERROR_MESSAGE);
                            // Example: with 30 accepted before and "abc" typed, the error is shown
                            // and the field goes back to "30".
                            pNumberTxt = String.valueOf(frequency);
                            textField.setText(pNumberTxt);
                            // The pane fires a change only when its value differs, so clearing it
                            // lets the next Enter click be seen; this reset itself is dropped by
                            // the UNINITIALIZED_VALUE check.
                            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
                        }
                    } else { //user closed dialog or clicked cancel
                        // Reached for the Cancel string and for the Integer set on window close,
                        // since neither equals enterString.
                        setVisible(false);
                    }
                }
            }
        });

    }

    public int getFrequency() {
        return frequency;
    }
}
