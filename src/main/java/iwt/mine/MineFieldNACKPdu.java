/*
 * Holds a minefield NACK message: the minefield and requester entity ids, a one-byte request id,
 * and a list of one-byte missing packet indexes whose length is set by a one-byte count. The
 * fields move to and from a binary stream in one fixed order after the inherited header
 * (serialize, deSerialize), to and from an XML element tree (insert, extract), and into a text
 * dump (printValues). The count drives the index list: setNumOfMissingPackets reallocates the
 * index array to that size, and the loops that read, write, print or copy indexes stop at the
 * count.
 */
package iwt.mine;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.util.UnsignedByte;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * Implementation of the IWT Minefield Protocol Data Units.
 *
 * Defines the minefield NACK PDU used on the IWT network.
 */
public class MineFieldNACKPdu
   extends ProtocolDataUnit
{
   protected EntityID fMineFieldId;
   protected EntityID fRequesterId;
   protected UnsignedByte fRequestId;
   /**
    * Sets how many indexes are read, written, printed and copied. Assigning it without going
    * through setNumOfMissingPackets leaves the array at its old size.
    */
   protected UnsignedByte fNumOfMissingPackets;
   /**
    * Sized by setNumOfMissingPackets to the count. It stays null until a positive count is set,
    * because the constructor does not allocate it.
    */
   protected UnsignedByte fMissingPacketIndex[];


   /**
    * The fixed part, header included; length() adds a byte for each missing packet.
    */
   public final static int sizeOf = 26;

   /**
    * Sets the inherited PDU type code and gives every id and counter a default value, so the fixed
    * fields can be serialized before any data is loaded. The index array is not allocated here.
    */
   public
   MineFieldNACKPdu ()
   {
      setPduType ((short)203);
      fMineFieldId = new EntityID ();
      fRequesterId = new EntityID ();
      fRequestId = new UnsignedByte (0);
      fNumOfMissingPackets = new UnsignedByte (0);
   }

   public String
   PDUName ()
   {
      String name = new String ("Minefield NACK");
      return (name);
   }

   /**
    * Starts from the inherited copy and then replaces each field with a clone from its getter.
    * Setting the count on the copy gives it a fresh index array of its own before the loop copies
    * each index into it.
    */
   public Object
   clone ()
   {
      MineFieldNACKPdu MNaP = (MineFieldNACKPdu) super.clone();
      MNaP.setMineFieldEntityID (getMineFieldEntityID ());
      MNaP.setRequesterID (getRequesterID ());
      MNaP.setRequestId (getRequestId ());
      MNaP.setNumOfMissingPackets (getNumOfMissingPackets ());
      for (int i = 0; i < fNumOfMissingPackets.intValue(); i++)
      {
         MNaP.setMissingPacketIndexAt (i, getMissingPacketIndexAt (i));
      }
      return MNaP;
   }

   /**
    * Reads fields in the order serialize writes them: header, minefield id, requester id, request
    * id, count, then one byte per missing packet. For example, a count byte of 3 makes the loop
    * read three more bytes.
    */
   public void
   deSerialize (DataInputStream dataIS)
   {
      super.deSerialize (dataIS);

      fMineFieldId.deSerialize (dataIS);
      fRequesterId.deSerialize (dataIS);
      fRequestId.deSerialize (dataIS);
      fNumOfMissingPackets.deSerialize (dataIS);
      // Passing the count just read back through the setter resizes the index array before the
      // loop fills it. A zero count leaves the array as it was, and the loop reads nothing.
      setNumOfMissingPackets (fNumOfMissingPackets);
      for (int i = 0; i < fNumOfMissingPackets.intValue(); i++)
      {
         // Read each index into the freshly allocated array
         fMissingPacketIndex[i] = new UnsignedByte (0);
         fMissingPacketIndex[i].deSerialize (dataIS);
      }
   }

   /**
    * Initializes the values of the PDU from an XML document.
    */
   public void
   extract (Node node)
      throws InvalidDocumentType
   {
      // Only a pdu element is accepted. Its children are then matched by name in any order, and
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

         //
         // Extract the header
         //
         if ((pduNode.getNodeType () == Node.ELEMENT_NODE) &&
            (pduNode.getNodeName ().equals ("disHeader")))
         {
         extractHeader (pduNode);
         }

         //
         // Extract the minefield request id field
         //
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

         //
         // Extract the MissingPackageIndexes
         //
         else if ((pduNode.getNodeType () == Node.ELEMENT_NODE) &&
                  (pduNode.getNodeName ().equals ("NumberOfMissingPackages")))
         {
            String value = ((Element)pduNode).getAttribute ("value");
            try
            {
               // If the count does not parse, the old count and array stay in place, and the index
               // loop below runs against that old count.
               setNumOfMissingPackets (new UnsignedByte (Integer.parseInt(value)));
            }
            catch (NumberFormatException ex)
            {
            }

            // Searches all descendants of the count element. This matches insert, which nests the
            // index elements under NumberOfMissingPackages rather than directly under pdu.
            NodeList missingPackagesNodes = ((Element)pduNode).getElementsByTagName("MissingPackageIndex");
            // The loop stops at the smaller of the elements found and the declared count. Surplus
            // elements are dropped and absent ones leave zero slots: a count of 3 with two
            // elements fills slots 0 and 1 and leaves slot 2 at 0.
            for (int j = 0; j < missingPackagesNodes.getLength () && j < fNumOfMissingPackets.intValue(); j++)
            {
               Node missingPackageNode = missingPackagesNodes.item(j);
               if ((missingPackageNode == null) ||
                   (missingPackageNode.getNodeType() != Node.ELEMENT_NODE) ||
                   (missingPackageNode.getNodeName().equals("MissingPackageIndex") == false))
               {
                  continue;
               }
               String indexValue = ((Element)missingPackageNode).getAttribute("value");
               try
               {
                  // A bad index value leaves that slot unchanged. The slot holds 0 when the setter
                  // has just reallocated the array.
                  fMissingPacketIndex[j] = new UnsignedByte (Integer.parseInt(indexValue));
               }
               catch (NumberFormatException ex)
               {
               }
            }
         }

         //
         // Extract the minefield id field
         //
         else if ((pduNode.getNodeType () == Node.ELEMENT_NODE) &&
                  (pduNode.getNodeName ().equals ("mineFieldID")))
         {
            NodeList entityNodes = ((Element)pduNode).getElementsByTagName ("entity");
            if ((entityNodes != null) && (entityNodes.getLength () > 0))
            {
               // Only the first entity descendant is read. If there is none, the minefield id
               // keeps its current value.
               Node entityNode = entityNodes.item (0);
               if ((entityNode != null) &&
                   (entityNode.getNodeType () == Node.ELEMENT_NODE))
               {
                  fMineFieldId.extract (entityNode);
               }
            }
         }

         //
         // Extract the requester id field
         //
         else if ((pduNode.getNodeType () == Node.ELEMENT_NODE) &&
                  (pduNode.getNodeName ().equals ("requesterID")))
         {
            NodeList entityNodes = ((Element)pduNode).getElementsByTagName ("entity");
            if ((entityNodes != null) && (entityNodes.getLength () > 0))
            {
               // Same rule as the minefield id: the first entity descendant is used, and its
               // absence leaves the requester id unchanged.
               Node entityNode = entityNodes.item (0);
               if ((entityNode != null) &&
                   (entityNode.getNodeType () == Node.ELEMENT_NODE))
               {
                  fRequesterId.extract (entityNode);
               }
            }
         }
      }
   }

   /**
    * The getters return clones rather than the fields themselves. The setters, by contrast, store
    * the caller's own object.
    */
   public EntityID
   getMineFieldEntityID ()
   {
      return ((EntityID)fMineFieldId.clone ());
   }

   /**
    * Returns a copy of the stored index, or null when the position is outside the array or the
    * slot is empty. Bounds here are checked against the array length, not the count.
    */
   public UnsignedByte getMissingPacketIndexAt (int index)
   {
      UnsignedByte returnVal = null;
      if ((index >= 0) && (index < fMissingPacketIndex.length))
      {
         returnVal = fMissingPacketIndex[index];
      }
      return ((returnVal != null) ?
         (UnsignedByte)returnVal.clone() :
         null);
   }

   public UnsignedByte getNumOfMissingPackets ()
   {
      return ((UnsignedByte)fNumOfMissingPackets.clone ());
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
      // The new pdu element is the node extract expects as its argument. Children are added in a
      // fixed order, though extract does not depend on that order.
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

      // Insert number of missing packages
      Element numOfMissingPacketsNode =
         doc.createElement("NumberOfMissingPackages");
      numOfMissingPacketsNode.setAttribute("value", fNumOfMissingPackets.toString());
      pduNode.appendChild(numOfMissingPacketsNode);

      for (int i = 0; i < fNumOfMissingPackets.intValue(); i++)
      {
         Element missingPacketIndexNode =
            doc.createElement("MissingPackageIndex");
         missingPacketIndexNode.setAttribute("value", getMissingPacketIndexAt(i).toString());
         // Index elements go under NumberOfMissingPackages, where extract searches for them, not
         // under pdu.
         numOfMissingPacketsNode.appendChild(missingPacketIndexNode);
      }
   }

   public int
   length ()
   {
      // Adds one byte per missing packet to the fixed size. For example, a count of 4 gives 26 + 4
      // = 30.
      return (sizeOf + fNumOfMissingPackets.intValue());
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
      out.println (indent + "NumOfMissingPackets: " + fNumOfMissingPackets.intValue());
      for (int i = 0; i < fNumOfMissingPackets.intValue(); i++)
      {
         out.println (indent + "MPIndex[" + i + "] : " + getMissingPacketIndexAt(i).intValue());
      }
   }

   public void read (Document doc)
      throws InvalidDocumentType
   {
      // !!@ Empty:  Needs implementation
   }

   public void
   serialize (DataOutputStream dataOS)
   {
      super.serialize (dataOS);

      fMineFieldId.serialize (dataOS);
      fRequesterId.serialize (dataOS);
      fRequestId.serialize (dataOS);
      fNumOfMissingPackets.serialize (dataOS);
      for (int i = 0; i < fNumOfMissingPackets.intValue(); i++)
      {
         // Writes exactly count index bytes, matching what deSerialize reads and what length()
         // adds.
         getMissingPacketIndexAt (i).serialize (dataOS);
      }
   }

   public void
   setMineFieldEntityID (EntityID arg)
   {
      fMineFieldId = arg;
   }

   /**
    * Writes to positions outside 0 to count-1 are silently dropped. Because setNumOfMissingPackets
    * replaces the array, indexes must be set after the count, or they are lost.
    */
   public void setMissingPacketIndexAt (int index, UnsignedByte arg)
   {
      if ((index >= 0) && (index < fNumOfMissingPackets.intValue()))
      {
         fMissingPacketIndex[index] = arg;
      }
   }

   public void setNumOfMissingPackets (UnsignedByte arg)
   {
      // Stores the caller's count object itself.
      fNumOfMissingPackets = arg;
      if (fNumOfMissingPackets.intValue()>0)
      {
         fMissingPacketIndex = new UnsignedByte[fNumOfMissingPackets.intValue()];
         // Every slot starts at index 0, so one never filled is still written out
         for (int i = 0; i < fMissingPacketIndex.length; i++)
            fMissingPacketIndex[i] = new UnsignedByte (0);
      }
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

   /**
    * Appends this PDU as a new pdu element directly under the given document.
    */
   public void write (Document doc)
   {
      insert(doc);
   }
}
