/*
 * Part of the stand-in for the outside DIS library (mil.bravinix.nps.dis), which cannot be had:
 * the fields the Fire and Detonation PDUs share. The wire order of the common 24-byte start
 * (firing, target, munition and event IDs) is written here; each PDU writes the rest in its own
 * order. In XML every shared field is written here.
 */
package mil.bravinix.nps.dis;

import iwt.DIS_TAGS;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

abstract class WeaponPdu extends ProtocolDataUnit {

    EntityID firingEntityID = new EntityID();
    EntityID targetEntityID = new EntityID();
    EntityID munitionID = new EntityID();
    EventID eventID = new EventID(0, 0, 0);
    FloatRecord velocity = new FloatRecord(DIS_TAGS.LinearVelocity, FloatRecord.XYZ, 0, 0, 0);
    WorldCoordinate location = new WorldCoordinate();
    BurstDescriptor burstDescriptor = new BurstDescriptor();

    public Object clone() {
        WeaponPdu p = (WeaponPdu) super.clone();
        p.firingEntityID = (EntityID) firingEntityID.clone();
        p.targetEntityID = (EntityID) targetEntityID.clone();
        p.munitionID = (EntityID) munitionID.clone();
        p.eventID = (EventID) eventID.clone();
        p.velocity = (FloatRecord) velocity.clone();
        p.location = (WorldCoordinate) location.clone();
        p.burstDescriptor = (BurstDescriptor) burstDescriptor.clone();
        return p;
    }

    public void serialize(DataOutputStream out) {
        super.serialize(out);
        firingEntityID.serialize(out);
        targetEntityID.serialize(out);
        munitionID.serialize(out);
        eventID.serialize(out);
    }

    public void deSerialize(DataInputStream in) {
        super.deSerialize(in);
        firingEntityID.deSerialize(in);
        targetEntityID.deSerialize(in);
        munitionID.deSerialize(in);
        eventID.deSerialize(in);
    }

    public void printValues(int indent, PrintStream out) {
        out.println(margin(indent) + PDUName());
        super.printValues(indent, out);
        firingEntityID.printValues(indent, out);
        targetEntityID.printValues(indent, out);
        munitionID.printValues(indent, out);
        eventID.printValues(indent, out);
        velocity.printValues(indent, out);
        location.printValues(indent, out);
        burstDescriptor.printValues(indent, out);
    }

    /** Appends the pdu element with the shared fields and returns it for the rest. */
    Element insertPdu(Node parent) {
        Element pdu = super.insertPdu(parent);
        firingEntityID.insert(add(pdu, DIS_TAGS.FiringEntity));
        targetEntityID.insert(add(pdu, DIS_TAGS.TargetEntity));
        munitionID.insert(add(pdu, DIS_TAGS.Munition));
        eventID.insert(pdu);
        velocity.insert(pdu);
        location.insert(pdu);
        burstDescriptor.insert(pdu);
        return pdu;
    }

    Element extractPdu(Node node) {
        Element pdu = super.extractPdu(node);
        firingEntityID.extract(child(pdu, DIS_TAGS.FiringEntity));
        targetEntityID.extract(child(pdu, DIS_TAGS.TargetEntity));
        munitionID.extract(child(pdu, DIS_TAGS.Munition));
        eventID.extract(child(pdu, DIS_TAGS.EventID));
        velocity.extract(child(pdu, DIS_TAGS.LinearVelocity));
        location.extract(child(pdu, DIS_TAGS.WorldCoordinate));
        burstDescriptor.extract(child(pdu, DIS_TAGS.BurstDescriptor));
        return pdu;
    }

    public void setFiringEntityID(EntityID id) {
        firingEntityID = id;
    }

    public void setTargetEntityID(EntityID id) {
        targetEntityID = id;
    }

    public void setEventID(EventID id) {
        eventID = id;
    }

    public void setVelocity(float x, float y, float z) {
        velocity = new FloatRecord(DIS_TAGS.LinearVelocity, FloatRecord.XYZ, x, y, z);
    }
}
