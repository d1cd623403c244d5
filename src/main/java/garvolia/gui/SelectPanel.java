/*
 * Provides the file playback controls: a list of working-directory files whose names end in "pdu",
 * a frequency field, and Play, Cyclic Play and Stop buttons. Choosing a file creates a PDUFromFile
 * player bound to the given multicast socket and group and to this panel; the buttons then stop,
 * reconfigure and restart that player with the CMSProber as its peer. The getters expose the
 * multicast address, port and current frequency.
 */
package garvolia.gui;

import garvolia.CMSProber;
import garvolia.PDUFromFile;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class SelectPanel extends Panel implements ActionListener, GUI_CONST {
  public static char fileSeparator = System.getProperty("file.separator").charAt(0);

  public static String pathSeparator = System.getProperty("path.separator");

  public static final String PLAY_LABEL = "Play";
  public static final String STOP_LABEL = "Stop";
  public static final String PLAY_LABEL_CYCLIC = "Cyclic Play";

  /* *********************************************************************************** */
  // PROPERTY VARIABLES
  /* *********************************************************************************** */

   String mCastAddress = "230.0.0.1";

   int gPortNumber = 4446;

   /**
    * Null until a file is chosen in the list, so the three buttons do nothing before that.
    */
   PDUFromFile pduPro = null;

   CMSProber graph = null;

  String selectedFile = null;

  Label myText;
  CheckboxGroup cbg;
  /**
   * Last frequency parsed successfully, starting at 1.
   */
  int freq = 1;
  myLabel frLbl;
  myTxtField frTxt;

  MulticastSocket socket;
  InetAddress mgroup;

  public SelectPanel( CMSProber g, String addr, int port, MulticastSocket s, InetAddress gr ) {
    socket = s;
    mgroup = gr;
    if(g!=null) graph = g;
    if(addr!=null) mCastAddress = addr ;
    if(port>10) gPortNumber = port ;

    // Two equal rows: the file list on top, the frequency and play controls below.
    setLayout( new GridLayout( 2, 1, 10, 10 ) );
    setBackground (PnlBgClr);
    myText = new Label(" File Play ");

    Panel labelPnl = new Panel();
    labelPnl.setBackground(PnlBgClr);
    labelPnl.setLayout(new FlowLayout());
    labelPnl.add(myText);

    Panel tempSelectPnl = new Panel();
    tempSelectPnl.setBackground(PnlBgClr);
    tempSelectPnl.setLayout(new FlowLayout());
    listFiles(tempSelectPnl);
    Panel selectPnl = new Panel();
    selectPnl.setBackground(PnlBgClr);
    selectPnl.setLayout(new FlowLayout());
    selectPnl.add(tempSelectPnl);

    Panel playPnl = new Panel();
    playPnl.setBackground(PnlBgClr);
    playPnl.setLayout(new FlowLayout());
    Button playButton = new myButton(PLAY_LABEL);
    Button stopButton = new myButton(STOP_LABEL);
    Button cyclicButton = new myButton(PLAY_LABEL_CYCLIC);
 
    
    frLbl = new myLabel(" Frequency ");
    frTxt = new myTxtField(5);
    frTxt.setText( "1" );

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints gbcon = new GridBagConstraints();

    playButton.addActionListener(this);
    stopButton.addActionListener(this);
    cyclicButton.addActionListener(this);
    

    // Replaces the FlowLayout set above, so the grid bag governs playPnl.
    playPnl.setLayout(gridbag);
    playPnl.setBackground(PnlBgClr);


    gbcon.fill = GridBagConstraints.BOTH;

    // RELATIVE makes a component next-to-last in its row and REMAINDER ends the row, giving rows
    // of label and field, Play and Cyclic Play, then Stop alone.
    gbcon.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(frLbl, gbcon );
    playPnl.add( frLbl ) ;

    gbcon.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(frTxt, gbcon );
    playPnl.add( frTxt ) ;


    gbcon.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(playButton, gbcon );
    playPnl.add( playButton ) ;

    gbcon.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(cyclicButton, gbcon );
    playPnl.add( cyclicButton ) ;

    gbcon.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(stopButton, gbcon );
    playPnl.add( stopButton ) ;

    Panel selPanel = new Panel();
    selPanel.setBackground(PnlBgClr);
    selPanel.setLayout(new BorderLayout());
  
    Panel xPanel = new Panel();
    xPanel.setBackground(PnlBgClr);
    xPanel.setLayout(new FlowLayout());
    
    Panel yPanel = new Panel();
    yPanel.setBackground(PnlBgClr);
    yPanel.setLayout(new FlowLayout());

    selPanel.add( "North", labelPnl ) ;
    selPanel.add( "Center", selectPnl ) ;

    xPanel.add(playPnl);
    add(selPanel);
    add(xPanel);

    validate();
  }

  /**
   * Dispatches on the action command: the button labels serve as commands, and a list choice's
   * command is the file name.
   */
  public void actionPerformed( ActionEvent evt ) {

    System.out.println(" I received " + evt.getActionCommand() );
    if ( evt.getActionCommand().equals(PLAY_LABEL) && pduPro != null) {
      pduPro.setPeer(graph);
      // Stopping first ends any current run before the file and cyclic setting change and playback
      // restarts.
      pduPro.stop();
      pduPro.setFileName(selectedFile);
      pduPro.resetCyclic();
      pduPro.start();
      
    } else if( evt.getActionCommand().equals(PLAY_LABEL_CYCLIC) && pduPro != null) {
      pduPro.setPeer(graph);
      pduPro.stop();
      pduPro.setFileName(selectedFile);
      pduPro.setCyclic();
      pduPro.start();
      
    } else if( evt.getActionCommand().equals(STOP_LABEL) && pduPro != null) {
        pduPro.stop();
    } else if( !evt.getActionCommand().equals(PLAY_LABEL)
        && !evt.getActionCommand().equals(PLAY_LABEL_CYCLIC) && !evt.getActionCommand().equals(STOP_LABEL)) {
      selectedFile = evt.getActionCommand(); // CHOICE OCCURRED IN THE LIST
      System.out.println(" selectedFile : " + selectedFile);
      // Each choice stops the running player and replaces pduPro with a new one for that file.
      if (pduPro != null)
        pduPro.stop();
      pduPro = new PDUFromFile(selectedFile, this, socket, mgroup);
    }
  }

   public String getAddress() {
    return mCastAddress;
  }

   /**
    * Reads the field on every call; text that is not an integer returns the last good value, while
    * zero or negative numbers are accepted as typed.
    */
   public int getFrequency() {
    int f = freq;
    String s = frTxt.getText();
    try {
       f = Integer.parseInt( s );
       freq = f;
    } catch (NumberFormatException e) {}
    return f;
  }

   public int getPort() {
    return gPortNumber;
  }

 /**
  * Fills a 16-row single-selection list through PDUFileFilter; activating an item fires an action
  * whose command is the file name.
  */
 void listFiles(Panel p){
   File f = new File(".");
   PDUFileFilter fltr = new PDUFileFilter();
   String[] lst1 = f.list( fltr );
   List lst = new List(16, false);
   int i=0;
   for(i=0;i<lst1.length;i++) {
     lst.add(lst1[i]);
   }
   lst.addActionListener(this);
   p.add(lst);
 }

}
