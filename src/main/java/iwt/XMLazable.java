package iwt;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * XMLazable is the interface for objects whose contents can be
 * read from and written to XML DOM trees.
 */
public interface XMLazable
{
	/**
	 * Extract the contents of the DOM tree pointed to by the node into 
	 * this instance.
	 */
	public void extract(Node d) throws InvalidDocumentType;
	
	/**
	 * Insert the contents of this instance into the node provided.
	 */
	public void insert(Node d);
	
	/**
	 * Read the contents of this instance from the given document.
	 */
	public void read(Document d) throws InvalidDocumentType;
	
	/**
	 * Write the contents of this instance into the given document.
	 */
	public void write(Document d);
}
