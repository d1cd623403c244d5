/*
 * Builds an AWT panel of twelve labelled text fields for an entity state PDU (location, linear
 * velocity, angular velocity and orientation, three axes each) and turns their contents into that
 * PDU on request. The constructor creates one EntityStatePdu and gives it a marking and an initial
 * entity ID. It then copies the static starting values into per-instance arrays and lays out the
 * form, whose fields show those values. producePDU calls setFromGUI to copy each parsable field
 * into the arrays. It then writes the arrays, plus fixed type, marking and ID values, into the
 * same PDU object and returns it.
 */
package garvolia.gui.forms;

import garvolia.apis.PduProducer;
import garvolia.gui.GUI_CONST;
import garvolia.gui.myTxtField;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;

import mil.bravinix.nps.dis.EntityStatePdu;
import mil.bravinix.nps.dis.ProtocolDataUnit;

/**
 * A form for creating entity state PDUs.
 */
public class EspduForm extends java.awt.Panel implements PduProducer, GUI_CONST{

	/**
	 * One instance for the life of the form; each producePDU call overwrites its values and
	 * returns this same object.
	 */
	EntityStatePdu espdu;
    
	/**
	 * Shared starting values; the constructor copies them into instance arrays so that editing the
	 * form never changes these.
	 */
	static final float[] initPos = {4000.0f, -5.0f, -4000.0f};
	static final float[] initPosDt = {0.0f, 5.0F, 0.0f};
	static final float[] initAng = {0.0f, 0.0f, 0.0f};
	static final float[] initAngDt = {0.0f, 0.0f, 0.0f};

	float speed = 0.0f;
	float[] rot = null;
	float[] pos = null;
	float[] posDt = null;
	float[] ang = null;
	float[] angDt = null;
	float[] drPos = null;
	float[] drPosDt = null;
	float[] drAng = null;
	float[] drAngDt = null;
	float pduTimer = 0.0f;

	String entityName;
	String check;
	/////////////////////	GUI stuff	////////////////////
    
	Label myText;

	myTxtField xTxtField;
	myTxtField yTxtField;
	myTxtField zTxtField;
	myTxtField lxvTxtField;
	myTxtField lyvTxtField;
	myTxtField lzvTxtField;
	myTxtField axvTxtField;
	myTxtField ayvTxtField;
	myTxtField azvTxtField;
	myTxtField PsiTxtField;
	myTxtField ThetaTxtField;
	myTxtField PhiTxtField;
    
	public EspduForm(){
		super();
	
		espdu = new EntityStatePdu( );

		// entityName is set as the marking here and again on every producePDU call.
		entityName = new String( "TesterESPDU" );
		espdu.setMarking( entityName );

		// This 0,1,0 ID lasts only until the first producePDU call, which replaces it with 5,4,3.
		short[] id = new short[]{0,1,0};
		// Reads the marking back from the PDU and prints it, along with the ID, to standard
		// output.
		check = espdu.getMarking();
		System.out.println( check );
		System.out.println("entity ID is set to " + id[0] + ", " + id[1]+ ", " + id[2]);
	
		espdu.setEntityID( id[0], id[1], id[2] );

		pos = new float[3];
		posDt = new float[3];
		ang = new float[3];
		angDt = new float[3];
		drPos = new float[3];
		drPosDt = new float[3];
		drAng = new float[3];
		drAngDt = new float[3];
	
		// arraycopy copies the three values instead of sharing the static arrays, so setFromGUI
		// can overwrite pos, posDt, ang and angDt without touching the defaults.
		System.arraycopy(initPos,0, pos, 0, 3 );  
		System.arraycopy(initPosDt,0, posDt, 0, 3 );  
		System.arraycopy(initAng, 0, ang, 0, 3 );  
		System.arraycopy(initAngDt,0, angDt, 0, 3 ); 
	
		// The outer FlowLayout holds the inner panel p, which carries the background colour and
		// the GridBag layout.
		setLayout(new FlowLayout());
	
		// inner panel that carries the background color
		Panel p = new Panel();
		p.setBackground(PnlBgClr);
    
		GridBagLayout      gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		p.setLayout(gridbag);
    
		myText = new Label(" ESPDU FORM ");
		// REMAINDER makes the title the last cell in its row, so p1 is placed on a row below it.
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		// GridBagLayout.setConstraints stores a copy of c, so changing c afterwards for p1 does
		// not alter the title's constraints.
		gridbag.setConstraints(myText, c);
    
		p.add(myText);

		Panel p1 = new Panel();
		p1.setBackground(PnlBgClr);
	
		// call to set up form
		defineForm(p1);
	
		c.gridwidth = GridBagConstraints.RELATIVE;
		gridbag.setConstraints(p1, c);
		p.add(p1);
    
		setBackground(PnlBgClr);
		add(p);
	}

	//////////////////////////////////////////////////////////////////////////////
	/////////////////////	The GUI stuff	////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////

	/**
	 * The GUI Form layout.
	 */
	void defineForm(Panel p1
		)
	{
		// Panels are used because they have the 
		// functionality to nest components.
		Panel[] panels = new Panel[15];
	
		/////////////////////	Location	////////////////////

		Label xlbl = new Label("x");
		Label ylbl = new Label("y");
		Label zlbl = new Label("z");
	
		// Rows 0 to 2 hold location, 3 to 5 linear velocity, 6 to 8 angular velocity and 9 to 11
		// orientation. Each row is a label and a five-column field seeded from the matching array,
		// so x starts as 4000.0, y as -5.0 and z as -4000.0.
		xTxtField = new myTxtField(String.valueOf(pos[0]), 5);
		yTxtField = new myTxtField(String.valueOf(pos[1]), 5);
		zTxtField = new myTxtField(String.valueOf(pos[2]), 5);
	
		panels[0] = new Panel();
		panels[0].setLayout(new GridLayout(1,2));
		panels[0].add(xlbl);
		panels[0].add(xTxtField);
	
		panels[1] = new Panel();
		panels[1].setLayout(new GridLayout(1,2));
	
		panels[1].add(ylbl);
		panels[1].add(yTxtField);

		panels[2] = new Panel();
		panels[2].setLayout(new GridLayout(1,2));
	
		panels[2].add(zlbl);
		panels[2].add(zTxtField);

	
		/////////////////////	Linear Velocity	////////////////////
		
		Label lvx = new Label("lxv");
		Label lvy = new Label("lyv");
		Label lvz = new Label("lzv");

		lxvTxtField = new myTxtField(String.valueOf(posDt[0]), 5);
		lyvTxtField = new myTxtField(String.valueOf(posDt[1]), 5);
		lzvTxtField = new myTxtField(String.valueOf(posDt[2]), 5);

		panels[3] = new Panel();
		panels[3].setLayout(new GridLayout(1,2));
		panels[3].add(lvx);
		panels[3].add(lxvTxtField);

		panels[4] = new Panel();
		panels[4].setLayout(new GridLayout(1,2));
		panels[4].add(lvy);
		panels[4].add(lyvTxtField);

		panels[5] = new Panel();
		panels[5].setLayout(new GridLayout(1,2));
		panels[5].add(lvz);
		panels[5].add(lzvTxtField);

	
		/////////////////////	Angular Velocity	////////////////////
		
		Label axv = new Label("axv");
		Label ayv = new Label("ayv");
		Label azv = new Label("azv");
	
		// The axv, ayv and azv fields show angDt and write back to it, not to ang.
		axvTxtField = new myTxtField(String.valueOf(angDt[0]), 5);
		ayvTxtField = new myTxtField(String.valueOf(angDt[1]), 5);
		azvTxtField = new myTxtField(String.valueOf(angDt[2]), 5);

		panels[6] = new Panel();
		panels[6].setLayout(new GridLayout(1,2));
	
		panels[6].add(axv);
		panels[6].add(axvTxtField);
	
		panels[7] = new Panel();
		panels[7].setLayout(new GridLayout(1,2));
	
		panels[7].add(ayv);
		panels[7].add(ayvTxtField);
	
		panels[8] = new Panel();
		panels[8].setLayout(new GridLayout(1,2));
	
		panels[8].add(azv);
		panels[8].add(azvTxtField);
	
		/////////////////////	Entity Orientation	////////////////////
		
		Label psi = new Label("Psi");
		Label theta = new Label("Theta");
		Label phi = new Label("Phi");
	
		// Psi, Theta and Phi map to ang indices 0, 1 and 2.
		PsiTxtField = new myTxtField(String.valueOf(ang[0]), 5);
		ThetaTxtField = new myTxtField(String.valueOf(ang[1]), 5);
		PhiTxtField = new myTxtField(String.valueOf(ang[2]), 5);

		panels[9] = new Panel();
		panels[9].setLayout(new GridLayout(1,2));
	
		panels[9].add(psi);
		panels[9].add(PsiTxtField);
	
		panels[10] = new Panel();
		panels[10].setLayout(new GridLayout(1,2));
	
		panels[10].add(theta);
		panels[10].add(ThetaTxtField);
	
		panels[11] = new Panel();
		panels[11].setLayout(new GridLayout(1,2));
	
		panels[11].add(phi);
		panels[11].add(PhiTxtField);
	
		// create a panel to hold all the framework components
		int count = 12;
		// count 12 matches the filled slots 0 to 11 of the fifteen-slot array; a larger count
		// would pass null to add.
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
		// Fixes the scroll pane at 300 by 400; rows beyond that height are reached by scrolling.
		sp.setSize(300, 400); // set the size of the scrollpane
	
		p1.setLayout(new FlowLayout());
		p1.add(sp);		
	}
    


 	//////////////////////////////////////////////////////////////////////////////
	/////////////////////	The Interface stuff	////////////////////////////////
	////////////////////////////////////////////////////////////////////////////
 
	//from a pdu producer
 	public ProtocolDataUnit producePDU()
 	{
 		
 		// read the form values before filling in the PDU
  		setFromGUI();

		// Location, velocities and orientation come straight from the arrays that setFromGUI has
		// just refreshed.
		espdu.setEntityLocationX( pos[0]);
		espdu.setEntityLocationY( pos[1] );
		espdu.setEntityLocationZ( pos[2] );

		espdu.setEntityLinearVelocityX( posDt[0] );
		espdu.setEntityLinearVelocityY( posDt[1] );
		espdu.setEntityLinearVelocityZ( posDt[2] );
	
		espdu.setEntityOrientationPsi( ang[0] );
		espdu.setEntityOrientationTheta( ang[1] );
		espdu.setEntityOrientationPhi( ang[2] );

		espdu.setEntityAngularVelocityX(angDt[0]);
		espdu.setEntityAngularVelocityY( angDt[1] );
		espdu.setEntityAngularVelocityZ( angDt[2] );

		// Kind, domain and category are set to 1 on each call; no field on the form changes them.
		espdu.setEntityTypeKind( 1 );
		espdu.setEntityDomain( 1 );
	    espdu.setEntityTypeCategory( 1 );
		espdu.setMarking( entityName );

		// Every call sets the entity ID to 5,4,3, replacing the 0,1,0 given in the constructor.
		short siteId = (short)5;
		short appId = (short)4;
		short entId = (short)3;
		espdu.setEntityID( siteId, appId, entId );

		// the producer has updated the pdu and returns it
 		return espdu;
 	}
	
    /**
     * Each field is parsed in its own try block, so one bad entry leaves only its own array slot
     * unchanged. Typing "abc" for lxv keeps posDt[0] at its previous value, such as the initial
     * 0.0, while the other fields still update.
     */
    void setFromGUI(){
	
	try
	{
	    float t = toFloat(lxvTxtField.getText());
	    posDt[0] = t;
	}
	catch (NumberFormatException e){} // catch the exception

	try
	{
	    float t = toFloat(lyvTxtField.getText());
	    posDt[1] = t;
	}
	catch (NumberFormatException e){} // catch the exception

	try
	{
	    float t = toFloat(lzvTxtField.getText());
	    posDt[2] = t;
	}
	catch (NumberFormatException e){} // catch the exception

	try
	{
	    float t = toFloat(xTxtField.getText());
	    pos[0] = t;
	}
	catch (NumberFormatException e){} // catch the exception

	try
	{
	    float t = toFloat(yTxtField.getText());
	    pos[1] = t;
	}
	catch (NumberFormatException e){} // catch the exception

	try
	{
	    float t = toFloat(zTxtField.getText());
	    pos[2] = t;
	}
	catch (NumberFormatException e){} // catch the exception

	//ang
	try
	{
	    // Angular velocity fields go to angDt; the orientation fields after them go to ang.
	    float t = toFloat(axvTxtField.getText());
	    angDt[0] = t;
	}
	catch (NumberFormatException e){} // catch the exception

	try
	{
	    float t = toFloat(ayvTxtField.getText());
	    angDt[1] = t;
	}
	catch (NumberFormatException e){} // catch the exception

	try
	{
	    float t = toFloat(azvTxtField.getText());
	    angDt[2] = t;
	}
	catch (NumberFormatException e){} // catch the exception
	
	
	try
	{
	    float t = toFloat(PsiTxtField.getText());
	    ang[0] = t;
	}
	catch (NumberFormatException e){} // catch the exception 

	try
	{
	    float t = toFloat(ThetaTxtField.getText());
	    ang[1] = t;
	}
	catch (NumberFormatException e){} // catch the exception 

	try
	{
	    float t = toFloat(PhiTxtField.getText());
	    ang[2] = t;
	}
	catch (NumberFormatException e){} // catch the exception	
    }
	
    /**
     * Throws NumberFormatException for text that is not a float, and each caller in setFromGUI
     * catches it.
     */
    float toFloat(String s)throws NumberFormatException{
	return Float.valueOf(s).floatValue();
    }
}
