/*
 * Stand-in for the outside DIS library's FirePdu (mil.bravinix.nps.dis), which cannot be had.
 * Written from the project's callers and the IEEE 1278.1 Fire PDU (type 2), 96 bytes.
 */
package mil.bravinix.nps.dis;

import iwt.DIS_TAGS;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import mil.bravinix.nps.util.UnsignedInt;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FirePdu extends WeaponPdu {

    private UnsignedInt fireMissionIndex = new UnsignedInt();
    private float range;

    public FirePdu() {
        setPduType((short) 2);
    }

    public String PDUName() {
        return "Fire PDU";
    }

    public Object clone() {
        FirePdu p = (FirePdu) super.clone();
        p.fireMissionIndex = (UnsignedInt) fireMissionIndex.clone();
        return p;
    }

    public int length() {
        return 96;
    }

    public void serialize(DataOutputStream out) {
        super.serialize(out);
        fireMissionIndex.serialize(out);
        location.serialize(out);
        burstDescriptor.serialize(out);
        velocity.serialize(out);
        try {
            out.writeFloat(range);
        } catch (IOException e) {
            throw new RuntimeException("FirePdu: write error " + e);
        }
    }

    public void deSerialize(DataInputStream in) {
        super.deSerialize(in);
        fireMissionIndex.deSerialize(in);
        location.deSerialize(in);
        burstDescriptor.deSerialize(in);
        velocity.deSerialize(in);
        try {
            range = in.readFloat();
        } catch (IOException e) {
            throw new RuntimeException("FirePdu: read error " + e);
        }
    }

    public void insert(Node parent) {
        Element pdu = insertPdu(parent);
        pdu.setAttribute(DIS_TAGS.FireMissionIndex, fireMissionIndex.toString());
        pdu.setAttribute(DIS_TAGS.FireRange, Float.toString(range));
    }

    public void extract(Node node) {
        Element pdu = extractPdu(node);
        fireMissionIndex = new UnsignedInt((int) Long.parseLong(
            pdu.getAttribute(DIS_TAGS.FireMissionIndex)));
        range = Float.parseFloat(pdu.getAttribute(DIS_TAGS.FireRange));
    }

    public void setMunitionID(EntityID id) {
        munitionID = id;
    }

    public void setFireMissionIndex(int index) {
        fireMissionIndex = new UnsignedInt(index);
    }

    public void setLocationInWorldCoordinate(float x, float y, float z) {
        location = new WorldCoordinate(x, y, z);
    }

    public void setRange(float range) {
        this.range = range;
    }
}
