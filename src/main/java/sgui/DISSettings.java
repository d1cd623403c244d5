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
import javax.swing.WindowConstants;

import jdis.JDISConstants;

/**
 * Modal dialog for the multicast address and port. Read the getters after setVisible(true)
 * returns. Cancel or closing keeps the values held before the dialog was shown.
 */
public class DISSettings extends JDialog
{
	private String typedText = null;

	String			pNumberTxt = String.valueOf(JDISConstants.DEFAULT_MPORT);
	JOptionPane		optionPane;
	String 			mAddress = JDISConstants.DEFAULT_MCAST;
	int				pNumber = JDISConstants.DEFAULT_MPORT;

	public DISSettings(Frame owner)
	{
		this(owner, JDISConstants.DEFAULT_MCAST, JDISConstants.DEFAULT_MPORT);
	}

	public DISSettings(Frame owner, String iAdd, int pNum)
	{
		super(owner, true);
		setTitle("DIS Settings");
		
		if(iAdd != null)
			mAddress = iAdd;
		// A port of zero or less falls back to the default.
		if(pNum > 0)
			pNumber = pNum;

		// if some null values come, put a default
		if(mAddress == null)
			mAddress = JDISConstants.DEFAULT_MCAST;

		// create other strings, which are interesting
		pNumberTxt = String.valueOf(pNumber);

		// Create an array of the text and components to be displayed.
		String msgString1 = "Multicast Address ";
		JTextField txtMAddress = new JTextField(10);
		txtMAddress.setText(mAddress);
		String msgString2 = "Multicast Port Number";
		JTextField txtPNumber = new JTextField(10);
		txtPNumber.setText(pNumberTxt);
		Object[] array = {msgString1, txtMAddress, msgString2, txtPNumber};

		// create the options
		final String btnEnterString = "Enter";
		final String btnCancelString = "Cancel";
		Object[] options = {btnEnterString, btnCancelString};

		optionPane = new JOptionPane(array,
			JOptionPane.QUESTION_MESSAGE, 
			JOptionPane.YES_NO_OPTION, 
			null, 
			options, 
			options[0]);
		setContentPane(optionPane);

		// Handle window closing correctly.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// Closing the window sets CLOSED_OPTION as the pane's value, so the listener below hides
		// the dialog just as it does for Cancel.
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
		// Pressing Enter in a text field acts like the Enter button.
		txtMAddress.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				optionPane.setValue(btnEnterString);
			}
		});
		txtPNumber.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				optionPane.setValue(btnEnterString);
			}
		});

		// Register an event handler thatreacts to option pane state changes.
		optionPane.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				String prop = e.getPropertyName();
				// Only value changes made while the dialog is shown are handled.
				if(isVisible() && (e.getSource() == optionPane) 
				&& (prop.equals(JOptionPane.VALUE_PROPERTY) ||
					prop.equals(JOptionPane.INPUT_VALUE_PROPERTY)))
				{
					Object value = optionPane.getValue();
					if (value == JOptionPane.UNINITIALIZED_VALUE)
					{
						// ignore reset
						return;
					}
					// if the entered button
					if (value.equals(btnEnterString))
					{
						// save the port number text
						pNumberTxt = txtPNumber.getText();
						// verify the port number: try to parse it
						try
						{
							// Only port text that parses as an int closes the dialog and stores
							// the address, without any check of the address.
							pNumber = Integer.parseInt(pNumberTxt);
							// save the address
							mAddress = txtMAddress.getText();
							// close the window
							setVisible(false);
						}
						catch(NumberFormatException ne)
						{
							// Text was invalid.
							JOptionPane.showMessageDialog(DISSettings.this,
								"Sorry, \"" + pNumberTxt + "\" "
								+ "isn't a valid number.\n"
								+ "Please enter ",
								"Try again",
								JOptionPane.ERROR_MESSAGE);
							// On bad input the last valid port is kept and shown again.
							pNumberTxt = String.valueOf(pNumber);
							txtPNumber.setText(pNumberTxt);
							// The pane notifies only when its value changes, so this reset lets
							// the next Enter fire again.
							optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
						}
					}	// = end if the entered button
					else
					{
						// Cancel and window closing land here, and both leave the address and port
						// as they were.
						setVisible(false);
					}
				}
			}	// = end of public void propertyChange(PropertyChangeEvent e)
		});		// = end of class PropertyChangeListener

	}

	public String getMulticastAddress()
	{
		return mAddress;
	}
	
	public int getMulticastPortNumber()
	{
		return pNumber;
	}
}
