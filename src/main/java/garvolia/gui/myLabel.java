/*
 * AWT Label preset with the label background and foreground colors from GUI_CONST; each
 * constructor passes its arguments to Label unchanged.
 */
package garvolia.gui;

import java.awt.Label;

public  class myLabel extends Label implements GUI_CONST {

  public myLabel() {
    super();
    setBackground(LblBgClr);
    setForeground(LblFgClr);
  }

  public myLabel(String label) {
    super(label);
    setBackground(LblBgClr);
    setForeground(LblFgClr);
  }

  public myLabel(String label, int alignment){
    super(label, alignment);
    setBackground(LblBgClr);
    setForeground(LblFgClr);
  }

};
