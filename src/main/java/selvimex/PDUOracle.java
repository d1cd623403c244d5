/*
 * Maps DIS PDU type numbers 0 to 255 to names and back, using one 256-slot vector filled from the
 * seven name arrays in PDU_CONST at fixed offsets.
 */
package selvimex;

import java.util.Vector;

import jdis.PDU_CONST;

public class PDUOracle implements PDU_CONST
{

    public PDUOracle()
    {
    	int i;
    	// Every slot first gets an empty string, so setElementAt below has a valid index and
    	// unassigned type numbers hold "".
    	for ( i=0; i<256; i++ )
    		idToName.insertElementAt("", i);
    	// Entry i of each array goes to slot offset plus i, e.g. PDU_NAMES1[0] becomes type 1; if
    	// ranges overlap, a later loop overwrites an earlier one.
    	for ( i=0; i<PDU_NAMES1.length; i++ )
    		idToName.setElementAt(PDU_NAMES1[i], i+1);
    	for ( i=0; i<PDU_NAMES2.length; i++ )
    		idToName.setElementAt(PDU_NAMES2[i], i+129);
    	for ( i=0; i<PDU_NAMES3.length; i++ )
    		idToName.setElementAt(PDU_NAMES3[i], i+140);
    	for ( i=0; i<PDU_NAMES4.length; i++ )
    		idToName.setElementAt(PDU_NAMES4[i], i+150);
    	for ( i=0; i<PDU_NAMES5.length; i++ )
    		idToName.setElementAt(PDU_NAMES5[i], i+155);
    	for ( i=0; i<PDU_NAMES6.length; i++ )
    		idToName.setElementAt(PDU_NAMES6[i], i+160);
    	for ( i=0; i<PDU_NAMES7.length; i++ )
    		idToName.setElementAt(PDU_NAMES7[i], i+170);
    	
    }

    /**
     * Field initializers run before the constructor body, so this vector exists when the loops
     * above fill it.
     */
    Vector<String> idToName = new Vector<String>(256);
    
    /**
     * Throws ArrayIndexOutOfBoundsException for any number outside 0 to 255.
     */
    public String getPDUName(int pdutype)
    {
        return idToName.elementAt(pdutype);
    }
    
    /**
     * Returns the first slot holding the name, or -1 when no slot matches.
     */
    public int getPduType(String name)
    {
    	int pduType = -1;
    	if ( idToName.indexOf(name) != -1 )
    		pduType = idToName.indexOf(name);
    	return pduType;
    }
}
