/*
 * Stand-in for the outside DIS library's EntityStatePdu (mil.bravinix.nps.dis), which cannot be
 * had. Written from the project's callers and the IEEE 1278.1 Entity State PDU (type 1): 144 bytes
 * plus 16 for each articulation parameter.
 */
package mil.bravinix.nps.dis;

import iwt.DIS_TAGS;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedInt;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EntityStatePdu extends ProtocolDataUnit {

    private EntityID entityID = new EntityID();
    private UnsignedByte forceID = new UnsignedByte();
    private EntityType entityType = new EntityType();
    private EntityType alternativeEntityType = new EntityType();
    private FloatRecord linearVelocity = new FloatRecord(DIS_TAGS.LinearVelocity, FloatRecord.XYZ,
        0, 0, 0);
    private WorldCoordinate entityLocation = new WorldCoordinate();
    private EulerAngle entityOrientation = new EulerAngle();
    private UnsignedInt entityAppearance = new UnsignedInt();
    private UnsignedByte deadReckoningAlgorithm = new UnsignedByte();
    private RawRecord deadReckoningParameters = new RawRecord(DIS_TAGS.DeadReckoningParam, 15);
    private LinearAcceleration linearAcceleration = new LinearAcceleration(0, 0, 0);
    private FloatRecord angularVelocity = new FloatRecord(DIS_TAGS.AngularVelocity,
        FloatRecord.XYZ, 0, 0, 0);
    private UnsignedByte characterSet = new UnsignedByte(1);
    private byte[] marking = new byte[11];
    private UnsignedInt capabilities = new UnsignedInt();
    private Vector articulationParameters = new Vector();

    public EntityStatePdu() {
        setPduType((short) 1);
    }

    public String PDUName() {
        return "Entity State PDU";
    }

    public Object clone() {
        EntityStatePdu p = (EntityStatePdu) super.clone();
        p.entityID = (EntityID) entityID.clone();
        p.forceID = (UnsignedByte) forceID.clone();
        p.entityType = (EntityType) entityType.clone();
        p.alternativeEntityType = (EntityType) alternativeEntityType.clone();
        p.linearVelocity = (FloatRecord) linearVelocity.clone();
        p.entityLocation = (WorldCoordinate) entityLocation.clone();
        p.entityOrientation = (EulerAngle) entityOrientation.clone();
        p.entityAppearance = (UnsignedInt) entityAppearance.clone();
        p.deadReckoningAlgorithm = (UnsignedByte) deadReckoningAlgorithm.clone();
        p.deadReckoningParameters = (RawRecord) deadReckoningParameters.clone();
        p.linearAcceleration = (LinearAcceleration) linearAcceleration.clone();
        p.angularVelocity = (FloatRecord) angularVelocity.clone();
        p.characterSet = (UnsignedByte) characterSet.clone();
        p.marking = (byte[]) marking.clone();
        p.capabilities = (UnsignedInt) capabilities.clone();
        p.articulationParameters = copy(articulationParameters);
        return p;
    }

    /** A copy of a list of articulation parameters that shares none of them. */
    static Vector copy(Vector parameters) {
        Vector v = new Vector();
        for (int i = 0; i < parameters.size(); i++) {
            v.addElement(((RawRecord) parameters.elementAt(i)).clone());
        }
        return v;
    }

    public int length() {
        return 144 + 16 * articulationParameters.size();
    }

    public void serialize(DataOutputStream out) {
        super.serialize(out);
        entityID.serialize(out);
        forceID.serialize(out);
        new UnsignedByte(articulationParameters.size()).serialize(out);
        entityType.serialize(out);
        alternativeEntityType.serialize(out);
        linearVelocity.serialize(out);
        entityLocation.serialize(out);
        entityOrientation.serialize(out);
        entityAppearance.serialize(out);
        deadReckoningAlgorithm.serialize(out);
        deadReckoningParameters.serialize(out);
        linearAcceleration.serialize(out);
        angularVelocity.serialize(out);
        characterSet.serialize(out);
        try {
            out.write(marking);
        } catch (IOException e) {
            throw new RuntimeException("EntityStatePdu: write error " + e);
        }
        capabilities.serialize(out);
        for (int i = 0; i < articulationParameters.size(); i++) {
            ((RawRecord) articulationParameters.elementAt(i)).serialize(out);
        }
    }

    public void deSerialize(DataInputStream in) {
        super.deSerialize(in);
        entityID.deSerialize(in);
        forceID.deSerialize(in);
        UnsignedByte count = new UnsignedByte();
        count.deSerialize(in);
        entityType.deSerialize(in);
        alternativeEntityType.deSerialize(in);
        linearVelocity.deSerialize(in);
        entityLocation.deSerialize(in);
        entityOrientation.deSerialize(in);
        entityAppearance.deSerialize(in);
        deadReckoningAlgorithm.deSerialize(in);
        deadReckoningParameters.deSerialize(in);
        linearAcceleration.deSerialize(in);
        angularVelocity.deSerialize(in);
        characterSet.deSerialize(in);
        try {
            in.readFully(marking);
        } catch (IOException e) {
            throw new RuntimeException("EntityStatePdu: read error " + e);
        }
        capabilities.deSerialize(in);
        articulationParameters = readParameters(in, count.intValue());
    }

    /** Reads count articulation parameters of 16 bytes each. */
    static Vector readParameters(DataInputStream in, int count) {
        Vector v = new Vector();
        for (int i = 0; i < count; i++) {
            RawRecord r = new RawRecord(DIS_TAGS.ArticulationParameter, 16);
            r.deSerialize(in);
            v.addElement(r);
        }
        return v;
    }

    public void printValues(int indent, PrintStream out) {
        out.println(margin(indent) + PDUName());
        super.printValues(indent, out);
        entityID.printValues(indent, out);
        entityType.printValues(indent, out);
        entityLocation.printValues(indent, out);
        entityOrientation.printValues(indent, out);
        linearVelocity.printValues(indent, out);
        out.println(margin(indent) + "marking: " + getMarking());
    }

    public void insert(Node parent) {
        Element pdu = insertPdu(parent);
        pdu.setAttribute(DIS_TAGS.ForceID, forceID.toString());
        pdu.setAttribute(DIS_TAGS.EntityAppearance, entityAppearance.toString());
        pdu.setAttribute(DIS_TAGS.DeadReckoningAlgorithm, deadReckoningAlgorithm.toString());
        pdu.setAttribute(DIS_TAGS.CharacterSet, characterSet.toString());
        pdu.setAttribute(DIS_TAGS.EntityMarkings, hex(marking));
        pdu.setAttribute(DIS_TAGS.Capabilities, capabilities.toString());
        entityID.insert(pdu);
        entityType.insert(pdu);
        alternativeEntityType.insert(add(pdu, DIS_TAGS.AlternativeEntityType));
        linearVelocity.insert(pdu);
        entityLocation.insert(pdu);
        entityOrientation.insert(pdu);
        deadReckoningParameters.insert(pdu);
        linearAcceleration.insert(pdu);
        angularVelocity.insert(pdu);
        insertParameters(pdu, articulationParameters);
    }

    static void insertParameters(Element pdu, Vector parameters) {
        Element list = add(pdu, DIS_TAGS.ArticulationParameters);
        for (int i = 0; i < parameters.size(); i++) {
            ((RawRecord) parameters.elementAt(i)).insert(list);
        }
    }

    public void extract(Node node) {
        Element pdu = extractPdu(node);
        forceID = new UnsignedByte(intAttr(pdu, DIS_TAGS.ForceID));
        entityAppearance = new UnsignedInt((int) Long.parseLong(
            pdu.getAttribute(DIS_TAGS.EntityAppearance)));
        deadReckoningAlgorithm = new UnsignedByte(intAttr(pdu, DIS_TAGS.DeadReckoningAlgorithm));
        characterSet = new UnsignedByte(intAttr(pdu, DIS_TAGS.CharacterSet));
        marking = unhex(pdu.getAttribute(DIS_TAGS.EntityMarkings));
        capabilities = new UnsignedInt((int) Long.parseLong(
            pdu.getAttribute(DIS_TAGS.Capabilities)));
        entityID.extract(child(pdu, DIS_TAGS.EntityID));
        entityType.extract(child(pdu, DIS_TAGS.EntityType));
        alternativeEntityType.extract(child(pdu, DIS_TAGS.AlternativeEntityType));
        linearVelocity.extract(child(pdu, DIS_TAGS.LinearVelocity));
        entityLocation.extract(child(pdu, DIS_TAGS.WorldCoordinate));
        entityOrientation.extract(child(pdu, DIS_TAGS.EulerAngle));
        deadReckoningParameters.extract(child(pdu, DIS_TAGS.DeadReckoningParam));
        linearAcceleration.extract(child(pdu, DIS_TAGS.LinearAcceleration));
        angularVelocity.extract(child(pdu, DIS_TAGS.AngularVelocity));
        articulationParameters = extractParameters(pdu);
    }

    static Vector extractParameters(Element pdu) {
        Vector v = new Vector();
        Element list = child(pdu, DIS_TAGS.ArticulationParameters);
        for (Node n = list == null ? null : list.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                RawRecord r = new RawRecord(DIS_TAGS.ArticulationParameter, 16);
                r.extract(n);
                v.addElement(r);
            }
        }
        return v;
    }

    public EntityID getEntityID() {
        return entityID;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public WorldCoordinate getEntityLocation() {
        return entityLocation;
    }

    public double getEntityLocationX() {
        return entityLocation.x;
    }

    public double getEntityLocationY() {
        return entityLocation.y;
    }

    public double getEntityLocationZ() {
        return entityLocation.z;
    }

    public float getEntityLinearVelocityX() {
        return linearVelocity.values[0];
    }

    public float getEntityLinearVelocityY() {
        return linearVelocity.values[1];
    }

    public float getEntityLinearVelocityZ() {
        return linearVelocity.values[2];
    }

    public float getEntityOrientationPsi() {
        return entityOrientation.getPsi();
    }

    public float getEntityOrientationTheta() {
        return entityOrientation.getTheta();
    }

    public float getEntityOrientationPhi() {
        return entityOrientation.getPhi();
    }

    public float getEntityAngularVelocityX() {
        return angularVelocity.values[0];
    }

    public float getEntityAngularVelocityY() {
        return angularVelocity.values[1];
    }

    public float getEntityAngularVelocityZ() {
        return angularVelocity.values[2];
    }

    /** The marking text, without the zero bytes that pad it to 11. */
    public String getMarking() {
        int n = 0;
        while (n < marking.length && marking[n] != 0) {
            n++;
        }
        return new String(marking, 0, n);
    }

    public void setEntityID(short site, short application, short entity) {
        entityID = new EntityID(site, application, entity);
    }

    public void setEntityTypeKind(int kind) {
        entityType.setKind(kind);
    }

    public void setEntityDomain(int domain) {
        entityType.setDomain(domain);
    }

    public void setEntityTypeCategory(int category) {
        entityType.setCategory(category);
    }

    public void setEntityLocationX(double x) {
        entityLocation.x = x;
    }

    public void setEntityLocationY(double y) {
        entityLocation.y = y;
    }

    public void setEntityLocationZ(double z) {
        entityLocation.z = z;
    }

    public void setEntityLinearVelocityX(float x) {
        linearVelocity.values[0] = x;
    }

    public void setEntityLinearVelocityY(float y) {
        linearVelocity.values[1] = y;
    }

    public void setEntityLinearVelocityZ(float z) {
        linearVelocity.values[2] = z;
    }

    public void setEntityOrientationPsi(float psi) {
        entityOrientation.setPsi(psi);
    }

    public void setEntityOrientationTheta(float theta) {
        entityOrientation.setTheta(theta);
    }

    public void setEntityOrientationPhi(float phi) {
        entityOrientation.setPhi(phi);
    }

    public void setEntityAngularVelocityX(float x) {
        angularVelocity.values[0] = x;
    }

    public void setEntityAngularVelocityY(float y) {
        angularVelocity.values[1] = y;
    }

    public void setEntityAngularVelocityZ(float z) {
        angularVelocity.values[2] = z;
    }

    /** Keeps the first 11 characters, padded with zero bytes. */
    public void setMarking(String text) {
        marking = new byte[11];
        byte[] b = text.getBytes();
        System.arraycopy(b, 0, marking, 0, Math.min(b.length, 11));
    }
}
