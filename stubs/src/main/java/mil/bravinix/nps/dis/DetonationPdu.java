/*
 * Stand-in for the outside DIS library's DetonationPdu (mil.bravinix.nps.dis), which cannot be
 * had. Written from the project's callers and the IEEE 1278.1 Detonation PDU (type 3): 104 bytes
 * plus 16 for each articulation parameter.
 */
package mil.bravinix.nps.dis;

import iwt.DIS_TAGS;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DetonationPdu extends WeaponPdu {

    private EntityCoordinate locationInEntityCoordinates = new EntityCoordinate(0, 0, 0);
    private UnsignedByte detonationResult = new UnsignedByte();
    private Vector articulationParameters = new Vector();

    public DetonationPdu() {
        setPduType((short) 3);
    }

    public String PDUName() {
        return "Detonation PDU";
    }

    public Object clone() {
        DetonationPdu p = (DetonationPdu) super.clone();
        p.locationInEntityCoordinates = (EntityCoordinate) locationInEntityCoordinates.clone();
        p.detonationResult = (UnsignedByte) detonationResult.clone();
        p.articulationParameters = EntityStatePdu.copy(articulationParameters);
        return p;
    }

    public int length() {
        return 104 + 16 * articulationParameters.size();
    }

    public void serialize(DataOutputStream out) {
        super.serialize(out);
        velocity.serialize(out);
        location.serialize(out);
        burstDescriptor.serialize(out);
        locationInEntityCoordinates.serialize(out);
        detonationResult.serialize(out);
        new UnsignedByte(articulationParameters.size()).serialize(out);
        new UnsignedShort(0).serialize(out);
        for (int i = 0; i < articulationParameters.size(); i++) {
            ((RawRecord) articulationParameters.elementAt(i)).serialize(out);
        }
    }

    public void deSerialize(DataInputStream in) {
        super.deSerialize(in);
        velocity.deSerialize(in);
        location.deSerialize(in);
        burstDescriptor.deSerialize(in);
        locationInEntityCoordinates.deSerialize(in);
        detonationResult.deSerialize(in);
        UnsignedByte count = new UnsignedByte();
        count.deSerialize(in);
        new UnsignedShort().deSerialize(in);
        articulationParameters = EntityStatePdu.readParameters(in, count.intValue());
    }

    public void insert(Node parent) {
        Element pdu = insertPdu(parent);
        pdu.setAttribute(DIS_TAGS.DetonationResult, detonationResult.toString());
        locationInEntityCoordinates.insert(pdu);
        EntityStatePdu.insertParameters(pdu, articulationParameters);
    }

    public void extract(Node node) {
        Element pdu = extractPdu(node);
        detonationResult = new UnsignedByte(intAttr(pdu, DIS_TAGS.DetonationResult));
        locationInEntityCoordinates.extract(child(pdu, DIS_TAGS.EntityCoordinate));
        articulationParameters = EntityStatePdu.extractParameters(pdu);
    }

    public void setLocationInEntityCoordinates(float x, float y, float z) {
        locationInEntityCoordinates = new EntityCoordinate(x, y, z);
    }
}
