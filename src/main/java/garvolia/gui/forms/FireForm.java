/*
 * A form panel lets a user type the fields of a DIS Fire PDU and turns them into a PDU on demand.
 * The constructor builds the layout through defineForm, filling each text field from a default
 * held in an instance field. When producePDU is called, setFromGUI parses every text field back
 * into those same instance fields. The values are then copied into a single FirePdu kept for the
 * form's lifetime. The instance fields are the shared state between the GUI and the PDU: they
 * start as defaults and then hold the last text that parsed.
 */
package garvolia.gui.forms;

import garvolia.apis.PduProducer;
import garvolia.gui.myTxtField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.EventID;
import mil.bravinix.nps.dis.FirePdu;
import mil.bravinix.nps.dis.ProtocolDataUnit;

/**
 * Implements PduProducer through producePDU, which reads the current text fields each time it is
 * called.
 */
public class FireForm extends Panel implements PduProducer
{
    /**
     * Created once in the constructor and returned by every producePDU call, so each call
     * overwrites the same object rather than making a new one.
     */
    FirePdu firePdu;
    // use these with defaults
    short firingEntSiteID = 1;
    /**
     * Each ID is a site, application and entity triple, and all start at 1 except the target and
     * munition entity numbers, which start at 2. These fields seed the text fields and later keep
     * the last value that parsed.
     */
    short firingEntAppID = 1;
    short firingEntEntID = 1;
    short targetEntSiteID = 1;
    short targetEntAppID = 1;
    short targetEntEntID =2;
    short munitionEntAppID = 1;
    short munitionEntEntID = 2;
    short munitionEntSiteID = 1;
    short eventEntSiteID = 1;
    short eventEntAppID = 1;
    short eventEntEntID = 1;
    /**
     * Read from the "Mission Index" field with Integer.parseInt, so unlike the IDs it accepts
     * values outside the short range.
     */
    int missionIndex = 1;

    /**
     * Shown in its text field as "1000.0", because String.valueOf formats a float with a decimal
     * part.
     */
    float range = 1000;
    /**
     * Linear velocity x, y, z, taken from the "Linear Velocity" fields and passed to setVelocity.
     */
    float[] posDt = new float[3];
    /**
     * Entity location x, y, z, taken from the "Entity Coordinate" fields and passed to
     * setLocationInWorldCoordinate.
     */
    float[] pos = new float[3];

    Label myText;

    /**
     * Firing entity site, application and entity fields; the prefixes t, e, m, lv and the x/y/z
     * fields below follow the same three-field pattern for the other groups.
     */
    myTxtField sIDTxtField;
    myTxtField aIDTxtField;
    myTxtField eIDTxtField;

    myTxtField tsIDTxtField;
    myTxtField taIDTxtField;
    myTxtField teIDTxtField;

    myTxtField esIDTxtField;
    myTxtField eaIDTxtField;
    myTxtField eeIDTxtField;

    myTxtField msIDTxtField;
    myTxtField maIDTxtField;
    myTxtField meIDTxtField;

    myTxtField lvxTxtField;
    myTxtField lvyTxtField;
    myTxtField lvzTxtField;

    myTxtField xTxtField;
    myTxtField yTxtField;
    myTxtField zTxtField;

    /**
     * Mission index and range fields, which share one row of the form.
     */
    myTxtField misionTxtFld;
    myTxtField rangeTxtFld;


    public FireForm()
  {
    // Must exist before producePDU runs; it is built here and never replaced.
    firePdu = new FirePdu();
    // Java arrays already start at zero; this line makes the starting position and velocity
    // explicit before defineForm reads them.
    pos[0] = pos[1] = pos[2] = 0;
    posDt[0] = posDt[1] = posDt[2] = 0;

    setLayout(new BorderLayout());
    myText = new Label("Fire PDU Form ");
    Panel tmpPanel = new Panel();
    tmpPanel.setLayout(new BorderLayout());
    tmpPanel.add("North", myText);
    Panel jPanel1 = new Panel();
    // defineForm assigns every text field that setFromGUI later reads, so it must run in the
    // constructor before any producePDU call.
    defineForm(jPanel1);
    tmpPanel.add("Center", jPanel1);
    add("Center", tmpPanel);

  }

  /**
   * Builds seven rows with the same nesting: a centred title label above a one-by-three grid of
   * label and field pairs. Each row is wrapped in a FlowLayout panel stored in or, and the rows
   * are stacked in a scroll pane. The last row instead holds the mission index and range pairs.
   */
  void defineForm(Panel jPanel1)
  {
    // Sized for fifteen rows, but only indexes 0 to 6 are filled below.
    int numberOR = 15;
    Panel or[] = new Panel[numberOR];

    // default ID's for firing entity
    Panel entID = new Panel();
    Label lbsID = new Label("Firing Entity");
    Label l1 = new Label("sID");
    Label l2 = new Label("aID");
    Label l3 = new Label("eID");
    // Each field starts with the text of its default, for example "1" for firingEntSiteID.
    sIDTxtField = new myTxtField(String.valueOf(firingEntSiteID),5);
    aIDTxtField = new myTxtField(String.valueOf(firingEntAppID),5);
    eIDTxtField = new myTxtField(String.valueOf(firingEntEntID),5);
    Panel sp = new Panel();
    sp.setLayout(new GridLayout(1,2));
    sp.add(l1);
    sp.add(sIDTxtField);
    Panel ap = new Panel();
    ap.setLayout(new GridLayout(1,2));
    ap.add(l2);
    ap.add(aIDTxtField);
    Panel ep = new Panel();
    ep.setLayout(new GridLayout(1,2));
    ep.add(l3);
    ep.add(eIDTxtField);
    Panel holdStackPanel = new Panel();
    holdStackPanel.setLayout(new GridLayout(1,3));
    holdStackPanel.add(sp);
    holdStackPanel.add(ap);
    holdStackPanel.add(ep);
    Panel juststackPanel = new Panel();
    juststackPanel.setLayout(new FlowLayout());
    juststackPanel.add(holdStackPanel);
    Panel cpanel = new Panel();
    cpanel.setLayout(new FlowLayout());
    cpanel.add(lbsID);
    // Two rows: the group title on top, the three ID pairs below.
    entID.setLayout(new GridLayout(2,1));
    entID.add(cpanel);
    entID.add(juststackPanel);
    // Each group is wrapped in its own FlowLayout panel so that it keeps its preferred size inside
    // the equal-height GridLayout rows of bigStackPanel.
    or[0] = new Panel();
    or[0].setLayout(new FlowLayout());
    or[0].add(entID);

    // default ID's for target entity
    Panel tentID = new Panel();
    Label lbtID = new Label("Target Entity");
    Label t1 = new Label("sID");
    Label t2 = new Label("aID");
    Label t3 = new Label("eID");
    tsIDTxtField = new myTxtField(String.valueOf(targetEntSiteID),5);
    taIDTxtField = new myTxtField(String.valueOf(targetEntAppID),5);
    teIDTxtField = new myTxtField(String.valueOf(targetEntEntID),5);
    Panel tsp = new Panel();
    tsp.setLayout(new GridLayout(1,2));
    tsp.add(t1);
    tsp.add(tsIDTxtField);
    Panel tap = new Panel();
    tap.setLayout(new GridLayout(1,2));
    tap.add(t2);
    tap.add(taIDTxtField);
    Panel tep = new Panel();
    tep.setLayout(new GridLayout(1,2));
    tep.add(t3);
    tep.add(teIDTxtField);
    Panel tholdStackPanel = new Panel();
    tholdStackPanel.setLayout(new GridLayout(1,3));
    tholdStackPanel.add(tsp);
    tholdStackPanel.add(tap);
    tholdStackPanel.add(tep);
    Panel tjuststackPanel = new Panel();
    tjuststackPanel.setLayout(new FlowLayout());
    tjuststackPanel.add(tholdStackPanel);
    Panel tcpanel = new Panel();
    tcpanel.setLayout(new FlowLayout());
    tcpanel.add(lbtID);
    tentID.setLayout(new GridLayout(2,1));
    tentID.add(tcpanel);
    tentID.add(tjuststackPanel);
    or[1] = new Panel();
    or[1].setLayout(new FlowLayout());
    or[1].add(tentID);

    // default ID's for Event Info
    Panel evID = new Panel();
    Label lbevID = new Label("Event Info");
    Label e1 = new Label("sID");
    Label e2 = new Label("aID");
    Label e3 = new Label("eID");
    esIDTxtField = new myTxtField(String.valueOf(eventEntSiteID),5);
    eaIDTxtField = new myTxtField(String.valueOf(eventEntAppID),5);
    eeIDTxtField = new myTxtField(String.valueOf(eventEntEntID),5);
    Panel esp = new Panel();
    esp.setLayout(new GridLayout(1,2));
    esp.add(e1);
    esp.add(esIDTxtField);
    Panel eap = new Panel();
    eap.setLayout(new GridLayout(1,2));
    eap.add(e2);
    eap.add(eaIDTxtField);
    Panel eep = new Panel();
    eep.setLayout(new GridLayout(1,2));
    eep.add(e3);
    eep.add(eeIDTxtField);
    Panel eholdStackPanel = new Panel();
    eholdStackPanel.setLayout(new GridLayout(1,3));
    eholdStackPanel.add(esp);
    eholdStackPanel.add(eap);
    eholdStackPanel.add(eep);
    Panel ejuststackPanel = new Panel();
    ejuststackPanel.setLayout(new FlowLayout());
    ejuststackPanel.add(eholdStackPanel);
    Panel ecpanel = new Panel();
    ecpanel.setLayout(new FlowLayout());
    ecpanel.add(lbevID);
    evID.setLayout(new GridLayout(2,1));
    evID.add(ecpanel);
    evID.add(ejuststackPanel);
    or[2] = new Panel();
    or[2].setLayout(new FlowLayout());
    or[2].add(evID);

    // default ID's for munition ID Info
    Panel munID = new Panel();
    Label lbmunID = new Label("Munition ID Info");
    Label m1 = new Label("sID");
    Label m2 = new Label("aID");
    Label m3 = new Label("eID");
    msIDTxtField = new myTxtField(String.valueOf(munitionEntSiteID),5);
    maIDTxtField = new myTxtField(String.valueOf(munitionEntAppID),5);
    meIDTxtField = new myTxtField(String.valueOf(munitionEntEntID),5);
    Panel msp = new Panel();
    msp.setLayout(new GridLayout(1,2));
    msp.add(m1);
    msp.add(msIDTxtField);
    Panel map = new Panel();
    map.setLayout(new GridLayout(1,2));
    map.add(m2);
    map.add(maIDTxtField);
    Panel mep = new Panel();
    mep.setLayout(new GridLayout(1,2));
    mep.add(m3);
    mep.add(meIDTxtField);
    Panel mholdStackPanel = new Panel();
    mholdStackPanel.setLayout(new GridLayout(1,3));
    mholdStackPanel.add(msp);
    mholdStackPanel.add(map);
    mholdStackPanel.add(mep);
    Panel mjuststackPanel = new Panel();
    mjuststackPanel.setLayout(new FlowLayout());
    mjuststackPanel.add(mholdStackPanel);
    Panel mcpanel = new Panel();
    mcpanel.setLayout(new FlowLayout());
    mcpanel.add(lbmunID);
    munID.setLayout(new GridLayout(2,1));
    munID.add(mcpanel);
    munID.add(mjuststackPanel);
    or[3] = new Panel();
    or[3].setLayout(new FlowLayout());
    or[3].add(munID);

    // default linear velocity fields
    Panel lvID = new Panel();
    Label lblvID = new Label("Linear Velocity");
    Label lv1 = new Label("x");
    Label lv2 = new Label("y");
    Label lv3 = new Label("z");
    // Velocity and coordinate fields start as "0.0", since String.valueOf of a zero float gives
    // that text.
    lvxTxtField = new myTxtField(String.valueOf(posDt[0]),5);
    lvyTxtField = new myTxtField(String.valueOf(posDt[1]),5);
    lvzTxtField = new myTxtField(String.valueOf(posDt[2]),5);
    Panel lvsp = new Panel();
    lvsp.setLayout(new GridLayout(1,2));
    lvsp.add(lv1);
    lvsp.add(lvxTxtField);
    Panel lvap = new Panel();
    lvap.setLayout(new GridLayout(1,2));
    lvap.add(lv2);
    lvap.add(lvyTxtField);
    Panel lvep = new Panel();
    lvep.setLayout(new GridLayout(1,2));
    lvep.add(lv3);
    lvep.add(lvzTxtField);
    Panel lvholdStackPanel = new Panel();
    lvholdStackPanel.setLayout(new GridLayout(1,3));
    lvholdStackPanel.add(lvsp);
    lvholdStackPanel.add(lvap);
    lvholdStackPanel.add(lvep);
    Panel lvjuststackPanel = new Panel();
    lvjuststackPanel.setLayout(new FlowLayout());
    lvjuststackPanel.add(lvholdStackPanel);
    Panel lvcpanel = new Panel();
    lvcpanel.setLayout(new FlowLayout());
    lvcpanel.add(lblvID);
    lvID.setLayout(new GridLayout(2,1));
    lvID.add(lvcpanel);
    lvID.add(lvjuststackPanel);
    or[4] = new Panel();
    or[4].setLayout(new FlowLayout());
    or[4].add(lvID);

    // default coordinate fields
    Panel coorID = new Panel();
    Label lbcoorID = new Label("Entity Coordinate");
    Label cv1 = new Label("x");
    Label cv2 = new Label("y");
    Label cv3 = new Label("z");
    xTxtField = new myTxtField(String.valueOf(pos[0]),5);
    yTxtField = new myTxtField(String.valueOf(pos[1]),5);
    zTxtField = new myTxtField(String.valueOf(pos[2]),5);
    Panel csp = new Panel();
    csp.setLayout(new GridLayout(1,2));
    csp.add(cv1);
    csp.add(xTxtField);
    Panel cap = new Panel();
    cap.setLayout(new GridLayout(1,2));
    cap.add(cv2);
    cap.add(yTxtField);
    Panel cep = new Panel();
    cep.setLayout(new GridLayout(1,2));
    cep.add(cv3);
    cep.add(zTxtField);
    Panel choldStackPanel = new Panel();
    choldStackPanel.setLayout(new GridLayout(1,3));
    choldStackPanel.add(csp);
    choldStackPanel.add(cap);
    choldStackPanel.add(cep);
    Panel cjuststackPanel = new Panel();
    cjuststackPanel.setLayout(new FlowLayout());
    cjuststackPanel.add(choldStackPanel);
    Panel cccpanel = new Panel();
    cccpanel.setLayout(new FlowLayout());
    cccpanel.add(lbcoorID);
    coorID.setLayout(new GridLayout(2,1));
    coorID.add(cccpanel);
    coorID.add(cjuststackPanel);
    or[5] = new Panel();
    or[5].setLayout(new FlowLayout());
    or[5].add(coorID);

    // default miscellaneous fields
    Panel miscPanel = new Panel();
    miscPanel.setLayout(new FlowLayout());
    Label l9 = new Label("Mission Index");
    // Shows "1" for the default missionIndex.
    misionTxtFld = new myTxtField(String.valueOf(missionIndex),5);
    miscPanel.add(l9);
    miscPanel.add(misionTxtFld);
    Panel rPanel = new Panel();
    rPanel.setLayout(new FlowLayout());
    Label l10 = new Label("Range ");
    rangeTxtFld = new myTxtField(String.valueOf(range),5);
    rPanel.add(l10);
    rPanel.add(rangeTxtFld);
    Panel miscStackPanel = new Panel();
    miscStackPanel.setLayout(new FlowLayout());
    miscStackPanel.add(miscPanel);
    miscStackPanel.add(rPanel);
    or[6]= new Panel();
    or[6].setLayout(new FlowLayout());
    or[6].add(miscStackPanel);

    // only the first rows of the array are filled
    int numberRows = 7;
    Panel bigStackPanel = new Panel();
    bigStackPanel.setLayout(new GridLayout(numberRows, 1));
    for ( int ii=0; ii<numberRows; ii++) {
       bigStackPanel.add(or[ii]);
    }
    // The stacked rows go in a scroll pane so that all seven groups stay reachable when the form
    // is taller than its space.
    ScrollPane sp2 = new ScrollPane();
    sp2.add(bigStackPanel);
    sp2.setSize(300,400);
    jPanel1.setLayout(new FlowLayout());
    jPanel1.add(sp2);
  }

  /**
   * Parses the fields first, then copies every value into the shared FirePdu. The returned
   * reference is the same object on every call, so a caller that keeps it will see the values of
   * later calls.
   */
  public ProtocolDataUnit producePDU()
  {
    // Must run before the setters so that the PDU gets the current text rather than the values
    // from the previous call.
    setFromGUI();
    firePdu.setFireMissionIndex(missionIndex);
    // The event ID is built from its own three fields, not derived from the firing entity, so the
    // user sets it independently.
    firePdu.setEventID(new EventID(eventEntSiteID, eventEntAppID, eventEntEntID) );
    firePdu.setFiringEntityID(new EntityID(firingEntSiteID, firingEntAppID, firingEntEntID) );
    firePdu.setTargetEntityID(new EntityID(targetEntSiteID, targetEntAppID, targetEntEntID) );
    firePdu.setMunitionID(new EntityID(munitionEntSiteID, munitionEntAppID, munitionEntEntID) );
    // Each component is passed as a float straight from pos, with no conversion or check of range.
    firePdu.setLocationInWorldCoordinate( pos[0], pos[1], pos[2]);
    firePdu.setVelocity(posDt[0], posDt[1], posDt[2]);
    firePdu.setRange(range);
    return firePdu;
  }


  /**
   * Parses each field in its own try block, so one bad field does not stop the others. Text that
   * fails to parse is silently ignored and the field keeps its previous value. For example, if
   * eIDTxtField holds "abc", firingEntEntID stays at its default of 1, or at whatever last parsed.
   */
  void setFromGUI() {
    // Short.parseShort accepts only -32768 to 32767 and does not trim spaces, so "40000" or " 5"
    // throws and the old value is kept.
    try { firingEntSiteID=Short.parseShort(sIDTxtField.getText()); }
    catch( NumberFormatException nfe ) { }
    try { firingEntAppID=Short.parseShort(aIDTxtField.getText()); }
    catch( NumberFormatException nfe ) { };
    try { firingEntEntID=Short.parseShort(eIDTxtField.getText()); }
    catch( NumberFormatException nfe ) { };
    try { targetEntSiteID=Short.parseShort(tsIDTxtField.getText()); }
    catch( NumberFormatException nfe ) { };
    try { targetEntAppID=Short.parseShort(taIDTxtField.getText()); }
    catch( NumberFormatException nfe ) { };
    try { targetEntEntID=Short.parseShort(teIDTxtField.getText()); }
    catch( NumberFormatException nfe ) { };
    try { eventEntSiteID=Short.parseShort(esIDTxtField.getText()); }
    catch( NumberFormatException nfe ) { };
    try { eventEntAppID=Short.parseShort(eaIDTxtField.getText()); }
    catch( NumberFormatException nfe ) { };
    try { eventEntEntID=Short.parseShort(eeIDTxtField.getText()); }
    catch( NumberFormatException nfe ) { };
    try { munitionEntSiteID=Short.parseShort(msIDTxtField.getText()); }
    catch( NumberFormatException nfe ) { };
    try { munitionEntAppID=Short.parseShort(maIDTxtField.getText()); }
    catch( NumberFormatException nfe ) { };
    try { munitionEntEntID=Short.parseShort(meIDTxtField.getText()); }
    catch( NumberFormatException nfe ) { };
    // The parsed value is stored only after toFloat returns, so a failed parse leaves posDt[0]
    // unchanged. Float.valueOf trims surrounding whitespace and also accepts forms such as "1e3",
    // "NaN" and "Infinity".
    try {
      float v = toFloat(lvxTxtField.getText() );
      posDt[0] = v; }
    catch( NumberFormatException nfe ) { };
    try {
      float v = toFloat(lvyTxtField.getText() );
      posDt[1] = v;
    }
    catch( NumberFormatException nfe ) { };
    try {
      float v = toFloat(lvzTxtField.getText() );
      posDt[2] = v;
    }
    catch( NumberFormatException nfe ) { };
    try {
      float v = toFloat(xTxtField.getText() );
      pos[0] = v;
    }
    catch( NumberFormatException nfe ) { };
    try {
      float v = toFloat(yTxtField.getText() );
      pos[1] = v;
    }
    catch( NumberFormatException nfe ) { };
    try {
      float v = toFloat(zTxtField.getText() );
      pos[2] = v;
    }
    catch( NumberFormatException nfe ) { };
    // A failed or out-of-range integer leaves missionIndex unchanged, as with the short fields.
    try { missionIndex=Integer.parseInt(misionTxtFld.getText()); }
    catch( NumberFormatException nfe ) { };
    // If toFloat throws, range is not assigned and keeps its last value, for example 1000 when
    // nothing has parsed yet.
    try {
      range = toFloat( rangeTxtFld.getText() );
    } catch( NumberFormatException nfe ) { };
  }

  /**
   * Converts text to a float through Float.valueOf. Text that does not parse raises a
   * NumberFormatException, which every caller in setFromGUI catches and ignores.
   */
  float toFloat(String s) throws NumberFormatException {
      Float ff = Float.valueOf(s);
      return ff.floatValue();
  }

}
