package iwt.dis;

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
 * Modulation type: four unsigned 16-bit values, sent on the wire in the order spreadSpectrum,
 * majorModulationType, detail, system.
 */
public class ModulationType extends PduElement {
 /**
*
* Name	   Modulation Type
* Description	Modulation type from the various DIS Documents
*/
 
	protected UnsignedShort spreadSpectrum; 			//WORD
	protected UnsignedShort majorModulationType;				//WORD
	protected UnsignedShort detail;				//WORD
	protected UnsignedShort system;				//WORD
 
  	/** Constructs a ModulationType with default values
  	*/
	public ModulationType() {
 	    	spreadSpectrum = new UnsignedShort();			
 		majorModulationType = new UnsignedShort();			
		detail = new UnsignedShort(); 		
		system = new UnsignedShort();	 	
  	}

			/** sizeof constant of this class.
	*/
 	public static final int sizeOf = 8;
	
	/**
	 * Each field is replaced by a clone from its getter, so the copy and this instance share no
	 * field objects.
	 */
	public Object clone() {
		ModulationType copy = (ModulationType) super.clone();
		copy.setspreadSpectrum(this.getspreadSpectrum());
		copy.setmajorModulationType(this.getmajorModulationType());
		copy.setdetail(this.getdetail());
		copy.setsystem(this.getsystem());
		return copy;
	}

  	/**
  	 * Read order must match serialize exactly; each call consumes the next two bytes.
  	 */
  	public void deSerialize(DataInputStream inputStream) {
			
	spreadSpectrum.deSerialize(inputStream);
	majorModulationType.deSerialize(inputStream);
	detail.deSerialize(inputStream);
	system.deSerialize(inputStream);
		 
	}

	
	/** Extracts the ModulationType values from the given dom node. 
	  	@param root node which contains the xml representation of this element.
	    	@exception InvalidDocumentType thrown when an error occurs during the extraction.
	  	*/
	public void extract(Node root) throws InvalidDocumentType {
		String attributeValue;

		// make sure we are looking at an modulationType node 
		if (root == null)
			return;
		else if (!root.getNodeName().equals("modulationType")) 
			return;
		
		else if (root.getNodeType() == Node.ELEMENT_NODE)  
		{	 
			NamedNodeMap attributes = root.getAttributes();
			
			// getValue is called on all four attributes with no presence check, so the element
			// must carry all of them.
			Attr spreadattr =(Attr)attributes.getNamedItem("spreadSpectrum"); 
			Attr mmtAttribute = (Attr)attributes.getNamedItem("majorModulationType"); 
			Attr detailAttribute =(Attr)attributes.getNamedItem("detail"); 
			Attr systemAttribute =(Attr)attributes.getNamedItem("system");
			
			attributeValue = spreadattr.getValue();
			String mmtAttributeValue = mmtAttribute.getValue();
			String detailValue = detailAttribute.getValue();
			String systemValue = systemAttribute.getValue();
			// a value that is not a number leaves the field unchanged
			try {	spreadSpectrum = new UnsignedShort(Integer.parseInt(attributeValue)); }
			catch(NumberFormatException e) { }
			try {	majorModulationType = new UnsignedShort(Integer.parseInt(mmtAttributeValue)); }
			catch(NumberFormatException e) { }
			try {	detail = new UnsignedShort(Integer.parseInt(detailValue)); }
			catch(NumberFormatException e) { }
			try {	system = new UnsignedShort(Integer.parseInt(systemValue)); }
			catch(NumberFormatException e) { }
			}
	}

	
	/** Get The DetailType of the ModulationType.
	@return ModulationType DetailType Representation
	*/
	public UnsignedShort getdetail() {
		return (UnsignedShort)detail.clone();
	}

	/** Get The MajorModulationType of the ModulationType.
	@return ModulationType MajorModulationType Representation
	*/
	public UnsignedShort getmajorModulationType() {
		return (UnsignedShort)majorModulationType.clone();
	}
	
 /** Get The Spread Spectrum of the ModulationType.
	@return ModulationType Spread Spectrum Representation
	*/
	public UnsignedShort getspreadSpectrum() {
		return (UnsignedShort)spreadSpectrum.clone();
	}
	
	/** Get The System of the ModulationType.
	@return ModulationType System Representation
	*/
	public UnsignedShort getsystem() {
		return (UnsignedShort)system.clone();
	}

	/** Inserts an xml representation of the ModulationType into the given dom node.
	  	@param modulationTypeRoot node in the dom tree to insert the node.
	 	 */
	public void insert(Node modulationTypeRoot) {
 
		// The element is created with the owner document of the node it is attached to.
		insertToDocument(modulationTypeRoot.getOwnerDocument(), modulationTypeRoot);
	}

	void insertToDocument(Document document, Node modulationTypeRoot) {
		// The values are written as attributes, not child elements, which is the form extract
		// reads back.
		Element modulationType = document.createElement("modulationType");
		modulationType.setAttribute("spreadSpectrum", spreadSpectrum.toString());
		modulationType.setAttribute("majorModulationType", majorModulationType.toString());
		modulationType.setAttribute("detail", detail.toString());
		modulationType.setAttribute("system", system.toString());
		modulationTypeRoot.appendChild(modulationType);
	}
	
	
	@Override
	public int length() {
		// Four fields of two bytes each: 4 × 2 = 8.
		return sizeOf;
	}
 	/** print values of the ModulationType
  		@param indentLevel level of indentation requested
  		@param outputStream stream to send output
  	*/
	public void printValues(int indentLevel, PrintStream outputStream) {
		int i;
		char pad[] = new char[indentLevel];
		for (i = 0; i < indentLevel; i++)
		pad[i] = ' ';
		
		String padding = new String(pad);
		outputStream.println(padding + "Spread Spectrum: " + spreadSpectrum.intValue());
		outputStream.println(padding + "majorModulationType: " + majorModulationType.intValue());
		outputStream.println(padding + "detail: " + detail.intValue());
		outputStream.println(padding + "system: " + system.intValue());
	}

	/** Loads the values of the element from the Document given
  		@param d Document from which to load the values.
  		@exception InvalidDocumentType thrown when the document has no modulationType node.
  	*/
  
  	public void read(Document d) throws InvalidDocumentType {
		// Only the first modulationType element in the document is used; any others are ignored.
		NodeList list = d.getElementsByTagName("modulationType");
	        if (list.getLength() < 1)
			throw new InvalidDocumentType();
         	// If that first node is not an element, extract returns without error and the values
         	// stay as they were.
         	extract(list.item(0));
		 
	}

  	public void serialize(DataOutputStream outputStream) {
	
	spreadSpectrum.serialize(outputStream);
		majorModulationType.serialize(outputStream);
		detail.serialize(outputStream);
		system.serialize(outputStream);
		 
	}

	/** Sets the DetailType of the ModulationType.
	@param p new DetailType Representation.
	*/
	public void setdetail(int p){ 
		detail = new UnsignedShort(p);
	}

	/** Sets the DetailType of the ModulationType.
	@param p new DetailType Representation.
	*/
	public void setdetail(UnsignedShort p){ 
		detail = p;
	}

 	/** Sets the MajorModulationType of the ModulationType.
	@param p new MajorModulationType Representation.
	*/
	public void setmajorModulationType(int p) {
		majorModulationType = new UnsignedShort(p);
	}

 	/** Sets the MajorModulationType of the ModulationType.
	@param p new MajorModulationType Representation.
	*/
	public void setmajorModulationType(UnsignedShort p) {
		majorModulationType = p;
	}

/** Sets the SpreadSpectrum of the ModulationType.
	@param p new SpreadSpectrum Representation.
	*/
	public void setspreadSpectrum(int p) {
		spreadSpectrum = new UnsignedShort(p);
	}

/** Sets the SpreadSpectrum of the ModulationType.
	@param p new SpreadSpectrum Representation.
	*/
	public void setspreadSpectrum(UnsignedShort p) {
		spreadSpectrum = p;
	}

	/** Sets the System of the ModulationType.
	@param p new System Representation.
	*/
	public void setsystem(int p) {
		system = new UnsignedShort(p);
	}
/** Sets the System of the ModulationType.
	@param p new System Representation.
	*/
	public void setsystem(UnsignedShort p) {
		system = p;
	}
	/** Writes a class instance to the given xml Document.
  		@param d Document to get the xml output representation of the class.
  	*/
	public void write(Document d) {
		// The Document itself is the parent, so the modulationType element becomes its document
		// element. A Document accepts only one element child, so this works only on a Document
		// without one.
		insertToDocument(d, d);
	}

}
