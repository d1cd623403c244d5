/*
 * Models a DIS Transmitter PDU (type 25) and moves it between three forms: a binary stream, an XML
 * DOM tree and a printed listing. serialize and deSerialize handle the header through the
 * superclass, then every body field in one fixed order, so the two must change together, and
 * length reports the size that order produces. insert and extract map each field to a child
 * element of a "pdu" element, and extract accepts those children in any order. Getters hand out
 * clones of the held objects while setters store the given reference. clone rebuilds both lists,
 * so a copy never shares a list with the original.
 */
package iwt.dis;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.EntityType;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Extends ProtocolDataUnit, whose header is handled by super.serialize, super.deSerialize,
 * insertHeader and extractHeader; this class adds the transmitter-specific body after that header.
 */
public class TransmitterPdu extends ProtocolDataUnit {
    protected EntityID entityId;
    protected UnsignedShort radioId;
    protected EntityType radioEntityType;
    protected UnsignedByte transmitState;
    protected UnsignedByte inputSource;
    protected AntennaLocation antennaLocation;
    protected UnsignedShort antennaPatternType;
    protected UnsignedShort antennaPatternLength;
    /**
     * Written with writeLong as 8 bytes on the wire, and as a Long.toString decimal in XML.
     */
    protected long transmissionFrequency;
    protected float transmissionFrequencyBandwidth;
    protected float power;
    protected ModulationType modulationType;
    protected UnsignedShort cryptoSystem;
    protected UnsignedShort cryptoKeyId;
    /**
     * Raw Vector of UnsignedShort. Its size is the one count written to the wire, and that count
     * also sets how many antenna pattern variants are written and read.
     */
    protected Vector modulationParameters;
    /**
     * Raw Vector of AntennaPatternParameterVarient, filled by addAntennaPatternParameterVarient or
     * deSerialize; serialize writes only as many of them as there are modulation parameters.
     */
    protected Vector antennaPatternParameterVarients;

    @Override
    public String PDUName() {
        return (new String("Transmitter PDU"));
    }

    public TransmitterPdu() {
        // 25 is the PDU type stored in the header. Every field is then created so serialize,
        // insert and printValues can run on a fresh object without meeting a null field, and both
        // lists start empty, giving a count of zero on the wire.
        super.setPduType((short) 25);
        this.entityId = new EntityID();
        this.radioId = new UnsignedShort();
        this.radioEntityType = new EntityType();
        this.transmitState = new UnsignedByte();
        this.inputSource = new UnsignedByte();
        this.antennaLocation = new AntennaLocation();
        this.antennaPatternType = new UnsignedShort();
        this.antennaPatternLength = new UnsignedShort();
        this.transmissionFrequency = 0;
        this.transmissionFrequencyBandwidth = (float) 0;
        this.power = (float) 0;
        this.modulationType = new ModulationType();
        this.cryptoSystem = new UnsignedShort();
        this.cryptoKeyId = new UnsignedShort();
        this.modulationParameters = new Vector();
        this.antennaPatternParameterVarients = new Vector();
    }
    
     /**
      * Appends the given object itself, not a copy; list order is the order used on the wire.
      */
     public void addAntennaPatternParameterVarient(AntennaPatternParameterVarient newVarient) {
        antennaPatternParameterVarients.addElement(newVarient);
    }
      
    /**
     * Each added value raises the count written by serialize and the size returned by length by
     * one parameter.
     */
    public void addModulationParameter(UnsignedShort newParameter) {
        modulationParameters.addElement(newParameter);
    }

    @Override
    public Object clone() {
        // Starts from the superclass copy, which carries the header. The setters below then
        // replace each field with the clone returned by the matching getter, so the copy holds
        // those objects rather than the original's references.
        TransmitterPdu aTransmitterPDU = (TransmitterPdu) super.clone();

        aTransmitterPDU.setEntityId(this.getEntityId());
        aTransmitterPDU.setRadioId(this.getRadioId());
        aTransmitterPDU.setRadioEntityType(this.getRadioEntityType());
        aTransmitterPDU.setTransmitState(this.getTransmitState());
        aTransmitterPDU.setInputSource(this.getInputSource());
        aTransmitterPDU.setAntennaLocation(this.getAntennaLocation());
        aTransmitterPDU.setAntennaPatternType(this.getAntennaPatternType());
        aTransmitterPDU.setAntennaPatternLength(this.getAntennaPatternLength());
        aTransmitterPDU.setTransmissionFrequency(this.getTransmissionFrequency());
        aTransmitterPDU.setTransmissionFrequencyBandwidth(this.gettransmissionFrequencyBandwidth());
        aTransmitterPDU.setPower(this.getPower());
        aTransmitterPDU.setModulationType(this.getModulationType());
        aTransmitterPDU.setCryptoSystem(this.getcryptoSystem());
        aTransmitterPDU.setCryptoKeyId(this.getCryptoKeyId());
        // super.clone shares the lists, so the copy gets lists of its own first.
        aTransmitterPDU.modulationParameters = new Vector();
        aTransmitterPDU.antennaPatternParameterVarients = new Vector();
        // Each element is re-added through the indexed getters, which clone it. When the source
        // lists are empty the copy simply keeps its new empty lists.
        for (int i = 0; i < modulationParameters.size(); i++) {
            aTransmitterPDU.addModulationParameter(this.getModulationParameterAt(i));
        }
        for (int i = 0; i < antennaPatternParameterVarients.size(); i++) {
            aTransmitterPDU.addAntennaPatternParameterVarient(this.getAntennaPatternParameterVarient(i));
        }

        return (aTransmitterPDU);
    }

    @Override
    public void deSerialize(DataInputStream dis) {
        // Scratch values that receive the placeholder fields on the wire; what they read is
        // dropped.
        UnsignedShort shortValue = new UnsignedShort(0);
        UnsignedByte byteValue = new UnsignedByte(0);
        // One unsigned byte on the wire gives how many modulation parameters follow, so it ranges
        // from 0 to 255.
        UnsignedByte modulationParametersSize = new UnsignedByte();

        // The header comes first on the wire, so it must be read before any body field.
        super.deSerialize(dis);

        try {
            entityId.deSerialize(dis);
            radioId.deSerialize(dis);
            radioEntityType.deSerialize(dis);
            transmitState.deSerialize(dis);
            inputSource.deSerialize(dis);
            // Two bytes between inputSource and antennaLocation are read into the scratch value
            // and discarded, keeping the stream aligned with what serialize writes.
            shortValue.deSerialize(dis);
            antennaLocation.deSerialize(dis);
            antennaPatternType.deSerialize(dis);
            antennaPatternLength.deSerialize(dis);
            // readLong and readFloat consume 8 and 4 bytes, matching writeLong and writeFloat in
            // serialize.
            transmissionFrequency = dis.readLong();
            transmissionFrequencyBandwidth = dis.readFloat();
            power = dis.readFloat();
            modulationType.deSerialize(dis);
            cryptoSystem.deSerialize(dis);
            cryptoKeyId.deSerialize(dis);
            modulationParametersSize.deSerialize(dis);
            // A short and a byte after the count are also read and discarded, three bytes in all.
            shortValue.deSerialize(dis);
            byteValue.deSerialize(dis);

            // Reads count UnsignedShorts, then count variants; a count of 2 reads two parameters
            // followed by two variants. Entries are appended to whatever the lists already hold.
            for (int i = 0; i < modulationParametersSize.intValue(); i++) {
                UnsignedShort newModulationPara = new UnsignedShort();
                newModulationPara.deSerialize(dis);
                modulationParameters.addElement(newModulationPara);
            }

            for (int i = 0; i < modulationParametersSize.intValue(); i++) {
                AntennaPatternParameterVarient newPattern = new AntennaPatternParameterVarient();
                newPattern.deSerialize(dis);
                antennaPatternParameterVarients.addElement(newPattern);
            }

        } catch (IOException e) {
            // Any IOException, including a stream that ends early, surfaces as an unchecked
            // RuntimeException, and fields read before the failure keep their new values.
            throw new RuntimeException("Exception in TransmitterPdu. Error writing to wire.");

        }
    }

    @Override
    public void extract(Node root) throws InvalidDocumentType {
        String stringValue;

        if (!root.getNodeName().equals("pdu")) {
            throw new InvalidDocumentType();
        }

        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {

            Node child = children.item(i);
            if (child != null) {

                // ELEMENT_NODE is the DOM constant for element nodes, so whitespace text between
                // elements fails this test and is passed over.
                if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("disHeader")) {
                    extractHeader(child);

                } else if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("entity")) {

                    entityId.extract(child);

                } else if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("radioID")) {

                    // Attribute-valued fields follow one pattern: read "value", parse it, and turn
                    // a parse failure into InvalidDocumentType. For example value="7" becomes
                    // UnsignedShort(7), while value="x" throws.
                    stringValue =
                            ((Element) child).getAttribute("value");
                    if (stringValue == null) {
                        throw new InvalidDocumentType();
                    } else {
                        try {
                            // The field is replaced with a new object rather than updated in
                            // place, so an object passed earlier through setRadioId is left
                            // untouched.
                            radioId =
                                    new UnsignedShort(Integer.parseInt(stringValue));
                        } catch (NumberFormatException e) {
                            throw new InvalidDocumentType();
                        }
                    }
                } else if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("entityType")) {

                    radioEntityType.extract(child);

                } else if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("transmitState")) {
                    stringValue =
                            ((Element) child).getAttribute("value");
                    if (stringValue == null) {
                        throw new InvalidDocumentType();
                    } else {
                        try {
                            transmitState =
                                    new UnsignedByte(Integer.parseInt(stringValue));
                        } catch (NumberFormatException e) {
                            throw new InvalidDocumentType();
                        }
                    }
                } else if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("inputSource")) {
                    stringValue =
                            ((Element) child).getAttribute("value");
                    if (stringValue == null) {
                        throw new InvalidDocumentType();
                    } else {
                        try {
                            inputSource =
                                    new UnsignedByte(Integer.parseInt(stringValue));
                        } catch (NumberFormatException e) {
                            throw new InvalidDocumentType();
                        }
                    }
                } else if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("antennaLocation")) {

                    antennaLocation.extract(child);


                } else if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("antennaPatternLength")) {

                    stringValue =
                            ((Element) child).getAttribute("value");
                    if (stringValue == null) {
                        throw new InvalidDocumentType();
                    } else {
                        try {
                            antennaPatternLength =
                                    new UnsignedShort(Integer.parseInt(stringValue));
                        } catch (NumberFormatException e) {
                            throw new InvalidDocumentType();
                        }
                    }
                } else if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("transmissionFrequency")) {

                    stringValue =
                            ((Element) child).getAttribute("value");
                    if (stringValue == null) {
                        throw new InvalidDocumentType();
                    } else {
                        try {
                            // Long.parseLong accepts only a whole decimal number, so "1.5e9"
                            // throws and becomes InvalidDocumentType.
                            transmissionFrequency =
                                    Long.parseLong(stringValue);
                        } catch (NumberFormatException e) {
                            throw new InvalidDocumentType();
                        }
                    }
                } else if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("transmissionFrequencyBandwidth")) {

                    stringValue =
                            ((Element) child).getAttribute("value");
                    if (stringValue == null) {
                        throw new InvalidDocumentType();
                    } else {
                        try {
                            // Float.valueOf accepts forms such as "25000.0" or "2.5E4"; both give
                            // 25000.0.
                            transmissionFrequencyBandwidth =
                                    Float.valueOf(stringValue).floatValue();
                        } catch (NumberFormatException e) {
                            throw new InvalidDocumentType();
                        }
                    }
                } else if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("power")) {

                    stringValue =
                            ((Element) child).getAttribute("value");
                    if (stringValue == null) {
                        throw new InvalidDocumentType();
                    } else {
                        try {
                            power =
                                    Float.valueOf(stringValue).floatValue();
                        } catch (NumberFormatException e) {
                            throw new InvalidDocumentType();
                        }
                    }
                } else if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("modulationType")) {

                    modulationType.extract(child);

                } else if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("cryptoSystem")) {

                    stringValue =
                            ((Element) child).getAttribute("value");
                    if (stringValue == null) {
                        throw new InvalidDocumentType();
                    } else {
                        try {
                            cryptoSystem =
                                    new UnsignedShort(Integer.parseInt(stringValue));
                        } catch (NumberFormatException e) {
                            throw new InvalidDocumentType();
                        }
                    }
                } else if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("antennaPatternType")) {
                    // This parse is not wrapped, so a non-numeric value raises
                    // NumberFormatException rather than InvalidDocumentType.
                    antennaPatternType = new UnsignedShort(Integer.parseInt(((Element) child).getAttribute("value")));
                } else if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("modulationParameter")) {
                    // Each modulationParameter child appends one entry, in document order, to the
                    // list already held.
                    modulationParameters.addElement(new UnsignedShort(Integer.parseInt(((Element) child).getAttribute("value"))));
                } else if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("cryptoKeyId")) {

                    stringValue =
                            ((Element) child).getAttribute("value");
                    if (stringValue == null) {
                        throw new InvalidDocumentType();
                    } else {
                        try {
                            cryptoKeyId =
                                    new UnsignedShort(Integer.parseInt(stringValue));
                        } catch (NumberFormatException e) {
                            throw new InvalidDocumentType();
                        }
                    }

                }
            }
        }
    }

    /**
     * Getters for object fields return clone() of the held object, cast back to its type, rather
     * than the field itself; the float and long getters return the value directly.
     */
    public AntennaLocation getAntennaLocation() {
        return ((AntennaLocation) antennaLocation.clone());
    }

    public UnsignedShort getAntennaPatternLength() {
        return ((UnsignedShort) antennaPatternLength.clone());

    }

    /**
     * elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size-1. The
     * element is cast to AntennaPatternParameterVarient before cloning, so the list must hold only
     * that type.
     */
    public AntennaPatternParameterVarient getAntennaPatternParameterVarient(int i) {
        return ((AntennaPatternParameterVarient) ((AntennaPatternParameterVarient) antennaPatternParameterVarients.elementAt(i)).clone());

    }

    public UnsignedShort getAntennaPatternType() {
        return ((UnsignedShort) antennaPatternType.clone());

    }

    public UnsignedShort getCryptoKeyId() {
        return ((UnsignedShort) cryptoKeyId.clone());

    }

    public EntityID getEntityId() {
        return ((EntityID) entityId.clone());

    }

    public UnsignedByte getInputSource() {
        return ((UnsignedByte) inputSource.clone());

    }

    /**
     * Same index rule as the variant getter; the entry must be an UnsignedShort or the cast fails.
     */
    public UnsignedShort getModulationParameterAt(int i) {
        return ((UnsignedShort) ((UnsignedShort) modulationParameters.elementAt(i)).clone());

    }

    public ModulationType getModulationType() {
        return ((ModulationType) (modulationType.clone()));
    }

    public float getPower() {
        return (power);
    }

    public EntityType getRadioEntityType() {
        return ((EntityType) radioEntityType.clone());

    }

    public UnsignedShort getRadioId() {
        return ((UnsignedShort) (radioId.clone()));
    }

    public long getTransmissionFrequency() {
        return (transmissionFrequency);
    }

    public UnsignedByte getTransmitState() {
        return ((UnsignedByte) (transmitState.clone()));
    }

    public UnsignedShort getcryptoSystem() {
        return ((UnsignedShort) (cryptoSystem.clone()));
    }

    public float gettransmissionFrequencyBandwidth() {
        return (transmissionFrequencyBandwidth);
    }

    @Override
    public void insert(Node root) {
        // Prints the whole PDU and a message to standard output before building the tree.
        this.printValues(0, System.out);
        System.out.println("Entering TransmitterPDU serialization");
        // A Document root is used directly; any other node supplies its owner document, which then
        // creates the new elements.
        Document doc =
                (root instanceof Document ? (Document) root : root.getOwnerDocument());
        Node pduNode =
                doc.createElement("pdu");
        // The pdu element is attached before its children, so the header and fields land inside it
        // in the order written here; extract does not depend on that order.
        root.appendChild(pduNode);
        this.insertHeader(pduNode);
        entityId.insert(pduNode);
        Element radioIdElement =
                doc.createElement("radioID");
        // Each simple field becomes an empty element whose value attribute holds the field's
        // string form, the form extract parses back.
        radioIdElement.setAttribute("value", radioId.toString());
        pduNode.appendChild(radioIdElement);
        radioEntityType.insert(pduNode);
        Element transmitStateElement =
                doc.createElement("transmitState");
        transmitStateElement.setAttribute("value", transmitState.toString());
        pduNode.appendChild(transmitStateElement);
        Element inputSourceElement =
                doc.createElement("inputSource");
        inputSourceElement.setAttribute("value", inputSource.toString());
        pduNode.appendChild(inputSourceElement);
        Element antennaPatternTypeElement =
                doc.createElement("antennaPatternType");
        antennaPatternTypeElement.setAttribute("value", antennaPatternType.toString());
        pduNode.appendChild(antennaPatternTypeElement);
        Element antennaPatternLengthElement =
                doc.createElement("antennaPatternLength");
        antennaPatternLengthElement.setAttribute("value", antennaPatternLength.toString());
        pduNode.appendChild(antennaPatternLengthElement);
        Element transmissionFrequencyElement =
                doc.createElement("transmissionFrequency");
        transmissionFrequencyElement.setAttribute("value", Long.toString(transmissionFrequency));
        pduNode.appendChild(transmissionFrequencyElement);
        Element transmissionFrequencyBandwidthElement =
                doc.createElement("transmissionFrequencyBandwidth");
        transmissionFrequencyBandwidthElement.setAttribute("value", Float.toString(transmissionFrequencyBandwidth));
        pduNode.appendChild(transmissionFrequencyBandwidthElement);
        Element powerElement =
                doc.createElement("power");
        powerElement.setAttribute("value", Float.toString(power));
        pduNode.appendChild(powerElement);
        modulationType.insert(pduNode);
        Element cryptoSystemElement =
                doc.createElement("cryptoSystem");
        cryptoSystemElement.setAttribute("value", cryptoSystem.toString());
        pduNode.appendChild(cryptoSystemElement);
        Element cryptoKeyIdElement =
                doc.createElement("cryptoKeyId");
        cryptoKeyIdElement.setAttribute("value", cryptoKeyId.toString());
        pduNode.appendChild(cryptoKeyIdElement);
        // In XML antennaLocation follows the crypto fields, while in the binary layout it comes
        // before the antenna pattern fields.
        antennaLocation.insert(pduNode);
        // One modulationParameter element for each modulation parameter.
        for (int i = 0; i < modulationParameters.size(); i++) {
            Element modulationParameterElement = doc.createElement("modulationParameter");
            // The toString of each UnsignedShort gives the value attribute that extract reads back
            // into the list.
            modulationParameterElement.setAttribute("value", modulationParameters.elementAt(i).toString());
            pduNode.appendChild(modulationParameterElement);
        }
    }

    /**
     * Counts the pieces serialize writes: 12 for the header, 92 for the fixed body, then 2 per
     * modulation parameter plus AntennaPatternParameterVarient.sizeOf per variant. The variant
     * count comes from the modulation parameter list, as in serialize; with 3 parameters the
     * result is 104 + 3 * (2 + sizeOf).
     */
    @Override
    public int length() {
        // header, fixed fields, then a parameter and a variant for each count
        return (12 + 92 + modulationParameters.size() * (2 + AntennaPatternParameterVarient.sizeOf));
    }

    @Override
    public void printValues(int level, PrintStream printStream) {
        // Builds an indent of level spaces: level 3 gives three spaces, and level 0 gives an empty
        // string.
        char chararr[] = new char[level];
        char spaceChar = ' ';
        String spaces;
        for (int i = 0; i < level; i++) {
            chararr[i] = spaceChar;
        }
        spaces = new String(chararr);
        printStream.println();
        printStream.println("Designator PDU-");
        // The header is printed one step less indented but never below 0: level 3 passes 2, and
        // level 0 passes 0.
        if (level > 0) {
            super.printValues(level - 1, printStream);
        } else {
            super.printValues(level, printStream);
        }
        entityId.printValues(level, printStream);
        printStream.println(spaces + "Radio ID: " + radioId);
        radioEntityType.printValues(level, printStream);
        printStream.println(spaces + "Transmit State: " + transmitState);
        printStream.println(spaces + "Input Source: " + inputSource);
        antennaLocation.printValues(level, printStream);
        printStream.println(spaces + "antennaPatternType: " + antennaPatternType);
        printStream.println(spaces + "antennaPatternLength: " + antennaPatternLength);
        printStream.println(spaces + "transmissionFrequency: " + transmissionFrequency);
        printStream.println(spaces + "transmissionFrequency Bandwidth: " + transmissionFrequencyBandwidth);
        printStream.println(spaces + "power: " + power);
        modulationType.printValues(level, printStream);
        printStream.println(spaces + "cryptoSystem: " + cryptoSystem);
        printStream.println(spaces + "cryptoKeyId: " + cryptoKeyId);
        // Prints the list size, then each entry on its own line through its toString.
        printStream.println(spaces + "Length of Modulation Parameters: " + this.modulationParameters.size());
        for (int i = 0; i < modulationParameters.size(); i++) {
            UnsignedShort modulationParameter = (UnsignedShort) this.modulationParameters.elementAt(i);
            printStream.println(spaces + "Modulation Parameters " + modulationParameter);
        }

        for (int i = 0; i < antennaPatternParameterVarients.size(); i++) {
            AntennaPatternParameterVarient antennaPatVar = (AntennaPatternParameterVarient) this.antennaPatternParameterVarients.elementAt(i);
            printStream.println(spaces + "AntennaPatternParameterVarients " + antennaPatVar);
        }
    }

    @Override
    public void read(Document document) throws InvalidDocumentType {
    }

    /**
     * Writes fields in exactly the order deSerialize reads them; a change here must be matched
     * there and in length.
     */
    @Override
    public void serialize(DataOutputStream dos) {
        UnsignedShort shortValue = new UnsignedShort(0);
        UnsignedByte byteValue = new UnsignedByte();
        // The count written is the size of the modulation parameter list, and both loops below run
        // that many times. The variant list must therefore hold at least that many entries, or
        // elementAt throws ArrayIndexOutOfBoundsException.
        UnsignedByte modulationParametersSize = new UnsignedByte(modulationParameters.size());

        // The header goes out first, ahead of every body field.
        super.serialize(dos);

        try {
            entityId.serialize(dos);
            radioId.serialize(dos);
            radioEntityType.serialize(dos);
            transmitState.serialize(dos);
            inputSource.serialize(dos);
            // A zero UnsignedShort sits between inputSource and antennaLocation; these are the two
            // bytes deSerialize skips.
            shortValue.serialize(dos);
            antennaLocation.serialize(dos);
            antennaPatternType.serialize(dos);
            antennaPatternLength.serialize(dos);
            dos.writeLong(transmissionFrequency);
            dos.writeFloat(transmissionFrequencyBandwidth);
            dos.writeFloat(power);
            modulationType.serialize(dos);
            cryptoSystem.serialize(dos);
            cryptoKeyId.serialize(dos);
            modulationParametersSize.serialize(dos);
            // A zero short and a zero byte follow the count, matching the three bytes deSerialize
            // discards.
            shortValue.serialize(dos);
            byteValue.serialize(dos);
            for (int i = 0; i < modulationParametersSize.intValue(); i++) {
                UnsignedShort modulationParameter = (UnsignedShort) (modulationParameters.elementAt(i));
                modulationParameter.serialize(dos);
            }
            for (int i = 0; i < modulationParametersSize.intValue(); i++) {
                AntennaPatternParameterVarient varient = (AntennaPatternParameterVarient) (this.antennaPatternParameterVarients.elementAt(i));
                varient.serialize(dos);
            }
        } catch (IOException e) {
            // An IOException from the stream is rethrown unchecked, and bytes written before the
            // failure stay written.
            throw new RuntimeException("Exception in TransmitterPdu. Error writing to wire.");
        }
    }

    /**
     * Setters store the given reference, not a copy, so later changes by the caller show through.
     * A null here makes serialize, insert and printValues throw NullPointerException when they
     * reach that field.
     */
    public void setAntennaLocation(AntennaLocation newAntennaLocation) {
        antennaLocation = newAntennaLocation;
    }

    public void setAntennaPatternLength(
            UnsignedShort aAntennaPatternLength) {
        antennaPatternLength = aAntennaPatternLength;
    }

    public void setAntennaPatternType(UnsignedShort newAntennaPatternType) {
        antennaPatternType = newAntennaPatternType;
    }

    public void setCryptoKeyId(UnsignedShort cryptoKeyId) {
        this.cryptoKeyId = cryptoKeyId;
    }

    public void setCryptoSystem(UnsignedShort cryptoSystem) {
        this.cryptoSystem = cryptoSystem;
    }

    public void setEntityId(EntityID newentityId) {
        entityId = newentityId;
    }

    public void setInputSource(UnsignedByte newInputSource) {
        inputSource = newInputSource;
    }

    public void setModulationType(ModulationType modulationType) {
        this.modulationType = modulationType;
    }

    public void setPower(float power) {
        this.power = power;
    }

    public void setRadioEntityType(EntityType aRadioEntityType) {
        radioEntityType = aRadioEntityType;
    }

    public void setRadioId(UnsignedShort newRadioId) {
        radioId = newRadioId;
    }

    public void setTransmissionFrequency(long transmissionFrequency) {
        this.transmissionFrequency = transmissionFrequency;
    }

    public void setTransmissionFrequencyBandwidth(float transmissionFrequencyBandwidth) {
        this.transmissionFrequencyBandwidth = transmissionFrequencyBandwidth;
    }

    public void setTransmitState(UnsignedByte transmitState) {
        this.transmitState = transmitState;
    }

    @Override
    public void write(Document root) {
        this.insert(root);
    }
}
