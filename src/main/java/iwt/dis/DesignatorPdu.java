package iwt.dis;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityCoordinate;
import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.LinearAcceleration;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.dis.WorldCoordinate;
import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Designator PDU: a header followed by the designator fields, which serialize and deSerialize
 * handle in one fixed order. Field declaration order is not the wire order; the spare padding
 * after deadReckoningAlgorithm exists only in those two methods.
 */
public class DesignatorPdu extends ProtocolDataUnit {

	protected EntityID 	designatingEntityID; 			// BYTE[6]   id of designating entity
	protected UnsignedShort 	codeName; 	// WORD         code name of designating entity
 	protected EntityID 	designatedEntityID; 			// BYTE[6]   designatedEntityID
 	protected UnsignedShort 	designatorCode; 			// WORD
 	protected float      designatorPower; 		// FLOAT
	protected float      	designatorWavelength; 		// FLOAT
	protected EntityCoordinate 	designatorSpotwrtDesignatedEntity; 		// VECTOR3
  	protected WorldCoordinate 	designatorSpotLocation; // WORLD_COORDINATE
   	protected UnsignedByte 	deadReckoningAlgorithm; 			// BYTE
   	protected LinearAcceleration 	entityLinearAcceleration; 	// VECTOR

	/** Constructs a Designator Pdu with default values
  	*/
  	public DesignatorPdu() {
  		super(); // grab ProtocolDataUnit defaults
		// 24 is the DIS PDU type number for a Designator PDU; it goes out with the header, so
		// replacing it makes receivers parse the body as another PDU type.
		super.setPduType((short)24);
		designatingEntityID = new EntityID(); 			// BYTE[6]
		codeName = new UnsignedShort(); 	// WORD
 		designatedEntityID = new EntityID(); 			// BYTE[6]
 		designatorCode = new UnsignedShort(); 			// WORD
 		designatorPower = (float) 0.0; 		// FLOAT
		designatorWavelength = (float)0.0; 		// FLOAT
		designatorSpotwrtDesignatedEntity = new EntityCoordinate((float)0.0, (float)0.0, (float)0.0); 		// VECTOR3
  		designatorSpotLocation = new WorldCoordinate(0.0, 0.0, 0.0); 		// WORLD_COORDINATE
   		deadReckoningAlgorithm = new UnsignedByte(0); 		// BYTE
   		entityLinearAcceleration = new LinearAcceleration((float)0.0, (float)0.0, (float)0.0); 		// VECTOR
	}

	/** Returns the name of the pdu.
  	@return name of pdu
  	*/
	public String PDUName() {
		return new String("Designator PDU");
	}

 	public Object clone() {
		// Each field set here gets a fresh clone from its getter, so the copy shares none of those
		// objects with this instance.
		DesignatorPdu copy = (DesignatorPdu) super.clone();
		copy.setdesignatingEntityID(this.getdesignatingEntityID());
       		copy.setcodeName(this.getcodeName());
	        copy.setdesignatedEntityID(this.getdesignatedEntityID());
        	copy.setdesignatorCode(this.getdesignatorCode());
	        copy.setdesignatorPower(this.getdesignatorPower());
        	copy.setdesignatorWavelength(this.getdesignatorWavelength());
	        copy.setdeadReckoningAlgorithm(this.getdeadReckoningAlgorithm());
        	copy.setEntityLinearAcceleration(this.getEntityLinearAcceleration());
		copy.setdesignatorSpotwrtDesignatedEntity(this.getdesignatorSpotwrtDesignatedEntity());
		copy.setdesignatorSpotLocation(this.getdesignatorSpotLocation());
		
		return copy;
	}
 
  	public void deSerialize(DataInputStream inputStream) {
		// The spares are local and never kept: on read their bytes are skipped, on write they pad
		// the record so later fields stay at their fixed offsets.
		UnsignedShort shortSpare = new UnsignedShort(0);
		UnsignedByte byteSpare = new UnsignedByte();

		// The header is read before the try, so a failure in the header is not wrapped in the
		// RuntimeException below.
		super.deSerialize(inputStream); // read the header
  		try 
  		{
  			designatingEntityID.deSerialize(inputStream);
			 		 	codeName.deSerialize(inputStream); 
		 	 	designatedEntityID.deSerialize(inputStream); 
		 	 	designatorCode.deSerialize(inputStream); 

			// readFloat takes four bytes in big-endian IEEE 754 order, matching writeFloat in
			// serialize.
			designatorPower = inputStream.readFloat();
			designatorWavelength = inputStream.readFloat();
			 
			 designatorSpotwrtDesignatedEntity.deSerialize(inputStream); 
		  		 designatorSpotLocation.deSerialize(inputStream); 

		 	 	deadReckoningAlgorithm.deSerialize(inputStream); 
		 	 	// A two-byte and a one-byte spare follow deadReckoningAlgorithm; drop either and
		 	 	// entityLinearAcceleration is read from the wrong offset.
		 	 	shortSpare.deSerialize(inputStream); 
		 	 	byteSpare.deSerialize(inputStream); 	 	 	entityLinearAcceleration.deSerialize(inputStream); 
		} 
		catch (IOException e) 
	 	{
	 		// A checked IOException becomes unchecked here, so callers get no compile-time notice
	 		// that a short or broken stream can fail.
	 		throw new RuntimeException("Exception in DesignatorPdu. Error writing to wire.");
	 	}
	}

	/** Extracts the DesignatorPdu values from the given dom node. 
	  	@param root node which contains the xml representation of this pdu.
	    	@exception InvalidDocumentType thrown when an error occurs during the extraction.
	  	*/
	public void extract(Node root) throws InvalidDocumentType {
		String attributeValue;
		
		// make sure we are looking at a pdu node
		if (!root.getNodeName().equals("pdu")) 
		{
			// Only a node named "pdu" is accepted; any other root stops extraction before any
			// field changes.
			throw new InvalidDocumentType();
		}

		NodeList pduChildren = root.getChildNodes();
		// check each child node to see if it is an element node
		for (int i = 0; i < pduChildren.getLength(); i++) 
		{
			Node child = pduChildren.item(i);
			if (child != null) 
			{
				// Each branch also checks for ELEMENT_NODE, so text and comment nodes between
				// elements fall through every branch.
				if ((child.getNodeType() == Node.ELEMENT_NODE) && child.getNodeName().equals("disHeader")) 
				{
					extractHeader(child);
				}
				else if ((child.getNodeType() == Node.ELEMENT_NODE) && child.getNodeName().equals("codeName")) 
				{
					// DOM getAttribute returns an empty string for an absent attribute, which
					// fails parsing below, so a missing value also ends in InvalidDocumentType.
					attributeValue = ((Element)child).getAttribute("value");
					if (attributeValue == null)
						throw new InvalidDocumentType();
					try 
					{
						// The whole int is parsed, so values outside 0..65535 reach the
						// UnsignedShort constructor unchecked here.
						codeName = new UnsignedShort(Integer.parseInt(attributeValue));
					}
					 
					catch (NumberFormatException e) 
					{
						throw new InvalidDocumentType();
					} 
			
				}
				else if ((child.getNodeType() == Node.ELEMENT_NODE) && child.getNodeName().equals("designatingEntityId")) 
				{
					designatingEntityID.extract(child);
				}
				else if ((child.getNodeType() == Node.ELEMENT_NODE) && child.getNodeName().equals("designatedEntityId")) 
				{
				designatedEntityID.extract(child);
				}
				else if ((child.getNodeType() == Node.ELEMENT_NODE) && child.getNodeName().equals("designatorCode")) 
				{
					attributeValue = ((Element)child).getAttribute("value");
					if (attributeValue == null)
						throw new InvalidDocumentType();
					try 
					{
						designatorCode = new UnsignedShort(Integer.parseInt(attributeValue));
					}
					 
					catch (NumberFormatException e) 
					{
						throw new InvalidDocumentType();
					} 
	
				}
				else if ((child.getNodeType() == Node.ELEMENT_NODE) && child.getNodeName().equals("designatorPower")) 
				{
					attributeValue = ((Element)child).getAttribute("value");
					if (attributeValue == null)
						throw new InvalidDocumentType();
					try 
					{
						// Float.parseFloat also accepts forms such as "NaN" and "Infinity", so
						// those pass without error.
						designatorPower = Float.parseFloat(attributeValue); 
					}
					 
					catch (NumberFormatException e) 
					{
						throw new InvalidDocumentType();
					} 
	
				}
				else if ((child.getNodeType() == Node.ELEMENT_NODE) && child.getNodeName().equals("designatorWavelength")) 
				{
					attributeValue = ((Element)child).getAttribute("value");
					if (attributeValue == null)
						throw new InvalidDocumentType();
					try 
					{
						designatorWavelength = Float.parseFloat(attributeValue); 
					}
					 
					catch (NumberFormatException e) 
					{
						throw new InvalidDocumentType();
					} 
	
				}
				else if ((child.getNodeType() == Node.ELEMENT_NODE) && child.getNodeName().equals("entityCoordinate")) 
				{ 
					designatorSpotwrtDesignatedEntity.extract(child);
				}
				else if ((child.getNodeType() == Node.ELEMENT_NODE) && child.getNodeName().equals("worldCoordinate")) 
				{ 
					designatorSpotLocation.extract(child);
				}
				else if ((child.getNodeType() == Node.ELEMENT_NODE) && child.getNodeName().equals("linearAcceleration")) 
				{ 
					entityLinearAcceleration.extract(child);
				}
				else if ((child.getNodeType() == Node.ELEMENT_NODE) && child.getNodeName().equals("deadReckoningAlgorithm")) 
				{ 
					deadReckoningAlgorithm = new UnsignedByte(Integer.parseInt(((Element)child).getAttribute("value")));
				}
   			 
				
			}
		}
	}

	/** Get the DesignatorPdu LinearAcceleration.
	@return DesignatorPdu LinearAcceleration.
	*/
	 public LinearAcceleration getEntityLinearAcceleration() {
		// Getters that return objects hand out clones, so a caller changing the result does not
		// change this PDU.
		return (LinearAcceleration)entityLinearAcceleration.clone();
	}
/** Get the DesignatorPdu Code Name.
	@return DesignatorPdu Code Name.
	*/
	 public UnsignedShort getcodeName() {
		return (UnsignedShort)codeName.clone();
	}
/** Get the DesignatorPdu Dead Reckoning Algorithm.
	@return DesignatorPdu Dead Reckoning Algorithm.
	*/
	 public UnsignedByte getdeadReckoningAlgorithm() {
		return (UnsignedByte)deadReckoningAlgorithm.clone();
	}

/** Get the DesignatorPdu Designated Entity ID.
	@return DesignatorPdu Designated Entity ID..
	*/
	 public EntityID getdesignatedEntityID() {
		return (EntityID)designatedEntityID.clone();
	}
 	/** Get the DesignatorPdu Designating Entity ID.
	@return DesignatorPdu Designating Entity ID.
	*/
	 public EntityID getdesignatingEntityID() {
		return (EntityID)designatingEntityID.clone();
	}
 	/** Get the DesignatorPdu Designator Code.
	@return DesignatorPdu Designator Code.
	*/
	 public UnsignedShort getdesignatorCode() {
		return (UnsignedShort)designatorCode.clone();
	}
 	/** Get the DesignatorPdu Designator Power.
	@return DesignatorPdu Designator Power.
	*/
	 public float getdesignatorPower() {
		// Float fields are primitives and are returned by value with no clone needed.
		return designatorPower;
	}
	/** Get the DesignatorPdu DesignatorSpotLocation.
	@return DesignatorPdu DesignatorSpotLocation.
	*/
	 public WorldCoordinate getdesignatorSpotLocation() {
		return (WorldCoordinate)designatorSpotLocation.clone();
	}
	/** Get the DesignatorPdu DesignatorSpotwrtDesignatedEntity.
	@return DesignatorPdu DesignatorSpotwrtDesignatedEntity.
	*/
	 public EntityCoordinate getdesignatorSpotwrtDesignatedEntity() {
		return (EntityCoordinate)designatorSpotwrtDesignatedEntity.clone();
	}
/** Get the DesignatorPdu Wavelength.
	@return DesignatorPdu Wavelength.
	*/
	 public float getdesignatorWavelength() {
		return designatorWavelength;
	}

	/** Inserts an xml representation of the DesignatorPdu into the given dom node.
	  	@param root in the dom tree to insert the node.
	 	 */
	public void insert(Node root) 
	{
  		Document document = (root instanceof Document ? (Document) root : root.getOwnerDocument());
		// The pdu element is attached before it is filled; its children are added to the already
		// attached node.
		Node pduRoot = document.createElement("pdu");
		
		root.appendChild(pduRoot);
		// The header element comes first inside pdu, ahead of the designator fields.
		insertHeader(pduRoot);

		Element designatingEntityRoot = document.createElement("designatingEntityId");
		pduRoot.appendChild(designatingEntityRoot);
		designatingEntityID.insert(designatingEntityRoot);
		
		Element Code = document.createElement("codeName");
		Code.setAttribute("value", codeName.toString());
		pduRoot.appendChild(Code);
		
	 	Element designatedEntityRoot = document.createElement("designatedEntityId");
		pduRoot.appendChild(designatedEntityRoot);
		designatedEntityID.insert(designatedEntityRoot);
		
		Element Designator = document.createElement("designatorCode");
		Designator.setAttribute("value", designatorCode.toString());
		pduRoot.appendChild(Designator);
		Element designatorPowerRoot =  document.createElement("designatorPower");
		designatorPowerRoot.setAttribute("value", Float.toString(designatorPower));
		pduRoot.appendChild(designatorPowerRoot);
		
	 	Element designatorWavelengthRoot = document.createElement("designatorWavelength");
	 	designatorWavelengthRoot.setAttribute("value", Float.toString(designatorWavelength));
		pduRoot.appendChild(designatorWavelengthRoot);
		
		designatorSpotwrtDesignatedEntity.insert(pduRoot);
		
		designatorSpotLocation.insert(pduRoot);
		
	 Element deadReckoningAlgorithmRoot = document.createElement("deadReckoningAlgorithm");
		deadReckoningAlgorithmRoot.setAttribute("value", deadReckoningAlgorithm.toString());
		
		pduRoot.appendChild(deadReckoningAlgorithmRoot);
		entityLinearAcceleration.insert(pduRoot);
		
		
	}
	
	@Override
	public int length()
	{
		return 12 + 76; // header and the fields serialize writes
	}

	/** print values of the DesignatorPdu
  		@param indentLevel level of indentation requested
  		@param outputStream stream to send output
  	*/
	public void printValues(int indentLevel, PrintStream outputStream) {
		int i;
		int padLength = indentLevel;
		char pad[];
		pad = new char[indentLevel];
		for (i = 0; i < indentLevel; i++)
			pad[i] = ' ';

		String padding = new String(pad);
		outputStream.println();
		outputStream.println("Designator PDU-");
		// The header prints one level less indented than the fields; a level of 0 stays 0.
		if (padLength > 0) padLength--;

		super.printValues(padLength, outputStream);
		designatingEntityID.printValues(indentLevel, outputStream);
		
	 	outputStream.println(padding + "Code Name: " + codeName);
		designatedEntityID.printValues(indentLevel, outputStream);
		
	 
		outputStream.println(padding + "Designator Code: " + designatorCode);

  		outputStream.println(padding + "Designator Power: " + designatorPower);
  		outputStream.println(padding + "Designator Wavelength: " + designatorWavelength);

 
		designatorSpotwrtDesignatedEntity.printValues(indentLevel, outputStream);
		designatorSpotLocation.printValues(indentLevel, outputStream);
		outputStream.println(padding + "deadReckoningAlgorithm: " + deadReckoningAlgorithm.intValue());
		entityLinearAcceleration.printValues(indentLevel, outputStream);
	}

	/** Reading from a Document is not supported; the values stay unchanged.
  		@param d Document given.
  	*/
  	public void read(Document d) throws InvalidDocumentType {
 
	}

  	public void serialize(DataOutputStream outputStream) {
		UnsignedShort shortSpare = new UnsignedShort(0);
		UnsignedByte byteSpare = new UnsignedByte();

		// The header is written first, so its type and fields lead the body on the wire.
		super.serialize(outputStream); // send the header
  		try 
  		{
  			designatingEntityID.serialize(outputStream); 
		 	 	codeName.serialize(outputStream); 
		 	 	designatedEntityID.serialize(outputStream); 
		 	 	designatorCode.serialize(outputStream); 

			// writeFloat sends four big-endian bytes per value, matching readFloat in deSerialize.
			outputStream.writeFloat(designatorPower);
			outputStream.writeFloat(designatorWavelength);
			 
			 designatorSpotwrtDesignatedEntity.serialize(outputStream); 
		  		 designatorSpotLocation.serialize(outputStream); 

		 	 	deadReckoningAlgorithm.serialize(outputStream);
		 	 	// These padding bytes must stay in step with the spares read in deSerialize.
		 	 	shortSpare.serialize(outputStream); 
		 	 	byteSpare.serialize(outputStream); 	 	 	entityLinearAcceleration.serialize(outputStream); 
		} 
		catch (IOException e) 
		{
			throw new RuntimeException("Exception in DesignatorPdu. Error writing to wire.");
		}
	}

	/** Sets the LinearAcceleration of the DesignatorPdu.
	@param inputValue new LinearAcceleration.
	*/
	public void setEntityLinearAcceleration(LinearAcceleration inputValue) {
		// Setters keep the passed reference, not a copy: later changes to that object show up in
		// this PDU.
		entityLinearAcceleration = inputValue;
	}
/** Sets the CodeName of the DesignatorPdu.
	@param p new CodeName.
	*/
	public void setcodeName(UnsignedShort p) {
		codeName = p;
	}
 	/** Sets the DeadReckoning of the DesignatorPdu.
	@param p new DeadReckoning.
	*/
	public void setdeadReckoningAlgorithm(int p) {
		// This overload wraps the int in a new UnsignedByte; the other overload keeps the caller's
		// object.
		deadReckoningAlgorithm = new UnsignedByte(p);
	}
/** Sets the DeadReckoning of the DesignatorPdu.
	@param p new DeadReckoning.
	*/
	public void setdeadReckoningAlgorithm(UnsignedByte p) {
		deadReckoningAlgorithm = p;
	}
/** Sets the DesignatedEntityId of the DesignatorPdu.
	@param p new DesignatedEntityId.
	*/
	public void setdesignatedEntityID(EntityID p) {
		designatedEntityID = p;
	}
/** Sets the DesignatingEntityId of the DesignatorPdu.
	@param p new DesignatingEntityId.
	*/
	public void setdesignatingEntityID(EntityID p) {
		designatingEntityID = p;
	}
/** Sets the DesignatorCode of the DesignatorPdu.
	@param p new DesignatorCode.
	*/
	public void setdesignatorCode(UnsignedShort p) {
		designatorCode = p;
	}
	
 	/** Sets the DesignatorPower of the DesignatorPdu.
	@param p new DesignatorPower.
	*/
	public void setdesignatorPower(float p) {
		designatorPower = p;
	}

/** Sets the designatorSpotLocation of the DesignatorPdu.
	@param x new x coordinate.
	@param y new y coordinate.
	@param z new z coordinate.
	*/
	public void setdesignatorSpotLocation(double x, double y, double z) {
		// A new WorldCoordinate is built, so the previously held object is left untouched.
		designatorSpotLocation = new WorldCoordinate(x, y, z);
	}
 /** Sets the designatorSpotLocation of the DesignatorPdu.
	@param inputValue new designatorSpotLocation.
	*/
	public void setdesignatorSpotLocation(WorldCoordinate inputValue) {
		designatorSpotLocation = inputValue;
	}
/** Sets the designatorSpotwrtDesignatedEntity of the DesignatorPdu.
	@param x new x coordinate.
	@param y new y coordinate.
	@param z new z coordinate.
	*/
	public void setdesignatorSpotwrtDesignatedEntity(float x, float y, float z) {
		designatorSpotwrtDesignatedEntity = new EntityCoordinate(x, y, z);
	}
 /** Sets the designatorSpotwrtDesignatedEntity of the DesignatorPdu.
	@param inputValue new designatorSpotwrtDesignatedEntity.
	*/
	public void setdesignatorSpotwrtDesignatedEntity(EntityCoordinate inputValue) {
		designatorSpotwrtDesignatedEntity = inputValue;
	}

/** Sets the Wavelength of the DesignatorPdu.
	@param p new Wavelength.
	*/
	public void setdesignatorWavelength(float p) {
		designatorWavelength = p;
	}
 
	/** Writes a class instance to the given xml Document.
  		@param root Document to get the xml output representation of the class.
  	*/
	public void write(Document root) 
	{
		// The given Document is handed to insert as the parent node.
		insert(root);
	}
}
