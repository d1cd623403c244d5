/*
 * Holds an antenna's position as a world coordinate plus an entity-relative coordinate, and moves
 * that pair through binary streams, a DOM tree and printed text. Each conversion handles the world
 * location first and the relative one second, and leaves the field-level work to the coordinate
 * classes. Setters store the object they are given, and getters hand out clones.
 */
package iwt.dis;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityCoordinate;
import mil.bravinix.nps.dis.PduElement;
import mil.bravinix.nps.dis.WorldCoordinate;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AntennaLocation extends PduElement
{
	protected WorldCoordinate aLocation;

	protected EntityCoordinate relativeAntennaLocation;
	/**
	 * Fixed byte count returned by length(). It is not computed from the two coordinates, so it
	 * must be updated by hand if either one's wire form changes.
	 */
	public static final int sizeOf = 36;

	public AntennaLocation()
	{
		aLocation = new WorldCoordinate( 0.0,
				0.0,
				0.0
				);
		relativeAntennaLocation = new EntityCoordinate( 0.0f, // x
				0.0f, // y
				0.0f // z
				);
	}
																																					


	//--Generic methods---

	/**
	 *    clone
	 */
	@Override
	public Object clone()
	{
		// super.clone() leaves the copy pointing at this object's coordinates. Swapping in the
		// getters' clones stops edits to the copy from reaching the original.
		AntennaLocation temp = (AntennaLocation)super.clone();

		temp.setaLocation( getaLocation() );
		temp.setRelativeAntennaLocation( getRelativeAntennaLocation() );
		return temp;
	}


	/**
	 *    Deserialize all PDU elements from a DataInputStream
	 *
	 *    @param            DataInputStream
	 * 
	 */
	public void deSerialize( DataInputStream dataStream )
	{

		// Fills the existing coordinate objects in place, in the order serialize writes them.
		// Reversing these two calls would misread the following bytes.
		aLocation.deSerialize(dataStream);

		relativeAntennaLocation.deSerialize(dataStream);


	} // deSerialize


	public void extract( org.w3c.dom.Node parentNode ) throws InvalidDocumentType	
	{

		if( parentNode == null )
			return;

		// Returns quietly, changing nothing, for a null node, a node with another name, or a
		// non-element.
		if( !parentNode.getNodeName().equals( "antennaLocation" ) )
			return;

		if( parentNode.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE ) 
			return;

		// Both coordinates read from the antennaLocation node itself, which matches
		// insertToDocument placing them inside that element.
		aLocation.extract(parentNode);

		relativeAntennaLocation.extract(parentNode);

	} // end of extract method
	

	public EntityCoordinate getRelativeAntennaLocation()
	{
		return (EntityCoordinate)relativeAntennaLocation.clone();
	}

	public WorldCoordinate getaLocation()
	{
		return (WorldCoordinate)aLocation.clone();
	}

	public void insert( org.w3c.dom.Node parentNode) 		
	{

		insertToDocument( parentNode.getOwnerDocument() , parentNode );

	} // end of insert method


	void insertToDocument( Document domDataDocument , org.w3c.dom.Node parentNode )	
	{

		Element nodeDesignatorPdu = domDataDocument.createElement( "antennaLocation" );

		aLocation.insert(nodeDesignatorPdu);

		relativeAntennaLocation.insert(nodeDesignatorPdu);

		parentNode.appendChild(nodeDesignatorPdu);

	}


	/**
	 *    Length.
	 *    @return length of the PDU in bytes.
	 */
	@Override
	public int length( )
	{
		return sizeOf;
	} // length


	public void printValues( int indentLevel , PrintStream outStream)
	{
		char indent[] = new char[ indentLevel ];
		for (int i=0; i<indentLevel; i++ )
			indent[ i ] = ' ';

		String indentStr = new String( indent );

		outStream.println( );

		aLocation.printValues(indentLevel, outStream);

		relativeAntennaLocation.printValues(indentLevel, outStream);

	} // printValues

	public void read( Document domDataDocument ) throws InvalidDocumentType
	{


	}


	/**
	 *    Serialize all PDU elements to a DataOutputStream
	 *
	 *    @param            DataOutputStream
	 * 
	 */
	public void serialize( DataOutputStream dataStream )
	{

		aLocation.serialize(dataStream);

		relativeAntennaLocation.serialize(dataStream);

	} // serialize


	public void setRelativeAntennaLocation( float x , float y , float z)
	{
		relativeAntennaLocation = new EntityCoordinate( x,y,z );
	}

	public void setRelativeAntennaLocation( EntityCoordinate A )
	{
		// Keeps the caller's object rather than a copy, so later changes to it show up here. A
		// null would make serialize and printValues throw NullPointerException.
		relativeAntennaLocation = A;
	}

	public void setaLocation( double x , double y , double z)
	{
		aLocation = new WorldCoordinate( x,y,z );
	}

	public void setaLocation( WorldCoordinate A )
	{
		aLocation = A;
	}

	public void write( Document domDataDocument )
	{
		// A Document's getOwnerDocument() is null, so the document is passed directly instead of
		// going through insert. The new element becomes the root, which DOM refuses if the
		// document already has one.
		insertToDocument( domDataDocument , (org.w3c.dom.Node) domDataDocument);
	}
}
