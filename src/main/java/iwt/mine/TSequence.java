package iwt.mine;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.PduElement;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents a TSequence: a quiescent flag in the high bit
 * and a 15 bit sequence number, sent as one 16 bit unsigned value.
 *
 */
public class TSequence extends PduElement
{
  /**
   * Wire layout is one 16 bit value: bit 15 is this flag, bits 0 to 14 are bsequence.
   */
  boolean	bquiescent;
  short 	bsequence;
  /**
   * Length of the TSequence
   */
	public final int sizeOf = 2;

  /**
   * Constructor
   */
  public TSequence()
  {
  	bquiescent 	= false;
  	bsequence 	= 0;
  }

	/**
	 * creates TQsequence object and initializes it to the given values 
	 * for quiescent and sequence.
	 * 
	 * @param	quiescent	quiescent value of TQSequence
	 * @param	sequence	sequence value of TQSequence
	 */
  public  TSequence(boolean quiescent, short sequence)
  {
  	bquiescent 	= quiescent;
  	bsequence	= sequence;
  }

  /**
   * Create a clone of TSequence.
   * 
   * @return object containing a copy of TSequence
   */
  public Object clone()
  {
		return( new TSequence(bquiescent,bsequence) );  	
  }

  /**
   * deSerialize one buffer.
   * 
   * @param	instream	input stream to deserialize from.
   * @see mil.bravinix.nps.dis.PduElement
   */
  public void deSerialize(DataInputStream instream)
  {
		UnsignedShort tmp;
		tmp = new UnsignedShort(0);
		tmp.deSerialize(instream);
		// The low 15 bits give the sequence, 0 to 32767. Example: 0x8005 gives sequence 5 with
		// quiescent set.
		bsequence = (short)(tmp.intValue() & 0x7fff);
		// The high bit gives the quiescent flag.
		bquiescent = ( (tmp.intValue() & 0x8000) > 0);
  }

  /**
   * extract data from XML Node. Leading Node must be named "tSequence".
   * 
   * @param	node	Node to extract values from.
   * @see mil.bravinix.nps.dis.PduElement
   */
  public void extract( Node node ) throws InvalidDocumentType
  {
  	String tsequence;
  	String quiescent;
  	Attr attrib1;
  	Attr attrib2;
  	
  	
  	if (
  		 node != null 
  		 &&
  		 node.getNodeName().equals("tSequence") 
  		 &&
  		 node.getNodeType() == Node.ELEMENT_NODE
  	   )
  	{
	    NamedNodeMap nodeMap;
	    nodeMap = node.getAttributes();
	    
	    attrib1 = (Attr)nodeMap.getNamedItem("quiescent");
	    attrib2 = (Attr)nodeMap.getNamedItem("sequence");
	
			quiescent = attrib1.getValue();
			tsequence = attrib2.getValue();
	
			if( quiescent.equals("true") )
			{
				bquiescent = true;
			}
			else
			{
				bquiescent = false;
			}
			
	
		    try
		    {
	       	// The cast keeps only the low 16 bits of the parsed int.
	       	bsequence = (short) Integer.parseInt( tsequence );
	      }
	      catch ( NumberFormatException n )
	      {
	      }
  	}
  	else
  		throw new InvalidDocumentType();
  }

  /**
   * get the quiescent value of this TSequence.
   * 
   * @return	quiescent value
   */
	public boolean getQuiescent()
	{
			return bquiescent;
	}

  /**
   * get the sequence value of this TSequence.
   * 
   * @return	sequence value
   */
  public short getSequence()
  {
  	return bsequence;
  }

  /**
   * insert data into DOM Node
   * 
   * @see mil.bravinix.nps.dis.PduElement
   */
  public void insert(Node node)
  {
		insertToDocument( node.getOwnerDocument(), node );
  }

	/**
	 * insert TSequence into the document/node
	 */
	public void insertToDocument(Document doc, Node node)
	{
		Element	element;
		
		element = doc.createElement( "tSequence" );
		element.setAttribute( "quiescent" , (bquiescent ? "true" : "false") );
		element.setAttribute( "sequence", (String.valueOf(bsequence)) );
		
		node.appendChild( element );
	}

  /**
   * length of the TSequence element.
   * 
   * @see mil.bravinix.nps.dis.PduElement
   */
  public int length()
  {
    return sizeOf;
  }

  /**
   * print out this pdu.
   * 
   * @see mil.bravinix.nps.dis.PduElement
   */
  public void printValues(int indent, PrintStream out)
  {
    char ident[] = new char[indent];
    int index;

    for (index = 0; index < indent; ident[index++] = ' ');
    String identString = new String( ident );

    out.println( identString + " quiescent: " + bquiescent );
    out.println( identString + "  sequence: " + bsequence );
  }

  /**
   * read data from XML Document
   * 
   * @see mil.bravinix.nps.dis.PduElement
   */
  public void read( Document doc ) throws InvalidDocumentType
  {
  	// Only the first tSequence element in document order is used.
  	NodeList list;
  	Node node;
    list = doc.getElementsByTagName("tSequence");
    if ( list.getLength() < 1 )	
    	throw new InvalidDocumentType();
    	
    node = list.item(0);
    extract( node );
  }

	/**
	 * Reset the quiescent mode of this TSequence
	 */
	public void resetQuiescent()
	{
			bquiescent = false;
	}

  /**
   * serialize one buffer.
   * 
   * @param	outstream	output stream to serialize data into
   * @see mil.bravinix.nps.dis.PduElement
   */
  public void serialize(DataOutputStream outstream)
  {
		UnsignedShort tmp;
   	// Packs the flag into bit 15 above the sequence. Example: quiescent with sequence 5 gives
   	// 0x8000 + 5 = 32773.
   	tmp = new UnsignedShort((bquiescent ? 0x8000 : 0) + ((int)bsequence & 0x7fff));
   	tmp.serialize(outstream);
  }

	/**
	 * Set the quiescent mode of this TSequence
	 */
	public void setQuiescent()
	{
			bquiescent = true;
	}

	/**
	 * Set the sequence id of this TSequence
	 * 
	 */
	public void setSequence( short val )
	{
		bsequence = val;
	}

  /**
   * write data to Document
   * 
   * @see mil.bravinix.nps.dis.PduElement
   */
  public void write(Document doc)
  {
  	// The document itself is the parent, so the element is appended at document level.
  	insertToDocument( doc, doc );
  }	
}
