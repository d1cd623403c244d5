/*
 * AWT button given the GUI_CONST green background and black text by each constructor.
 */
package monitor.gui;

import java.awt.Button;

public class myButton extends Button implements GUI_CONST {

	public myButton() {
		setBackground(BtnBgClr);
		setForeground(BtnFgClr);
	}

	public myButton(String title) {
		super(title);
		setBackground(BtnBgClr);
		setForeground(BtnFgClr);
	}
}
