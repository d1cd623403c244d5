/*
 * AWT text field whose every constructor sets the yellow GUI_CONST background, leaving the
 * foreground color unchanged, unlike the button and label classes.
 */
package monitor.gui;

import java.awt.TextField;

public class myTxtField extends TextField implements GUI_CONST {

	public myTxtField() {
		super();
		setBackground(TxtFldClr);
	}

	public myTxtField(int cols) {
		super(cols);
		setBackground(TxtFldClr);
	}

	public myTxtField(String str) {
		super(str);
		setBackground(TxtFldClr);
	}

	public myTxtField(String msg, int cols) {
		super(msg, cols);
		setBackground(TxtFldClr);
	}

}
