/*
 * Shows incoming measurements and PDU types, and can log the measurements to a file. The top row
 * holds a PDUGrapher and a PDUColorPanel, and push(int) feeds the PDUGrapher. The bottom row holds
 * the Grapher2 display, an average label, and a Save checkbox with a file name field. The two- and
 * three-argument push methods add a value to the display and refresh the average. While saving is
 * on, they also append an index and value line to the open writer, which the checkbox opens and
 * closes.
 */
package garvolia.gui;

import garvolia.apis.PushPoint;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import jdis.PDUGrapher;
import jdis.PushPDUType;

public class GraphPanel extends Panel implements PushPDUType, PushPoint,
      ItemListener, GUI_CONST  {    
      Grapher2 myDisp;
      PDUGrapher pdugr = null ;
      PDUColorPanel pducp = null ;
      myLabel ave, sp ;
      myLabel  aveDisp, speDisp, fNameLbl ;
      myTxtField fNameTxt ;
      Checkbox saveOn ;
      /**
       * Open only between a Save check with a non-blank name and the next uncheck.
       */
      PrintWriter out = null ;
      boolean collectionIsOn = false;
      /**
       * Line index written before each saved value; reset to 0 whenever a new file is opened.
       */
      int numOfPoints = 0;
      
   public GraphPanel() {

      Panel panel = new Panel() ;
      panel.setLayout(new GridLayout(1,1,1,1));
      panel.setSize( 250,250 );
      myDisp = new Grapher2 (25);
      panel.add(myDisp);

      Panel panel2 = new Panel() ;
      panel2.setLayout(new GridLayout(1,2,1,1));
      pdugr = new PDUGrapher(25);
      pducp = new PDUColorPanel();
      panel2.add( pdugr  ) ;
      panel2.add( pducp  ) ;

      
      Panel panel3 = new Panel() ;
      sp = new myLabel (" ");
      speDisp = new myLabel();
      ave = new myLabel (" Average ");
      aveDisp = new myLabel() ;
      saveOn = new Checkbox("Save");
      fNameLbl = new myLabel(" File Name ");
      fNameTxt = new myTxtField(10);
      fNameTxt.setText("dd.dat");
      GridBagLayout gbl1 = new GridBagLayout();
      GridBagConstraints gbc1 = new GridBagConstraints();
      panel3.setLayout( gbl1 );
      
      gbc1.fill = GridBagConstraints.BOTH;
      gbc1.gridwidth = GridBagConstraints.RELATIVE ;
      gbl1.setConstraints(sp, gbc1);
      panel3.add(sp);
      gbc1.gridwidth = GridBagConstraints.REMAINDER ;
      gbl1.setConstraints(speDisp, gbc1);
      panel3.add(speDisp);

      gbc1.gridwidth = GridBagConstraints.RELATIVE ;
      gbl1.setConstraints(ave, gbc1);
      panel3.add(ave);
      gbc1.gridwidth = GridBagConstraints.REMAINDER ;
      gbl1.setConstraints(aveDisp, gbc1);
      panel3.add(aveDisp);

      gbc1.gridwidth = GridBagConstraints.RELATIVE ;
      gbl1.setConstraints(fNameLbl, gbc1);
      panel3.add(fNameLbl);
      gbc1.gridwidth = GridBagConstraints.REMAINDER ;
      gbl1.setConstraints(fNameTxt, gbc1);
      panel3.add(fNameTxt);
 
      myLabel  blabel = new myLabel();
      gbc1.gridwidth = GridBagConstraints.RELATIVE ;
      gbl1.setConstraints(blabel, gbc1);
      panel3.add(blabel);
      gbc1.gridwidth = GridBagConstraints.REMAINDER ;
      gbl1.setConstraints(saveOn, gbc1);
      panel3.add(saveOn);
      saveOn.addItemListener( this );

      gbc1.gridwidth = GridBagConstraints.REMAINDER ;
      ProcColorPanel pcp = new ProcColorPanel();
      gbl1.setConstraints(pcp, gbc1);
      panel3.add(pcp) ;

      Panel panel4 = new Panel();
      panel4.setLayout(new GridLayout(1,2,1,1));
      panel4.add(panel);
      panel4.add(panel3);

      setLayout(new GridLayout(2,1) ) ;
      add(panel2);
      add(panel4);
      setBackground(PnlBgClr);
      validate() ;
   }
   
   public void itemStateChanged( ItemEvent ev ) {
      if( ev.getStateChange() == ItemEvent.SELECTED ) {
         String fName = fNameTxt.getText().trim() ;
         System.out.println(" OutputFile: " + fName );
         // A blank name sets out to null, so nothing is logged.
         if( fName.length() > 0) {
               try {
                  // FileOutputStream truncates an existing file; PrintWriter buffers lines until
                  // it is flushed or closed.
                  out = new PrintWriter( new FileOutputStream( fName ));
                  collectionIsOn = true ;
                  numOfPoints =0 ;
                  System.out.println(" 2OutputFile: " + fName );
               } catch( IOException ex ) {}
         } else {
            out = null ;
         }

      } else {
          // Unchecking stops logging and closes the writer, which writes out any buffered lines.
          collectionIsOn = false ;
          if( out != null )  out.close() ;
      }
   }

   /**
    * Adds the value with type 1 and updates the average; when saving, the first value 3.5 is
    * written as "0 3.5", the next line starts with 1.
    */
   public void push( float mytime, float val )
   {
      myDisp.addPoint( val ,(short) 1 );
      aveDisp.setText(String.valueOf(myDisp.getAverage()));
      if(collectionIsOn && (out != null) ) {
         out.println( new StringBuffer(String.valueOf(numOfPoints)).
              append(" ").append(val).toString() );
         numOfPoints++ ;
      }
   }     

    /**
     * Same as the two-argument push, but the point carries the given type code.
     */
    public void push( float mytime, float val, short type ) {   
       myDisp.addPoint( val, type);
       aveDisp.setText(String.valueOf(myDisp.getAverage()));
       if(collectionIsOn && (out != null) ) {
          out.println( new StringBuffer(String.valueOf(numOfPoints)).
               append(" ").append(val).toString() );
          numOfPoints++ ;
       }
   } 
    
   /**
    * Feeds a PDU type code to the top PDUGrapher only; nothing is averaged or saved.
    */
   public void  push( int type ) {
      pdugr.addPoint(type);
   } 
   
}
