/*
 * Holds one minefield message: an entity id, a quiescent flag and sequence word, an appearance
 * value, a vertex count, a force id and a list of reference-location vertices. It converts between
 * three forms: a binary stream (serialize/deSerialize), an XML DOM tree (insert/extract, with
 * write delegating to insert), and indented text (printValues). The vertex count drives every
 * vertex loop, and setNumOfVertices rebuilds the vertex array, so it must run before any vertex is
 * read or stored. Getters hand out clones, while setters keep the object they are given.
 */
package iwt.mine;

import iwt.IWTDebug;
import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.dis.WorldCoordinate;
import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MinefieldPdu extends ProtocolDataUnit implements IWTDebug
{
	protected EntityID					fMineSetId;
	protected TSequence				fQSequence;
	protected UnsignedShort			fAppearance;
	protected UnsignedByte				fNumOfVertices;
	protected UnsignedByte				fForceID;
	/**
	 * Built by setNumOfVertices only when the count is positive, so a new object holds null here
	 * until then.
	 */
	protected WorldCoordinate 		fRefLocationVertices[];
	public static final int sizeOf = 14;		// Length doesn't 
							 										  // include the				
																	  // array of vertices

	/**
	 * 
	 * Minefield PDU constructor
	 */
	public MinefieldPdu()
	{
		// Stores the type code in the inherited header before the fields are built.
		super.setPduType((short) 175);
		fMineSetId = new EntityID();
		fQSequence	= new TSequence();
		fAppearance	= new UnsignedShort(0);
		fNumOfVertices = new UnsignedByte(0);
		fForceID			= new UnsignedByte(0);	
		fRefLocationVertices = null;
	}
	
	public String PDUName()
	{
		return ( new String("Minefield ") );		
	}
	
	/**
	 * 
	 * @see java.lang.Object
	 */
	public Object clone()
	{
		// The fields are then replaced with copies taken through the getters, which clone, so the
		// copy's fields are separate objects.
		MinefieldPdu temp = (MinefieldPdu) super.clone();
			
		temp.setMinefieldEntityID( this.getMinefieldEntityID() );
		temp.setQSequence( this.getQSequence() );
		temp.setAppearance( this.getAppearance() );
		// Setting the count first gives temp a newly built array when the count is positive, so
		// the loop below writes into temp's own slots.
		temp.setNumOfVertices( this.getNumOfVertices() );
		temp.setForceID	( this.getForceID() );
		
		if ( fNumOfVertices.intValue() > 0 )
		{
			for (int index = 0;index < fNumOfVertices.intValue();index++ )
			{
				temp.setRefLocationVerticeAt( index, this.getRefLocationVerticeAt( index ));
			}
		}

		return temp;
	}


	/*
	 *	deSerialize one buffer.
	 * 	@see mil.bravinix.nps.dis.Pdu
	 */
	public void deSerialize(DataInputStream instream)
	{	
		// Reads in the same order serialize writes: header, id, sequence word, appearance, count,
		// force id, then the vertices.
		super.deSerialize(instream);
		fMineSetId.deSerialize(instream);
		fQSequence.deSerialize(instream);
		fAppearance.deSerialize(instream);
		fNumOfVertices.deSerialize(instream);
		
		// Set and construct the 
		// vertices array
		this.setNumOfVertices( fNumOfVertices );
		
		// The force id sits between the count and the vertex list on the wire, so it must be read
		// after the count.
		fForceID.deSerialize(instream);
		
		// The array was just rebuilt from the count, so each slot holds a fresh WorldCoordinate
		// that is filled in place; a count of 3 reads three coordinates.
		if ( fNumOfVertices.intValue() > 0 )
		{
			for (int index = 0;index < fNumOfVertices.intValue();index++ )
			{
				fRefLocationVertices[index].deSerialize( instream );
			}
		}				
	}


	/*
	 * extract data from XML Node. Leading Node must be named "pdu".
	 * 
	 * @see mil.bravinix.nps.dis.Pdu
	 */
	public void extract( Node node ) throws InvalidDocumentType
	{		
		int index;
		
		// Any node not named "pdu" is rejected before its children are read.
		if ( !node.getNodeName().equals("pdu") )
		{			
			throw new InvalidDocumentType();
		}	

		NodeList list = node.getChildNodes();
		String strValue;			
		
		for ( index = 0; index < list.getLength(); index++ )
		{
			Node tempNode = list.item( index );
			
			if ( tempNode != null )
			{
				// Only element children are matched, by name; text nodes and unknown names are
				// skipped, and a repeated name overwrites the earlier value.
				if (( tempNode.getNodeType() == Node.ELEMENT_NODE ) && ( tempNode.getNodeName().equals("disHeader") ))
				{
					extractHeader( tempNode );
				}
				else if ((tempNode.getNodeType() == Node.ELEMENT_NODE ) && ( tempNode.getNodeName().equals("entity") ))
				{
						fMineSetId.extract( tempNode );
				}
				else if ((tempNode.getNodeType() == Node.ELEMENT_NODE ) && ( tempNode.getNodeName().equals("tSequence") ))
				{
					fQSequence.extract( tempNode );
				}
				else if ((tempNode.getNodeType() == Node.ELEMENT_NODE ) && ( tempNode.getNodeName().equals("Appearance") ))
				{
					// If the value does not parse as an int, the previous appearance is kept.
					strValue = ((Element)tempNode).getAttribute("value");
					try 
					{
       	 				fAppearance = new UnsignedShort( ( Integer.parseInt(strValue) ) );				
	        } 
	        catch	( NumberFormatException n )		{};
				}
				else if ((tempNode.getNodeType() == Node.ELEMENT_NODE ) && ( tempNode.getNodeName().equals("NumOfVertices") ))
				{
					strValue = ((Element)tempNode).getAttribute("value");
					try 
					{
       	 				// A failed parse keeps the old count, but the array is still rebuilt
       	 				// below, so any vertices held before are discarded.
       	 				fNumOfVertices = new UnsignedByte( ( Integer.parseInt(strValue)) );				
       	 }
       	 catch	( NumberFormatException n )		{};

  	 			this.setNumOfVertices( fNumOfVertices );
	 				
	 			// The search covers all descendants of NumOfVertices, which matches insert nesting
	 			// the vertices inside that element.
	 			NodeList vList = ((Element)tempNode).getElementsByTagName("worldCoordinate");		
	 			if ( (vList != null) && (vList.getLength() > 0) )
	 			{
					// Fills at most the smaller of the count and the coordinates found; with count
					// 3 and two coordinates, the third vertex stays at its default.
					for ( int x = 0; x < vList.getLength() && x < fNumOfVertices.intValue(); x++ )
						fRefLocationVertices[x].extract( vList.item( x ) );
	 			}				 			
				}
				else if ((tempNode.getNodeType() == Node.ELEMENT_NODE ) && ( tempNode.getNodeName().equals("forceID") ))
				{
					strValue = ((Element)tempNode).getAttribute("value");
					try 
					{
       	 				fForceID = new UnsignedByte( ( Integer.parseInt(strValue)) );				
       	 }
       	 catch	( NumberFormatException n )		{};
				}								
			}
		}	
	}
	
	/**
	 * Get this pdu's appearance
	 * 
	 * @return	Pdu's appearance
	 */
	public UnsignedShort getAppearance()
	{
		// Returns a copy, so changing the result does not change this PDU.
		return ( (UnsignedShort)fAppearance.clone() );
	}

	/**
	 * Get this pdu's forceID
	 * 
	 * @return	pdu's forceID
	 */
	public UnsignedByte getForceID()
	{
		return ( (UnsignedByte)fForceID.clone() );
	}

	/**
	 * Get this pdu's Minefield ID
	 * 
	 * @return	Pdu's Minefield ID
	 */	
	public EntityID getMinefieldEntityID()
	{
		return (EntityID)fMineSetId.clone();
	}
	
	/**
	 * Get this pdu's number of Vertices
	 * 
	 * @return	Pdu's number of Vertices
	 */
	public UnsignedByte getNumOfVertices()
	{
		return ( (UnsignedByte)fNumOfVertices.clone() );
	}

	/**
	 * Get this QSequence info
	 * 
	 * @return	TQSequence
	 */	
	public TSequence getQSequence()
	{
		return ( (TSequence)fQSequence.clone() );
	}

	public WorldCoordinate getRefLocationVerticeAt( int index )
	{
		WorldCoordinate temp = null;

		// Gives null instead of throwing when the index is negative, past the count, or the array
		// is unset.
		if ( (index >= 0 ) && (fNumOfVertices != null ) && (index < fNumOfVertices.intValue()) && ( fRefLocationVertices != null ) && ( index < fRefLocationVertices.length) )
			temp = (WorldCoordinate)fRefLocationVertices[index].clone();

   		return temp;
	}	


	/**
	 * insert data into DOM Node
	 * 
	 * @see mil.bravinix.nps.dis.Pdu
	 */
 	public void insert( Node node )
 	{
		// Accepts either a Document or a node inside one; write passes the document itself.
		Document	doc = (node instanceof Document ? (Document) node : node.getOwnerDocument());
		Node		pduNode;
		Element		vectorsNode;
		Element element;
		int index;
		
 		pduNode = doc.createElement( "pdu" );
 		node.appendChild( pduNode );
 		
		insertHeader( pduNode );
		fMineSetId.insert( pduNode );
 		fQSequence.insert( pduNode );
		
 		element = doc.createElement( "Appearance" );
		element.setAttribute( "value", fAppearance.toString() );
		pduNode.appendChild( element );

		// Vertices go inside this element rather than directly under pdu, which is where extract
		// looks for them.
		vectorsNode = doc.createElement( "NumOfVertices" );
		vectorsNode.setAttribute( "value", fNumOfVertices.toString() );
		pduNode.appendChild( vectorsNode );

		// Relies on the array holding at least as many entries as the count.
		for ( index = 0; index < fNumOfVertices.intValue(); index++ )
		{
			fRefLocationVertices[index].insert( vectorsNode );
		}

 		element = doc.createElement( "forceID" );
		element.setAttribute( "value", fForceID.toString() );
		pduNode.appendChild( element );		

 	}   		

	/**
	 * How big is MineFieldPdu
	 * 
	 * @return	size
	 */
	public int length()
	{
		// Don't forget it doesn't
		// include the size of the private 
		// vector array
		return ( sizeOf );
	}
		
	/**
	 * 
	 * print out this pdu
	 * 
	 */
	public void printValues(int indent, PrintStream out)
	{
		char ident[] = new char[indent];
		int index;

		// Fills the buffer with indent spaces to make the prefix string.
		for (index = 0; index < indent; ident[index++] = ' ');
		String identString = new String( ident );

		out.println();
		out.println("Minefield PDU-");

		// The base fields print one level shallower, never below zero.
		super.printValues( indent > 0 ? indent - 1 : indent, out ); 

		out.println( identString + "MineSetID" );
		fMineSetId.printValues( indent + 1, out );
		out.println( identString + "TQSequence" );
		fQSequence.printValues( indent + 1, out );
		out.println( identString + "Appearance: " + fAppearance.intValue() );
		out.println( identString + "Number Of Vertices: " + fNumOfVertices.intValue() );
		out.println( identString + "ForceID: " + fForceID.intValue() );
		
		if ( fNumOfVertices.intValue() > 0 )
		{
			out.println( identString + "<<**Vertices" );
			for ( index = 0;index < fNumOfVertices.intValue(); index++ )
			{
				fRefLocationVertices[index].printValues( indent + 1, out );
			}
			out.println( identString + "Vertices**>>" );
		}
	}
	
	
	/*
	 * read data from XML Document
	 * 
	 * @see mil.bravinix.nps.dis.Pdu
	 */
	public void read( Document doc ) throws InvalidDocumentType
	{}

	/*
	 * Serialize one buffer.
	 * 
	 * @see mil.bravinix.nps.dis.Pdu
	 */
	public void serialize(DataOutputStream outstream)
	{
		// This write order must stay in step with deSerialize, or the fields are misread on the
		// other side.
		super.serialize(outstream);
		fMineSetId.serialize(outstream);
		fQSequence.serialize(outstream);
		fAppearance.serialize(outstream);
		fNumOfVertices.serialize(outstream);
		fForceID.serialize(outstream);		
		// One coordinate is written per counted vertex, right after the force id.
		if ( fNumOfVertices.intValue() > 0 )
		{
			for (int index = 0;index < fNumOfVertices.intValue();index++ )
			{
				fRefLocationVertices[index].serialize( outstream );
			}
		}				
	}

	/**
	 * Set this minefield's appearance
	 * 
	 * @return	none
	 */
	public void setAppearance( UnsignedShort val )
	{
		// Keeps the given object itself, so later changes the caller makes to it show up here.
		fAppearance = val;
	}
	

	/**
	 * Set this minefield's forceID
	 * 
	 * @return	none
	 */
	public void setForceID( UnsignedByte val )
	{
		fForceID = val;
	}

	
	/**
	 * Set this pdu's Mine ID
	 * 
	 * @return	none
	 */	
	public void setMinefieldEntityID( EntityID mine )
	{
		fMineSetId = mine;
	}
	
	/**
	 * Set this pdu's number of Vertices
	 * It constructs an array 
	 */
	public void setNumOfVertices( UnsignedByte val )
	{
		// For a positive count the array is replaced with that many default coordinates (a value
		// of 4 gives four fresh ones), discarding earlier vertices.
		fNumOfVertices		 = val;
		
		if ( fNumOfVertices.intValue() > 0 )
		{
			fRefLocationVertices =  new WorldCoordinate[ fNumOfVertices.intValue() ];
			for ( int index = 0; index < fNumOfVertices.intValue(); index++ )
			{			
				fRefLocationVertices[index] = new WorldCoordinate();
			}
		}				 		
	}
	
	
	/**
	 * Set this QSequence info
	 * 
	 * @return	none
	 */	
	public void setQSequence( TSequence val )
	{
		fQSequence = val;
	}

	
	
	public void setRefLocationVerticeAt( int index, WorldCoordinate vect )
	{
		// An index outside the count or the array is ignored without any error.
		if ( (index >= 0 ) && (fNumOfVertices != null ) && ( index < fNumOfVertices.intValue()) && ( fRefLocationVertices != null ) && ( index < fRefLocationVertices.length) )
			fRefLocationVertices[index] = vect;
	}
	
	
	/*
	 * write data to XML Document
	 * 
	 * @see mil.bravinix.nps.dis.Pdu
	 */
	public void write( Document doc )
	{
		// Appends the pdu element directly under the document node.
		insert( doc );
	}							
}
