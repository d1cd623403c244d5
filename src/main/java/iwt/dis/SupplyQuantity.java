/*
 * Holds an entity type and a float quantity and converts both to and from the wire and XML. On the
 * wire the entity type comes first, then the quantity as a four-byte float, and deSerialize reads
 * them back in that same order. In XML, write and insert each add a supplyQuantity element that
 * carries the quantity as an attribute and has the entity type inserted under it. read finds the
 * first such element in a document and passes it to extract. Wire failures become unchecked
 * exceptions, and a missing entityType in XML raises InvalidDocumentType.
 */
package iwt.dis;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityType;
import mil.bravinix.nps.dis.PduElement;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SupplyQuantity extends PduElement {
  public Object clone () {
    // getSupplyType returns a clone, so the copy gets its own entity type rather than sharing this
    // one's.
    SupplyQuantity e = (SupplyQuantity)super.clone(); 
    e.setSupplyType(getSupplyType());
    e.setQuantitySupply (getQuantitySupply());
    return e;
  }

  public void deSerialize (DataInputStream stream) {
    try {
      SupplyType.deSerialize(stream);
      QuantitySupply = stream.readFloat();
    } catch (IOException e) {
      throw new RuntimeException ("Exception in SupplyQuantity. Error writing to wire.");
    }	
  }

	public void extract (Node node) throws InvalidDocumentType {
		// A null or non-element node returns without changing any field.
		if (node == null || node.getNodeType() != Node.ELEMENT_NODE) return;
		Node attr = node.getAttributes().getNamedItem("quantitySupply");
		String dataValue = ((Attr)(attr)).getValue();
		// A quantity that does not parse as a float is ignored, and the previous value is kept. A
		// supply type, by contrast, is required.
		try {
			if (dataValue != null) QuantitySupply = Float.parseFloat(dataValue);
		} catch (NumberFormatException nfe) {}
		// getElementsByTagName searches all descendants, so the first entityType at any depth is
		// used.
		NodeList children = ((Element)node).getElementsByTagName("entityType");
		if (children.getLength() < 1) throw new InvalidDocumentType();
		Node entityTypeNode = children.item(0);
		SupplyType.extract(entityTypeNode);
	}
	
  public float getQuantitySupply () {
    return QuantitySupply;
  }
  public EntityType getSupplyType () {
    return (EntityType) SupplyType.clone();
  }

	public void insert (Node parent) {
		Document doc = parent.getOwnerDocument();
		insertToDocument(doc, parent);
	}

	/**
	 * Takes the document explicitly because write passes the document itself as parent, and
	 * getOwnerDocument on a Document gives null.
	 */
	void insertToDocument (Document doc, Node parent) {
		Element e = doc.createElement("supplyQuantity");
		e.setAttribute ("quantitySupply", Float.toString(QuantitySupply));
		parent.appendChild(e);	
    	SupplyType.insert(e);
	}	
	public int length () {
    return sizeOf;
  }
  public void printValues (int indentation, PrintStream os) {
    char[] indent = new char[indentation];
    for (int i = 0; i < indentation; ++i) {
      indent[i] = ' ';
    }
    String space = new String(indent);
    os.println();
    os.println("Reciever PDU-");
    if(indentation>0) {
      indentation--;
    }
    os.println(space+"QuantitySupply: " + QuantitySupply);
  }
  public void read(Document document) throws InvalidDocumentType {
	// Only the first supplyQuantity element, at any depth, is extracted.
	NodeList children = document.getElementsByTagName("supplyQuantity");
  	if (children.getLength() < 1) throw new InvalidDocumentType();
  	extract(children.item(0));
  }
  public void serialize (DataOutputStream stream) {
    UnsignedShort tmp = new UnsignedShort (0);
    try {
      SupplyType.serialize(stream);
      stream.writeFloat (QuantitySupply);
    } catch (IOException e) {
      throw new RuntimeException ("Exception in SupplyQuantity. Error writing to wire.");
    }		
  }

  public void setQuantitySupply (float a) {
    QuantitySupply = a;
  }
  public void setSupplyType (EntityType e) {
    SupplyType = e;
  }
	public void write(Document document) {
		insertToDocument (document, document);
	}

  protected EntityType SupplyType = new EntityType();
  protected float QuantitySupply = 0.0F;
  /**
   * Counts the entity type together with the four-byte quantity.
   */
  public static final int sizeOf = 12;

}
