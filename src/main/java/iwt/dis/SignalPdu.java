package iwt.dis;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedInt;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Signal PDU is used to communicate raw voice or data information between
 * simulation applications. Signal PDUs may also represent non-voice digital
 * messages.
 */

public class SignalPdu extends ProtocolDataUnit 
{
  /**
   * The clone method returns a copy of the object.
   */
	public Object clone() 
	{
		// Each getter returns a clone, so the copy shares no field object with this PDU, and later
		// changes to either one do not show up in the other. super.clone copies the header.
		SignalPdu PduClone = (SignalPdu) super.clone();
		PduClone.setEntity_ID(this.getEntity_ID());
		PduClone.setRadioID(this.getRadioID());
		PduClone.setEncodingScheme(this.getEncodingScheme());
		PduClone.setTdlType(this.getTdlType());
		PduClone.setSampleRate(this.getSampleRate());
		PduClone.setDataLength(this.getDataLength());
		PduClone.setSamples(this.getSamples());
		return PduClone;
	}

  /**
   * deserialize method takes as its input stream stream, data containing  value of a PDU
   * from wire and converts it from wire to local data
   */

	public void deSerialize(DataInputStream stream) {
			// Fields are read in wire order: entity ID, radio ID, encoding scheme, TDL type,
			// sample rate, data length, samples. serialize must write the same order, or every
			// field after a mismatch is misread. The header comes first.
			super.deSerialize(stream);
			entity_ID.deSerialize(stream);
			radioID.deSerialize(stream);
			encodingScheme.deSerialize(stream);
			tdlType.deSerialize(stream);
			sampleRate.deSerialize(stream);
			dataLength.deSerialize(stream);
			samples.deSerialize(stream);
	}


	/*extract method to read xml data*/
	  public void extract(Node node) throws InvalidDocumentType {
	    // Only element children with the names below are read, and any other node is ignored. A
	    // field whose element is absent keeps its current value. Document order does not matter,
	    // and if a name repeats, the last one wins.
	    int i = 0;

	    byte[] b = new byte[11];
      UnsignedByte ub = new UnsignedByte();

	    // The node passed must be the pdu element itself, not its parent.
	    if (!node.getNodeName().equals("pdu"))	throw new InvalidDocumentType();
	    NodeList nl = node.getChildNodes();
	    
	    for (i=0; i<nl.getLength(); ++i) {
	    	Node tNode = nl.item(i);
	    	if (tNode != null) {
	    		if (tNode.getNodeType() == Node.ELEMENT_NODE && tNode.getNodeName().equals("disHeader")) {
	    			extractHeader(tNode);
				}
	    		else if (tNode.getNodeType() == Node.ELEMENT_NODE && tNode.getNodeName().equals("entity_ID")) {
				  entity_ID.extract(tNode);
				}
	    		else if (tNode.getNodeType() == Node.ELEMENT_NODE && tNode.getNodeName().equals("radioID")) {
				  Element e = (Element)tNode;
				  String value = e.getAttribute("value");
						if (value == null) throw new InvalidDocumentType();
						try { 
							// A value that Integer.parseInt rejects raises InvalidDocumentType.
							// Fields extracted from earlier children keep their new values.
							radioID = new UnsignedShort (Integer.parseInt (value));				
						} catch (NumberFormatException nfe) {throw new InvalidDocumentType();}
				}
				else if (tNode.getNodeType() == Node.ELEMENT_NODE && tNode.getNodeName().equals("encodingScheme")) {
				  Element e = (Element)tNode;
				  String value = e.getAttribute("value");
						if (value == null) throw new InvalidDocumentType();
						try { 
							encodingScheme = new UnsignedShort (Integer.parseInt (value));				
						} catch (NumberFormatException nfe) {throw new InvalidDocumentType();}
				}
				else if (tNode.getNodeType() == Node.ELEMENT_NODE && tNode.getNodeName().equals("tdlType")) {
				  Element e = (Element)tNode;
				  String value = e.getAttribute("value");
						if (value == null) throw new InvalidDocumentType();
						try { 
							tdlType = new UnsignedShort (Integer.parseInt (value));				
						} catch (NumberFormatException nfe) {throw new InvalidDocumentType();}
				}
				else if (tNode.getNodeType() == Node.ELEMENT_NODE && tNode.getNodeName().equals("sampleRate")) {
				  Element e = (Element)tNode;
				  String value = e.getAttribute("value");
						if (value == null) throw new InvalidDocumentType();
						try { 
							// The sample rate is parsed as a signed int, so values above
							// 2147483647 fail to parse and raise InvalidDocumentType.
							sampleRate = new UnsignedInt (Integer.parseInt (value));				
						} catch (NumberFormatException nfe) {throw new InvalidDocumentType();}
				}
				else if (tNode.getNodeType() == Node.ELEMENT_NODE && tNode.getNodeName().equals("dataLength")) {
				  Element e = (Element)tNode;
				  String value = e.getAttribute("value");
						if (value == null) throw new InvalidDocumentType();
						try { 
							dataLength = new UnsignedShort (Integer.parseInt (value));				
						} catch (NumberFormatException nfe) {throw new InvalidDocumentType();}
				}
				else if (tNode.getNodeType() == Node.ELEMENT_NODE && tNode.getNodeName().equals("samples")) {
				  Element e = (Element)tNode;
				  String value = e.getAttribute("value");
						if (value == null) throw new InvalidDocumentType();
						try { 
							samples = new UnsignedShort (Integer.parseInt(value));					
						} catch (NumberFormatException nfe) {throw new InvalidDocumentType();}
				}
	    	}
	    }
	  }
	
	
	/**
   * Returns a copy of the data length entity
   */

    public UnsignedShort getDataLength () {
        // Each getter returns a clone, so callers cannot change this PDU through the result. The
        // UnsignedShort, UnsignedInt and EntityID setters instead store the passed object itself.
        return (UnsignedShort) dataLength.clone();
    }


    /**
   * Returns a copy of Encoding scheme
   */

    public UnsignedShort  getEncodingScheme () {
        return (UnsignedShort)encodingScheme.clone();
    }


  /**
   * Returns a copy of Entity Id
   */

    public EntityID getEntity_ID () {
        return (EntityID) entity_ID.clone();
    }

    /**
     * Returns a copy of Radio ID
     */

    public UnsignedShort  getRadioID () {
        return (UnsignedShort)radioID.clone();
    }


  /**
   * Returns a copy of Sample Rate
   */
    public UnsignedInt getSampleRate() {
        return (UnsignedInt)sampleRate.clone();
    }

    /**
     * Returns a copy of Samples
     */

    public UnsignedShort getSamples() {
        return (UnsignedShort) samples.clone();
    }

    /**
     * Returns a copy of tdl type
     */
    public UnsignedShort  getTdlType() {
        return (UnsignedShort) tdlType.clone();
    }


  /**
   * insert method sets the XML data to be given as input
   */
    public void insert(Node node) {
    	// Appends a new pdu element under node: the header first, then one child per field. The
    	// children use the same names extract looks for, so an inserted PDU can be extracted back.
    	// node is a document, or belongs to one.
    	Document doc = (node instanceof Document ? (Document) node : node.getOwnerDocument());
    	Element e = doc.createElement("pdu");
    	node.appendChild(e);
    	insertHeader(e);
    	Element tElem;
    	
    	// The entity ID writes its own nested content, while every other field is a single value
    	// attribute.
    	tElem = doc.createElement("entity_ID");
    	e.appendChild(tElem);
    	entity_ID.insert(tElem);
    	
    	tElem = doc.createElement("radioID");
    	tElem.setAttribute("value", radioID.toString());
    	e.appendChild(tElem);
    	
    	tElem = doc.createElement("encodingScheme");
    	tElem.setAttribute("value", encodingScheme.toString());
    	e.appendChild(tElem);
    	
    	tElem = doc.createElement("tdlType");
    	tElem.setAttribute("value", tdlType.toString());
    	e.appendChild(tElem);
    	
    	tElem = doc.createElement("sampleRate");
    	tElem.setAttribute("value", sampleRate.toString());
    	e.appendChild(tElem);
    	
    	tElem = doc.createElement("dataLength");
    	tElem.setAttribute("value", dataLength.toString());
    	e.appendChild(tElem);
    	
    	tElem = doc.createElement("samples");
    	tElem.setAttribute("value", samples.toString());
    	e.appendChild(tElem);
    	
    	
		
	}

	public void read(Document document) 
	{
		
	}

  /**
   * serialize method takes as its input stream data from simulation and
   *  converts it into a format suitable for transmission over the wire.
   */

	public void serialize(DataOutputStream stream) {

			// Write order must match deSerialize exactly.
			super.serialize(stream);
			entity_ID.serialize(stream);
			radioID.serialize(stream);
			encodingScheme.serialize(stream);
			tdlType.serialize(stream);
			sampleRate.serialize(stream);
			dataLength.serialize(stream);
			samples.serialize(stream);
	}

	/**
	 * Size in bytes of Signal PDU
	 */

	public final static int sizeOf = 32;

	/**
	 * Variable Length field that indicates length of data with SignalData
	 */

	protected UnsignedShort dataLength = new UnsignedShort();

	/**
	 * number of samples of speech data contained in this Signal PDU
	 */

	protected UnsignedShort samples = new UnsignedShort();

	/**
	 * identifies the entity that created object of this class
	 */

	protected EntityID entity_ID = new EntityID();

	/**
	 * Type of encoding scheme used for the data
	 */

	protected UnsignedShort encodingScheme = new UnsignedShort();

	/**
	 * Specifies host identifier of radio within an entity
	 */

	protected UnsignedShort radioID = new UnsignedShort();

	/**
	 * temporal spacing between samples (used only by some TDL)
	 */

	protected UnsignedInt sampleRate = new UnsignedInt();

	/**
	 * The tdl type is the number assigned to identify a particular type of
	 * tactical data link.
	 */

	protected UnsignedShort tdlType = new UnsignedShort();

	/**
	 * Specifies name of this class
	 */

	public String PDUName() {
		return new String("Signal PDU");
	}

	  /**
	   * Prints the values of the PDU fields with the given indentation
	   */

		public void printValues(int indent, PrintStream out) {
			// indent must not be negative, or allocating the array throws
			// NegativeArraySizeException.
			char[] spaces = new char[indent];
			for (int i=0; i<indent; ++i) {
				spaces[i] = ' ';
			}
			String space = new String(spaces);
			
			// The entity ID prints its own lines at the same indentation.
			entity_ID.printValues(indent, out);
			
			out.println(space+"radioID: " + radioID.intValue() );
			
			out.println(space+"encodingScheme: " + encodingScheme.intValue() );
			
			out.println(space+"tdlType: " + tdlType.intValue() );
			
			// The sample rate is printed through longValue so that the unsigned 32-bit value is
			// not shown as a negative int.
			out.println(space+"Sample Rate: " + sampleRate.longValue() );
			
			out.println(space+"dataLength: " + dataLength.intValue() );
			
			out.println(space+"Samples: " + samples.intValue() );

			
		}

		/**
		 * Always returns the fixed sizeOf, whatever the field values are.
		 */
		public int length() {
		    return sizeOf;
	    }
			
	/**
	 * setDataLength sets unsigned Short value (length of data) to be passed as parameter
	 */

	public void setDataLength(int value) {
		// The int setters wrap the value in a new UnsignedShort.
		this.dataLength = new UnsignedShort(value);
	}

	/**
	 * setDataLength sets UnsignedShort value  to be passed as parameter
	 */
	public void setDataLength(UnsignedShort dataLength) {
		// Keeps the caller's object, so later changes the caller makes to it show up in this PDU.
		this.dataLength = dataLength;
	}

	/**
	 * setEncodingScheme sets the integer value (encoding scheme) to be passed as parameter
	 */

	public void setEncodingScheme(int value) {
		this.encodingScheme = new UnsignedShort(value);
	}

	/**
	 * setEncodingScheme sets UnsignedShort value to be passed as parameter
	 */

	public void setEncodingScheme(UnsignedShort encodingScheme) {
		this.encodingScheme = encodingScheme;
	}

	/**
	 * setEntity_ID sets EntityID value to be passed as parameter
	 */

	public void setEntity_ID(EntityID entity_ID) {
		this.entity_ID = entity_ID;
	}

	/**
	 * setRadioID sets the integer value radio ID to be passed as parameter
	 */

	public void setRadioID(int value) {
		this.radioID = new UnsignedShort(value);
	}

	/**
	 * setRadioID sets unsigned Short value to be passed as parameter
	 */
	public void setRadioID(UnsignedShort radioID) {
		this.radioID = radioID;
	}

	/**
	 * setSampleRate sets unsigned Int value to be passed as parameter
	 */
	public void setSampleRate(UnsignedInt sampleRate) {
		this.sampleRate = sampleRate;
	}

	/**
	 * setSamples sets unsigned Short value (length of samples) to be passed as parameter
	 */

	public void setSamples(int value) {
		this.samples = new UnsignedShort(value);
	}

	/**
	 * setSamples sets unsigned Short value to be passed as parameter
	 */
	public void setSamples(UnsignedShort samples) {
		this.samples = samples;
	}

	/**
	 * setTdlType sets integer value to be passed as parameter
	 */
	public void setTdlType(int value) {
		this.tdlType = new UnsignedShort(value);
	}

	/**
	 * setTdlType sets unsigned Short value to be passed as parameter
	 */
	public void setTdlType(UnsignedShort tdlType) {
		this.tdlType = tdlType;
	}
	public void write(Document document) 
	{
		insert (document);
		
		
	}
}
