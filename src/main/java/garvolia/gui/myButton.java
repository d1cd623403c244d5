/*
 * AWT Button taking its background and foreground colors from GUI_CONST in both constructors.
 */
package garvolia.gui;

import java.awt.Button;

public  class myButton extends Button implements GUI_CONST {

  public myButton() {
    super();
    setBackground(BtnBgClr);
    setForeground(BtnFgClr);
  }

  public myButton(String s) {
    super(s);
    setBackground(BtnBgClr);
    setForeground(BtnFgClr);
  }

};
