/*
 * AWT label whose every constructor applies the GUI_CONST white background and black foreground
 * after the superclass sets any text and alignment.
 */
package monitor.gui;

import java.awt.Label;

public class myLabel extends Label implements GUI_CONST {

	public myLabel() {
		super();
		setBackground(LblBgClr);
		setForeground(LblFgClr);
	}

	public myLabel(String txt) {
		super(txt);
		setBackground(LblBgClr);
		setForeground(LblFgClr);
	}

	public myLabel(String txt, int align) {
		super(txt, align);
		setBackground(LblBgClr);
		setForeground(LblFgClr);
	}

}
