package iwt.dis;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** The resupplyOfferPdu models the
  Object Oriented Representation of the DIS
  Resupply Offer PDU */

public class ResupplyOfferPdu
extends ProtocolDataUnit
{
  /**
   * Both entity IDs are created by the constructor and replaced by reference through the setters.
   * The getters hand out clones, so callers cannot change them in place.
   */
  protected EntityID receivingEntityID;
  protected EntityID supplyingEntityID;
  /**
   * Set only by extract and read by insert. Serialize and printValues use the size of supplies
   * instead.
   */
  protected UnsignedByte noOfSupplyTypes;
  protected Vector supplies;

  //------------------------------------------------

  // default constructor.
  public ResupplyOfferPdu()
  {
    // Sets the DIS PDU type, 6 for Resupply Offer.
    super.setPduType( ( short ) 6 );
    receivingEntityID = new EntityID();
    supplyingEntityID = new EntityID();
    supplies = new Vector();
  } // end constructor

  //------------------------------------------------

  public String PDUName()
  {
    return(new String("ResupplyOffer PDU"));
  }

  //------------------------------------------------

  public void addSupplies( SupplyQuantity newElement )
  {
    supplies.addElement( newElement );
  }

  //------------------------------------------------

  public Object clone()
  {
    // The entity IDs below come from the getters, which return clones, so the copy does not share
    // them with this PDU.
    ResupplyOfferPdu newPdu = ( ResupplyOfferPdu ) super.clone();
    int n = 0;

    // clone receivingEntity
    newPdu.setReceivingEntityID( this.getReceivingEntityID() );

    // clone supplyingEntity
    newPdu.setSupplyingEntityID( this.getSupplyingEntityID() );

    // clone supplies into a list of its own (super.clone shares the original's)
    newPdu.supplies = new Vector();
    for( n = 0; n < supplies.size(); n++ )
    {
      newPdu.addSupplies( this.getSupplies( n ) );
    } // end for

    return ( newPdu );
  } // end clone


  //------------------------------------------------

  /** deSerialize(DataInputStream) converts from the
    DIS standard format of the Resupply Offer PDU
    into the object oriented internal format */
    
  public void deSerialize( DataInputStream inputStream )
  {
    // Fields are read in the order serialize writes them: header, receiving and supplying entity
    // IDs, a one-byte supply count, three padding bytes (a short then a byte), then that many
    // supply records.
    int i;
    UnsignedByte supplyIndex = new UnsignedByte();
    UnsignedShort paddingShort = new UnsignedShort( 0 );
    UnsignedByte paddingByte = new UnsignedByte();
    SupplyQuantity newSupply;

    super.deSerialize( inputStream );
    receivingEntityID.deSerialize( inputStream );
    supplyingEntityID.deSerialize( inputStream );
    supplyIndex.deSerialize( inputStream );
    // The padding is read and dropped so the stream lines up with the first supply record.
    paddingShort.deSerialize( inputStream );
    paddingByte.deSerialize( inputStream );
    
    // The count comes from the stream, not from noOfSupplyTypes. Records are appended to whatever
    // supplies already holds.
    for( i = 0; i < supplyIndex.intValue(); i++ )
    {
      newSupply = new SupplyQuantity();
      newSupply.deSerialize( inputStream );
      supplies.addElement( newSupply );
    } //end for
  } // end deSerialize

  //------------------------------------------------

   public void extract( Node source )
      throws InvalidDocumentType
   {
     /** This method assumes that the next
       text item is of type Resupply Offer PDU. */

      /** First test to make sure that this
        text contains a resupply offer PDU. */

      if( !source.getNodeName().equals( "pdu" ) )
      {
        // For some reason this is a bad file
        throw new InvalidDocumentType();
      }

      /** You know for sure that the next text is a
        resupply offer PDU */

      NodeList children = source.getChildNodes();
      int i;
     // Children are matched by element name, so their order in the document does not matter and
     // unknown elements are skipped.
     for( i = 0; i < children.getLength(); i++ )
     {
       Node n = children.item( i );
       if( n != null )
       {
         if( ( n.getNodeType() == Node.ELEMENT_NODE ) &&
           ( n.getNodeName().equals( "disHeader" )) )
          {
             extractHeader( n );
          }
           else if( ( n.getNodeType() == Node.ELEMENT_NODE ) &&
           ( n.getNodeName().equals( "receivingEntityID" )) )
          {
           receivingEntityID.extract( n );
          }
          else if( ( n.getNodeType() == Node.ELEMENT_NODE ) &&
           ( n.getNodeName().equals( "supplyingEntityID" )) )
          {
           supplyingEntityID.extract( n );
          }
          else if( ( n.getNodeType() == Node.ELEMENT_NODE ) &&
           ( n.getNodeName().equals( "noOfSupplyTypes" )) )
          {
            //get the number of supply types value
           String attribute = ( ( Element ) n ).getAttribute( "value" );
           //check for errors
           if( attribute == null )
           {
             throw new InvalidDocumentType();
           }

            // A value that is not a decimal int makes parseInt fail, and that is reported as
            // InvalidDocumentType.
            try
            {
             noOfSupplyTypes =
               new UnsignedByte( Integer.parseInt( attribute ) );
           }
            catch( NumberFormatException e )
            {
             throw new InvalidDocumentType();
           }
          }
          else if( ( n.getNodeType() == Node.ELEMENT_NODE ) &&
           ( n.getNodeName().equals( "supplies" )) )
          {
           /** This node contains supplies
             items. */

            Element e = ( Element )n;
            // getElementsByTagName returns matching elements at any depth below <supplies>, in
            // document order.
            NodeList tempChildren = e.getElementsByTagName( "supplyQuantity" );

            // A fresh list replaces the earlier supplies, so a later <supplies> element wins over
            // an earlier one.
            supplies = new Vector();
            int j;
            if( tempChildren != null )
            {
              for( j = 0; j < tempChildren.getLength(); j++ )
              {
                Node tempNode = tempChildren.item( j );

                if( ( tempNode != null ) &&
                  ( tempNode.getNodeType() == Node.ELEMENT_NODE ) &&
                  ( tempNode.getNodeName().equals( "supplyQuantity" ) ) )
                {
                  SupplyQuantity tempSupplies = new SupplyQuantity();
                  tempSupplies.extract( tempNode );

                  supplies.addElement( tempSupplies );
                } // end if
              } // end for
            } // end if
          } // end else if
        } // end if
      } // end for
   } // end extract

  //------------------------------------------------

  public EntityID getReceivingEntityID()
   {
    return( ( EntityID ) receivingEntityID.clone() );
  }

  //------------------------------------------------

  public SupplyQuantity getSupplies( int index )
  {
    // Returns a clone. elementAt throws ArrayIndexOutOfBoundsException for an index outside
    // 0..size-1.
    return ( ( SupplyQuantity ) ( ( SupplyQuantity ) supplies.elementAt( index ) ).clone() );
  }

  //------------------------------------------------

  public EntityID getSupplyingEntityID()
  {
    return( ( EntityID )supplyingEntityID.clone() );
  }

  //------------------------------------------------
   
  public void insert( Node parent )
   {
    /** The resupplyOfferPdu models the
      DIS standard Resupply Offer PDU
      XML format. */

    // Append the new element <pdu>
    Document tempDoc = (parent instanceof Document ? (Document) parent : parent.getOwnerDocument());
    Element pdu = tempDoc.createElement( "pdu" );
    parent.appendChild( pdu );

    // write out header for this pdu
    insertHeader( pdu );

    //set the receivingEntityID Node
    Element myReceivingEntityID = tempDoc.createElement( "receivingEntityID" );
    pdu.appendChild( myReceivingEntityID );
    receivingEntityID.insert( myReceivingEntityID );

    //set the supplyingEntityID
    Element mySupplyingEntityID = tempDoc.createElement( "supplyingEntityID" );
    pdu.appendChild( mySupplyingEntityID );
    supplyingEntityID.insert( mySupplyingEntityID );

    //set the supply types
    Element supplyType = tempDoc.createElement( "noOfSupplyTypes" );
    // The value attribute is the list size, as in the other resupply PDUs.
    supplyType.setAttribute( "value", Integer.toString( supplies.size() ) );
    pdu.appendChild( supplyType );

    //set the number of supplies
    Element suppliesElement = tempDoc.createElement( "supplies" );
    pdu.appendChild( suppliesElement );
    int k;

     for( k = 0; k < supplies.size(); k++ )
     {
       ((SupplyQuantity)supplies.elementAt( k )).insert( suppliesElement );
     } // end for
   } // end insert


  //------------------------------------------------

  public int length()
  {
    return( 12 + 16 + supplies.size() * SupplyQuantity.sizeOf );
  }

  //------------------------------------------------

  public void printValues( int indentation, PrintStream ps )
  {
    // indentation must not be negative, since it sizes this array.
    char indent[] = new char[ indentation ];
    int i = 0;

    for( i = 0; i < indentation; i++ )
    {
      indent[ i ] = ' ';
    }

    String indentString = new String( indent );

    ps.println();
    ps.println( "ResupplyOffer PDU-" );

    // the header is printed one step further out
    int headerIndentation = indentation;

    // The header goes one column further out, never below zero. Indentation 4 gives 3 for the
    // header and 8 for each supply.
    if( headerIndentation > 0 )
    {
      headerIndentation--;
    }

    super.printValues( headerIndentation, ps );
    
    receivingEntityID.printValues( indentation, ps );
    supplyingEntityID.printValues( indentation, ps );
    // The printed count is the list size, not noOfSupplyTypes.
    ps.println( indentString + "noOfSupplyTypes: " + supplies.size() );
    
    for( i = 0; i < supplies.size(); i++ )
    {
      ( ( SupplyQuantity ) supplies.elementAt( i )).printValues( indentation + 4, ps );
    }
  } // end printValues

  //------------------------------------------------

  public void read( Document source )
    throws InvalidDocumentType
  {
    // Not implemented.
  } // end read

  //------------------------------------------------

  /** serialize(DataOutputStream) converts from
    object oriented internal format of Resupply Offer PDU
    into the DIS standard format; writeShort and
    writeInt will write to the output stream in network
    byte order, which is equivalent to it's internal
    format and this makes this method portable;:))
    ( low level stuff here ;-) */

  public void serialize( DataOutputStream outputStream )
  {
    int i;
    UnsignedShort paddingShort = new UnsignedShort( 0 );
    UnsignedByte paddingByte = new UnsignedByte();
    

    super.serialize( outputStream );
    receivingEntityID.serialize( outputStream );
    supplyingEntityID.serialize( outputStream );
    // The count byte is taken from the list size, so it always matches the records written after
    // it.
    new UnsignedByte( supplies.size() ).serialize( outputStream );
    // Three zero padding bytes follow the count, matching what deSerialize skips.
    paddingShort.serialize( outputStream );
    paddingByte.serialize( outputStream );
    for( i = 0; i < supplies.size(); i++ )
    {
      ( ( SupplyQuantity )supplies.elementAt( i )).serialize( outputStream );
    }
  } // end serialize

  //------------------------------------------------

  public void setReceivingEntityID( EntityID newEntityID )
  {
    receivingEntityID = newEntityID;
  }

  //------------------------------------------------

  public void setSupplyingEntityID( EntityID newEntityID )
  {
    supplyingEntityID = newEntityID;

  }
  //------------------------------------------------            

  public void write( Document target )
  {
    insert( target );
  }

} // end resupplyOfferPdu
