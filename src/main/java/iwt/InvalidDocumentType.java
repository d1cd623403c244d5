/*
 * Unchecked exception for XML reads; the default message reports a tag mismatch.
 */
package iwt;

public class InvalidDocumentType extends RuntimeException
{
	public InvalidDocumentType(String msg)
	{
		super(msg);
	}
	
	public InvalidDocumentType()
	{
		super("XML Tag Mismatch!");
	}
}
