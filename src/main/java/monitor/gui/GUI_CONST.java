/*
 * Shared AWT color scheme: the component subclasses in this package implement this interface to
 * use these constants unqualified and apply them in their constructors.
 */
package monitor.gui;

import java.awt.Color;

public interface GUI_CONST {
	final static Color PnlBgClr = Color.white;

	final static Color TxtFldClr = Color.yellow;

	final static Color LblFgClr = Color.black;
	final static Color LblBgClr = Color.white;

	final static Color BtnFgClr = Color.black;
	final static Color BtnBgClr = Color.green;

	final static Color MenuFgClr = Color.orange;
	final static Color MenuBgClr = Color.blue;

	final static Color FrmFgClr = Color.blue;
	final static Color FrmBgClr = Color.orange;
}
