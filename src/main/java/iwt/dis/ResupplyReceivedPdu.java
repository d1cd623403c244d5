package iwt.dis;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.util.UnsignedByte;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** The ResupplyReceivedPdu
    encapsulates all the components of the
    DIS Resupply Received PDU
  */

public class ResupplyReceivedPdu
extends ProtocolDataUnit
{
  /**
   * Same fields as ResupplyOfferPdu. On the wire this PDU has no padding after the supply count.
   */
  protected EntityID receivingEntityID;
  protected EntityID supplyingEntityID;
  /**
   * Set only by extract. Insert, serialize and printValues use the size of supplies.
   */
  protected UnsignedByte noOfSupplyTypes;
  protected Vector supplies;

  //------------------------------------------------

  // default constructor.
  public ResupplyReceivedPdu()
  {
    // Sets the DIS PDU type, 7 for Resupply Received.
    super.setPduType( ( short ) 7 );
    receivingEntityID = new EntityID();
    supplyingEntityID = new EntityID();
    supplies = new Vector();
  } // end constructor

  //------------------------------------------------

  public String PDUName()
  {
    return( new String( "ResupplyReceived PDU" ) );
  }

  //------------------------------------------------

  public void addSupplies( SupplyQuantity newElement )
  {
    supplies.addElement( newElement );
  }

  //------------------------------------------------

  public Object clone()
  {
    // The entity IDs are set from the getters, which return clones, and each supply is added as a
    // clone from getSupplies.
    ResupplyReceivedPdu newPdu =
    ( ResupplyReceivedPdu ) super.clone();
    int n = 0;

    // clone receivingEntityID
    newPdu.setReceivingEntityID( this.getReceivingEntityID() );

    // clone supplyingEntityID
    newPdu.setSupplyingEntityID( this.getSupplyingEntityID() );

    // clone supplies into a list of its own (super.clone shares the original's)
    newPdu.supplies = new Vector();
    for( n = 0; n < supplies.size(); n++ )
    {
      newPdu.addSupplies( this.getSupplies( n ) );
    } // end for
    return( newPdu );
  } // end clone

  public void deSerialize( DataInputStream inputStream )
  {
    int i;
    // Layout read: header, receiving and supplying entity IDs, a one-byte supply count, then that
    // many supply records, with no padding between count and records.
    UnsignedByte supplyIndex = new UnsignedByte();

    SupplyQuantity newSupply;

    super.deSerialize( inputStream );
    receivingEntityID.deSerialize( inputStream );
    supplyingEntityID.deSerialize( inputStream );
    supplyIndex.deSerialize( inputStream );

    // Records read here are appended to the current supplies list.
    for( i = 0; i < supplyIndex.intValue(); i++ )
    {
      newSupply = new SupplyQuantity();
      newSupply.deSerialize( inputStream );
      supplies.addElement( newSupply );
    } //end for
  } // end deserialize

  //------------------------------------------------

  public void extract( Node source )
    throws InvalidDocumentType
  {
    /** Extract assumes that the input
      Node is a Resupply Received PDU and
      throws an InvalidDocumentType Exception
      if this is found not to be the case. */

    if( !source.getNodeName().equals( "pdu" ) )
    {
      // if we do not have a resupplyReceivedPdu
      throw new InvalidDocumentType();
    }

    /** This is a resupplyReceivedPdu */

    NodeList children = source.getChildNodes();
    int i;

    // Elements are picked by name, so document order is free and unrecognised children are
    // ignored.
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

          // Anything parseInt cannot read as a decimal int turns into InvalidDocumentType.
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
          ( n.getNodeName().equals( "supplies" ) ) )
        {
          // This node contains supplies items

          Element e = ( Element ) n;
          // This collects supplyQuantity elements at every depth under <supplies>, not only direct
          // children.
          NodeList tempChildren =
            e.getElementsByTagName( "supplyQuantity" );

          // The list is rebuilt here, so the last <supplies> element in the document decides the
          // result.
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
    return ( ( EntityID ) receivingEntityID.clone() );
  }

  //------------------------------------------------

  public SupplyQuantity getSupplies( int index )
  {
    // A clone is returned. Indexes outside 0..size-1 make elementAt throw.
    return ( ( SupplyQuantity )
      ( ( SupplyQuantity ) supplies.elementAt( index ) ).clone() );
  }

  //------------------------------------------------

  public EntityID getSupplyingEntityID()
  {
    return ( ( EntityID ) supplyingEntityID.clone() );
  }

  //------------------------------------------------

  // insert methods take in a DOM tree and add
  // themselves in the form of the DIS standard Pdu.

  public void insert( Node parent )
    throws InvalidDocumentType
  {


    // Append the new element <pdu>
    Document tempDoc = (parent instanceof Document ? (Document) parent : parent.getOwnerDocument());
    Element pdu = tempDoc.createElement( "pdu" );
    parent.appendChild( pdu );

    // write out header for this pdu
    insertHeader( pdu );

    // set the receivingEntityID Node
    Element myReceivingEntityID =
      tempDoc.createElement( "receivingEntityID" );
    pdu.appendChild( myReceivingEntityID );
    receivingEntityID.insert( myReceivingEntityID );

    // set the supplyingEntityID
    Element mySupplyingEntityID =
      tempDoc.createElement( "supplyingEntityID" );
    pdu.appendChild( mySupplyingEntityID );
    supplyingEntityID.insert( mySupplyingEntityID );

    // set the supply types
    Element supplyType = tempDoc.createElement( "noOfSupplyTypes" );
    // The value attribute is the list size, so insert works even when noOfSupplyTypes was never
    // set.
    supplyType.setAttribute( "value", Integer.toString( supplies.size() ) );
    pdu.appendChild( supplyType );

    // set the number of supplies
    Element suppliesElement = tempDoc.createElement( "supplies" );
    pdu.appendChild( suppliesElement );
    int k;

    for( k = 0; k < supplies.size(); k++ )
    {
      ( ( SupplyQuantity ) supplies.elementAt( k ) ).insert( suppliesElement );
    } // end for
  } // end insert

  //------------------------------------------------

  public int length()
  {
    return ( 12 + 13 + supplies.size() * SupplyQuantity.sizeOf );
  }

  //------------------------------------------------

  public void printValues( int indentation, PrintStream ps )
  {
    // A negative indentation cannot size this array.
    char indent[] = new char[ indentation ];
    int i = 0;

    for( i = 0; i < indentation; i++ )
    {
      indent[ i ] = ' ';
    }

    String indentString = new String( indent );

    ps.println();
    ps.println( "ResupplyReceived PDU-" );

    // the header is printed one step further out
    int headerIndentation = indentation;

    // The header sits one column less, floored at zero. For indentation 2 the header gets 1 and
    // the supplies get 6.
    if( headerIndentation > 0 )
    {
      headerIndentation--;
    }

    super.printValues( headerIndentation, ps );
    receivingEntityID.printValues( indentation, ps );
    supplyingEntityID.printValues( indentation, ps );
    ps.println( indentString + "NoOfSupplyTypes: " + supplies.size() );

    for( i = 0; i < supplies.size(); i++ )
    {
      ( ( SupplyQuantity ) supplies.elementAt( i ) ).printValues( indentation + 4, ps );
    }
  } // end printValues

  //------------------------------------------------

  // This method is not operational yet

  public void read( Document source ) {}

  //------------------------------------------------

  // serialize(DataOutputStream) converts from
  // object oriented internal format of ResupplyReceivedPdu
  // into the DIS standard format; writeShort and
  // writeInt will write to the output stream in network
  // byte order, which is equivalent to it's internal
  // format and this makes this method portable;:))
  // ( low level stuff here ;-)


  public void serialize( DataOutputStream outputStream )
  {
    int i;


    super.serialize( outputStream );

    receivingEntityID.serialize( outputStream );
    supplyingEntityID.serialize( outputStream );

    // The count byte is the list size and is followed directly by the records, mirroring
    // deSerialize.
    new UnsignedByte( supplies.size() ).serialize( outputStream );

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

  public void setSupplyingEntityID( EntityID newEntityID )
  {
    supplyingEntityID = newEntityID;
  }

  //------------------------------------------------

  public void write( Document target )
  {
    // insert declares InvalidDocumentType. Here it is printed to standard output and not passed to
    // the caller.
    try
    {
      insert( target );
    }
    catch( InvalidDocumentType e )
    {
      System.out.println( e );
    }
  }

} // end resupplyReceivedPdu
