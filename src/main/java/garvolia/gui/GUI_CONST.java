/*
 * Shared AWT colour constants. Interface fields are implicitly public static final, so
 * implementing classes such as FormPanel and GraphPanel use them unqualified.
 */
package garvolia.gui;

import java.awt.Color;

public interface GUI_CONST {   
         Color PnlBgClr = Color.white ;
         Color TxtFldClr = Color.yellow ;
         Color LblFgClr = Color.black ;
         Color LblBgClr = Color.white ;
         Color BtnFgClr = Color.black ;
         Color BtnBgClr = Color.green ;
         Color MenuFgClr = Color.orange;
         Color MenuBgClr = Color.blue ;
         Color FrmFgClr = Color.blue;
         Color FrmBgClr = Color.orange;
}
