/*
 * Holds one minefield request message of type 188 and converts it between three forms: a binary
 * stream (serialize/deSerialize), a DOM tree under a "pdu" element (insert/extract), and indented
 * text (printValues). The perimeter-point count drives every variable part. setNumPerimeterPts
 * allocates the coordinate array, setEntCoordAt and getEntCoordAt only reach slots inside that
 * array, and serialize, insert, printValues and length each loop or scale over the count. So the
 * count must be set before coordinates are stored, and each slot below it should hold a record
 * before the PDU is written. Getters hand out clones, while setters keep the object passed in.
 */
package iwt.mine;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.EntityType;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedInt;

/**
 *
 Minefield Request PDU - 
 *         -ProtocolDataUnit - disHeader Class
 *                           - mineFieldID - EntityID Class
 *                           - requesterID - EntityID Class
 *                           - RequestID - UINT8 
 *                           - NumPerimeterPts - UINT8
 *                           - NumReqSensors - UINT8
 *                           - Filter - UnsignedInt
 *                           - entityType - EntityType Class
 *                           - entityCoordinates - VectorRecord Class
 *
 *
 */
public class MineFieldRequestRevPdu extends ProtocolDataUnit  {

           /**
         * Minefield ID parameter.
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
         * Entity Coordinates parameter
         */
      protected VectorRecord[] fEntCoords;
          /**
         * Explicit Length specifier for parsing
         */
     protected UnsignedByte fNumPerimeterPts;
         /**
         * Number of requesting sensors parameter.
         */
     protected UnsignedByte fNumReqSensors;
         /**
         * Filter parameter.
         */
      protected UnsignedInt fFilter;
         /**
         * Object Type parameter.
         */
      protected EntityType fObjType;

      /**
       * The fixed part, header included; length() adds a record for each perimeter point.
       */
      public static final int sizeOf = 40;



    /**
     * Every counter starts at zero and there is no coordinate array yet; the array only appears
     * once setNumPerimeterPts or deSerialize supplies a positive count.
     */
    public MineFieldRequestRevPdu() {
        super.setPduType((short) 188);
        fMineFieldId = new EntityID();
        fRequesterId = new EntityID();
        fRequestId = new UnsignedByte(0);
        fNumPerimeterPts = new UnsignedByte(0);
        fEntCoords = null;
        fNumReqSensors = new UnsignedByte(0);
        fFilter = new UnsignedInt(0);
        fObjType = new EntityType();

    }

    public String PDUName() {
       return new String("Minefield Request");
    }


     /**
      * Each scalar and ID field is set from a getter, and those getters return clones. The vector
      * records are cloned in the loop, so the copy shares none of them.
      */
     public Object clone() 
    {
        MineFieldRequestRevPdu tempPDU = (MineFieldRequestRevPdu) super.clone();
        tempPDU.setMineFieldEntityID( this.getMineFieldEntityID());
        tempPDU.setRequesterID( this.getRequesterID());
        tempPDU.setRequestId( this.getRequestId());
        // Setting the count on the copy gives it a new array of its own when the count is
        // positive, so the records cloned below go into that array and not into this PDU's.
        tempPDU.setNumPerimeterPts( this.getNumPerimeterPts());
        tempPDU.setNumReqSensors( this.getNumReqSensors());
        tempPDU.setFilter( this.getFilter());
        tempPDU.setObjType( this.getObjType());

        if (fNumPerimeterPts.intValue() > 0) {
            for (int i = 0; i < fNumPerimeterPts.intValue(); i++) {
                // An empty slot here stays empty in the copy.
                if (this.getEntCoordAt( i) != null)
                    tempPDU.setEntCoordAt( i, (VectorRecord) this.getEntCoordAt( i).clone());
            }
        }

        return( tempPDU);

    }


    /**
     * Reads the fields in exactly the order serialize writes them; changing one method without the
     * other shifts every later field.
     */
    public void deSerialize(DataInputStream dis) {

         super.deSerialize(dis);
         UnsignedByte tempByte = new UnsignedByte(0);
         fMineFieldId.deSerialize(dis);
         fRequesterId.deSerialize(dis);
         fRequestId.deSerialize(dis);
         fNumPerimeterPts.deSerialize(dis);
         // Setting the count just read allocates a coordinate array of that size (a count of 4
         // gives 4 empty slots) before the records are read into it; a count of 0 keeps the
         // previous array.
         setNumPerimeterPts(fNumPerimeterPts);
         // The padding byte's value is discarded, but it still has to be read, or the sensor
         // count, filter and everything after them would each start one byte early.
         tempByte.deSerialize(dis); /** spare byte alignment **/
         fNumReqSensors.deSerialize(dis);
         fFilter.deSerialize(dis);
         fObjType.deSerialize(dis);
         // Perimeter records come last, one per counted point, and each is read into a new record
         // so no instance is shared between slots.
         if (fNumPerimeterPts.intValue() > 0) {
            for (int i = 0; i < fNumPerimeterPts.intValue(); i++) {
               VectorRecord tempRec = new VectorRecord();
               tempRec.deSerialize(dis);
               setEntCoordAt(i, tempRec);
            }
         }

    }

    /**
     * Fills fields from the direct children of a "pdu" element and rejects any other root name.
     * Children are matched by name in any order and unknown ones are ignored. A value attribute
     * that does not parse as an integer leaves that field unchanged.
     */
    public void extract(org.w3c.dom.Node root)
        throws InvalidDocumentType {
        if (!root.getNodeName().equals("pdu"))
            throw new InvalidDocumentType();

        org.w3c.dom.NodeList list =
                root.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {

            org.w3c.dom.Node node = list.item(i);
            if (node == null)
                continue;
            // The two "ObjectType" branches are told apart by the value attribute, and the branch
            // that requires it must come first in this chain; otherwise the count element would be
            // handed to the object type's extract.
            if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE
                    && node.getNodeName().equals("disHeader"))
                extractHeader(node);
            else if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE
                    && node
                            .getNodeName().equals("RequestID"))
            {
                org.w3c.dom.Element el = (org.w3c.dom.Element) node;
                String attrib =
                        el.getAttribute("value");
                try {
                    fRequestId = new UnsignedByte(Integer
                            .parseInt(attrib));
                } catch (NumberFormatException e) {
                }

            } else if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE
                    && node.getNodeName().equals("ObjectType")
                    && ((org.w3c.dom.Element) node).hasAttribute("value")) {
                // In a document written by insert, this element comes before EntityCoordinates, so
                // the count and array set there take effect last.
                org.w3c.dom.Element el =
                        (org.w3c.dom.Element) node;
                String attrib =
                        el.getAttribute("value");
                try {
                    // The perimeter-point count travels as an "ObjectType" element with a value
                    // attribute, matching insert. It is assigned directly, so the coordinate array
                    // is not resized here. The EntityCoordinates element sets the count and the
                    // array together.
                    // The object type's "ObjectType" has no value attribute.
                    fNumPerimeterPts = new UnsignedByte(Integer
                            .parseInt(attrib));
                } catch (NumberFormatException e) {
                }

            } else if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE
                    && node.getNodeName().equals("NumberOfRequestingSensors")) {
                org.w3c.dom.Element el =
                        (org.w3c.dom.Element) node;
                String attrib =
                        el.getAttribute("value");
                try {
                    fNumReqSensors = new UnsignedByte(Integer
                            .parseInt(attrib));
                } catch (NumberFormatException e) {
                }

            } else if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE
                    && node.getNodeName().equals("Filter")) {
                org.w3c.dom.Element el =
                        (org.w3c.dom.Element) node;
                String attrib =
                        el.getAttribute("value");
                try {
                    fFilter =
                            new UnsignedInt(Integer
                                    .parseInt(attrib));
                } catch (NumberFormatException e) {
                }

            } else if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE
                    && node
                            .getNodeName().equals("mineFieldID")) {
                // Only the first "entity" element found anywhere under mineFieldID is used; if
                // there is none, the ID keeps its previous value.
                org.w3c.dom.Element el =
                        (org.w3c.dom.Element) node;

                org.w3c.dom.NodeList entityNodeList =
                        el.getElementsByTagName("entity");
                org.w3c.dom.Node type;
                if (entityNodeList != null) {
                    if (entityNodeList.getLength() > 0)
                        type = entityNodeList.item(0);
                    else
                        continue;
                } else
                    continue;

                if (type == null
                        || type.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE)
                    continue;
                fMineFieldId.extract(type);

            } else if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE
                    && node
                            .getNodeName().equals("ObjectType")) {
                // This branch is only reached by an ObjectType without a value attribute; its
                // first nested entityType element supplies the object type.
                org.w3c.dom.Element el =
                        (org.w3c.dom.Element) node;

                org.w3c.dom.NodeList entityNodeList =
                        el.getElementsByTagName("entityType");
                org.w3c.dom.Node type;
                if (entityNodeList != null) {
                    if (entityNodeList.getLength() > 0)
                        type = entityNodeList.item(0);
                    else
                        continue;
                } else
                    continue;

                if (type == null
                        || type.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE)
                    continue;
                fObjType.extract(type);

            } else if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE
                    && node
                            .getNodeName().equals("requesterID")) {
                // Same lookup as for mineFieldID: the first nested entity element, or no change
                // when there is none.
                org.w3c.dom.Element el =
                        (org.w3c.dom.Element) node;

                org.w3c.dom.NodeList entityNodeList =
                        el.getElementsByTagName("entity");
                org.w3c.dom.Node type;
                if (entityNodeList != null) {
                    if (entityNodeList.getLength() > 0)
                        type = entityNodeList.item(0);
                    else
                        continue;
                } else
                    continue;

                if (type == null
                        || type.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE)
                    continue;
                fRequesterId.extract(type);

            } else if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE
                    && node.getNodeName().equals("EntityCoordinates")) {
                org.w3c.dom.Element el =
                        (org.w3c.dom.Element) node;
                String attrib =
                        el.getAttribute("value");
                // A missing or malformed value attribute yields 0, which sets the count to zero
                // and reads no records.
                int count = 0;
                try {
                    count = Integer.parseInt(attrib);
                } catch (NumberFormatException e) {

                }

                org.w3c.dom.NodeList entityNodeList =
                        el.getElementsByTagName("vectorRecord");
                // The count is set, and the array allocated, before any record is stored, because
                // setEntCoordAt drops indices outside the array.
                setNumPerimeterPts(new UnsignedByte(count));
                org.w3c.dom.Node type;
                if (entityNodeList != null) {

                    if (entityNodeList.getLength() > 0) {

                        // Records are matched to slots by their position among all nested
                        // vectorRecord elements. If there are fewer elements than the count, item
                        // returns null for the rest and those slots stay empty. For example, a
                        // count of 3 with two vectorRecord elements fills slots 0 and 1 only.
                        for (int p = 0; p < count; p++) {
                            type = entityNodeList.item(p);
                            if (type == null
                                    || type.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE)
                                continue;
                            VectorRecord tempRec = new VectorRecord();
                            tempRec.extract(type);
                            setEntCoordAt(p, tempRec);
                        }

                    }

                }

            }
        }
    }


    /**
     * Returns the stored record itself, not a copy. It returns null for an index outside the array
     * or for an empty slot.
     */
    public VectorRecord getEntCoordAt( int index) {
        VectorRecord tempRec = null;
        if (index >= 0 && index < fEntCoords.length) {
            tempRec = fEntCoords[index];
        }
        return tempRec;

    }


    /**
     * Like every scalar and ID getter in this class, returns a clone, so changing the result does
     * not touch this PDU.
     */
    public  UnsignedInt getFilter() {
           return (UnsignedInt) fFilter.clone();
    }
    

    public EntityID getMineFieldEntityID() {
        return (EntityID) fMineFieldId.clone();
    }


    public   UnsignedByte getNumPerimeterPts() {
        return (UnsignedByte) fNumPerimeterPts.clone();
    }

    public   UnsignedByte  getNumReqSensors() {
        return (UnsignedByte) fNumReqSensors.clone();
    }

    public EntityType getObjType() {
        return (EntityType) fObjType.clone();
    }


    public UnsignedByte getRequestId() {
        return (UnsignedByte) fRequestId.clone();
    }

    public EntityID getRequesterID() {
        return (EntityID) fRequesterId.clone();
    }



    /**
     * Appends a new "pdu" element to root. The owner document is root itself when root is the
     * Document, and root's owner document otherwise. The count and the object type both go into
     * elements named ObjectType; only the count's element carries a value attribute, which is how
     * extract separates them.
     */
    public void insert(org.w3c.dom.Node root) {

        org.w3c.dom.Document doc =
                (root instanceof org.w3c.dom.Document ? (org.w3c.dom.Document) root : root.getOwnerDocument());
        org.w3c.dom.Element pduElement =
                doc.createElement("pdu");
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

        org.w3c.dom.Element requestIDElement =
                doc.createElement("RequestID");
        requestIDElement.setAttribute("value",
                                      fRequestId.toString());
        pduElement.appendChild(requestIDElement);

        // This ObjectType carries the perimeter-point count; its value attribute is what lets
        // extract tell it apart from the object-type element written below.
        org.w3c.dom.Element numPerimElement =
                doc.createElement("ObjectType");
        numPerimElement.setAttribute("value",
                                     fNumPerimeterPts.toString());
        pduElement.appendChild(numPerimElement);

        org.w3c.dom.Element numReqSensorsElement =
                doc.createElement("NumberOfRequestingSensors");
        numReqSensorsElement.setAttribute("value",
                                          fNumReqSensors.toString());
        pduElement.appendChild(numReqSensorsElement);

        org.w3c.dom.Element filterElement =
                doc.createElement("Filter");
        filterElement.setAttribute("value",
                                   fFilter.toString());
        pduElement.appendChild(filterElement);

        org.w3c.dom.Element entityTypeElement =
                doc.createElement("ObjectType");
        pduElement.appendChild(entityTypeElement);
        fObjType.insert(entityTypeElement);

        // EntityCoordinates is written only for a positive count and repeats that count in its
        // value attribute. Each slot below the count must hold a record before insert is called.
        if (fNumPerimeterPts.intValue() > 0) {
            org.w3c.dom.Element entCoordElement =
                    doc.createElement("EntityCoordinates");
            entCoordElement.setAttribute("value",
                                         fNumPerimeterPts.toString());
            pduElement.appendChild(entCoordElement);
            for (int i = 0; i < fNumPerimeterPts.intValue(); i++)
               getEntCoordAt(i).insert(entCoordElement);

        }

    }

    /**
     * Fixed 40 bytes plus 12 for each perimeter point; for example, 3 points give 40 + 3 * 12 =
     * 76.
     */
    public int length() {
        return sizeOf + fNumPerimeterPts.intValue() * 12;
    }


    /**
     * Indents this PDU's own lines by depth spaces, while the header is printed one level
     * shallower and never below zero: depth 3 gives the header depth 2, and depth 0 stays 0.
     */
    public  void printValues(int depth, java.io.PrintStream out) {

        char[] blank = new char[depth];
        String spaces;
        int cntr;
        int count = depth;
        for (cntr = 0; cntr < depth; cntr++) {
            blank[cntr] = ' ';
        }
        ;

        spaces = new String(blank);
        out.println();
        out.println("Minefield State PDU-");
        if (count > 0)
            count--;
        super.printValues(count, out);
        fMineFieldId.printValues(depth, out);
        fRequesterId.printValues(depth, out);
        out.println(spaces + "Request Id: " + fRequestId.intValue());
        out.println(spaces + "NumPerimeterPts: " +
                    fNumPerimeterPts.intValue());
        out.println(spaces + "NumReqSensors: " +
                    fNumReqSensors.intValue());
        out.println(spaces + "Filter : " + fFilter.intValue());
        fObjType.printValues(depth, out);

        // As in insert and serialize, each slot below the count must hold a record.
        if (fNumPerimeterPts.intValue() > 0) {
            for (int i = 0; i < fNumPerimeterPts.intValue(); i++)
                getEntCoordAt(i).printValues(depth, out);
        }

    }

    public void read(org.w3c.dom.Document doc) throws InvalidDocumentType {


    }


    /**
     * Writes the layout deSerialize reads: header, both IDs, request ID, count, one zero padding
     * byte, sensor count, filter, object type, then one record per perimeter point.
     */
    public void serialize(java.io.DataOutputStream dos) {
        super.serialize(dos);
        UnsignedByte tempByte = new UnsignedByte(0);
        fMineFieldId.serialize(dos);
        fRequesterId.serialize(dos);
        fRequestId.serialize(dos);
        fNumPerimeterPts.serialize(dos);
        tempByte.serialize(dos); /** spare byte alignment **/
        fNumReqSensors.serialize(dos);
        fFilter.serialize(dos);
        fObjType.serialize(dos);
        if (fNumPerimeterPts.intValue() > 0) {
            for (int i = 0; i < fNumPerimeterPts.intValue(); i++)
                getEntCoordAt(i).serialize(dos);
        }
    }

    /**
     * Silently ignores an index outside the current array, so setNumPerimeterPts must size the
     * array first; the record is stored without copying.
     */
    public  void setEntCoordAt(int index, VectorRecord value) {
        if (index >= 0 && index < fEntCoords.length) {
            fEntCoords[index] = value;
        }
    }

    public   void setFilter( UnsignedInt value)  {
        fFilter = value;
      }

    public void setMineFieldEntityID(EntityID value) {
        fMineFieldId = value;
    }

    /**
     * A positive count replaces the array with a new empty one of that size and discards any
     * stored records. A count of zero changes the count but leaves the old array in place. The
     * passed object is kept, not copied.
     */
    public   void  setNumPerimeterPts( UnsignedByte value) {
        fNumPerimeterPts = value;
        if (fNumPerimeterPts.intValue() > 0) {
            fEntCoords = new VectorRecord[fNumPerimeterPts.intValue()];
        }
    }


    public  void  setNumReqSensors( UnsignedByte  value) {
       fNumReqSensors = value;
    }

    public void setObjType(EntityType value) {
        fObjType = value;
    }


    public void setRequestId(UnsignedByte value) {
        fRequestId = value;
    }

    public void setRequesterID(EntityID value) {
        fRequesterId = value;
    }

    /**
     * Appends this PDU's "pdu" element directly under the document node.
     */
    public void write(org.w3c.dom.Document doc) {
        insert(doc);
    }


}
