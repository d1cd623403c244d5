/*
 * AWT TextField whose four constructors mirror TextField's and then set the background to
 * TxtFldClr from GUI_CONST; the foreground stays the default.
 */
package garvolia.gui;

import java.awt.TextField;

public  class myTxtField extends TextField implements GUI_CONST {

   public myTxtField() {
     super();
     setBackground(TxtFldClr);
   }

   public myTxtField(int columns){
     super(columns);
     setBackground(TxtFldClr);
   }

   public myTxtField(String text) {
      super(text);
      setBackground(TxtFldClr);
   }

   public myTxtField(String text, int columns) {
      super(text,columns);
      setBackground(TxtFldClr);
    }
} ;
