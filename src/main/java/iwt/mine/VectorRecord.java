package iwt.mine;

import iwt.IWTDebug;
import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import mil.bravinix.nps.dis.PduElement;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 *	This class represents a VectorRecord or Euler angles.
 *
 * VectorRecord         Vector
 *                       --------------------- 
 *                          32 bit IEEE float           X
 *                       ---------------------
 *                          32 bit IEEE float           Y
 *                       ---------------------    
 *                          32 bit IEEE float           Z
 *                       ---------------------
 *
 */
public class VectorRecord extends PduElement implements IWTDebug
{
	protected float x;
	protected float y;
	protected float z;
	public final int sizeOf = 12;

	/**
	 * creates a vector and initailizes it to 0 
	 * 
	 */
	public VectorRecord()
	{
		x = 0.0f;
		y = 0.0f;
		z = 0.0f;
	}


	/**
	 * creates a vector and initializes it to the given values.
	 * 
	 * @param	x	x value of the vector
	 * @param	y	y value of the vector
	 * @param	z	z value of the vector
	 */
	public VectorRecord( float x, float y, float z )
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	
	/**
	 * Create an exact copy of this one.
	 * 
	 * @return copy of this vector
	 * @see java.lang.Object
	 */
	public Object clone()
	{
		return new VectorRecord( x, y, z );
	}

	
	/*
	 *	deSerialize one buffer.
	 * 	@see mil.bravinix.nps.dis.PduElement
	 */
	public void deSerialize(DataInputStream instream)
	{
		// The method declares no checked exception, so a read failure is rethrown as a
		// RuntimeException. Fields read before the failure keep their new values.
		try
		{
			x = instream.readFloat();
			y = instream.readFloat();
			z = instream.readFloat();
		}
		catch (IOException e)
		{
			throw new RuntimeException("Exception in VectorRecord. Error reading from wire.");
		}
	}

	
	/*
	 * extract data from XML Node. Leading Node must be named "vectorRecord"
	 * @see mil.bravinix.nps.dis.PduElement
	 * @return none
	 */
	public void extract( Node node ) throws InvalidDocumentType
	{
  	String dx, dy, dz;
  	Attr attrib1, attrib2, attrib3;
  	
  	if (
  		 node != null 
  		 &&
  		 node.getNodeName().equals("vectorRecord") 
  		 &&
  		 node.getNodeType() == Node.ELEMENT_NODE
  	   )	
  	{
			NamedNodeMap nodeMap;
			nodeMap = node.getAttributes();
			
			attrib1 = (Attr)nodeMap.getNamedItem("x");
			attrib2 = (Attr)nodeMap.getNamedItem("y");
			attrib3 = (Attr)nodeMap.getNamedItem("z");

			dx = attrib1.getValue();
			dy = attrib2.getValue();
			dz = attrib3.getValue();

	    try
	    {
	   	  // Float.valueOf accepts the text Float.toString writes in insertToDocument, so insert
	   	  // then extract gives back the same values.
	   	  x = Float.valueOf( dx ).floatValue();
	    }
	    catch ( NumberFormatException nx )	{ };

	    try
	    {
		    y = Float.valueOf( dy ).floatValue();
      }
      catch ( NumberFormatException ny )	{ };

      try
	    {
		    z = Float.valueOf( dz ).floatValue();
      }
      catch ( NumberFormatException nz )	{ };


    }
    else
    	throw new InvalidDocumentType();
	}


	/**
	 * gets the x value
	 * 
	 * @return x value.
	 */
	public float getX()
	{
		return x;
	}

	
	/**
	 * gets the y value
	 * 
	 * @return	y	y value of the vector
	 */
	public float getY()
	{
		return y;
	}


	/**
	 * gets z part 
	 * 
	 * @return	z value of the vector
	 */
	public float getZ()
	{
		return z;
	}


	/**
	 * Insert data to document
	 * 
	 * @param	node	Node to insert data to.
	 */
 	public void insert( Node node )
 	{
 		insertToDocument( node.getOwnerDocument(), node); 
 	}
 	
 	
 	public void insertToDocument( Document document, Node node )
 	{
		Element	element;
		
		element = document.createElement( "vectorRecord" );
		
 		// Float.toString keeps enough digits for Float.valueOf to give back the same float.
 		element.setAttribute("x", Float.toString(x));
		element.setAttribute("y", Float.toString(y));
 		element.setAttribute("z", Float.toString(z));
		
		node.appendChild( element );		
	}
 

	/*
	 * 
	 * @return returns length of the vector record in bytes.
	 */
	public int length()
	{
		return sizeOf;
	}
		
	/**
	 * 
	 * print out this vector
	 * 
	 */
	public void printValues(int indent, PrintStream out)
	{
		char ident[] = new char[indent];
		int index;

		for (index = 0; index < indent; ident[index++] = ' ');
		String identString = new String( ident );
	
		out.println( identString + "VectorRecord x: " + x );
		out.println( identString + "VectorRecord y: " + y );
		out.println( identString + "VectorRecord z: " + z );
	}
	
	/*
	 * read data from XML Document
	 * 
	 * @see mil.bravinix.nps.dis.PduElement
	 */
	public void read( Document doc ) throws InvalidDocumentType
	{
  	// Only the first vectorRecord element in document order is used.
  	NodeList list;
  	Node node;
    list = doc.getElementsByTagName("vectorRecord");
    if ( list.getLength() < 1 )	
    	throw new InvalidDocumentType();
    	
    node = list.item(0);
    extract( node );
	}


	/**
	 * Serialize one vector
	 * 
	 * @see mil.bravinix.nps.dis.PduElement
	 */
	public void serialize(DataOutputStream outstream)
	{
		// The write order x, y, z must match deSerialize.
		try
		{	
			outstream.writeFloat( x );
			outstream.writeFloat( y );
			outstream.writeFloat( z );
		}
		catch (IOException e)
		{
			throw new RuntimeException("Exception in VectorRecord. Error writing to wire.");
		}
	}


	/**
	 * set values for this vector 
	 * 
	 * @param	x	x value of the vector
	 * @param	y	y value of the vector
	 * @param	z	z	value of the vector
	 * @return none
	 */
	public void setValues( float x, float y, float z )
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	
	/**
	 * Set the x part of this vector
	 * 
	 * @param 	x	x value of the vector
	 * @return	none
	 */
	public void setX( float x )
	{
		this.x = x;
	}


	/**
	 * Set the y part of this vector
	 * 
	 * @param	y	y value of the vector
	 * @return	none
	 */	
	public void setY( float y )
	{
		this.y = y;
	}


	/**
	 * Set the z part of this vector
	 * 
	 * @param	z	z value of the vector
	 * @return	none
	 */
	public void setZ( float z )
	{
		this.z = z;
	}


	/*
	 * write data to XML Document
	 * 
	 * @see mil.bravinix.nps.dis.PduElement
	 */
	public void write( Document doc )
	{
		// The document itself is the parent, so the element is appended at document level.
		insertToDocument( doc, doc );
	}	
}
