/*
 * Holds one minefield state PDU and converts it between three forms: a binary stream (deSerialize
 * and serialize, which handle the inherited header first and then every field in one fixed order),
 * a DOM tree (extract and insert, which match fields by element name), and an indented text dump
 * (printValues). The constructor gives every field a zero or empty default, so deSerialize and
 * extract can fill an existing object in place. Getters return clones and setters store the object
 * they are given. clone() combines the two, so a copy gets its own field objects. write simply
 * calls insert.
 */
package iwt.mine;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.EntityType;
import mil.bravinix.nps.dis.EulerAngle;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.dis.WorldCoordinate;
import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MineFieldStatePdu extends ProtocolDataUnit
{
    /**
     * Fields hold wrapper objects rather than primitives. The PDU calls their own serialize,
     * deSerialize and extract methods and decides only the order and the element names.
     */
    protected EntityID        fMineFieldId       ;
    protected UnsignedByte    fForce             ;
    /**
     * In the DOM form this count is carried by the "ObjectType" element, in both extract and
     * insert.
     */
    protected UnsignedByte    fNumPerimeterPts   ;
    protected EntityType      fType              ;
    protected EntityType      fAltType           ;
    protected UnsignedShort   fNumMineTypes      ;
    protected UnsignedShort   fNumOfFixObjTypes  ;
    protected WorldCoordinate fLocation          ;
    protected EulerAngle      fOrientation       ;

    /**
     * length() returns this constant whatever the field values are.
     */
    public static final int   sizeOf    = 76;

    public MineFieldStatePdu() 
    { 
        // Sets the type code in the inherited header before the fields are built. Every field then
        // gets a default, so any field missing from the stream or document keeps a defined value.
        super.setPduType( (short) 190 ); 
        fMineFieldId    = new EntityID                  ( );
        fForce          = new UnsignedByte              ( 0 );
        fNumPerimeterPts  = new UnsignedByte               ( 0 );
        fType           = new EntityType                ( );
        fAltType        = new EntityType                ( );
        fNumMineTypes   = new UnsignedShort             ( 0 );
        fNumOfFixObjTypes  = new UnsignedShort             ( 0 );
        fLocation       = new WorldCoordinate           (0, 0, 0);
        fOrientation    = new EulerAngle                (0, 0, 0);
    };


    public String PDUName() {return(new String( "Minefield State" ) ); }

    public Object clone()
    {
        // Whatever super.clone leaves in these fields is replaced. Each getter returns a clone and
        // each setter stores it, so the copy and this PDU do not share field objects.
        MineFieldStatePdu result = (MineFieldStatePdu) super.clone();
        result.setMineFieldEntityID( this.getMineFieldEntityID() );
        result.setForce( this.getForce() );
        result.setNumPerimeterPts( this.getNumPerimeterPts() );
        result.setFieldType( this.getFieldType() );
        result.setFieldAltType( this.getFieldAltType() );
        result.setNumMineTypes( this.getNumMineTypes() );
        result.setNumOfFixObjTypes( this.getNumOfFixObjTypes() );
        result.setLocationInWorldCoordinate( this.getLocationInWorldCoordinate() );
        result.setOrientation( this.getOrientation() );

        return result;
    }

    public void deSerialize( DataInputStream dis )
    {
        // The base class reads its header bytes first, matching the order in which serialize
        // writes them.
        super.deSerialize( dis );

        // Fields are read into the objects the constructor built, in exactly the order serialize
        // writes them. Reordering either method alone would misalign every later field.
        fMineFieldId.deSerialize( dis );
        fForce.deSerialize( dis );
        fNumPerimeterPts.deSerialize( dis );
        fType.deSerialize( dis );
        fAltType.deSerialize( dis );
        fNumMineTypes.deSerialize( dis );
        fNumOfFixObjTypes.deSerialize( dis );
        fLocation.deSerialize( dis );
        fOrientation.deSerialize( dis );
    }

     /**
     * Extract data for the MineFieldStatePDU from a DOM Node.
     *
     * @param n The DOM Node containing data for the MineFieldStatePDU
     */
    public void extract(Node n) throws InvalidDocumentType
    {
    // Local Variables
    int i ;
    NodeList nl;
    Node node;

    // Only a node named "pdu" is accepted. Anything else throws before any field is touched.
    String s = n.getNodeName();
    // test to see if the node is a pdu
    if (!s.equals("pdu"))
        throw new InvalidDocumentType();

    i = 0;

    // Get a list
    nl = n.getChildNodes();

    // Loop through getting nodes and extracting the data into the PDU
    for ( i = 0; i < nl.getLength(); i++ )
    {
        node = nl.item(i);

        // Check to see if the result is valid
        if ( node != null )
        {
        if ( (node.getNodeType ( ) == Node.ELEMENT_NODE ) &&
             (node.getNodeName().equals( "disHeader") ) )
            extractHeader( node );
        else if ( (node.getNodeType ( ) == Node.ELEMENT_NODE ) &&
                (node.getNodeName().equals( "worldCoordinate") ) )
        {
            // Location and orientation are read from direct children of pdu, with no wrapper
            // element. This matches insert, which passes pdu_node straight to their insert
            // methods.
            fLocation.extract( node );
        }
        else if ( (node.getNodeType ( ) == Node.ELEMENT_NODE ) &&
                (node.getNodeName().equals( "eulerAngle") ) )
        {
            fOrientation.extract( node );
        }
        else if ( (node.getNodeType ( ) == Node.ELEMENT_NODE ) &&
                (node.getNodeName().equals( "Force") ) )
        {
            // A missing or non-numeric value makes parseInt throw, and the empty catch leaves
            // fForce unchanged. For example, value="abc" on a fresh PDU keeps the constructor's 0.
            String value = ((Element) node).getAttribute( "value" );
            try
          {
            int ivalue = Integer.parseInt( value );
            UnsignedByte uvalue = new UnsignedByte(ivalue);
            fForce = uvalue;
          }
          catch(NumberFormatException nfe)
          { }
        }
        else if ( (node.getNodeType ( ) == Node.ELEMENT_NODE ) &&
            (node.getNodeName().equals( "ObjectType") ) )
        {
            // The "ObjectType" element holds the perimeter point count and follows the same
            // parse-or-keep rule as Force.
            String value = ((Element) node).getAttribute( "value" );
            try
          {
            int ivalue = Integer.parseInt( value );
            UnsignedByte uvalue = new UnsignedByte(ivalue);
            fNumPerimeterPts = uvalue;
          }
          catch(NumberFormatException nfe)
          { }
        }
        else if ( (node.getNodeType ( ) == Node.ELEMENT_NODE ) &&
                (node.getNodeName().equals( "NumberOfMineTypes") ) )
        {
            // The unsigned short counts follow the same rule: a failed parse is ignored and the
            // old count stays.
            String value = ((Element) node).getAttribute( "value" );
            try
            {
                int ivalue = Integer.parseInt( value );
                UnsignedShort uvalue = new UnsignedShort(ivalue);
                fNumMineTypes = uvalue;
            }
          catch(NumberFormatException nfe)
          { }
        }
        else if ( (node.getNodeType ( ) == Node.ELEMENT_NODE ) &&
                (node.getNodeName().equals( "NumberOfFixObjTypes") ) )
        {
            String value = ((Element) node).getAttribute( "value" );
            try
            {
                int ivalue = Integer.parseInt( value );
                UnsignedShort uvalue = new UnsignedShort(ivalue);
                fNumOfFixObjTypes = uvalue;
            }
          catch(NumberFormatException nfe)
          { }
        }
        else if ( (node.getNodeType ( ) == Node.ELEMENT_NODE ) &&
            (node.getNodeName().equals( "AlternateFieldType") ) )
        {
            // getElementsByTagName searches all descendants, so the first entityType anywhere
            // under AlternateFieldType is used. If there is none, fAltType keeps its value.
            NodeList nlist = ((Element) node).getElementsByTagName("entityType");
            if (nlist != null && nlist.getLength() > 0)
            {
            Node typeNode = nlist.item(0);
            if (typeNode != null && typeNode.getNodeType() == Node.ELEMENT_NODE)
            {
                fAltType.extract(typeNode);
            }
            }
        } else if ( (node.getNodeType ( ) == Node.ELEMENT_NODE ) &&
            (node.getNodeName().equals( "FieldType") ) )
        {
            NodeList nlist = ((Element) node).getElementsByTagName("entityType");
            if (nlist != null && nlist.getLength() > 0)
            {
            Node typeNode = nlist.item(0);
            if (typeNode != null && typeNode.getNodeType() == Node.ELEMENT_NODE)
            {
                fType.extract(typeNode);
            }
            }
        } else if ( (node.getNodeType ( ) == Node.ELEMENT_NODE ) &&
            (node.getNodeName().equals( "mineFieldID") ) )
        {
            // The ID is read from the first "entity" element found anywhere beneath mineFieldID.
            NodeList nlist = ((Element) node).getElementsByTagName("entity");
            if (nlist != null && nlist.getLength() > 0)
            {
            Node idNode = nlist.item(0);
            if (idNode != null && idNode.getNodeType() == Node.ELEMENT_NODE)
            {
                fMineFieldId.extract(idNode);
            }
            }
        }
        }
    }

    }


    public EntityType getFieldAltType()
    {
        // Every getter hands out a clone, so changing a returned object does not alter this PDU.
        return (EntityType) fAltType.clone();
    }

    public EntityType getFieldType()
    {
        return (EntityType) fType.clone();
    }

    public UnsignedByte getForce()
    {
        return (UnsignedByte) fForce.clone();
    }

    public WorldCoordinate getLocationInWorldCoordinate()
    {
        return (WorldCoordinate) fLocation.clone();
    }

    public EntityID getMineFieldEntityID()
    {
        return (EntityID) fMineFieldId.clone();
    }

    public UnsignedShort getNumMineTypes()
    {
        return (UnsignedShort) fNumMineTypes.clone();
    }

    public UnsignedShort getNumOfFixObjTypes()
    {
        return (UnsignedShort) fNumOfFixObjTypes.clone();
    }

    public UnsignedByte getNumPerimeterPts()
    {
        return (UnsignedByte) fNumPerimeterPts.clone();
    }

    public EulerAngle getOrientation()
    {
        return (EulerAngle) fOrientation.clone();
    }




    public void insert(Node n)
    {
        // Local Variables
        Document doc;
        Node pdu_node;
        Element parent;
        Element child;

        // Set the document
        doc = (n instanceof Document ? (Document) n : n.getOwnerDocument());

        // Create the node
        pdu_node = doc.createElement( "pdu" );
        // The pdu element is attached to n before it is filled. n must therefore accept an element
        // child; a Document that already has a root element would reject it.
        n.appendChild( pdu_node );

        // insert the header
        insertHeader( pdu_node );

        // Need a element child for this action
        parent = doc.createElement("mineFieldID" );
        pdu_node.appendChild( parent );
        // The wrapper is appended first and the ID then fills it. extract reads the ID back from
        // the first "entity" element below this wrapper.
        fMineFieldId.insert( parent );

    // Insert the parameters
        child = doc.createElement( "Force" );
    // Scalar fields go into a "value" attribute through toString(). extract parses them back with
    // Integer.parseInt, so a round trip works only if toString yields a plain decimal.
    child.setAttribute("value", fForce.toString() );
        pdu_node.appendChild( child );

        child = doc.createElement( "ObjectType" );
    // The perimeter point count is written under the "ObjectType" name that extract reads it from.
    child.setAttribute("value", fNumPerimeterPts.toString() );
        pdu_node.appendChild( child );

        // Need an element child for these actions
        child = doc.createElement("FieldType" );
        pdu_node.appendChild( child );
        // extract reads the type back from the first entityType beneath FieldType.
        // AlternateFieldType below works the same way.
        fType.insert( child );

        // Need an element child for these actions
        child = doc.createElement("AlternateFieldType" );
        pdu_node.appendChild( child );
        fAltType.insert( child );

        child = doc.createElement( "NumberOfMineTypes" );
    child.setAttribute("value", fNumMineTypes.toString() );
        pdu_node.appendChild( child );

        child = doc.createElement( "NumberOfFixObjTypes" );
    child.setAttribute("value", fNumOfFixObjTypes.toString() );
        pdu_node.appendChild( child );

        // Location and orientation add their content directly under pdu, where extract looks for
        // them.
        fLocation.insert( pdu_node );

        fOrientation.insert( pdu_node );
    }

    public int length() {return( sizeOf ); }

    public void printValues( int nSpace, PrintStream o )
    {
        // nSpace must be zero or more. A negative count makes the char array allocation throw
        // NegativeArraySizeException.
        char[] blanks = new char[nSpace];
        int    i;
        for( i = 0; i < nSpace; i++ )
          blanks[i] = ' ';
        String space = new String( blanks );



        o.println();
        o.println("Minefield State PDU-");
        // The header prints one space less than the fields, never below zero. For example, nSpace
        // 4 gives a header indent of 3, and nSpace 0 stays 0.
        super.printValues( ((nSpace  > 0) ? (nSpace - 1) : 0), o);

        // Composite fields print themselves at the full indent. Scalar wrappers print their
        // intValue after a label.
        fMineFieldId.printValues( nSpace, o );
        o.println( space + "Force: "              + fForce.intValue() );
        o.println( space + "NumPerimeterPts: "      + fNumPerimeterPts.intValue() );
        fType.printValues( nSpace, o );
        fAltType.printValues( nSpace, o );
        o.println( space + "NumMineTypes: "         + fNumMineTypes.intValue() );
        o.println( space + "NumOfFixObjTypes: "         + fNumOfFixObjTypes.intValue() );
        fLocation.printValues( nSpace, o );
        fOrientation.printValues( nSpace, o );

    }

    /**
     * Reading from a DOM document is not implemented; does nothing.
     *
     * @param doc The DOM document
     */
    public void read(Document doc)  throws InvalidDocumentType
    {
    }

    public void serialize( DataOutputStream dos )
    {
        // The write order mirrors deSerialize exactly: header, ID, force, perimeter count, the two
        // types, the two counts, location, orientation.
        super.serialize( dos );
        fMineFieldId.serialize( dos );
        fForce.serialize( dos );
        fNumPerimeterPts.serialize( dos );
        fType.serialize( dos );
        fAltType.serialize( dos );
        fNumMineTypes.serialize( dos );
        fNumOfFixObjTypes.serialize( dos );
        fLocation.serialize( dos );
        fOrientation.serialize( dos );
    }

    public void setFieldAltType( EntityType newAltType )
    {
        // Setters keep the passed object itself, not a copy, so later changes by the caller show
        // up in this PDU. Passing null would make serialize, insert and printValues fail, since
        // they call methods on every field.
        fAltType = newAltType;
    }

    public void setFieldType( EntityType newType )
    {
        fType = newType;
    }

    public void setForce( UnsignedByte newForce )
    {
        fForce = newForce;
    }

    public void setLocationInWorldCoordinate( double newlocX,
                          double newlocY,
                          double newlocZ
                        )
    {
      // Builds a fresh WorldCoordinate, so no caller object is shared, unlike the overload below.
      fLocation = new WorldCoordinate( newlocX, newlocY, newlocZ );
    }

    public void setLocationInWorldCoordinate( WorldCoordinate newLocation )
    {
        fLocation = newLocation;
    }

    public void setMineFieldEntityID( EntityID newID )
    {
        fMineFieldId = newID;
    }

    public void setNumMineTypes( UnsignedShort newNumMineTypes )
    {
        fNumMineTypes  = newNumMineTypes;
    }

    public void setNumOfFixObjTypes( UnsignedShort newNumOfFixObjTypes )
    {
        fNumOfFixObjTypes  = newNumOfFixObjTypes;
    }

    public void setNumPerimeterPts( UnsignedByte newNumPerimeterPts )
    {
        fNumPerimeterPts  = newNumPerimeterPts;
    }

    public void setOrientation( float newPsi, float newTheta, float newPhi )
    {
      // Creates a new EulerAngle from the three angles, unlike the overload below, which keeps the
      // caller's object.
      fOrientation = new EulerAngle( newPsi, newTheta, newPhi );
    }

    public void setOrientation( EulerAngle newOrientation )
    {
        fOrientation = newOrientation;
    }

    /**
     * Insert  data for the PDU into a DOM Node.
     * This is a convenience function that simply calls insert to do the work.
     *
     * @param doc The DOM  document to which this Node will belong
     */
    public void write(Document doc)
    {
        // Passing the Document itself makes the pdu element a direct child of the document.
        insert(doc);
    }

}
