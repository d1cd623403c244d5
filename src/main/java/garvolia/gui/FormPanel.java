/*
 * Lets the user pick one of three PDU forms and start or stop a tester at a chosen frequency. The
 * forms sit both in a CardLayout for display and in a Hashtable keyed by the same names. That lets
 * getPDU ask the visible form, as a PduProducer, for a fresh PDU. Card switches come from the
 * frame's first three menu items or from item events. Start and Stop drive the RunnerObject
 * supplied later through setTester, and getAddress, getPort and getFrequency expose the settings.
 */
package garvolia.gui;

import garvolia.apis.PduProducer;
import garvolia.gui.forms.DetonationForm;
import garvolia.gui.forms.EspduForm;
import garvolia.gui.forms.FireForm;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import mil.bravinix.nps.dis.ProtocolDataUnit;

import worker.RunnerObject;

public class FormPanel extends Panel implements
                           ActionListener, ItemListener, GUI_CONST {

   public static final String DETONATION_FORM = "Detonation" ;
   public static final String ESPDU_FORM = "ESPDU" ;
   public static final String FIRE_FORM = "Fire" ;
   public static final int TESTER_STARTED = 0 ;
   public static final int TESTER_STOPPED = 1 ;
         /**
          * Null until setTester is called; until then Start and Stop do nothing.
          */
         RunnerObject tester = null ;
         /**
          * Guards against a double start or stop: Start acts only when stopped, Stop only when
          * started.
          */
         int testerState = TESTER_STOPPED ;
         Label frequencyLabel;
         myTxtField freTxtFld; 
         Panel cards, common ;
         /**
          * Maps each card name to its form; every value must implement PduProducer because getPDU
          * casts it.
          */
         Hashtable pduForms; 
         String currFormName ;
         Frame mainFrame ;
         String mCastAddress = "230.0.0.1" ;
         int gPortNumber = 4446;

  public FormPanel( Frame fr, String mcastAdd, int portNumber) {
      super();
      if(mcastAdd != null ) mCastAddress = mcastAdd ;
      if( (portNumber > 10) ) gPortNumber = portNumber;
      mainFrame = fr ;
      // Needs mainFrame set just above and a frame that has a menu bar.
      registerFrame() ; 
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      setLayout(gbl);
      setBackground(PnlBgClr);         
      cards  =  new Panel() ;
      cards.setLayout( new CardLayout() ) ; 
      EspduForm espform = new EspduForm(  ) ;
      DetonationForm df = new DetonationForm(  ) ;
      FireForm ff = new FireForm(  ) ;
      cards.add(ESPDU_FORM, espform ) ;
      cards.add(DETONATION_FORM, df ) ;   
      cards.add(FIRE_FORM, ff ) ;
         // Same keys and instances as the cards, so the card shown and the producer queried stay
         // in step; ESPDU was added first and is the card shown at start.
         pduForms = new Hashtable() ;
         pduForms.put( ESPDU_FORM, espform ) ;
         pduForms.put( DETONATION_FORM, df ) ;
         pduForms.put( FIRE_FORM, ff ) ;
         currFormName = ESPDU_FORM ; 
      gbc.fill = GridBagConstraints.BOTH;
      gbc.gridwidth = GridBagConstraints.REMAINDER ;  
      gbc.anchor = GridBagConstraints.CENTER ;   
      gbl.setConstraints(cards, gbc); 
      add(cards);    
      common = new Panel() ;
      GridBagLayout gbl2 = new GridBagLayout();
      GridBagConstraints gbc2 = new GridBagConstraints();
      common.setLayout(gbl2);
      common.setBackground(PnlBgClr);
      frequencyLabel =  new myLabel("Frequency") ;
      freTxtFld = new myTxtField( String.valueOf(1), 5) ;
      Button start = new myButton("Start") ;
      Button stop = new myButton("Stop");
      start.addActionListener(this);
      stop.addActionListener(this);
      gbc2.fill = GridBagConstraints.BOTH;
      gbl2.setConstraints(frequencyLabel, gbc2);
      common.add(frequencyLabel);
      // REMAINDER ends the row after the text field, so Start and Stop go on the next row.
      gbc2.gridwidth = GridBagConstraints.REMAINDER ;  
      gbl2.setConstraints(freTxtFld, gbc2); 
      common.add(freTxtFld); 
      gbc2.gridwidth = GridBagConstraints.RELATIVE ;
      gbl2.setConstraints(start, gbc2);
      common.add(start);
      gbl2.setConstraints(stop, gbc2);
      common.add(stop);
      gbc.fill = GridBagConstraints.BOTH;
      gbc.gridwidth = GridBagConstraints.REMAINDER ; 
      gbc.gridheight = 1 ;
      gbc.anchor = GridBagConstraints.CENTER ;   
      gbl.setConstraints(common, gbc); 
      add(common);
      validate();     
   }
   
   public void actionPerformed( ActionEvent ev ) {
       System.out.println(" I received " + ev.getActionCommand());
       // The tester must be set and stopped; the state is flipped before start is called.
       if(( ev.getActionCommand().equals("Start"))&& ( tester != null) &&
           (testerState == TESTER_STOPPED) )  {
             testerState = TESTER_STARTED ;
             tester.start();
       } else if(( ev.getActionCommand().equals("Stop")) && (tester != null) &&
                  ( testerState == TESTER_STARTED))  {
           testerState = TESTER_STOPPED ;
           tester.stop();
       }  else if( (ev.getActionCommand().equals(DETONATION_FORM)) ||
                   (ev.getActionCommand().equals(ESPDU_FORM)) ||
                    (ev.getActionCommand().equals(FIRE_FORM)) ) {
             // Menu labels equal the form names, so the command doubles as the card key.
             handleCard(ev.getActionCommand());
       }
   }
   
   public String getAddress() {
         return mCastAddress ;
   }

   /**
    * Parses the field as a decimal int and returns 1 on any parse failure: "10" gives 10, while
    * "abc" or " 5" give 1; zero and negatives pass through.
    */
   public int getFrequency()  { 
      int fre = 1;
      String str = freTxtFld.getText() ;
      try {
         fre = Integer.parseInt( str ) ;
      } catch( java.lang.NumberFormatException e ) {
         fre = 1 ;
      }
      return fre ;
   }
   
   public ProtocolDataUnit getPDU() {
      ProtocolDataUnit rpdu = null ;
      // Returns null when the current name has no form, for example after an item event with
      // another label; otherwise the form builds the PDU.
      PduProducer pducr = (PduProducer) pduForms.get(currFormName);
      if( pducr != null ) rpdu = pducr.producePDU();
      return rpdu ;
   } 

  public int getPort() {
         return gPortNumber ;
   }

   void handleCard( String currName ) {
   // Does nothing if the card is already current; CardLayout ignores names it does not hold.
   if( !currFormName.equals(currName)) {
      currFormName = currName ;
      CardLayout c1 = (CardLayout) cards.getLayout();
      c1.show( cards, currFormName ) ;
   }
} 
   
   public void itemStateChanged( ItemEvent ev ) {
       System.out.println(" I received " + ev.paramString());         
       handleCard((String)ev.getItem());
   }

   void registerFrame(){
      // Wires only items 0 to 2 of the first menu (ESPDU, Detonation and Fire) and relies on
      // CMSFrame's order.
      Menu m = mainFrame.getMenuBar().getMenu(0) ;
      MenuItem espdu, detonation, fire ;
      espdu = m.getItem(0);
      detonation =  m.getItem(1);
      fire = m.getItem(2);
      espdu.addActionListener(this) ;
      detonation.addActionListener(this) ;
      fire.addActionListener(this) ;
   }

   public void setTester( RunnerObject rb ) {
      tester = rb ;
   }
  }
