/*
 * Builds the top-level window: a Testing menu plus one CMSMonitor panel. The frame handles only
 * Close itself. The monitor and its FormPanel find the other menu items by position and attach
 * their own listeners.
 */
package garvolia.gui;

import java.awt.CheckboxMenuItem;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.UnknownHostException;

public class CMSFrame extends Frame implements ActionListener {
String mCastAddress = "230.0.0.1";
int gPortNumber = 4446;
int collectUdpPort = 3030;
Frame fr;
   public CMSFrame( String mCastAddress, int gPortNumber, int collectUdpPort ) {

   // Kept so actionPerformed can reach the frame.
   fr = this ;
   this.mCastAddress = mCastAddress ;
   this.gPortNumber = gPortNumber ;
   this.collectUdpPort = collectUdpPort ;

    System.out.println(" Multicast Address .....:" + this.mCastAddress );
    System.out.println(" Multicast Port number .:" + this.gPortNumber );
    System.out.println(" Stat UDP Port .........:" + this.collectUdpPort );

      MenuBar           menuBar;
      Menu testingMenu;
      MenuItem espdu, detonation, playFile, fire , close, graph ;
      CheckboxMenuItem checkpdu ;
      
      menuBar = new MenuBar();

       testingMenu = new Menu("Testing");
       espdu = new MenuItem("ESPDU");
       detonation =  new MenuItem("Detonation");
       fire = new MenuItem("Fire");
       playFile = new MenuItem("Play File");
       checkpdu = new CheckboxMenuItem("Receive PDUs");
       graph = new MenuItem("Graphics");
       close = new MenuItem("Close");
       // Only Close gets this frame as its listener; the other items are wired later by CMSMonitor
       // and FormPanel.
       close.addActionListener(this);
       // Order matters: ESPDU 0, Detonation 1, Fire 2, Play File 3, Receive PDUs 4 and Graphics 5
       // are looked up by index, and index 4 is cast to CheckboxMenuItem.
       testingMenu.add(espdu);
       testingMenu.add(detonation);
       testingMenu.add(fire);
       testingMenu.add(playFile);
       testingMenu.add(checkpdu);
       testingMenu.add(graph);
       testingMenu.add(close);
       menuBar.add(testingMenu);
       
        // Must come before the CMSMonitor construction below, whose registerFrame reads this menu
        // bar.
        setMenuBar(menuBar);
        setBackground(GUI_CONST.FrmBgClr);
        setForeground(GUI_CONST.FrmFgClr);
        try {
            add(new CMSMonitor(this, this.mCastAddress, this.gPortNumber, this.collectUdpPort ));
            setTitle(" CMS Performance Tester ");
            pack() ; 
            // Replaces the packed size with a fixed 970 by 700 window at 100,100.
            setBounds(100,100,970,700);
         } catch( UnknownHostException  e ) {
             System.out.println(" UnknownHostException ");
         } catch( IOException e ) {
             System.out.println(" IOException ");
   }
 }

   
   /**
    * On Close, disposes the frame and ends the JVM with status 1.
    */
   public void actionPerformed( ActionEvent ev ) {
      if( ev.getActionCommand().equals("Close")) {            
                     fr.toBack();
                     fr.removeAll();
                     fr.dispose();
                     System.exit(1);
              }
   }
}
