/*
 * Builds the Swing main window of a DIS/HLA PDU monitor and turns menu picks into actions on
 * publishers, subscriber admins and file workers. main merges command-line "-key value" options
 * into JDISConstants and passes the resulting addresses to the constructor. The constructor
 * creates a multicast publisher and subscriber admin for DIS, a server pair for HLA and an HTTP
 * logger publisher, and makes the DIS pair current. actionPerformed dispatches on the menu item's
 * text, and most actions first call reset so the running player, collector and publishers stop
 * before a new worker is wired and started. The settings dialogs feed update methods that
 * reconnect only when a value changes.
 */
package jdis;

import comm.DISHLAPublisher;
import comm.DISHLASubscriberAdmin;
import comm.HTTPPDUPublisher;
import comm.MulticastPDUPublisher;
import comm.MulticastPDUSubAdmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import mil.bravinix.nps.dis.EntityID;

import sgui.DISSettings;
import sgui.GetFrequency;
import sgui.GetPackageSize;
import sgui.HLASettings;
import sgui.HLAandDISPane;
import sgui.HttpSettings;
import sgui.SPDUFileFilter;
import sgui.VisConstants;

import worker.RunnerObject;

public class SMain extends JFrame 
implements MonitorControl,
           ActionListener ,
           ItemListener,
           VisConstants {

     
  /**
   * Read-only text area shown in a scroll pane in the content pane.
   */
  JTextArea output;
  JScrollPane scrollPane;
  String newline = System.getProperty("line.separator");

  /**
   * Action menu items kept as fields; they share one ButtonGroup, so only one action shows as
   * selected at a time.
   */
  JRadioButtonMenuItem	aPlay;
  JRadioButtonMenuItem 	aStop;
  JRadioButtonMenuItem 	aResume;
  JRadioButtonMenuItem 	aRcvSave;
  JRadioButtonMenuItem 	aRcvDisp;
  JRadioButtonMenuItem 	aRcvSaveDB;
  JRadioButtonMenuItem 	aExpFlDB;
  JRadioButtonMenuItem 	aBridge;

  /**
   * Path of the last file approved in the play dialog; it is not cleared by reset, so it carries
   * over between picks.
   */
  String aPlayFileName = null;

  /**
   * Current replay worker; reset stops it and sets it back to null, and Set Frequency pushes new
   * rates to it while it is set.
   */
  RunnerObject aFilePlayer = null;
  RunnerObject aPDUSniffer = null;
  RunnerObject aFileSaver = null;

  /**
   * Connection fields start from JDISConstants defaults, and the constructor then overwrites the
   * multicast and HLA ones with its arguments.
   */
  String  mCastAddress = JDISConstants.DEFAULT_MCAST;
  int     gPortNumber  = JDISConstants.DEFAULT_MPORT;
  int	  collectUdpPort = JDISConstants.DEFAULT_COLLECTUDPPORT;

  // HLA server
  String nServer = JDISConstants.DEFAULT_SERVER;
  int nPortNumber = JDISConstants.DEFAULT_SERVER_PORT;

  // HTTP Settings
  String	logServer 	= JDISConstants.DEFAULT_LOGGER_SERVER;
  String	logUri 		= JDISConstants.DEFAULT_LOGGER_URI;
  String	logCmd 		= JDISConstants.DEFAULT_LOGGER_URI_ACTION;  

  MulticastSocket socket;
  InetAddress igroup;
  
  HLAandDISPane hladisGUI;

  /**
   * True while the DIS pair is the chosen transport; the Comm menu uses it together with the
   * current publisher and admin to decide whether to switch.
   */
  boolean isDIS = true;

  PDUPublisher 	disPublisher = null;
  PDUPublisher	hlaPublisher = null;
  /**
   * currentPublisher and currentSubAdmin point at one of the DIS or HLA objects above and are what
   * reset stops; DIS-to-HLA mixes them, using the HLA publisher with the DIS admin.
   */
  PDUPublisher 	currentPublisher = null;
  PDUPublisher 	httpPublisher = null;

  SubscriberAdmin 	disSubAdmin = null;
  SubscriberAdmin 	hlaSubAdmin = null;
  SubscriberAdmin 	currentSubAdmin = null;

  /**
   * Replay frequency and HTTP package size; the setters keep them within 1..99 and 1..999.
   */
  int freq = JDISConstants.DEFAULT_Frequency;
  int psize = JDISConstants.DEFAULT_PckFrequency;
  EntityViewer eView = null;

  String	dBrowsePath  = JDISConstants.DEFAULT_BROWSE_PATH;
  /**
   * Defaults offered in the play and save dialogs; dPlayFile is replaced by each successfully
   * chosen play file.
   */
  String 	dPlayFile  = JDISConstants.DEFAULT_PLAY_FILE;
  String 	dSaveFile  = JDISConstants.DEFAULT_SAVE_FILE;

  /**
   * One chooser serves both the play and save dialogs, so the play branch re-applies its title and
   * button text every time.
   */
  JFileChooser 	fc = new JFileChooser(new File(dBrowsePath));

  static final boolean DEBUG = false;

  //--------------------------------------------------------------------------
  // Constructor
  //--------------------------------------------------------------------------

  public SMain(
	       String 	pMcastAddress,  int pPortNumber,  int pCollectPort,
	       String	pServerName ,   int pServerPort 
	       ) {

    // The fields must be set before the publishers below are built, because the constructors read
    // them.
    mCastAddress 	= pMcastAddress;
    gPortNumber  	= pPortNumber;
    collectUdpPort  	= pCollectPort;

    nServer 		= pServerName;
    nPortNumber 	= pServerPort;

    // -------------Initial Settings for jFIleChooser--------------------

    fc.removeChoosableFileFilter( fc.getAcceptAllFileFilter() );
    fc.addChoosableFileFilter(new SPDUFileFilter());

    // Some text adjustments for the dialog boxes

    fc.setApproveButtonText(" Play ");
    fc.setApproveButtonToolTipText(" Plays the PDU file. ");
    fc.setDialogTitle      (" Select the PDU file for replay. ");

    // -------------Initial Settings for the Publishers and Subscribers --------------------

    this.disPublisher = new MulticastPDUPublisher(this.mCastAddress, this.gPortNumber);
    this.disSubAdmin = new MulticastPDUSubAdmin(this.mCastAddress, this.gPortNumber);

    this.hlaPublisher = new DISHLAPublisher(this.nServer, this.nPortNumber);
    // The HLA subscriber admin is given the HLA publisher through setBoss; both casts need these
    // exact classes.
    this.hlaSubAdmin = new DISHLASubscriberAdmin();
    ((DISHLASubscriberAdmin)this.hlaSubAdmin).setBoss((DISHLAPublisher)this.hlaPublisher);

    // http Object Construction
    this.httpPublisher = new HTTPPDUPublisher(this.logServer, this.logUri, this.logCmd);
    ((HTTPPDUPublisher)this.httpPublisher).setPackageSize(this.psize);

    // ReadyCollector
    this.currentSubAdmin = this.disSubAdmin;
    // DIS is the starting transport, matching isDIS = true and the "DIS Comm" item being selected.
    this.currentPublisher = this.disPublisher;


    //----------------------------------------------------------------------------------
    // Window Settings
    //----------------------------------------------------------------------------------
    addWindowListener(new WindowAdapter() 
      {public void windowClosing(WindowEvent e) {doExit();}}
    );

    // Closing the window goes through doExit, so the connections are closed before the JVM stops.
    setTitle("DIS/HLA Monitor");
  
    Container contentPane = getContentPane();
    output = new JTextArea(5, 30);
    output.setEditable(false);
    scrollPane = new JScrollPane(output);
    contentPane.add(scrollPane, BorderLayout.CENTER);
    
    JMenuBar menuBar = new JMenuBar();
    setJMenuBar(menuBar);

    JMenu menu = new JMenu("A Menu");
    menuBar.add(menu);

    //Group the radio button menu items.
    ButtonGroup group = new ButtonGroup();
    // Each item's text is also the command that actionPerformed compares against, so renaming a
    // label changes which branch runs.
    JRadioButtonMenuItem disComm = new JRadioButtonMenuItem("DIS Comm");
    group.add(disComm);
    disComm.setSelected(true);
    disComm.addActionListener(this);
    menu.add(disComm);

    JRadioButtonMenuItem hlaComm = new JRadioButtonMenuItem("HLA Comm");
    group.add(hlaComm);
    hlaComm.addActionListener(this);
    menu.add(hlaComm);

    menu.addSeparator();
    JMenuItem dSettings = new JMenuItem("DIS Settings");
    dSettings.addActionListener(this);
    menu.add(dSettings);

    JMenuItem hSettings = new JMenuItem("HLA Settings");
    hSettings.addActionListener(this);
    menu.add(hSettings);

    JMenuItem lSettings = new JMenuItem("Logger Settings");
    lSettings.addActionListener(this);
    menu.add(lSettings);

    menu.addSeparator();
    JMenuItem mExit = new JMenuItem("Exit");
    mExit.addActionListener(this);
    menu.add(mExit);
    
    menu = new JMenu("Action");
    menuBar.add(menu);

    //Group the radio button menu items.
    ButtonGroup groupAction = new ButtonGroup();

    aPlay = new JRadioButtonMenuItem("Play");
    groupAction.add(aPlay);
    aPlay.addActionListener(this);
    menu.add(aPlay);

    aStop = new JRadioButtonMenuItem("Stop");
    // Stop starts selected because no action runs at startup.
    aStop.setSelected(true);

    groupAction.add(aStop);
    aStop.addActionListener(this);
    menu.add(aStop);

    aRcvSave = new JRadioButtonMenuItem("Receive Save");
    groupAction.add(aRcvSave);
    aRcvSave.addActionListener(this);
    menu.add(aRcvSave);

    aRcvDisp = new JRadioButtonMenuItem("Receive Display");
    groupAction.add(aRcvDisp);
    aRcvDisp.addActionListener(this);
    menu.add(aRcvDisp);

    aRcvSaveDB = new JRadioButtonMenuItem("Receive SaveDB");
    groupAction.add(aRcvSaveDB);
    aRcvSaveDB.addActionListener(this);
    menu.add(aRcvSaveDB);

    aExpFlDB = new JRadioButtonMenuItem("Submit File To DB");
    groupAction.add(aExpFlDB);
    aExpFlDB.addActionListener(this);
    menu.add(aExpFlDB);
    
    aBridge = new JRadioButtonMenuItem("DIS-to-HLA");
    groupAction.add(aBridge);
    aBridge.addActionListener(this);
    menu.add(aBridge);


    menu.addSeparator();

    ButtonGroup groupSettings = new ButtonGroup();
    // This local freq hides the int field of the same name within the constructor.
    JRadioButtonMenuItem freq = new JRadioButtonMenuItem("Set Frequency");
    freq.setSelected(true);
    groupSettings.add(freq);
    freq.addActionListener(this);
    menu.add(freq);

    // The panel receives this frame, and actionPerformed later reads the entity viewer and PDU
    // grapher from it.
    this.hladisGUI = new HLAandDISPane(this);
    getContentPane().add(this.hladisGUI);


  }            


//----------------------------------------------------------------------------------------------
// Callback for listening all the user interactions
//----------------------------------------------------------------------------------------------

  public void actionPerformed(ActionEvent e) {

    // Every registered item is a JMenuItem, so the cast holds for the menus built in the
    // constructor.
    JMenuItem source = (JMenuItem)(e.getSource());

    try {
      // The entity viewer is fetched again on each event so reset can refresh it; this also runs
      // before Exit.
      this.eView = (this.hladisGUI.getHLAPanel()).getEntityViewer();

      if (source.getText().equals("Exit")) {

	this.doExit();

      } else if( source.getText().equals("DIS Comm") || source.getText().equals("HLA Comm") ){

	// The old transport is stopped before switching, so no collector or publisher is left running
	// on it.
	if (this.currentSubAdmin != null) this.currentSubAdmin.stopCollect();
	if (this.currentPublisher != null) this.currentPublisher.stopPublishing();

	if (source.getText().equals("DIS Comm")) {
	  // Picking the transport that is already current only stops it and leaves the fields
	  // unchanged; after DIS-to-HLA the publisher is the HLA one, so it switches back.
	  if( !this.isDIS || this.currentPublisher != this.disPublisher) {
	    this.isDIS = true;

	    this.currentPublisher = this.disPublisher;
	    this.currentSubAdmin = this.disSubAdmin;
	  }
	} else if (source.getText().equals("HLA Comm")){
	  // After DIS-to-HLA the subscriber admin is the DIS one, so it switches too.
	  if( this.isDIS || this.currentSubAdmin != this.hlaSubAdmin) {
	    this.isDIS = false;

	    this.currentPublisher = this.hlaPublisher;
	    this.currentSubAdmin = this.hlaSubAdmin;
	  }
	}

      } else if( source.getText().equals ("Add")) {
	(this.hladisGUI.getHLAPanel()).getEntityViewer().addEntityRec( 
				new EntityRecord( new EntityID(1,1,1), 20.0,20.0,20.0) );

      } else if( source.getText().equals ("Play") || source.getText().equals("Submit File To DB") ) {
	// Stops any running player, collector and publisher and refreshes the entity viewer before a
	// new file is chosen.
	this.reset(true);
	
	// The dialog is shown once per menu pick: loop starts at 0, so the test 0 < 0 fails after the
	// first pass whatever loop is set to.
	int loop = 0;
	do {
	  this.fc.setDialogTitle      (" Select the PDU file for replay. ");
	  this.fc.setApproveButtonText(" Play ");
	  this.fc.setApproveButtonToolTipText(" Plays the PDU file. ");

	  this.fc.setSelectedFile( new File(this.dPlayFile));
	  int r = this.fc.showOpenDialog(this);
	
	  if (r == JFileChooser.APPROVE_OPTION) 
	    this.aPlayFileName = this.fc.getSelectedFile().getPath();
	
	  if (this.aPlayFileName != null && this.aPlayFileName.trim().length() != 0) {	  
	    File f = new File(this.aPlayFileName);
	  
	    // A path is rejected if it is missing, unreadable or a directory; the message names the
	    // most specific cause.
	    if (!f.exists() || !f.canRead() || f.isDirectory() ) {
	      String msg = new String("File is not readable");
	      if (!f.exists()) {
		msg = new String("File does not exist!");
	      } else if (f.isDirectory()) {
		msg = new String("It is a directory!");
	      }

	      JOptionPane.showMessageDialog(this, msg);
	      this.aPlayFileName = null;
	    } else loop = 3;

	  } else {
	    JOptionPane.showMessageDialog(this, "File is not selected");
	    this.aPlayFileName = null;
	  }

	} while( loop++ < 0);

	if (this.aPlayFileName != null) {

	  // The chosen file becomes the default selection in the next play dialog.
	  this.dPlayFile = this.aPlayFileName;

	  if( source.getText().equals("Submit File To DB") ) {

	    // The package size is read back after show() returns; setPackageSize ignores values
	    // outside 1..999, so the old size is kept in that case.
	    GetPackageSize gp = new GetPackageSize(this, this.psize );
	    gp.pack();
	    gp.setLocationRelativeTo(this);
	    gp.show();
	    this.setPackageSize(gp.getPackageSize());

	    ((HTTPPDUPublisher)this.httpPublisher).setPackageSize(this.getPackageSize());

	    // File submission sends the PDUs through the HTTP publisher, with no entity viewer
	    // attached, and does not start the current publisher.
	    this.aFilePlayer = new PDUFromFile2(
					    this.aPlayFileName, 
					    this.httpPublisher,
					    this.getFrequency(),
					    this.hladisGUI.getDISPanel().getPDUGrapher()
					    );

	  } else {
	  
	    // Replay publishes through the current transport and also feeds the entity viewer, at the
	    // current frequency.
	    this.aFilePlayer = new PDUFromFile2(
					    this.aPlayFileName, 
					    this.currentPublisher,
					    new PDUPublishToEV(
							       this.hladisGUI.getHLAPanel().getEntityViewer()
							       ),
					    this.getFrequency(),
					    this.hladisGUI.getDISPanel().getPDUGrapher()
					    );
	    // The publisher is started before the player thread starts, so the first PDUs read can be
	    // sent.
	    this.currentPublisher.startPublishing();
	  }

	  System.out.println("Playing: " + this.aPlayFileName + "." + this.newline);
	  this.aFilePlayer.start();
	}

      } else if( source.getText().equals ("Stop")) {

	// Stop only halts the workers and publishers; it leaves the entity viewer as it is.
	this.reset(false);
	
	
      } else if ( source.getText().equals ("Receive Save")) {

	this.reset(true);

	int loop = 0;
	String saveFileName = null;
	
	do {
	  // Existing directories are rejected, and an existing file needs a Yes in the overwrite
	  // dialog, otherwise the name is dropped.
	  this.fc.setSelectedFile( new File(this.dSaveFile));
	  int w = this.fc.showSaveDialog(this);

	  if( w == JFileChooser.APPROVE_OPTION) saveFileName = this.fc.getSelectedFile().getPath();

	  if (saveFileName != null && saveFileName.trim().length() != 0) {	  
	    File f = new File(saveFileName);

	    if(f.exists() && f.isDirectory()) {
	      String msg = new String("File does not exist!");
	      if (f.isDirectory()) {
		msg = new String("It is a directory!");
	      }

	      JOptionPane.showMessageDialog(this, msg);
	      saveFileName = null;
	    } else {

	      if (f.exists() ){

		// Ask the user whether to overwrite this.
		
		Object [] options = {"Yes", "No"};

		int n = JOptionPane.showOptionDialog(this, "Would you like to overwrite?", "", 
					 JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

		if (n == JOptionPane.YES_OPTION) loop = 3;
		else saveFileName = null;

	      } else { loop = 3; }
	    }

	  } else {
	    JOptionPane.showMessageDialog(this, "File is not selected");
	    saveFileName = null;
	  }

	} while( loop++ < 0);

	if (saveFileName != null) {
	  // The saver is built on the current subscriber admin before collecting starts.
	  new PDUSaver2(this.currentSubAdmin, saveFileName, this.hladisGUI.getDISPanel().getPDUGrapher());			       

	  System.out.println("Playing: " + this.aPlayFileName + "." + this.newline);
	  this.currentSubAdmin.startCollect();
	}

      } else if ( source.getText().equals ("Receive Display")) {

	this.reset(true);

	// Received PDUs go to the entity viewer and the PDU grapher through the current subscriber
	// admin.
	new PDUConsumer2(this.currentSubAdmin, 
			 new PDUPublishToEV( this.hladisGUI.getHLAPanel().getEntityViewer()),
			 this.hladisGUI.getDISPanel().getPDUGrapher()
			 );

	this.currentSubAdmin.startCollect();

      } else if ( source.getText().equals ("DIS Settings")) {

	DISSettings disSet = new DISSettings(this, this.mCastAddress, this.gPortNumber);
	disSet.pack();
	disSet.setLocationRelativeTo(this);
	disSet.show();
	// The values are applied through updateDISSettings, which does nothing when they match the
	// current ones.
	this.updateDISSettings(disSet.getMulticastAddress(), disSet.getMulticastPortNumber());

      } else if ( source.getText().equals ("HLA Settings")) {

	HLASettings hSet = new HLASettings(this, this.nServer, this.nPortNumber);
	hSet.pack();
	hSet.setLocationRelativeTo(this);
	hSet.show();
	this.updateHLASettings(hSet.getServerAddress(), hSet.getServerPortNumber());

      } else if ( source.getText().equals ("Logger Settings")) {

	HttpSettings lSet = new HttpSettings(this, this.logServer, this.logUri, this.logCmd);
	lSet.pack();
	lSet.setLocationRelativeTo(this);
	lSet.show();
	this.updateHttpSettings(lSet.getServerAddress(), lSet.getLogUri(), lSet.getLogCmd());

      } else if ( source.getText().equals ("Set Frequency")) {

	GetFrequency gf = new GetFrequency(this, this.freq );
	gf.pack();
	gf.setLocationRelativeTo(this);
	gf.show();
	// The dialog value passes through setFrequency, so 0 or 150 leaves the old frequency; the
	// field, not the dialog value, is then sent to a running player.
	this.setFrequency(gf.getFrequency());

	if( this.aFilePlayer != null && this.aFilePlayer instanceof PDUFromFile2) {
	  ((PDUFromFile2) this.aFilePlayer).setFrequency(this.freq);
	}

      } else if( source.getText().equals ("Receive SaveDB") ) {

	  // Collected PDUs are forwarded to the HTTP logger through a connector on the current
	  // subscriber admin.
	  this.reset(true);
	  
	  // Assign a new subscriber == Collector

	  new PDUConnector(this.currentSubAdmin, 
			    this.httpPublisher, 
			    this.hladisGUI.getDISPanel().getPDUGrapher());

	  this.currentSubAdmin.startCollect();

	} else if (source.getText().equals("DIS-to-HLA")) {
	  // Publish all the captured PDU messages.

	  this.reset(true);

	  // Start Publication to the HLA Network

	  this.hlaPublisher.startPublishing();
	  // The HLA publisher and DIS admin become current so that a later reset or Comm pick stops
	  // them; isDIS is left unchanged.
	  this.currentPublisher = this.hlaPublisher;

	  new PDUConnector(this.disSubAdmin, this.hlaPublisher, this.hladisGUI.getDISPanel().getPDUGrapher());
	  this.currentSubAdmin = this.disSubAdmin;

	  this.currentSubAdmin.startCollect();
       
	}

    } catch ( Exception ee) {
      // Any exception in a branch ends the whole action with only this message, and the remaining
      // steps of that branch are skipped.
      System.out.print(" Glup! ");
    }
    
  }
  
//----------------------------------------------------------------------------------------------
// END of USER INTERACTION CALL BACK
//----------------------------------------------------------------------------------------------
  
// ---------------------------------------------------------------------------------------------
// Exit Program
// ---------------------------------------------------------------------------------------------
  
  
  public void doExit() {
    // Closes both transport pairs and then disposes the window; System.exit ends the JVM even if
    // worker threads are still running.
    this.disPublisher.closeConnection();
    this.disSubAdmin.closeConnection();
    this.hlaPublisher.closeConnection();
    this.hlaSubAdmin.closeConnection();

    this.toBack();
    this.dispose();
    
    System.exit(0);
  }
  
// ---------------------------------------------------------------------------------------------
// getClassName
// ---------------------------------------------------------------------------------------------

  // Returns just the class name -- no package info.

  protected String getClassName(Object o) {
    // Keeps the text after the last dot: "jdis.SMain" gives index 4 and "SMain"; a name without a
    // dot gives -1 and the whole string.
    String classString = o.getClass().getName();
    int dotIndex = classString.lastIndexOf(".");
    return classString.substring(dotIndex+1);
  }

// ---------------------------------------------------------------------------------------------
// Getters
// ---------------------------------------------------------------------------------------------

 public int getFrequency() { return this.freq;}
 public int getPackageSize() { return this.psize;}    
  
// ---------------------------------------------------------------------------------------------
// itemStateChanged & Menu Checkbox
// ---------------------------------------------------------------------------------------------

  public void itemStateChanged(ItemEvent e) {
        JMenuItem source = (JMenuItem)(e.getSource());

  }


// ---------------------------------------------------------------------------------------------
// MAIN 
// ---------------------------------------------------------------------------------------------

  public static void main(String[] args) {

    // File defaults are loaded first so command-line options can override them.
    JDISConstants.load("default.properties");

    String pMCastAddress = JDISConstants.DEFAULT_MCAST;
    int pPortNumber  =  JDISConstants.DEFAULT_MPORT;
    int pAdminPort =  JDISConstants.DEFAULT_COLLECTUDPPORT;
    int pServerPort =  JDISConstants.DEFAULT_SERVER_PORT;
    String pServerAddress =  JDISConstants.DEFAULT_SERVER;
    boolean askedForHelp = false;

    Properties props = new Properties();
    ByteArrayOutputStream propertyOutputStream = new ByteArrayOutputStream();
    PrintWriter propertyWriter = new PrintWriter(propertyOutputStream);
    String key;
    String value;
    
    // Options of the form "-key value" are collected as properties
    for (int i = 0; i < args.length; i++) {
      // Any other argument starting with "-" takes the next argument as its value, for example
      // "-mport 5000" becomes the line mport=5000; arguments without "-" that are not consumed as
      // values are ignored.
      if(args[i].equals("-help") || args[i].equals("-h") ) {
	askedForHelp = true;
      }else if(args[i].startsWith("-")){       
	key = args[i].substring(1);
	i++;
	value = args[i];
	propertyWriter.println(key+"="+value);
      }

    }
    
    propertyWriter.flush();
    
    // The collected lines are parsed in Properties format and merged into JDISConstants.
    ByteArrayInputStream inputStream = new ByteArrayInputStream(propertyOutputStream.toByteArray());

    try{

      props.load(inputStream);      
      
      JDISConstants.update(props);
      
    } catch (IOException e) { ; } 

    // Read again after the update so that command-line values take effect.
    pMCastAddress = JDISConstants.DEFAULT_MCAST;
    pPortNumber = JDISConstants.DEFAULT_MPORT;
    pAdminPort = JDISConstants.DEFAULT_COLLECTUDPPORT;
    pServerPort = JDISConstants.DEFAULT_SERVER_PORT;
    pServerAddress = JDISConstants.DEFAULT_SERVER;

    // With -help or -h only the usage is printed and no window is created.
    if(askedForHelp) {
      printUsage();
    } else {
      // Create and pop up JDIS
      SMain disHM = new SMain(pMCastAddress, pPortNumber, pAdminPort, pServerAddress, pServerPort);
      disHM.setTitle("DIS/HLA Monitor");                  
      disHM.setSize(420, 460);

      disHM.setVisible(true);
    }
  }  
    
// ---------------------------------------------------------------------------------------------
// printUsage 
// ---------------------------------------------------------------------------------------------

  public static void printUsage() {
    System.out.println();
    System.out.println(" java SMain -mcast <p1> -mport <p2> -cport <p3>");
    System.out.println("      <p1> : Multicast Group Address ( 230.0.0.1 i s default)");
    System.out.println("      <p2> : Multicast Port ( 4446 is default)");
    System.out.println("      <p3> : Stat Collecting UDP Port Number ( 3030 is default)");
    System.out.println("   purpose : Performance analysis tool for CMS ");
    System.out.println();
  }

// ---------------------------------------------------------------------------------------------
// RESET all the JDIS main functions
// ---------------------------------------------------------------------------------------------

  final void reset(boolean refreshEntityViewer) {

    // The viewer is only refreshed if an action has already fetched it into eView.
    if( refreshEntityViewer) {
      if( this.eView != null) this.eView.refresh();
    }

    // Each worker is stopped and dropped, so a later Set Frequency finds no player.
    if( this.aFileSaver != null) {
      this.aFileSaver.stop();
      this.aFileSaver = null;
    }

    if( this.aFilePlayer != null) {
      this.aFilePlayer.stop();
      this.aFilePlayer = null;
    }

    // Stop the Collector
    if (this.currentSubAdmin != null) this.currentSubAdmin.stopCollect();
    
    // Adjust current publisher
    if (this.currentPublisher != null) this.currentPublisher.stopPublishing();

    // The logger posts the PDUs it still holds.
    if (this.httpPublisher != null) this.httpPublisher.stopPublishing();
    
  }

// ---------------------------------------------------------------------------------------------
// Setters
// ---------------------------------------------------------------------------------------------  

 public void setFrequency(int freq) {
   // Values outside 1..99 are ignored and the old frequency stays.
   if (freq > 0 && freq < 100) this.freq = freq;
 }

 public void setPackageSize(int ps) {
   // Values outside 1..999 are ignored and the old size stays.
   if (ps > 0 && ps < 1000) this.psize = ps;
 }
 
// ---------------------------------------------------------------------------------------------
// Setters
// ---------------------------------------------------------------------------------------------

public void updateDISSettings(String multiCastAddress, int multiCastPortNumber){

  // The address must be non-null; nothing is reconnected when both the address and the port are
  // unchanged.
  if (!multiCastAddress.equals(this.mCastAddress) || (this.gPortNumber != multiCastPortNumber)) {
    // The publisher reconnects only when closed, and goes on publishing if it was.
    boolean publishing = ((MulticastPDUPublisher)this.disPublisher).canPublish();
    this.disPublisher.closeConnection();
    this.disPublisher.reconnect(multiCastAddress, multiCastPortNumber);
    if (publishing) this.disPublisher.startPublishing();
    // The fields are updated after reconnecting, so the next comparison uses the new values.
    this.disSubAdmin.reconnect(multiCastAddress, multiCastPortNumber);
    
    this.mCastAddress = multiCastAddress;
    this.gPortNumber = multiCastPortNumber;
  }
}

public void updateHLASettings(String serverAddress, int serverPortNumber){

  // The HLA publisher and admin are reconnected together so they stay on the same server.
  if (!serverAddress.equals(this.nServer) || (serverPortNumber != this.nPortNumber)) {
    this.hlaPublisher.reconnect(serverAddress, serverPortNumber);
    this.hlaSubAdmin.reconnect(serverAddress, serverPortNumber);
    
    this.nServer = serverAddress;
    this.nPortNumber = serverPortNumber;
  }
}

public void updateHttpSettings(String address, String uri1, String uri2){

  // All three arguments must be non-null; a change in any one of them updates the logger with all
  // three.
  if (!address.equals(this.logServer) || (!uri1.equals( this.logUri)) || ( ! uri2.equals( this.logCmd))) {
    ((HTTPPDUPublisher)this.httpPublisher).update(address,uri1, uri2);

    this.logServer = address;
    this.logUri = uri1;
    this.logCmd = uri2;
  }

}

}
