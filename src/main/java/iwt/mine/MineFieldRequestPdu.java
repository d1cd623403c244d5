/*
 * Holds a minefield request message: minefield and requester entity ids, a one-byte request id, a
 * one-byte perimeter point count, a two-byte filter and an object entity type. The fields move to
 * and from a binary stream in a fixed order after the inherited header, to and from an XML element
 * tree, and into a text dump. The reported binary length is a fixed 36 bytes whatever the field
 * values. In XML, both the perimeter count and the object type are written as elements named
 * ObjectType. They are told apart by whether they carry a value attribute.
 */
package iwt.mine;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.EntityType;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * Implementation of the IWT Minefield Protocol Data Units.
 *
 * Defines the minefield request PDU used on the IWT network.
 */
public class MineFieldRequestPdu extends ProtocolDataUnit {
   protected EntityID fMineFieldId;
   protected EntityID fRequesterId;
   protected UnsignedByte fRequestId;
   protected UnsignedByte fNumPerimeterPts;
   protected UnsignedShort fFilter;
   protected EntityType fObjType;


   /**
    * The fixed byte size returned by length(). No field value here changes it.
    */
   public static final int sizeOf = 36;

   /**
    * Sets the inherited PDU type code and gives every field a default, so a new request can be
    * serialized or printed before any data is loaded.
    */
   public
   MineFieldRequestPdu ()
   {
      setPduType ((short)188);
      fMineFieldId = new EntityID ();
      fRequesterId = new EntityID ();
      fRequestId = new UnsignedByte (0);
      fNumPerimeterPts = new UnsignedByte (0);
      fFilter = new UnsignedShort (0);
      fObjType = new EntityType ();
   }

   public String
   PDUName ()
   {
      String name = new String ("Minefield Request");
      return (name);
   }

   /**
    * Fills each field of the inherited copy through its getter, so the new PDU holds its own
    * clones of the ids, counters and type rather than this PDU's objects.
    */
   public Object
   clone ()
   {
      MineFieldRequestPdu MReP = (MineFieldRequestPdu) super.clone();
      MReP.setMineFieldEntityID (getMineFieldEntityID ());
      MReP.setRequesterID (getRequesterID ());
      MReP.setRequestId (getRequestId ());
      MReP.setNumPerimeterPts (getNumPerimeterPts ());
      MReP.setFilter (getFilter ());
      MReP.setObjType (getObjType ());
      return MReP;
   }

   /**
    * Reads fields in exactly the order serialize writes them: header, minefield id, requester id,
    * request id, perimeter count, filter, object type.
    */
   public void
   deSerialize (DataInputStream dataIS)
   {
      super.deSerialize (dataIS);

      fMineFieldId.deSerialize (dataIS);
      fRequesterId.deSerialize (dataIS);
      fRequestId.deSerialize (dataIS);
      fNumPerimeterPts.deSerialize (dataIS);
      fFilter.deSerialize (dataIS);
      fObjType.deSerialize (dataIS);
   }

   /**
    * Initializes the values of the PDU from an XML document.
    */
   public void
   extract (Node node)
      throws InvalidDocumentType
   {
      // Only a pdu element is accepted. Its children are matched by name in any order, and
      // children with other names are skipped.
      if (node.getNodeName ().equals ("pdu") == false)
      {
         throw (new InvalidDocumentType ());
      }

      NodeList pduNodes = node.getChildNodes ();
      for (int i = 0; i < pduNodes.getLength (); i++)
      {
         Node pduNode = pduNodes.item (i);
         if (pduNode == null)
            continue;

         // Extract the header
         if ((pduNode.getNodeType () == Node.ELEMENT_NODE) &&
             (pduNode.getNodeName ().equals ("disHeader")))
         {
         extractHeader (pduNode);
         }

         // Extract the minefield request id field
         else if ((pduNode.getNodeType () == Node.ELEMENT_NODE) &&
                  (pduNode.getNodeName ().equals ("RequestID")))
         {
            String value = ((Element)pduNode).getAttribute ("value");
            try
            {
               // A value that does not parse is ignored, and the previous request id is kept.
               fRequestId = new UnsignedByte (Integer.parseInt(value));
            }
            catch (NumberFormatException ex)
            {
            }
         }

         // Extract the number of perimeter points
         else if ((pduNode.getNodeType () == Node.ELEMENT_NODE) &&
                  (pduNode.getNodeName ().equals ("ObjectType")) &&
                  ((Element)pduNode).hasAttribute ("value"))
         {
            // The perimeter point count is read from the value attribute of an element named
            // ObjectType, which is the name insert() writes it under. The object type's
            // ObjectType element has no value attribute.
            String value = ((Element)pduNode).getAttribute ("value");
            try
            {
               // A value that does not parse keeps the previous perimeter count.
               fNumPerimeterPts = new UnsignedByte (Integer.parseInt(value));
            }
            catch (NumberFormatException ex)
            {
            }
         }
         // Extract the type filter
         else if ((pduNode.getNodeType () == Node.ELEMENT_NODE) &&
                  (pduNode.getNodeName ().equals ("Filter")))
         {
            // Parsed as an int and wrapped as an unsigned short. A value that does not parse keeps
            // the old filter.
            String value = ((Element)pduNode).getAttribute ("value");
            try
            {
               fFilter = new UnsignedShort (Integer.parseInt(value));
            }
            catch (NumberFormatException ex)
            {
            }
         }

         // Extract the minefield id field
         else if ((pduNode.getNodeType () == Node.ELEMENT_NODE) &&
                  (pduNode.getNodeName ().equals ("mineFieldID")))
         {
            NodeList entityNodes = ((Element)pduNode).getElementsByTagName ("entity");
            if ((entityNodes != null) && (entityNodes.getLength () > 0))
            {
               Node entityNode = entityNodes.item (0);
               if ((entityNode != null) &&
                   (entityNode.getNodeType () == Node.ELEMENT_NODE))
               {
                  // Only the first entity descendant is read. If there is none, the minefield id
                  // keeps its current value.
                  fMineFieldId.extract (entityNode);
               }
            }
         }

         // Extract the object type
         else if ((pduNode.getNodeType () == Node.ELEMENT_NODE) &&
                  (pduNode.getNodeName ().equals ("ObjectType")))
         {
            // This branch must stay after the perimeter-count branch. An ObjectType element with a
            // value attribute is claimed there first, so only the valueless one reaches here and
            // supplies its first entityType descendant.
            NodeList objTypeNodes = ((Element)pduNode).getElementsByTagName ("entityType");
            if ((objTypeNodes != null) && (objTypeNodes.getLength () > 0))
            {
               Node entityTypeNode = objTypeNodes.item (0);
               if ((entityTypeNode != null) &&
                   (entityTypeNode.getNodeType () == Node.ELEMENT_NODE))
               {
                  fObjType.extract (entityTypeNode);
               }
            }
         }

         // Extract the requester id field
         else if ((pduNode.getNodeType () == Node.ELEMENT_NODE) &&
                  (pduNode.getNodeName ().equals ("requesterID")))
         {
            NodeList entityNodes = ((Element)pduNode).getElementsByTagName ("entity");
            if ((entityNodes != null) && (entityNodes.getLength () > 0))
            {
               Node entityNode = entityNodes.item (0);
               if ((entityNode != null) &&
                   (entityNode.getNodeType () == Node.ELEMENT_NODE))
               {
                  // The first entity descendant is used, and its absence leaves the requester id
                  // unchanged.
                  fRequesterId.extract (entityNode);
               }
            }
         }
      }
   }

   /**
    * The getters return clones rather than the fields themselves, while the setters store the
    * caller's object directly.
    */
   public UnsignedShort getFilter ()
   {
      return ((UnsignedShort)fFilter.clone ());
   }

   public EntityID
   getMineFieldEntityID ()
   {
      return ((EntityID)fMineFieldId.clone ());
   }

   public UnsignedByte
   getNumPerimeterPts ()
   {
      return ((UnsignedByte)fNumPerimeterPts.clone ());
   }

   public EntityType getObjType ()
   {
      return ((EntityType)fObjType.clone ());
   }

   public UnsignedByte
   getRequestId ()
   {
      return ((UnsignedByte)fRequestId.clone ());
   }

   public EntityID
   getRequesterID ()
   {
      return ((EntityID)fRequesterId.clone ());
   }

   /**
    * Inserts the body of this PDU into an XML document.
    */
   public void insert (Node node)
   {
      // Accepts either a Document or any node inside one, and creates elements through the owning
      // document in both cases.
      Document doc = (node instanceof Document ? (Document) node : node.getOwnerDocument());
      Node pduNode = doc.createElement("pdu");
      node.appendChild(pduNode);

      // Insert the header
      insertHeader(pduNode);

      // Insert the minefield id
      Element minefieldIdNode = doc.createElement("mineFieldID");
      pduNode.appendChild(minefieldIdNode);
      fMineFieldId.insert(minefieldIdNode);

      // Insert the requester id
      Element requesterIdNode = doc.createElement("requesterID");
      pduNode.appendChild(requesterIdNode);
      fRequesterId.insert(requesterIdNode);

      // Insert the request id
      Element requestIdNode = doc.createElement("RequestID");
      requestIdNode.setAttribute("value", fRequestId.toString());
      pduNode.appendChild(requestIdNode);

      // Insert Number of perimeter points
      Element numPerimPtsNode =
         doc.createElement("ObjectType");
      // Written under the ObjectType name with a value attribute, which is how extract recognizes
      // it as the perimeter count.
      numPerimPtsNode.setAttribute("value", fNumPerimeterPts.toString());
      pduNode.appendChild(numPerimPtsNode);

      // Insert the filter
      Element filterNode =
         doc.createElement("Filter");
      filterNode.setAttribute("value", fFilter.toString());
      pduNode.appendChild(filterNode);

      // Insert Object Type
      Element objTypeNode = doc.createElement("ObjectType");
      // This second ObjectType element has no value attribute, so extract routes it to the
      // object-type branch. Its content comes from the entity type's own insert.
      pduNode.appendChild(objTypeNode);
      fObjType.insert(objTypeNode);
   }

   public int
   length ()
   {
      // The same fixed size for every request, since every field here has a fixed width.
      return (sizeOf);
   }

   public void
   printValues (int indentSize, PrintStream out)
   {
      // Builds an indent of indentSize spaces. The inherited header is printed one space
      // shallower, except at indent 0, which stays 0.
      char indentArr [] = new char [indentSize];

      for (int i = 0; i < indentSize; i++)
      {
         indentArr [i] = ' ';
      }

      String indent = new String (indentArr);
      out.println ();

      out.println ("Minefield State PDU-");
      int superIndentSize = (indentSize > 0) ? indentSize-1 : indentSize;
      super.printValues (superIndentSize, out);

      fMineFieldId.printValues (indentSize, out);
      fRequesterId.printValues (indentSize, out);
      out.println (indent + "Request Id: " + fRequestId.intValue());
      out.println (indent + "NumPerimeterPts: " + fNumPerimeterPts.intValue());
      out.println (indent + "Filter : " + fFilter.intValue());
      fObjType.printValues (indentSize, out);
   }

   public void read (Document doc)
      throws InvalidDocumentType
   {
      // !!@ Empty:  Needs implementation
   }

   public void
   serialize (DataOutputStream dataOS)
   {
      // Writes fields in the order deSerialize reads them. Changing one order without the other
      // breaks round trips.
      super.serialize (dataOS);

      fMineFieldId.serialize (dataOS);
      fRequesterId.serialize (dataOS);
      fRequestId.serialize (dataOS);
      fNumPerimeterPts.serialize (dataOS);
      fFilter.serialize (dataOS);
      fObjType.serialize (dataOS);
   }

   public void setFilter (UnsignedShort fFilter)
   {
      // Stores the caller's filter object itself, as the other setters do.
      this.fFilter = fFilter;
   }

   public void
   setMineFieldEntityID (EntityID arg)
   {
      fMineFieldId = arg;
   }

   public void
   setNumPerimeterPts (UnsignedByte arg)
   {
      fNumPerimeterPts = arg;
   }

   public void setObjType (EntityType objType)
   {
      fObjType = objType;
   }

   public void
   setRequestId (UnsignedByte arg)
   {
      fRequestId = arg;
   }

   public void
   setRequesterID (EntityID arg)
   {
      fRequesterId = arg;
   }

   public void write (Document doc)
   {
      // Appends this PDU as a new pdu element directly under the given document.
      insert(doc);
   }
}
