/*
 * Holds a revised minefield state PDU and converts it between a binary stream, a DOM tree and a
 * text dump, in the same way as MineFieldStatePdu. Compared with that class it adds a sequence
 * number, an appearance record and a protocol mode, and has no alternate field type or fixed
 * object count. Its binary layout also carries two padding words: one between the ID and the
 * sequence number, and one at the end. serialize writes these with fixed values and deSerialize
 * reads and discards them. Getters clone and setters store by reference; clone() pairs them to
 * give the copy its own fields.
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
import mil.bravinix.nps.util.UnsignedInt;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MineFieldStateRevPdu extends ProtocolDataUnit
{
    protected EntityID        fMineFieldId       ;
    /**
     * In the stream this comes right after the ID and its padding word. In the DOM it is parsed
     * from the "SequenceNumber" element.
     */
    protected UnsignedInt     fSeqNum            ;
    protected UnsignedByte    fForce             ;
    /**
     * In the DOM form this count travels in the "ObjectType" element, as in MineFieldStatePdu.
     */
    protected UnsignedByte    fNumPerimeterPts   ;
    protected EntityType      fType              ;
    protected UnsignedShort   fNumMineTypes      ;
    protected WorldCoordinate fLocation          ;
    protected EulerAngle      fOrientation       ;
    protected EMAppearance    fAppearance        ;
    protected UnsignedInt     fProtocolMode      ;

    /**
     * Fixed byte length returned by length(), independent of field values.
     */
    public static final int   sizeOf    = 106;

    /**
     * Every field gets a default here, so a new PDU can be filled by deSerialize or extract.
     */
    public MineFieldStateRevPdu()
    {
        // Sets the header's type code before the field defaults are built.
        super.setPduType( (short) 190 );
        fMineFieldId    = new EntityID                  (    );
        fForce          = new UnsignedByte              ( 0 );
        fNumPerimeterPts  = new UnsignedByte               ( 0 );
        fType           = new EntityType                (    );
        fNumMineTypes   = new UnsignedShort             ( 0 );
        fLocation       = new WorldCoordinate           (0, 0, 0);
        fOrientation    = new EulerAngle                (0, 0, 0);
        fSeqNum         = new UnsignedInt               ( 0 );
        fAppearance     = new EMAppearance              (    );
        fProtocolMode   = new UnsignedInt               ( 0 );
    };


    public String PDUName() {return(new String( "Minefield State" ) ); }

    public Object clone()
    {
        // Every field the clone holds is replaced by a getter's clone, so the copy can be changed
        // without affecting this PDU.
        MineFieldStateRevPdu result = (MineFieldStateRevPdu) super.clone();
        result.setMineFieldEntityID( this.getMineFieldEntityID() );
        result.setSequenceNumber( this.getSequenceNumber()      );
        result.setForce( this.getForce() );
        result.setNumPerimeterPts( this.getNumPerimeterPts() );
        result.setFieldType( this.getFieldType() );
        result.setNumMineTypes( this.getNumMineTypes() );
        result.setLocationInWorldCoordinate( this.getLocationInWorldCoordinate() );
        result.setOrientation( this.getOrientation() );
        result.setEMAppearance( this.getEMAppearance() );
        result.setProtocolMode( this.getProtocolMode() );

        return result;
    }

    public void deSerialize( DataInputStream dis )
    {
        // The inherited header is read first, as serialize writes it first.
        super.deSerialize( dis );
        // These only absorb padding words. Their starting values do not matter, because
        // deSerialize overwrites them and they are then discarded.
        UnsignedInt pad1  = new UnsignedInt(1);
        UnsignedInt pad2  = new UnsignedInt(1);

        fMineFieldId.deSerialize( dis );
        // A padding word sits between the ID and the sequence number. It must be consumed here, or
        // every later field would be read from the wrong offset.
        pad1.deSerialize(dis);
       fSeqNum.deSerialize( dis );
        fForce.deSerialize( dis );
        fNumPerimeterPts.deSerialize( dis );
        fType.deSerialize( dis );
        fNumMineTypes.deSerialize( dis );
        fLocation.deSerialize( dis );
        fOrientation.deSerialize( dis );
       fAppearance.deSerialize( dis );
       fProtocolMode.deSerialize( dis );
        // The trailing padding after the protocol mode is read and dropped, which leaves the
        // stream positioned after the whole PDU.
        pad2.deSerialize(dis);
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

    // Only a "pdu" node is accepted; any other name throws before fields change.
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
            // A missing or non-numeric value makes parseInt throw. The catch ignores it, so the
            // field keeps its earlier value.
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
                (node.getNodeName().equals( "ProtocolMode") ) )
        {
            // ProtocolMode and SequenceNumber are parsed with Integer.parseInt, so only values up
            // to 2147483647 are accepted. A larger unsigned value such as 4294967295 throws and
            // the field keeps its old value.
            String value = ((Element) node).getAttribute( "value" );
            try
            {
                int ivalue = Integer.parseInt( value );
                UnsignedInt uvalue = new UnsignedInt(ivalue);
                fProtocolMode = uvalue;
            }
          catch(NumberFormatException nfe)
          { }
        }
        else if ( (node.getNodeType ( ) == Node.ELEMENT_NODE ) &&
                (node.getNodeName().equals( "SequenceNumber") ) )
        {
            String value = ((Element) node).getAttribute( "value" );
            try
            {
                int ivalue = Integer.parseInt( value );
                UnsignedInt uvalue = new UnsignedInt(ivalue);
                fSeqNum = uvalue;
            }
          catch(NumberFormatException nfe)
          { }
        }
        else if ( (node.getNodeType ( ) == Node.ELEMENT_NODE ) &&
            (node.getNodeName().equals( "FieldType") ) )
        {
            // The first entityType found at any depth under FieldType is used. With none, fType
            // stays as it was.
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
            // The ID is taken from the first "entity" descendant of mineFieldID.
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
            else if ( (node.getNodeType ( ) == Node.ELEMENT_NODE ) &&
                      (node.getNodeName().equals( "emAppearance") ) )
        {
            // Unlike FieldType, the emAppearance element itself is handed to fAppearance.extract,
            // with no search for a nested element.
            fAppearance.extract(node);
        }
        }
    }

    }


    public EMAppearance   getEMAppearance()
    {
        // Getters return clones, so callers cannot change this PDU through them.
        return (EMAppearance) fAppearance.clone();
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

    public UnsignedByte getNumPerimeterPts()
    {
        return (UnsignedByte) fNumPerimeterPts.clone();
    }

    public EulerAngle getOrientation()
    {
        return (EulerAngle) fOrientation.clone();
    }

    public UnsignedInt  getProtocolMode()
    {
        return (UnsignedInt) fProtocolMode.clone();
    }

    public UnsignedInt  getSequenceNumber()
    {
        return (UnsignedInt) fSeqNum.clone();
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
        // The pdu element is attached before it is filled. n must accept a new element child,
        // which a Document that already has a root element would refuse.
        n.appendChild( pdu_node );

        // insert the header
        insertHeader( pdu_node );

        // Need a element child for this action
        parent = doc.createElement("mineFieldID" );
        pdu_node.appendChild( parent );
        // extract later reads this ID from the first "entity" element under the wrapper.
        fMineFieldId.insert( parent );

    // Insert the parameters
        child = doc.createElement( "SequenceNumber" );
        // SequenceNumber is written right after mineFieldID, the same place it holds in the binary
        // layout. Its value goes in a decimal attribute that extract parses back with parseInt.
        child.setAttribute("value", fSeqNum.toString() );
        pdu_node.appendChild( child );

        child = doc.createElement( "Force" );
    child.setAttribute("value", fForce.toString() );
        pdu_node.appendChild( child );

        child = doc.createElement( "ObjectType" );
    // The perimeter point count is stored under "ObjectType", the name extract reads it from.
    child.setAttribute("value", fNumPerimeterPts.toString() );
        pdu_node.appendChild( child );

        // Need an element child for these actions
        child = doc.createElement("FieldType" );
        pdu_node.appendChild( child );
        // The wrapper is appended before fType writes into it. extract reads back the first
        // entityType beneath it.
        fType.insert( child );

        child = doc.createElement( "NumberOfMineTypes" );
    child.setAttribute("value", fNumMineTypes.toString() );
        pdu_node.appendChild( child );

        // Location, orientation and appearance add their content directly under pdu, where extract
        // finds them as direct children.
        fLocation.insert( pdu_node );

        fOrientation.insert( pdu_node );

        fAppearance.insert(pdu_node);

        // ProtocolMode is written last, as a value attribute like the other scalars.
        child = doc.createElement( "ProtocolMode" );
        child.setAttribute("value", fProtocolMode.toString() );
        pdu_node.appendChild( child );
    }

    public int length() {return( sizeOf ); }

    public void printValues( int nSpace, PrintStream o )
    {
        // A negative nSpace makes this allocation throw NegativeArraySizeException.
        char[] blanks = new char[nSpace];
        int    i;
        for( i = 0; i < nSpace; i++ )
          blanks[i] = ' ';
        String space = new String( blanks );



        o.println();
        o.println("Minefield State PDU-");
        // The header is indented one space less than the fields, floored at zero. For example,
        // nSpace 2 gives 1.
        super.printValues( ((nSpace  > 0) ? (nSpace - 1) : 0), o);

        // Composite fields print themselves at the full indent; scalar wrappers print intValue
        // after a label.
        fMineFieldId.printValues( nSpace, o );
        o.println( space + "Force: "              + fForce.intValue() );
        o.println( space + "NumPerimeterPts: "      + fNumPerimeterPts.intValue() );
        fType.printValues( nSpace, o );
        o.println( space + "NumMineTypes: "         + fNumMineTypes.intValue() );
        fLocation.printValues( nSpace, o );
        fOrientation.printValues( nSpace, o );
        fAppearance.printValues( nSpace, o );
        o.println( space + "ProtocolMode "         + fProtocolMode.intValue() );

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
        super.serialize( dos );
        // The padding words are fixed constants, not PDU state. pad1 follows the ID and pad2
        // closes the PDU, matching the two words deSerialize skips.
        UnsignedInt pad1  = new UnsignedInt(1);
        UnsignedInt pad2  = new UnsignedInt(14);
        fMineFieldId.serialize( dos );
        pad1.serialize(dos);
        // The remaining writes keep deSerialize's order exactly. Moving any field in only one of
        // the two methods shifts every field after it.
        fSeqNum.serialize(dos);
        fForce.serialize( dos );
        fNumPerimeterPts.serialize( dos );
        fType.serialize( dos );
        fNumMineTypes.serialize( dos );
        fLocation.serialize( dos );
        fOrientation.serialize( dos );
        fAppearance.serialize( dos );
        fProtocolMode.serialize(dos);
        pad2.serialize(dos);
    }

    public void setEMAppearance(EMAppearance appearance)
    {
        // Setters store the caller's object, not a copy, so later changes to it show up here. null
        // would break serialize, insert and printValues.
        fAppearance = appearance;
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
      // Builds a new WorldCoordinate, so the PDU shares nothing with the caller, unlike the
      // overload below.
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

    public void setNumPerimeterPts( UnsignedByte newNumPerimeterPts )
    {
        fNumPerimeterPts  = newNumPerimeterPts;
    }

    public void setOrientation( float newPsi, float newTheta, float newPhi )
    {
      // Creates a fresh EulerAngle from the three angles; the overload below keeps the given
      // object.
      fOrientation = new EulerAngle( newPsi, newTheta, newPhi );
    }

    public void setOrientation( EulerAngle newOrientation )
    {
        fOrientation = newOrientation;
    }

    public void setProtocolMode( UnsignedInt  newProtocolMode )
    {
        fProtocolMode = newProtocolMode;
    }

    public void setSequenceNumber( UnsignedInt  newSequenceNumber )
    {
        fSeqNum = newSequenceNumber;
    }

    /**
     * Insert  data for the PDU into a DOM Node.
     * This is a convenience function that simply calls insert to do the work.
     *
     * @param doc The DOM  document to which this Node will belong
     */
    public void write(Document doc)
    {
        // Passing the Document makes the pdu element the document's direct child, which requires
        // the document to have no root element yet.
        insert(doc);
    }

}
