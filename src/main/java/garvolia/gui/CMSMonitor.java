/*
 * Assembles the main panel and routes menu commands to it. The constructor opens one
 * MulticastSocket on gPortNumber and joins the group. It then hands that socket and group to the
 * tester, the SelectPanel and the PDUConsumer, so all of them use the same membership. The left
 * column is a CardLayout holding the PDU form, the file-play panel and the graphics card. The
 * right column is the GraphPanel, which is passed to both the prober and the consumer. Menu events
 * switch cards or start and stop the consumer.
 */
package garvolia.gui;

import garvolia.CMSProber;
import garvolia.CMSTester;
import garvolia.PDUConsumer;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.CheckboxMenuItem;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;

public class CMSMonitor extends Applet implements
                            ActionListener, ItemListener {

   SelectPanel leftPanel;
   FormPanel centerPanel;
   CMSTester tester;
   CMSProber sCollector;
   GraphPanel graph;
   PDUConsumer pduGrapher;
   /**
    * Tracks whether pduGrapher is running, so each toggle knows whether to start or stop it.
    */
   boolean pduGrapherOn = false ;
   String mCastAddress = "230.0.0.1";
   int gPortNumber = 4446;
   int collectUdpPort = 3030;

   Panel cards; 
   String currFormName ;
   public static final String PDU_FORM = "PDUFORM" ; 
   public static final String FPLAY_FORM = "FILEPDUFORM" ;
   public static final String GRAPH_FORM = "Graphics" ; 
   MulticastSocket socket;
   InetAddress group;

   
   public CMSMonitor( Frame fr, String mcastAdd, int portNumber,
                   int udpPort )
           throws IOException, UnknownHostException {

      // Hooks this object to the frame's menu items; a null frame leaves the menu unwired.
      if( fr != null ) registerFrame( fr ) ;   
      if(mcastAdd != null ) mCastAddress = mcastAdd ;
      if( (portNumber > 10) ) gPortNumber = portNumber;
      if( (udpPort > 10)) collectUdpPort = udpPort ;

      socket = new MulticastSocket(gPortNumber) ;
      group = InetAddress.getByName(mCastAddress);
      socket.joinGroup( group );
      centerPanel = new FormPanel( fr, mCastAddress, gPortNumber  ) ; 
      tester = new CMSTester(centerPanel,socket,group);
      graph = new GraphPanel() ;
      sCollector = new CMSProber( collectUdpPort, graph ) ;
      leftPanel = new SelectPanel(sCollector,mCastAddress,gPortNumber,
              socket,group) ;
      pduGrapher = new PDUConsumer(socket,graph) ;
      // Links the form panel back to the tester so FormPanel's Start and Stop buttons can drive
      // it.
      centerPanel.setTester(tester);
      tester.setPeer(sCollector);         
      cards  =  new Panel() ;         
      cards.setLayout( new CardLayout() ) ;           
      // PDU_FORM is the first card added, which CardLayout shows at first, so this name matches
      // what is on screen.
      currFormName = PDU_FORM;
      cards.add(PDU_FORM, centerPanel ) ; 
      cards.add(FPLAY_FORM, leftPanel ) ;
      cards.add(GRAPH_FORM, new MFGPanel() ) ; 
      Panel panel2 = new Panel() ;  
      panel2.setLayout( new FlowLayout() ) ;
      panel2.add(cards);
      Panel panel3 = new Panel() ;
      panel3.setLayout( new BorderLayout() ) ;
      // Two equal columns: the card panel on the left, the graph panel on the right.
      setLayout( new GridLayout(1,2) ) ;     
      add(cards);
      add(graph);
      validate() ;  
   }



   public void actionPerformed( ActionEvent ev ) {
       System.out.println(" I received " + ev.getActionCommand());

      if( ev.getActionCommand().equals("Play File")) {
             handleCard( FPLAY_FORM );

      } 
      else if( (ev.getActionCommand().equals("Detonation")) ||
                   (ev.getActionCommand().equals("ESPDU"))  ||
                    (ev.getActionCommand().equals("Fire")) )  {
             handleCard( PDU_FORM );
      } else if( ev.getActionCommand().equals("Receive PDUs")) {
            // On the action path, each event flips between start and stop.
            if( !pduGrapherOn ) {
               pduGrapher.start();
               pduGrapherOn = true ;
            } else {
                   pduGrapher.stop();
                   pduGrapherOn = false ;
            }       
      } else if( ev.getActionCommand().equals(GRAPH_FORM)){
                 handleCard(GRAPH_FORM);
      }
   }



void handleCard( String currName ) {
   // Skips show when the requested card is already current.
   if( !currFormName.equals(currName)) {
      currFormName = currName ;
      CardLayout c1 = (CardLayout) cards.getLayout();
      c1.show( cards, currFormName ) ;
   }
} 
   
   public void itemStateChanged( ItemEvent ev ) {
       System.out.println(" I received " + ev.paramString() );         
       // For a checkbox menu item the item is its label string, so the cast holds; SELECTED starts
       // the consumer and deselection stops it.
       if(((String)ev.getItem()).equals("Receive PDUs")) {
          if( ev.getStateChange() == ItemEvent.SELECTED ) {
                  pduGrapher.start();
                  pduGrapherOn = true ;
          } else {
                pduGrapher.stop();
                pduGrapherOn = false ;
          }       
       }
   }

   void registerFrame( Frame fr  ){
      // Items are fetched by position in the first menu, so CMSFrame's item order is a
      // precondition; Close at index 6 is not wired here.
      Menu m = fr.getMenuBar().getMenu(0) ;
      MenuItem espdu, detonation, playFile, fire , graph ;
      CheckboxMenuItem checkpdu ;
      playFile = m.getItem(3);
      playFile.addActionListener(this);
      espdu = m.getItem(0);
      detonation =  m.getItem(1);
      fire = m.getItem(2);
      checkpdu = (CheckboxMenuItem) m.getItem(4) ;    
      graph = m.getItem(5);
      espdu.addActionListener(this) ;
      detonation.addActionListener(this) ;
      fire.addActionListener(this) ;
      checkpdu.addItemListener(this) ;
      graph.addActionListener(this) ;
   }
}
