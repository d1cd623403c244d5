/*
 * Builds an AWT panel of labelled text fields for a detonation PDU and turns what they hold into
 * that PDU when asked. The constructor lays out five stacked groups inside a scroll pane: firing
 * entity, target entity, event IDs, linear velocity and location in entity coordinates. Each field
 * starts from the matching default field. producePDU first calls setFromGUI, which copies every
 * field that parses into its short or float field, then writes those values into the one
 * DetonationPdu the form holds and returns it. The text fields exist only after defineForm has
 * run, and the constructor calls it.
 */
package garvolia.gui.forms;

import garvolia.apis.PduProducer;
import garvolia.gui.myTxtField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;

import mil.bravinix.nps.dis.DetonationPdu;
import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.EventID;
import mil.bravinix.nps.dis.ProtocolDataUnit;

public class DetonationForm extends java.awt.Panel implements PduProducer{
    
    /**
     * Created once in the constructor and refilled, not replaced, by each producePDU call, so
     * every caller gets this same object and sees its contents change on the next call.
     */
    DetonationPdu detonPdu;
    
    Label myText;

    /**
     * Defaults for the three identifier triples. They fill the text fields at first and stay in
     * place whenever the matching field fails to parse. The target triple starts as 1,1,2 and the
     * other two as 1,1,1.
     */
    short firingEntSiteID = 1;
    short firingEntAppID = 1;
    short firingEntEntID = 1;
    short targetEntSiteID = 1;
    short targetEntAppID = 1;
    short targetEntEntID = 2;
    short eventEntSiteID = 1;
    short eventEntAppID = 1;
    short eventEntEntID = 1;
	
    /**
     * posDt holds linear velocity and pos holds the location in entity coordinates, each as three
     * elements indexed 0, 1, 2 for x, y, z.
     */
    float[] posDt = new float[3];
    float[] pos = new float[3];
	
	/**
	 * Assigned only in defineForm and read by setFromGUI, so setFromGUI must not run before the
	 * constructor has built the form.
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
	myTxtField lvxTxtField;
	myTxtField lvyTxtField;
	myTxtField lvzTxtField;
	myTxtField xTxtField;
	myTxtField yTxtField;
	myTxtField zTxtField;
	
    public DetonationForm(){
	super();
	
	detonPdu = new DetonationPdu();

	// New float arrays are already zero in Java; these lines make the 0.0 starting values
	// explicit, and the fields then show them as the text 0.0.
	posDt[0] = posDt[1] = posDt[2] = 0.0f;
	
	pos[0] = pos[1] = pos[2] = 0.0f;
	
	// The title label sits on the north edge of p2 and the form body fills its centre; p2 in turn
	// fills the centre of this panel.
	setLayout(new BorderLayout());
	myText = new Label("Detonation PDU Form ");
	Panel p2 = new Panel();
	p2.setLayout(new BorderLayout());
	p2.add("North", myText);
	
	Panel p1 = new Panel();
	
	//call to set up form
	defineForm(p1);
	
	p2.add("Center", p1);
	
	add("Center", p2);
    }
	
    /**
     * Builds five groups on one pattern. A title label in a FlowLayout row sits above a one-row
     * grid of three label/field pairs, and the two are stacked in a 2x1 grid. Each group is then
     * wrapped in a FlowLayout panel so it keeps its preferred width inside the outer grid.
     */
    void defineForm(Panel p1)
    {
	// panels are used because they have the 
	// functionality to nest components
	Panel[] panels = new Panel[15];
	
	//////////////// firing entity id's
	Panel ridKidPnl = new Panel();

	Label lbl = new Label("Firing Entity");
	Label sIDLbl = new Label("sID");
	Label aIDLbl = new Label("aID");
	Label eIDLbl = new Label("eID");
	// Each field starts with the text of the current default, for example String.valueOf on a
	// short of 1 gives "1", and is five columns wide.
	sIDTxtField = new myTxtField(String.valueOf(firingEntSiteID), 5);
	aIDTxtField = new myTxtField(String.valueOf(firingEntAppID), 5);
	eIDTxtField = new myTxtField(String.valueOf(firingEntEntID), 5);
	Panel rowPnl = new Panel();
	// A 1x2 grid gives the label and its field equal halves of the pair.
	rowPnl.setLayout(new GridLayout(1,2));
	rowPnl.add(sIDLbl);
	rowPnl.add(sIDTxtField);
	
	Panel irowPnl = new Panel();
	irowPnl.setLayout(new GridLayout(1,2));
	irowPnl.add(aIDLbl);
	irowPnl.add(aIDTxtField);

	Panel idRowPnl = new Panel();
	idRowPnl.setLayout(new GridLayout(1,2));
	idRowPnl.add(eIDLbl);
	idRowPnl.add(eIDTxtField);

	// add the id's

	Panel drpnl = new Panel();
	// Three equal columns put sID, aID and eID side by side in that order.
	drpnl.setLayout(new GridLayout(1,3));
	drpnl.add(rowPnl);
	drpnl.add(irowPnl);
	drpnl.add(idRowPnl);
	
	Panel widerPnl = new Panel();
	widerPnl.setLayout(new FlowLayout());
	widerPnl.add(drpnl);
	Panel rid1Pnl = new Panel();
	rid1Pnl.setLayout(new FlowLayout());
	rid1Pnl.add(lbl);
	
	// Two rows: the group title above the row of fields.
	ridKidPnl.setLayout(new GridLayout(2,1));
	ridKidPnl.add(rid1Pnl);
	ridKidPnl.add(widerPnl);
	
	// The slot order in panels fixes the top-to-bottom order of the groups on the form.
	panels[0] = new Panel();
	panels[0].setLayout(new FlowLayout());
	panels[0].add(ridKidPnl);

    //////////////// Target entity id's
	
	Panel ttidKidPnl = new Panel();
	
	Label tlbl = new Label("Target Entity");
	Label tsIDLbl = new Label("sID");
	Label taIDLbl = new Label("aID");
	Label teIDLbl = new Label("eID");
	// The target fields start as "1", "1" and "2".
	tsIDTxtField = new myTxtField(String.valueOf(targetEntSiteID), 5);
	taIDTxtField = new myTxtField(String.valueOf(targetEntAppID), 5);
	teIDTxtField = new myTxtField(String.valueOf(targetEntEntID), 5);
	Panel trowPnl = new Panel();
	trowPnl.setLayout(new GridLayout(1,2));
	
	trowPnl.add(tsIDLbl);
	trowPnl.add(tsIDTxtField);
	
	Panel tirowPnl = new Panel();
	tirowPnl.setLayout(new GridLayout(1,2));
	tirowPnl.add(taIDLbl);
	tirowPnl.add(taIDTxtField);
	
	Panel tidRowPnl = new Panel();
	tidRowPnl.setLayout(new GridLayout(1,2));
	tidRowPnl.add(teIDLbl);
	tidRowPnl.add(teIDTxtField);
	
	// add the id's
	
	Panel tdrpnl = new Panel();
	
	tdrpnl.setLayout(new GridLayout(1,3));
	tdrpnl.add(trowPnl);
	tdrpnl.add(tirowPnl);
	tdrpnl.add(tidRowPnl);
	
	Panel twiderPnl = new Panel();
	twiderPnl.setLayout(new FlowLayout());
	twiderPnl.add(tdrpnl);
	Panel trid1Pnl = new Panel();
	trid1Pnl.setLayout(new FlowLayout());
	trid1Pnl.add(tlbl);
	
	ttidKidPnl.setLayout(new GridLayout(2,1));
	ttidKidPnl.add(trid1Pnl);
	ttidKidPnl.add(twiderPnl);
	
	panels[1] = new Panel();
	panels[1].setLayout(new FlowLayout());
	panels[1].add(ttidKidPnl);

    //////////////// Event entity id's
	
	Panel etidKidPnl = new Panel();
	
	// Uses the same layout as the entity groups, but producePDU builds an EventID from these three
	// values instead of an EntityID.
	Label elbl = new Label("Event Info");
	Label esIDLbl = new Label("sID");
	Label eaIDLbl = new Label("aID");
	Label eeIDLbl = new Label("eID");
	
	esIDTxtField = new myTxtField(String.valueOf(eventEntSiteID), 5);
	eaIDTxtField = new myTxtField(String.valueOf(eventEntAppID), 5);
	eeIDTxtField = new myTxtField(String.valueOf(eventEntEntID), 5);
	
	Panel erowPnl = new Panel();
	erowPnl.setLayout(new GridLayout(1,2));

	erowPnl.add(esIDLbl);
	erowPnl.add(esIDTxtField);

	Panel eirowPnl = new Panel();
	eirowPnl.setLayout(new GridLayout(1,2));
	eirowPnl.add(eaIDLbl);
	eirowPnl.add(eaIDTxtField);
	
	Panel eidRowPnl = new Panel();
	eidRowPnl.setLayout(new GridLayout(1,2));
	eidRowPnl.add(eeIDLbl);
	eidRowPnl.add(eeIDTxtField);
	// add the id's

	Panel edrpnl = new Panel();
	edrpnl.setLayout(new GridLayout(1,3));
	edrpnl.add(erowPnl);
	edrpnl.add(eirowPnl);
	edrpnl.add(eidRowPnl);
	
	Panel ewiderPnl = new Panel();
	ewiderPnl.setLayout(new FlowLayout());
	ewiderPnl.add(edrpnl);

	Panel erid1Pnl = new Panel();
	erid1Pnl.setLayout(new FlowLayout());
	erid1Pnl.add(elbl);
	
	etidKidPnl.setLayout(new GridLayout(2,1));
	etidKidPnl.add(erid1Pnl);
	etidKidPnl.add(ewiderPnl);
	
	panels[2] = new Panel();
	panels[2].setLayout(new FlowLayout());
	panels[2].add(etidKidPnl);
	
    ////////////// Linear Velocity
	
	Panel tPnl = new Panel();
	
	Label ltLbl = new Label("Linear Velocity");
	Label tSrLbl = new Label("x");
	Label tSiLbl = new Label("y");
	Label tSjLbl = new Label("z");	
	// Velocity fields start from posDt and show 0.0 for each axis until edited.
	lvxTxtField = new myTxtField(String.valueOf(posDt[0]), 5);
	lvyTxtField = new myTxtField(String.valueOf(posDt[1]), 5);
	lvzTxtField = new myTxtField(String.valueOf(posDt[2]), 5);	
	
	Panel tPnlRow1a = new Panel();
	
	tPnlRow1a.setLayout(new GridLayout(1,2));
	
	tPnlRow1a.add(tSrLbl);
	tPnlRow1a.add(lvxTxtField);
	
	Panel tPnlRow1b = new Panel();
	tPnlRow1b.setLayout(new GridLayout(1,2));
	tPnlRow1b.add(tSiLbl);
	tPnlRow1b.add(lvyTxtField);
	
	Panel tPnlRow1c = new Panel();
	tPnlRow1c.setLayout(new GridLayout(1,2));
	tPnlRow1c.add(tSjLbl);
	tPnlRow1c.add(lvzTxtField);
	
	Panel rpnl = new Panel();
	rpnl.setLayout(new GridLayout(1,3));
	rpnl.add(tPnlRow1a);
	rpnl.add(tPnlRow1b);
	rpnl.add(tPnlRow1c);
	
	Panel rwiderPnl = new Panel();
	rwiderPnl.setLayout(new FlowLayout());
	rwiderPnl.add(rpnl);
	Panel lvid1Pnl = new Panel();
	lvid1Pnl.setLayout(new FlowLayout());
	lvid1Pnl.add(ltLbl);
	
	tPnl.setLayout(new GridLayout(2,1));
	tPnl.add(lvid1Pnl);
	tPnl.add(rwiderPnl);
	
	panels[3] = new Panel();
	panels[3].setLayout(new FlowLayout());
	panels[3].add(tPnl);

	///////////////////// Entity Coordinates
	
	Panel entCoPnl = new Panel();
	
	Label entCoLbl = new Label("Entity Coordinate");
	Label entCoxLbl = new Label("x");
	Label entCoyLbl = new Label("y");
	Label entCozLbl = new Label("z");	
	xTxtField = new myTxtField(String.valueOf(pos[0]), 5);
	yTxtField = new myTxtField(String.valueOf(pos[1]), 5);
	zTxtField = new myTxtField(String.valueOf(pos[2]), 5);
	
	Panel entCoPnlRow1a = new Panel();
	entCoPnlRow1a.setLayout(new GridLayout(1,2));
	entCoPnlRow1a.add(entCoxLbl);
	entCoPnlRow1a.add(xTxtField);
	
	Panel entCoPnlRow1b = new Panel();
	entCoPnlRow1b.setLayout(new GridLayout(1,2));
	entCoPnlRow1b.add(entCoyLbl);
	entCoPnlRow1b.add(yTxtField);
	
	Panel entCoPnlRow1c = new Panel();
	entCoPnlRow1c.setLayout(new GridLayout(1,2));
	entCoPnlRow1c.add(entCozLbl);
	entCoPnlRow1c.add(zTxtField);
	
	Panel entCorpnl = new Panel();
	entCorpnl.setLayout(new GridLayout(1,3));
	entCorpnl.add(entCoPnlRow1a);
	entCorpnl.add(entCoPnlRow1b);
	entCorpnl.add(entCoPnlRow1c);
	
	Panel entCowiderPnl = new Panel();
	entCowiderPnl.setLayout(new FlowLayout());
	entCowiderPnl.add(entCorpnl);
	Panel entCoid1Pnl = new Panel();
	entCoid1Pnl.setLayout(new FlowLayout());
	entCoid1Pnl.add(entCoLbl);
	
	entCoPnl.setLayout(new GridLayout(2,1));
	entCoPnl.add(entCoid1Pnl);
	entCoPnl.add(entCowiderPnl);
	
	panels[4] = new Panel();
	panels[4].setLayout(new FlowLayout());
	panels[4].add(entCoPnl);

	// count must equal the number of panels slots filled above; only five of the fifteen are set,
	// and a larger count would pass null to add.
	int count = 5;
	// create a panel to hold all the framework components
	Panel myPanel = new Panel();
	// set the layout so that they are all above and below each other
	myPanel.setLayout(new GridLayout(count,1));
	// loop through and add the panels
	for (int i = 0; i < count; ++i)
	    {
		myPanel.add(panels[i]);
	    }
	// create a scrollpane
	ScrollPane sp = new ScrollPane();
	// add the new panel to the scrollpane
	sp.add(myPanel);
	// Fixes the scroll pane at 300 by 400; anything larger than that is reached by scrolling.
	sp.setSize(300, 400); // set the size of the scrollpane
		
	p1.setLayout(new FlowLayout());
	p1.add(sp);		
    }
    
    //from a pdu producer
    public ProtocolDataUnit producePDU(){
		
	// Reads the fields first so the PDU below uses the latest valid text. A field that fails to
	// parse leaves the value from the previous call or the default.
	setFromGUI();
	
	// Firing Entity
	detonPdu.setFiringEntityID( new EntityID( firingEntSiteID,
						firingEntAppID,
						 firingEntEntID));

	// Target Entity
	detonPdu.setTargetEntityID(
				   new EntityID(
						targetEntSiteID,
						targetEntAppID,
						targetEntEntID)
				   );
	// Event Entity
	detonPdu.setEventID(
			    new EventID(
					eventEntSiteID,
					eventEntAppID,
					eventEntEntID)
			    );
	// Velocity
	detonPdu.setVelocity(posDt[0], posDt[1], posDt[2]);

	// Location in entity coord

	detonPdu.setLocationInEntityCoordinates( pos[0], pos[1], pos[2]);

	// the producer has produced the pdu and returns it
	return detonPdu;
    }
	
    /**
     * Copies each text field into its backing value. Each field has its own try block, so one bad
     * entry does not stop the rest. Short.parseShort accepts only whole numbers from -32768 to
     * 32767: "7" gives 7, while "40000", "1.5" or an empty field throw NumberFormatException and
     * the old value stays.
     */
    void setFromGUI(){
	try{
	    firingEntSiteID =  Short.parseShort(sIDTxtField.getText());
	}
	
	catch (NumberFormatException e){} // catch the exception
	
	try{
	    firingEntAppID =  Short.parseShort(aIDTxtField.getText());
	}
	catch (NumberFormatException e){} // catch the exception
	
	try{
	    firingEntEntID =  Short.parseShort(eIDTxtField.getText());
	}
	catch (NumberFormatException e){} // catch the exception

	try{
	    targetEntSiteID =  Short.parseShort(tsIDTxtField.getText());
	    
	}
	catch (NumberFormatException e){} // catch the exception
	
	try{
	    targetEntAppID =  Short.parseShort(taIDTxtField.getText());
	    
	}
	catch (NumberFormatException e){} // catch the exception
	
	try{
	    targetEntEntID =  Short.parseShort(teIDTxtField.getText());
	    
	}
	catch (NumberFormatException e){} // catch the exception

	try{
	    eventEntSiteID =  Short.parseShort(esIDTxtField.getText());
	    
	}
	catch (NumberFormatException e){} // catch the exception
	
	try{
	    eventEntAppID =  Short.parseShort(eaIDTxtField.getText());
	    
	}
	catch (NumberFormatException e){} // catch the exception
	
	try{
	    eventEntEntID =  Short.parseShort(eeIDTxtField.getText());
	    
	}
	catch (NumberFormatException e){} // catch the exception

	// The parsed value is stored only after toFloat returns, so "12.5" sets posDt[0] to 12.5f,
	// while a failed parse leaves the array slot untouched.
	try{
	    float t = toFloat(lvxTxtField.getText());
	    posDt[0] = t;
	}
	catch (NumberFormatException e){} // catch the exception

	try{
	    float t = toFloat(lvyTxtField.getText());
	    posDt[1] = t;
	}
	catch (NumberFormatException e){} // catch the exception

	try{
	    float t = toFloat(lvzTxtField.getText());
	    posDt[2] = t;
	}
	catch (NumberFormatException e){} // catch the exception

	try{
	    float t = toFloat(xTxtField.getText());
	    pos[0] = t;
	}
	catch (NumberFormatException e){} // catch the exception
	
	try{
	    float t = toFloat(yTxtField.getText());
	    pos[1] = t;
	}
	catch (NumberFormatException e){} // catch the exception

	try{
	    float t = toFloat(zTxtField.getText());
	    pos[2] = t;
	}
	catch (NumberFormatException e){} // catch the exception	
    }	
	
    /**
     * Throws NumberFormatException for text that is not a float literal, and every caller catches
     * it. Float.valueOf also accepts forms such as "1e3" (1000.0) and ignores surrounding spaces.
     */
    float toFloat(String s)throws NumberFormatException{
	return Float.valueOf(s).floatValue();
    }
}
