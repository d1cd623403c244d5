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

/** The serviceRequestPdu models the
  Object Oriented Representation of the DIS
  service Request PDU */

public class ServiceRequestPdu
extends ProtocolDataUnit
{
  protected EntityID receivingEntityID;
  protected EntityID supplyingEntityID;
  /**
   * The constructor does not create this. It must be set through the setter, extract or
   * deSerialize before serialize, insert or getServiceTypeRequested is used.
   */
  protected UnsignedByte serviceTypeRequested;
  /**
   * Set only by extract and written by insert. Serialize and printValues use the size of supplies.
   */
  protected UnsignedByte noOfSupplyTypes;
  protected Vector supplies;

  //------------------------------------------------

  // default constructor.
  public ServiceRequestPdu()
  {
    // Sets the DIS PDU type, 5 for Service Request.
    super.setPduType( ( short ) 5 );
    receivingEntityID = new EntityID();
    supplyingEntityID = new EntityID();
    supplies = new Vector();
    serviceTypeRequested = new UnsignedByte();
  } // end constructor

  //------------------------------------------------

  public String PDUName()
  {
    return( new String( "ServiceRequest PDU" ) );
  }

  //------------------------------------------------

  public void addSupplies( SupplyQuantity newElement )
  {
    supplies.addElement( newElement );
  }

  //------------------------------------------------

  public Object clone()
  {
    // Entity IDs, service type and supplies are all taken through getters that return clones.
    ServiceRequestPdu newPdu =
      ( ServiceRequestPdu ) super.clone();
    int n = 0;

    // clone receivingEntityID
    newPdu.setReceivingEntityID( this.getReceivingEntityID() );

    // clone supplyingEntityID
    newPdu.setSupplyingEntityID( this.getSupplyingEntityID() );

    // clone serviceTypeRequested
    newPdu.setServiceTypeRequested( this.getServiceTypeRequested() );

    // clone supplies into a list of its own (super.clone shares the original's)
    newPdu.supplies = new Vector();
    for( n = 0; n < supplies.size(); n++ )
    {
      newPdu.addSupplies( this.getSupplies( n ) );
    } // end for

    return( newPdu );
  } // end clone

  //------------------------------------------------

  /** deSerialize(DataInputStream) converts from the
    DIS standard format of the Service Request PDU
    into the object oriented internal format */

  public void deSerialize( DataInputStream inputStream )
  {
    // Wire order: header, receiving and supplying entity IDs, one service type byte, one supply
    // count byte, two padding bytes, then the supply records.
    int i;
    UnsignedByte supplyIndex = new UnsignedByte();
    UnsignedShort paddingShort = new UnsignedShort( 0 );
    SupplyQuantity newSupply;

    super.deSerialize( inputStream );
    receivingEntityID.deSerialize( inputStream );
    supplyingEntityID.deSerialize( inputStream );
    // An existing object is overwritten in place.
    if( serviceTypeRequested == null )
    {
      serviceTypeRequested = new UnsignedByte();
    }
    serviceTypeRequested.deSerialize( inputStream );
    supplyIndex.deSerialize( inputStream );
    // The two padding bytes are read and dropped so the records start at the right offset.
    paddingShort.deSerialize( inputStream );

    // The count read from the stream drives the loop, and records are appended to the existing
    // list.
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

     /** First test to make sure that this
       text contains an service Request PDU. */

     if( !source.getNodeName().equals( "pdu" ) )
     {
       // not a valid document
       throw new InvalidDocumentType();
     }

     /** You know for sure that the next text is a
       service Request PDU */

     NodeList children = source.getChildNodes();
     int i;
     // Each child is dispatched on its element name, so the order of elements is irrelevant and
     // unknown ones are skipped.
     for( i = 0; i < children.getLength(); i++ )
     {
       Node n = children.item( i );
       if( n != null )
       {
         if( ( n.getNodeType() == Node.ELEMENT_NODE ) &&
             ( n.getNodeName().equals( "disHeader" ) ) )
         {
           extractHeader( n );
         }
         else if( ( n.getNodeType() == Node.ELEMENT_NODE ) &&
           ( n.getNodeName().equals( "receivingEntityID" ) ) )
         {
            receivingEntityID.extract( n );
         }
         else if( ( n.getNodeType() == Node.ELEMENT_NODE ) &&
           ( n.getNodeName().equals( "supplyingEntityID" ) ) )
         {
           supplyingEntityID.extract( n );
         }
         else if( ( n.getNodeType() == Node.ELEMENT_NODE ) &&
           ( n.getNodeName().equals( "noOfSupplyTypes" ) ) )
         {
           // get the number of supply types value
           String attribute = ( ( Element ) n ).getAttribute( "value" );
           // check for errors
           if( attribute == null )
           {
             throw new InvalidDocumentType();
           }

           // If the value is not a decimal int, the parse failure is turned into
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
           ( n.getNodeName().equals( "serviceTypeRequested" ) ) )
         {
           //get the service type requested value
           String attribute = ( ( Element ) n ).getAttribute( "value" );
           // check for errors
           if( attribute == null )
           {
             throw new InvalidDocumentType();
           }

           // The service type value follows the same rule: a non-numeric value gives
           // InvalidDocumentType.
           try
           {
             serviceTypeRequested =
               new UnsignedByte( Integer.parseInt( attribute ) );
           }
           catch( NumberFormatException e )
           {
             throw new InvalidDocumentType();
           }
         }
         else if( ( n.getNodeType() == Node.ELEMENT_NODE ) &&
           ( n.getNodeName().equals( "supplies" ) ) )
         {
           // This node contains supplies items.

           Element e = ( Element ) n;
           // Matches supplyQuantity elements anywhere beneath <supplies>, in document order.
           NodeList tempChildren =
             e.getElementsByTagName( "supplyQuantity" );

           // Any earlier list is discarded, so only the last <supplies> element counts.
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
                 SupplyQuantity tempSupplies =
                   new SupplyQuantity();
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

   public UnsignedByte getServiceTypeRequested()
   {
     // Returns a copy so callers cannot change the stored service type.
     return( ( UnsignedByte ) serviceTypeRequested.clone() );
   }

   //------------------------------------------------

   public SupplyQuantity getSupplies( int index )
   {
     return ( ( SupplyQuantity )
       ( ( SupplyQuantity ) supplies.elementAt( index ) ).clone() );
   }

   //------------------------------------------------

   public EntityID getSupplyingEntityID()
   {
     return( ( EntityID ) supplyingEntityID.clone() );
   }

   //------------------------------------------------    

   public void insert( Node parent )
   {
     /** The serviceRequestPdu models the
       DIS standard Service Request PDU
       XML format. */

     // Append the new element <pdu>
     Document tempDoc = (parent instanceof Document ? (Document) parent : parent.getOwnerDocument());
     Element pdu = tempDoc.createElement( "pdu" );
     parent.appendChild( pdu );

     // write out header for this pdu
     insertHeader( pdu );

     //set the receivingEntityID Node
     Element myReceivingEntityID =
       tempDoc.createElement( "receivingEntityID" );
     pdu.appendChild( myReceivingEntityID );
     receivingEntityID.insert( myReceivingEntityID );

     //set the supplyingEntityID
     Element mySupplyingEntityID =
       tempDoc.createElement( "supplyingEntityID" );
     pdu.appendChild( mySupplyingEntityID );
     supplyingEntityID.insert( mySupplyingEntityID );

     //set the supply types
     Element supplyType =
       tempDoc.createElement( "noOfSupplyTypes" );
     // The value attribute is the list size, as in the other resupply PDUs.
     supplyType.setAttribute( "value", Integer.toString( supplies.size() ) );
     pdu.appendChild( supplyType );

     //set the number of supplies
     Element suppliesElement = tempDoc.createElement( "supplies" );
     pdu.appendChild( suppliesElement );
     int k;

     for( k = 0; k < supplies.size(); k++ )
     {
       ( ( SupplyQuantity ) supplies.elementAt( k ) ).insert( suppliesElement );
     } // end for

     //set the service type requested
     Element serviceType =
       tempDoc.createElement( "serviceTypeRequested" );
     // Written after the supply count element. Extract matches by name, so this position does not
     // affect reading it back.
     serviceType.setAttribute( "value", serviceTypeRequested.toString() );
     pdu.appendChild( serviceType );
   } // end insert

   //------------------------------------------------

  public int length()
  {
    return( 12 + 16 + supplies.size() * SupplyQuantity.sizeOf );
  }

  //------------------------------------------------

  public void printValues( int indentation, PrintStream ps )
  {
    // indentation sizes the array and so must be zero or more.
    char indent[] = new char[ indentation ];
    int i = 0;

    for( i = 0; i < indentation; i++ )
    {
      indent[ i ] = ' ';
    }
    String indentString = new String( indent );

    ps.println();
    ps.println( "ServiceRequest PDU-" );

    // the header is printed one step further out
    int headerIndentation = indentation;

    // The header is indented one less than the body, but not below zero. Indentation 4 gives
    // header 3, body 4 and supplies 8.
    if( headerIndentation > 0 )
    {
      headerIndentation--;
    }
    super.printValues( headerIndentation, ps );
    
    receivingEntityID.printValues( indentation, ps );
    supplyingEntityID.printValues( indentation, ps );
    ps.println( indentString + "Service Type requested :  " +
                serviceTypeRequested );
    ps.println( indentString + "NoOfSupplyTypes: " + supplies.size() );
    for( i = 0; i < supplies.size(); i++ )
    {
      ( ( SupplyQuantity ) supplies.elementAt( i )).printValues( indentation + 4, ps );
    }
  } // end printValues

  //------------------------------------------------

  public void read( Document source )
    throws InvalidDocumentType
  {
    /** This is not implemented yet. */

  } // end read

  //------------------------------------------------

  /** serialize(DataOutputStream) converts from
    object oriented internal format of Service Request PDU
    into the DIS standard format; writeShort and
    writeInt will write to the output stream in network
    byte order, which is equivalent to it's internal
    format and this makes this method portable;:))
    ( low level stuff here ;-) */

  public void serialize( DataOutputStream outputStream )
  {
    int i;
    UnsignedShort paddingShort = new UnsignedShort( 0 );
    super.serialize( outputStream );
    receivingEntityID.serialize( outputStream );
    supplyingEntityID.serialize( outputStream );
    serviceTypeRequested.serialize( outputStream );
    // The count byte is the list size, so it always matches the records that follow.
    new UnsignedByte( supplies.size() ).serialize( outputStream );
    // Two zero padding bytes, matching the short that deSerialize skips.
    paddingShort.serialize( outputStream );

    for( i = 0; i < supplies.size(); i++ )
    {
     ( ( SupplyQuantity ) supplies.elementAt( i ) ).serialize( outputStream );
    }
  } // end serialize

  //------------------------------------------------

  public void setReceivingEntityID( EntityID newEntityID )
  {
    receivingEntityID = newEntityID;
  }

  //------------------------------------------------

  public void setServiceTypeRequested( UnsignedByte newServiceType )
  {
    serviceTypeRequested = newServiceType;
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

} // end serviceRequestPdu
