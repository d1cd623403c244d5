/*
 * Holds one minefield response message of type 189 and converts it between a fixed-size binary
 * stream, a DOM tree under a "pdu" element, and indented text. It has no variable-length part:
 * serialize and deSerialize walk the same eight fields after the header in one fixed order, and
 * length returns the same size every time. Getters return clones and setters store the object they
 * are given, so clone builds its copy from getter results.
 */
package iwt.mine;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.EntityType;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.util.UnsignedByte;

/**
 *
 Minefield Response PDU - 
 *           - disHeader - ProtocolDataUnit Class
 *           - mineFieldID - EntityID class
 *           - requesterID  - EntityID class 
 *           - RequestID - UINT8
 *           - Packet Number - UINT8
 *           - Total Packets - UINT8 
 *           - Number of Objects - UINT8
 *           - entityType - EntityType class 
 *           - FixedObjectOrientedLocation - class.
 *
 *
 */
public class MineFieldResponsePdu extends ProtocolDataUnit   {

         /**
        *  Minefield ID parameter -
        */
      protected EntityID fMineFieldId;
          /**
         * Requester ID parameter
         */
      protected EntityID fRequesterId;
          /**
         * Request ID parameter
         */
      protected UnsignedByte fRequestId;
          /**
         * Packet Number parameter
         */
      protected UnsignedByte fPacketNumber;
          /**
         * Total Packets parameter
         */
      protected UnsignedByte fTotalPackets;
          /**
         * Number of Objects parameter
         */
      protected UnsignedByte fNumberOfObjects;
          /**
         * Entity Type parameter
         */
      protected EntityType fObjType;
        /** 
         * Fixed object oriented location parameter
         */
      protected FixedObjectOrientedLocation fObjOrientedLoc;

      /**
       * Wire size with the header included; length returns it unchanged because no field varies in
       * size.
       */
      public static final int sizeOf = 68;


    /**
     * Each of the eight fields starts as a new zero or default object, so none of them is null
     * after construction.
     */
    public MineFieldResponsePdu() {
        super.setPduType((short) 189);
        fMineFieldId = new EntityID();
        fRequesterId = new EntityID();
        fRequestId = new UnsignedByte(0);
        fPacketNumber = new UnsignedByte(0);
        fTotalPackets = new UnsignedByte(0);
        fNumberOfObjects = new UnsignedByte(0);
        fObjType = new EntityType();
        fObjOrientedLoc = new FixedObjectOrientedLocation();

    }


    public String PDUName() {
       return new String("Minefield Response");
    }

      public Object clone() 
    {
        // super.clone copies the header; each field of the copy is then replaced with the clone
        // its getter returns.
        MineFieldResponsePdu tempPDU = (MineFieldResponsePdu) super.clone();
        tempPDU.setMineFieldEntityID( this.getMineFieldEntityID());
        tempPDU.setRequesterID( this.getRequesterID());
        tempPDU.setRequestId( this.getRequestId());
        tempPDU.setPacketNumber( this.getPacketNumber());
        tempPDU.setTotalPackets( this.getTotalPackets());
        tempPDU.setNumberOfObjects( this.getNumberOfObjects());
        tempPDU.setObjType( this.getObjType());
        tempPDU.setObjOrientedLoc( this.getObjOrientedLoc());

        return( tempPDU);

    }


    /**
     * Reads the fields in the same order serialize writes them; changing one method without the
     * other misaligns every later field.
     */
    public void deSerialize(DataInputStream dis) {

         super.deSerialize(dis);
         fMineFieldId.deSerialize(dis);
         fRequesterId.deSerialize(dis);
         fRequestId.deSerialize(dis);
         fPacketNumber.deSerialize(dis);
         fTotalPackets.deSerialize(dis);
         fNumberOfObjects.deSerialize(dis);
         fObjType.deSerialize(dis);
         fObjOrientedLoc.deSerialize(dis);

    }

     /**
      * Reads the direct children of a "pdu" element and rejects any other root name. Children are
      * matched by name in any order and unknown ones are skipped. A value attribute that does not
      * parse as an integer leaves its field unchanged.
      */
     public void extract(org.w3c.dom.Node root)
            throws InvalidDocumentType
    {
        if(!root.getNodeName().equals("pdu"))
            throw new InvalidDocumentType();

        org.w3c.dom.NodeList list = root.getChildNodes();
        for(int i = 0; i < list.getLength(); i++)
        {

            org.w3c.dom.Node node = list.item(i);
            if(node == null)
                continue;
            if(node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE &&
                   node.getNodeName().equals("disHeader"))
                    extractHeader(node);
            else if(node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE &&
                   node.getNodeName().equals("entityType")) {
                // The entityType and FixedObjectOrientedLocation elements are passed whole to
                // their own extract. The IDs, by contrast, are looked up one level further down.
                fObjType.extract(node);

            } else if(node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE &&
                   node.getNodeName().equals("FixedObjectOrientedLocation")) {
                    
                   fObjOrientedLoc.extract(node);

            }else if(node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE &&
                   node.getNodeName().equals("RequestID")) {
                    org.w3c.dom.Element el = (org.w3c.dom.Element) node;
                    String attrib = el.getAttribute("value");
                    try {
                        fRequestId = new UnsignedByte(Integer.parseInt(attrib));
                    } catch(NumberFormatException e) {}

            } else if(node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE &&
                   node.getNodeName().equals("NumberOfObjects")) {
                    org.w3c.dom.Element el = (org.w3c.dom.Element) node;
                    String attrib = el.getAttribute("value");
                    try {
                        fNumberOfObjects = new UnsignedByte(Integer.parseInt(attrib));
                    } catch(NumberFormatException e) {}

            } else if(node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE &&
                   node.getNodeName().equals("TotalPackets")) {
                org.w3c.dom.Element el = (org.w3c.dom.Element) node;
                String attrib = el.getAttribute("value");
                try {
                    fTotalPackets = new UnsignedByte(Integer.parseInt(attrib));
                } catch(NumberFormatException e) {}

            } else if(node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE &&
                   node.getNodeName().equals("PacketNumber")) {
                org.w3c.dom.Element el = (org.w3c.dom.Element) node;
                String attrib = el.getAttribute("value");
                try {
                    fPacketNumber = new UnsignedByte(Integer.parseInt(attrib));
                } catch(NumberFormatException e) {}

            } else if(node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE &&
                   node.getNodeName().equals("mineFieldID")) {
                 // Only the first nested "entity" element is used; without one, the minefield ID
                 // keeps its previous value.
                 org.w3c.dom.Element el = (org.w3c.dom.Element) node;

                   org.w3c.dom.NodeList entityNodeList = el.getElementsByTagName("entity");
                   org.w3c.dom.Node type;
                   if(entityNodeList != null) {
                      if(entityNodeList.getLength() > 0)
                          type = entityNodeList.item(0);
                      else continue;
                   } else continue;

                   if (type == null || type.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) continue;
                    fMineFieldId.extract(type);


            } else if(node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE &&
                   node.getNodeName().equals("requesterID")) {
                 // Same lookup as for mineFieldID: the first nested entity element, or no change
                 // when there is none.
                 org.w3c.dom.Element el = (org.w3c.dom.Element) node;

                   org.w3c.dom.NodeList entityNodeList = el.getElementsByTagName("entity");
                   org.w3c.dom.Node type;
                   if(entityNodeList != null) {
                      if(entityNodeList.getLength() > 0)
                          type = entityNodeList.item(0);
                      else continue;
                   } else continue;

                   if (type == null || type.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) continue;
                    fRequesterId.extract(type);

            }
        }
    }


    /**
     * Returns a clone, as every getter in this class does, so callers cannot change this PDU
     * through the result.
     */
    public EntityID getMineFieldEntityID() {
        return (EntityID) fMineFieldId.clone();
    }

    public UnsignedByte getNumberOfObjects() {
        return (UnsignedByte) fNumberOfObjects.clone();
    }

    public FixedObjectOrientedLocation getObjOrientedLoc() {
        return (FixedObjectOrientedLocation) fObjOrientedLoc.clone();
    }

    public EntityType getObjType() {
        return (EntityType) fObjType.clone();
    }

    public UnsignedByte getPacketNumber() {
        return (UnsignedByte) fPacketNumber.clone();
    }

    public UnsignedByte getRequestId() {
        return (UnsignedByte) fRequestId.clone();
    }

    public EntityID getRequesterID() {
        return (EntityID) fRequesterId.clone();
    }

    public UnsignedByte getTotalPackets() {
        return (UnsignedByte) fTotalPackets.clone();
    }

    /**
     * Appends a "pdu" element to root, using root as the document when it is one and its owner
     * document otherwise. The IDs get wrapper elements and the byte counters become value
     * attributes. The object type and location write themselves straight into the pdu element,
     * with no wrapper.
     */
    public void insert(org.w3c.dom.Node root) {

        org.w3c.dom.Document doc =
                (root instanceof org.w3c.dom.Document ? (org.w3c.dom.Document) root : root.getOwnerDocument());
        org.w3c.dom.Element pduElement = doc.createElement("pdu");
        root.appendChild(pduElement);
        insertHeader(pduElement);

        org.w3c.dom.Element minefieldIDElement =
                doc.createElement("mineFieldID");
        pduElement.appendChild(minefieldIDElement);
        fMineFieldId.insert(minefieldIDElement);

        org.w3c.dom.Element requesterIDElement =
                doc.createElement("requesterID");
        pduElement.appendChild(requesterIDElement);
        fRequesterId.insert(requesterIDElement);

        org.w3c.dom.Element requestIDElement = doc.createElement("RequestID");
        requestIDElement.setAttribute("value", fRequestId.toString());
        pduElement.appendChild(requestIDElement);

        org.w3c.dom.Element packetNumberElement = doc.createElement("PacketNumber");
        packetNumberElement.setAttribute("value", fPacketNumber.toString());
        pduElement.appendChild(packetNumberElement);

        org.w3c.dom.Element totalPacketsElement =
                doc.createElement("TotalPackets");
        totalPacketsElement.setAttribute("value", fTotalPackets.toString());
        pduElement.appendChild(totalPacketsElement);

        org.w3c.dom.Element numberOfObjElement =
                doc.createElement("NumberOfObjects");
        numberOfObjElement.setAttribute("value", fNumberOfObjects.toString());
        pduElement.appendChild(numberOfObjElement);

        fObjType.insert(pduElement);
        fObjOrientedLoc.insert(pduElement);

    }



    public int length(){
        return sizeOf;
    }


    /**
     * Indents by depth spaces and prints the header one level shallower, never below zero; a depth
     * of 2 gives the header depth 1.
     */
    public  void printValues(int depth, java.io.PrintStream out) {

         char[] blank = new char[depth];
         String spaces;
          int cntr;
          int count = depth;
          for(cntr=0; cntr < depth; cntr++) {blank[cntr] = ' ';  };

         spaces = new String(blank);
         out.println();
         out.println("Minefield Response PDU-");
         if(count> 0)
            count--;
         super.printValues(count, out);
         fMineFieldId.printValues(depth, out);
         fRequesterId.printValues(depth, out);
         out.println(spaces + "Request Id: " + fRequestId.intValue());
         out.println(spaces + "PacketNumber: " + fPacketNumber.intValue());
         out.println(spaces + "TotalPackets: " + fTotalPackets.intValue());
         out.println(spaces + "NumberOfObjects: " + fNumberOfObjects.intValue());
         fObjType.printValues(depth, out);
         fObjOrientedLoc.printValues(depth, out);

    }

    public void read(org.w3c.dom.Document doc)
        throws InvalidDocumentType {
  

    }


    /**
     * Writes header, mineFieldID, requesterID, request ID, packet number, total packets, object
     * count, object type and location, with no padding, in the order deSerialize expects.
     */
    public void serialize(java.io.DataOutputStream dos) {
        super.serialize(dos);
        fMineFieldId.serialize(dos);
        fRequesterId.serialize(dos);
        fRequestId.serialize(dos);
        fPacketNumber.serialize(dos);
        fTotalPackets.serialize(dos);
        fNumberOfObjects.serialize(dos);
        fObjType.serialize(dos);
        fObjOrientedLoc.serialize(dos);
    }

    /**
     * Setters store the given object without copying it, so later changes to that object show up
     * in this PDU.
     */
    public void setMineFieldEntityID(EntityID value) {
        fMineFieldId = value;
    }

    public void setNumberOfObjects(UnsignedByte value) {
        fNumberOfObjects = value;
    }

    public void setObjOrientedLoc(FixedObjectOrientedLocation value) {
        fObjOrientedLoc = value;
    }

    public void setObjType(EntityType value) {
        fObjType = value;
    }

    public void setPacketNumber(UnsignedByte value) {
        fPacketNumber = value;
    }

    public void setRequestId(UnsignedByte value) {
        fRequestId = value;
    }

    public void setRequesterID(EntityID value) {
        fRequesterId = value;
    }

    public void setTotalPackets(UnsignedByte value) {
        fTotalPackets = value;
    }

    /**
     * Appends this PDU's "pdu" element directly under the document node.
     */
    public void write(org.w3c.dom.Document doc) {
       insert(doc);
    }


}
