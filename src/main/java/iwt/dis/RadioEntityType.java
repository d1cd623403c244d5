package iwt.dis;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.PduElement;
import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedShort;

/**
 * Radio entity type: six numeric fields, read and written in declaration order.
 */
public class RadioEntityType extends PduElement {
 /*
Name	     Radio Entity Type	   
Description	Information about the type of radio -- as used by entity type     	

*/
 
	protected UnsignedByte EntityKind;     	 // BYTE         
	protected UnsignedByte Domain; 	// BYTE	  
	protected UnsignedShort Country;    	// WORD         
	protected UnsignedByte category;       	// BYTE     
	protected UnsignedByte nomenclatureVersion;   	// BYTE         
	protected UnsignedShort nomenclature; 	// WORD  

	/** Constructs a RadioEntityType with default values
  	*/
	public RadioEntityType() {
 	    	EntityKind = new UnsignedByte();
	    Domain = new UnsignedByte();
    		Country = new UnsignedShort();    
    		category = new UnsignedByte();    	
		nomenclatureVersion = new UnsignedByte();
		nomenclature = new UnsignedShort();
   	}

		/** sizeOf constant of this class.
	*/
 	public static final int sizeOf = 8;


	 /**
	  * The copy receives clones from the getters, so it shares no field objects with this
	  * instance.
	  */
	 public Object clone() {
		RadioEntityType copy = (RadioEntityType) super.clone();
		copy.setEntityKind(this.getEntityKind());
		copy.setDomain(this.getDomain());
		copy.setCountry(this.getCountry());
		copy.setcategory(this.getcategory());
		copy.setnomenclatureVersion(this.getnomenclatureVersion());
		copy.setnomenclature(this.getnomenclature());
		return copy;
	}

  
	/**
	 * The fields are read in the same order serialize writes them; reorder one side only and every
	 * later field is misread.
	 */
	public void deSerialize(DataInputStream inputStream) {
	EntityKind.deSerialize(inputStream);    
	Domain.deSerialize(inputStream); 			
	Country.deSerialize(inputStream);      			
	category.deSerialize(inputStream);   	
	nomenclatureVersion.deSerialize(inputStream);    		
	nomenclature.deSerialize(inputStream);
	}

  /** Returns the country of the radio entity type.
  	@return country entity
  	*/
 	 public UnsignedShort getCountry() {
		return (UnsignedShort)Country.clone();
	}
 
 	/** Returns the Domain of the radio entity type.
  	@return Domain entity
  	*/
  	 public UnsignedByte getDomain() {
		return (UnsignedByte)Domain.clone();
	}
  
	/** Returns the EntityKind of the radio entity type.
  	@return EntityKind entity
  	*/
	 public UnsignedByte getEntityKind() {
		return (UnsignedByte)EntityKind.clone();
	}
 

	/** Returns the category of the radio entity type.
  	@return category entity
  	*/
  	public UnsignedByte getcategory() {
		return (UnsignedByte)category.clone();
	}
  
  /** Returns the nomenclature of the radio entity type.
  	@return nomenclature entity
  	*/
  	public UnsignedShort getnomenclature() {
		return (UnsignedShort)nomenclature.clone();
	}
	
 
 	/** Returns the nomenclatureVersion of the radio entity type.
  	@return nomenclatureVersion entity
  	*/
 	 public UnsignedByte getnomenclatureVersion() {
		return (UnsignedByte)nomenclatureVersion.clone();
	}
 
	@Override 
	public int length() {
		return sizeOf;
	}
	
	/**
	 * Prints a blank line, then one line per field with longValue, each indented by indentLevel
	 * spaces.
	 */
	public void printValues(int indentLevel, PrintStream outputStream) {
	int padLength = indentLevel;
	int i;
	char pad[] = new char[indentLevel];
	for (i = 0; i < indentLevel; i++)
		pad[i] = ' ';
	
	String padding = new String(pad);
	outputStream.println();
	
	if (padLength > 0) padLength--;
	outputStream.println(padding + "Entity Kind "  +  EntityKind.longValue());
	outputStream.println(padding + "Domain: "  + Domain.longValue());
	outputStream.println(padding + "Country: "  +  Country.longValue());
	outputStream.println(padding + "Entity Kind "  + category.longValue());
	outputStream.println(padding + "nomenclatureVersion: "  +  nomenclatureVersion.longValue());
	outputStream.println(padding + "nomenclature: "  +  nomenclature.longValue());    
	}

 
	/**
	 * Writes the fields in declaration order; deSerialize relies on this order.
	 */
	public void serialize(DataOutputStream outputStream) {
	
	EntityKind.serialize(outputStream);    
	Domain.serialize(outputStream);    	
	Country.serialize(outputStream);   			  	
	category.serialize(outputStream);   	
	nomenclatureVersion.serialize(outputStream);    
	nomenclature.serialize(outputStream);
	}
	
	/** Sets the Country of the Entity.
    		@param c Country to set the Entity object.
  	*/
 	 public void setCountry(UnsignedShort c) {
		// Setters store the given reference, while getters return clones; a caller that still
		// holds the passed object can change this entity through it.
		Country = c;
	}
 
	/** Sets the Domain of the Entity.
    		@param c Domain to set the Entity object.
  	*/
 	 public void setDomain(UnsignedByte c) {
		Domain = c;
	}
  	
	/** Sets the EntityKind of the Entity.
    		@param c EntityKind to set the Entity object.
  	*/
 	 public void setEntityKind(UnsignedByte c) {
		EntityKind = c;
	}
 
	/** Sets the category of the Entity.
    		@param c category to set the Entity object.
  	*/
  	public void setcategory(UnsignedByte c) {
		category = c;
	}
   
	/** Sets the nomenclature of the Entity.
    		@param c nomenclature to set the Entity object.
  	*/
  	public void setnomenclature(UnsignedShort c) {
		nomenclature = c;
	}
 	
 	/** Sets the nomenclatureVersion of the Entity.
    		@param c nomenclatureVersion to set the Entity object.
  	*/
 	 public void setnomenclatureVersion(UnsignedByte c) {
		nomenclatureVersion = c;
	}

}
