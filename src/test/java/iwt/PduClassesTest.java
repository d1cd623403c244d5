/*
 * Builds one filled instance of each PDU class and checks that it survives three round trips:
 * writing to bytes and reading into a fresh instance, inserting into an XML tree and extracting
 * back, and clone(). Comparison is by reflection: same walks every non-static field up to Object
 * and descends into arrays and Lists, while shares walks the original and its clone side by side
 * and fails on any mutable object they hold in common. The static counter behind n() gives each
 * filled field a different small value, so swapped or dropped fields show up as mismatches. A
 * second test checks record sizes, unfilled index slots, short input and uneven transmitter lists.
 */
package iwt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import comm.PDUReadWriteTest;

import iwt.dis.AntennaLocation;
import iwt.dis.AntennaPatternParameterVarient;
import iwt.dis.BeamAntennaPattern;
import iwt.dis.DesignatorPdu;
import iwt.dis.ModulationType;
import iwt.dis.ReceiverPdu;
import iwt.dis.RepairCompletePdu;
import iwt.dis.RepairResponsePdu;
import iwt.dis.ResupplyCancelPdu;
import iwt.dis.ResupplyOfferPdu;
import iwt.dis.ResupplyReceivedPdu;
import iwt.dis.ServiceRequestPdu;
import iwt.dis.SignalPdu;
import iwt.dis.SphericalHarmonicAntennaPattern;
import iwt.dis.SupplyQuantity;
import iwt.dis.TransmitterPdu;
import iwt.mine.EMAppearance;
import iwt.mine.FixedObjectOrientedLocation;
import iwt.mine.MineDataFlag;
import iwt.mine.MineFieldNACKPdu;
import iwt.mine.MineFieldRequestPdu;
import iwt.mine.MineFieldRequestRevPdu;
import iwt.mine.MineFieldResponsePdu;
import iwt.mine.MineFieldResponseRevPdu;
import iwt.mine.MineFieldStatePdu;
import iwt.mine.MineFieldStateRevPdu;
import iwt.mine.MinePdu;
import iwt.mine.MinefieldPdu;
import iwt.mine.TSequence;
import iwt.mine.VectorRecord;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import mil.bravinix.nps.dis.EntityCoordinate;
import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.EntityType;
import mil.bravinix.nps.dis.EulerAngle;
import mil.bravinix.nps.dis.LinearAcceleration;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.dis.WorldCoordinate;
import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedInt;
import mil.bravinix.nps.util.UnsignedShort;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import npac.iwt.dis.RecieverPdu;

/**
 * L2: every PDU class keeps its fields through bytes, through XML (the fields its insert or
 * extract handles) and through clone(), which shares nothing mutable.
 */
public class PduClassesTest {

    /**
     * Shared by every helper below and never reset, so the exact values depend on call order; the
     * tests only compare an object with its own copies, so no expected value rests on them.
     */
    static int next = 1;

    /** A fresh small value, different each time. */
    static int n() {
        // Cycles through 1..200: with next at 1 this returns 2, and with next at 200 it returns
        // 200 % 200 + 1 = 1, so no value is zero and 200 calls in a row give distinct results.
        return next++ % 200 + 1;
    }

    static UnsignedByte b() {
        return new UnsignedByte(n());
    }

    static UnsignedShort s() {
        // At most 200 * 300 = 60000, which stays inside the unsigned 16-bit range.
        return new UnsignedShort(n() * 300);
    }

    static UnsignedInt i() {
        // From 70000 up to 14000000, always above 65535, so a field carried in only 16 bits would
        // lose high bits and fail the comparison.
        return new UnsignedInt(n() * 70000);
    }

    static float f() {
        // A quarter fraction is exact in float, so the value compares equal after a round trip,
        // and a field cut to an integer would be caught.
        return n() + 0.25f;
    }

    static EntityID id() {
        return new EntityID(n(), n(), n());
    }

    static EntityType type() {
        // The eight bytes are read through deSerialize rather than set one by one; values above
        // 127 become negative bytes.
        byte[] b = new byte[8];
        for (int k = 0; k < 8; k++) {
            b[k] = (byte) n();
        }
        EntityType t = new EntityType();
        t.deSerialize(new DataInputStream(new ByteArrayInputStream(b)));
        return t;
    }

    static WorldCoordinate world() {
        // The fractions .5 and .25 are exact in binary and the second component is negative, so
        // sign and fraction both have to survive.
        return new WorldCoordinate(n() * 1000.5, -n() * 10.25, n());
    }

    static EulerAngle euler() {
        return new EulerAngle(f(), -f(), f());
    }

    static VectorRecord vector() {
        return new VectorRecord(f(), -f(), f());
    }

    static SupplyQuantity supply() {
        SupplyQuantity q = new SupplyQuantity();
        q.setSupplyType(type());
        q.setQuantitySupply(f());
        return q;
    }

    /**
     * Each PDU class filled with values, and the fields its XML leaves out (noOfSupplyTypes is
     * only the list's size as the XML gives it).
     */
    public static Object[][] pdus() {
        TransmitterPdu transmitter = new TransmitterPdu();
        transmitter.setEntityId(id());
        transmitter.setRadioId(s());
        transmitter.setRadioEntityType(type());
        transmitter.setTransmitState(b());
        transmitter.setInputSource(b());
        AntennaLocation antenna = new AntennaLocation();
        antenna.setaLocation(world());
        antenna.setRelativeAntennaLocation(f(), f(), f());
        transmitter.setAntennaLocation(antenna);
        transmitter.setAntennaPatternType(s());
        transmitter.setAntennaPatternLength(s());
        // 123456789012 is above 2^32 (4294967296), so a frequency written in only 32 bits would
        // not read back equal.
        transmitter.setTransmissionFrequency(123456789012L);
        transmitter.setTransmissionFrequencyBandwidth(f());
        transmitter.setPower(f());
        ModulationType modulation = new ModulationType();
        modulation.setspreadSpectrum(n());
        modulation.setmajorModulationType(n());
        modulation.setdetail(n());
        modulation.setsystem(n());
        transmitter.setModulationType(modulation);
        transmitter.setCryptoSystem(s());
        transmitter.setCryptoKeyId(s());
        transmitter.addModulationParameter(s());
        transmitter.addModulationParameter(s());
        AntennaPatternParameterVarient variant = new AntennaPatternParameterVarient();
        BeamAntennaPattern beam = new BeamAntennaPattern();
        beam.setBeamDirection(euler());
        beam.setazimuthBeamwidth(f());
        beam.setelevationBeamwidth(f());
        beam.setreferenceSystem(b());
        beam.setEz(f());
        beam.setEx(f());
        beam.setphase(f());
        variant.setbap(beam);
        SphericalHarmonicAntennaPattern spherical = new SphericalHarmonicAntennaPattern();
        spherical.setorder(b());
        spherical.setcoefficient(f());
        variant.setsap(spherical);
        variant.setantennaPatternType(s());
        transmitter.addAntennaPatternParameterVarient(variant);
        // One count sizes both lists.
        transmitter.addAntennaPatternParameterVarient(new AntennaPatternParameterVarient());

        MinefieldPdu minefield = new MinefieldPdu();
        minefield.setMinefieldEntityID(id());
        minefield.setQSequence(new TSequence(true, (short) n()));
        minefield.setAppearance(s());
        minefield.setForceID(b());
        minefield.setNumOfVertices(new UnsignedByte(2));
        minefield.setRefLocationVerticeAt(0, world());
        minefield.setRefLocationVerticeAt(1, world());

        MinePdu mine = new MinePdu();
        mine.setMineEntityID(id());
        mine.setQSequence(new TSequence(false, (short) n()));
        mine.setMunition(type());
        mine.setFuzeType(s());
        mine.setRefLocation(world());
        mine.setMineDataFlag(new MineDataFlag(true, true, true, 0));
        // Two mines, each given location, orientation, burial depth and temperature by the loop
        // below; the XML check skips fOrientations, bDepth and bThermal.
        mine.setNumOfMines(new UnsignedShort(2));
        for (int k = 0; k < 2; k++) {
            mine.setLocationAt(k, vector());
            mine.setOrientationAt(k, euler());
            mine.setBurialDepthAt(k, f());
            mine.setTemperatureAt(k, f());
        }

        MineFieldNACKPdu nack = new MineFieldNACKPdu();
        nack.setMineFieldEntityID(id());
        nack.setRequesterID(id());
        nack.setRequestId(b());
        nack.setNumOfMissingPackets(new UnsignedByte(2));
        nack.setMissingPacketIndexAt(0, b());
        nack.setMissingPacketIndexAt(1, b());

        MineFieldRequestPdu request = new MineFieldRequestPdu();
        request.setMineFieldEntityID(id());
        request.setRequesterID(id());
        request.setRequestId(b());
        request.setNumPerimeterPts(b());
        request.setFilter(s());
        request.setObjType(type());

        MineFieldRequestRevPdu requestRev = new MineFieldRequestRevPdu();
        requestRev.setMineFieldEntityID(id());
        requestRev.setRequesterID(id());
        requestRev.setRequestId(b());
        requestRev.setNumReqSensors(b());
        requestRev.setFilter(i());
        requestRev.setObjType(type());
        requestRev.setNumPerimeterPts(new UnsignedByte(2));
        requestRev.setEntCoordAt(0, vector());
        requestRev.setEntCoordAt(1, vector());

        MineFieldResponsePdu response = new MineFieldResponsePdu();
        response.setMineFieldEntityID(id());
        response.setRequesterID(id());
        response.setRequestId(b());
        response.setPacketNumber(b());
        response.setTotalPackets(b());
        response.setNumberOfObjects(b());
        response.setObjType(type());
        response.setObjOrientedLoc(new FixedObjectOrientedLocation(vector(), euler(), f(), s()));

        MineFieldResponseRevPdu responseRev = new MineFieldResponseRevPdu();
        responseRev.setMineFieldEntityID(id());
        responseRev.setRequesterID(id());
        responseRev.setRequestId(b());
        responseRev.setMFSeqNum(i());
        responseRev.setPacketNumber(b());
        responseRev.setTotalPackets(b());
        responseRev.setNumberOfObjects(b());
        responseRev.setNumReqSensors(b());
        responseRev.setFilter(i());
        responseRev.setObjType(type());

        MineFieldStatePdu state = new MineFieldStatePdu();
        state.setMineFieldEntityID(id());
        state.setForce(b());
        state.setNumPerimeterPts(b());
        state.setFieldType(type());
        state.setFieldAltType(type());
        state.setNumMineTypes(s());
        state.setNumOfFixObjTypes(s());
        state.setLocationInWorldCoordinate(world());
        state.setOrientation(euler());

        MineFieldStateRevPdu stateRev = new MineFieldStateRevPdu();
        stateRev.setMineFieldEntityID(id());
        stateRev.setSequenceNumber(i());
        stateRev.setForce(b());
        stateRev.setNumPerimeterPts(b());
        stateRev.setFieldType(type());
        stateRev.setNumMineTypes(s());
        stateRev.setLocationInWorldCoordinate(world());
        stateRev.setOrientation(euler());
        stateRev.setEMAppearance(new EMAppearance(1, 2, 1, 3));
        stateRev.setProtocolMode(i());

        DesignatorPdu designator = new DesignatorPdu();
        designator.setdesignatingEntityID(id());
        designator.setcodeName(s());
        designator.setdesignatedEntityID(id());
        designator.setdesignatorCode(s());
        designator.setdesignatorPower(f());
        designator.setdesignatorWavelength(f());
        designator.setdesignatorSpotwrtDesignatedEntity(f(), f(), f());
        designator.setdesignatorSpotLocation(world());
        designator.setdeadReckoningAlgorithm(n());
        designator.setEntityLinearAcceleration(new LinearAcceleration(f(), f(), f()));

        ReceiverPdu receiver = new ReceiverPdu();
        receiver.setEID(id());
        receiver.setRadioID(i());
        receiver.setReceiverState(i());
        receiver.setReceivedPower(f());
        receiver.setTransmitterEntityID(id());
        receiver.setTransmitterRadioID(i());

        // Its skip list holds six field names, so those are left out of its XML check, while the
        // byte and clone checks still compare them.
        RecieverPdu reciever = new RecieverPdu();
        reciever.setEID(id());
        reciever.setRadioID(i());
        reciever.setRecieverState(i());
        reciever.setRecievedPower(f());
        reciever.setTransmitterEntityID(id());
        reciever.setTransmitterRadioID(i());

        RepairCompletePdu repairComplete = new RepairCompletePdu();
        repairComplete.setReceivingEntityID(id());
        repairComplete.setRepairingEntityID(id());
        repairComplete.setRepair(s());

        RepairResponsePdu repairResponse = new RepairResponsePdu();
        repairResponse.setReceivingEntityID(id());
        repairResponse.setRepairingEntityID(id());
        repairResponse.setRepair(b());

        ResupplyCancelPdu cancel = new ResupplyCancelPdu();
        cancel.setReceivingEntityID(id());
        cancel.setSupplyingEntityID(id());

        ResupplyOfferPdu offer = new ResupplyOfferPdu();
        offer.setReceivingEntityID(id());
        offer.setSupplyingEntityID(id());
        offer.addSupplies(supply());
        offer.addSupplies(supply());

        ResupplyReceivedPdu received = new ResupplyReceivedPdu();
        received.setReceivingEntityID(id());
        received.setSupplyingEntityID(id());
        received.addSupplies(supply());

        ServiceRequestPdu service = new ServiceRequestPdu();
        service.setReceivingEntityID(id());
        service.setSupplyingEntityID(id());
        service.setServiceTypeRequested(b());
        service.addSupplies(supply());
        service.addSupplies(supply());

        SignalPdu signal = new SignalPdu();
        signal.setEntity_ID(id());
        signal.setRadioID(n());
        signal.setEncodingScheme(n());
        signal.setTdlType(n());
        signal.setSampleRate(i());
        signal.setDataLength(n());
        signal.setSamples(n());

        // Each row is {pdu, extra field names}; the test prefixes "pduLength " and splits on
        // spaces, so an empty second entry leaves the skip set as just pduLength, since split
        // drops the trailing empty string.
        return new Object[][] {
            {transmitter, "antennaPatternParameterVarients"}, {minefield, ""}, {mine, "fOrientations bDepth bThermal"},
            {nack, ""}, {request, ""}, {requestRev, ""}, {response, ""}, {responseRev, ""},
            {state, ""}, {stateRev, ""}, {designator, ""}, {receiver, ""}, {reciever, "EID RadioID RecieverState RecievedPower TransmitterEntityID TransmitterRadioID"},
            {repairComplete, ""}, {repairResponse, ""}, {cancel, ""}, {offer, "noOfSupplyTypes"},
            {received, "noOfSupplyTypes"}, {service, "noOfSupplyTypes"}, {signal, ""}};
    }

    /**
     * Checks the byte form three ways: the written size must equal length() (MinefieldPdu
     * excepted), a fresh instance reads it back, and the reader must consume every byte, so writer
     * and reader agree on layout and size.
     */
    static ProtocolDataUnit fromBytes(ProtocolDataUnit pdu) throws Exception {
        byte[] wire = PDUReadWriteTest.bytes(pdu);
        if (!(pdu instanceof MinefieldPdu)) { // its length leaves out the vertices
            assertEquals(pdu.PDUName() + ": length", wire.length, pdu.length());
        }
        // newInstance needs an accessible no-argument constructor on each PDU class; a class
        // without one makes the test throw here.
        ProtocolDataUnit back = (ProtocolDataUnit) pdu.getClass().newInstance();
        ByteArrayInputStream in = new ByteArrayInputStream(wire);
        back.deSerialize(new DataInputStream(in));
        assertEquals(pdu.PDUName() + ": bytes left", 0, in.available());
        return back;
    }

    /**
     * Extracts one copy from the element insert adds under a "pdus" root and another from the
     * document write produces, and compares the two with nothing skipped, so insert and write must
     * carry the same fields; the caller then compares the first copy with the original.
     */
    static ProtocolDataUnit fromXml(ProtocolDataUnit pdu) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element pdus = doc.createElement("pdus");
        doc.appendChild(pdus);
        pdu.insert(pdus);
        ProtocolDataUnit back = (ProtocolDataUnit) pdu.getClass().newInstance();
        // getElementsByTagName searches all descendants, and item(0) takes the first "pdu" element
        // in document order.
        back.extract(pdus.getElementsByTagName("pdu").item(0));
        // write puts the pdu element at the top of a new document
        Document written = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        pdu.write(written);
        ProtocolDataUnit again = (ProtocolDataUnit) pdu.getClass().newInstance();
        again.extract(written.getDocumentElement());
        same(pdu.PDUName() + " written", back, again, new HashSet());
        return back;
    }

    @Test
    public void everyPduClassKeepsItsFieldsThroughBytesXmlAndClone() throws Exception {
        Object[][] all = pdus();
        for (int k = 0; k < all.length; k++) {
            ProtocolDataUnit pdu = (ProtocolDataUnit) all[k][0];
            // Sets the header's exercise ID too, so an inherited field also carries a value from
            // n().
            pdu.setExerciseID(n());
            // For offer this yields {pduLength, noOfSupplyTypes}; the set is passed down the whole
            // comparison, so each name is skipped at every depth.
            Set skip = new HashSet(Arrays.asList(("pduLength " + all[k][1]).split(" ")));
            String name = pdu.getClass().getName();
            // The byte check skips only pduLength, so counts such as noOfSupplyTypes must read
            // back as written.
            same(name + " bytes", pdu, fromBytes(pdu), new HashSet(Arrays.asList(
                new String[] {"pduLength"})));
            same(name + " xml", pdu, fromXml(pdu), skip);
            Object copy = pdu.clone();
            // Nothing is skipped for the clone, so even pduLength must match.
            same(name + " clone", pdu, copy, new HashSet());
            // A fresh identity map per PDU means objects visited for one class never hide sharing
            // in the next.
            shares(name + " clone", pdu, copy, new IdentityHashMap());
        }
    }

    @Test
    public void recordsKeepTheirSizeAndSlots() throws Exception {
        // Writes a default RadioEntityType and checks that the byte count equals its declared
        // sizeOf.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        new iwt.dis.RadioEntityType().serialize(new java.io.DataOutputStream(out));
        assertEquals(iwt.dis.RadioEntityType.sizeOf, out.size());
        // an index slot never filled is written as 0
        MineFieldNACKPdu nack = new MineFieldNACKPdu();
        nack.setNumOfMissingPackets(new UnsignedByte(2));
        nack.setMissingPacketIndexAt(0, new UnsignedByte(9));
        assertEquals(0, ((MineFieldNACKPdu) fromBytes(nack)).getMissingPacketIndexAt(1).intValue());
        // a record cut short is an error, not a half-read record
        try {
            new FixedObjectOrientedLocation().deSerialize(new DataInputStream(
                new ByteArrayInputStream(new byte[20])));
            // fail throws AssertionError, an Error, so the RuntimeException catch below does not
            // swallow it; only a RuntimeException from deSerialize lets the test pass.
            fail("no error");
        } catch (RuntimeException e) {
        }
        // more modulation parameters than antenna variants
        TransmitterPdu transmitter = new TransmitterPdu();
        transmitter.addModulationParameter(s());
        transmitter.addModulationParameter(s());
        transmitter.addAntennaPatternParameterVarient(new AntennaPatternParameterVarient());
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        transmitter.write(doc);
        // Two elements are expected though only one variant exists, so write must emit one element
        // per modulation parameter whatever the number of variants.
        assertEquals(2, doc.getElementsByTagName("modulationParameter").getLength());
    }

    /**
     * Strings, Booleans, Characters and Number classes in java.* packages are treated as values; a
     * Number class from another package is compared by value in same but still checked for sharing
     * in shares.
     */
    static boolean immutable(Object o) {
        return o instanceof String || o instanceof Boolean || o instanceof Character
            || (o instanceof Number && o.getClass().getName().startsWith("java."));
    }

    /** Fails when the two objects differ in any field not skipped. */
    static void same(String path, Object a, Object b, Set skip) throws Exception {
        // Either side null, or an immutable original, is compared with equals; a null against a
        // non-null fails, and differing wrapper classes such as Integer and Long do not match.
        if (a == null || b == null || immutable(a)) {
            assertEquals(path, a, b);
        } else if (a instanceof Number) {
            // Numbers from outside java.* are compared through longValue, so the result does not
            // depend on whether their class overrides equals.
            assertEquals(path, ((Number) a).longValue(), ((Number) b).longValue());
        } else if (a.getClass().isArray()) {
            // Arrays must match in length first, then element by element with the same skip set.
            assertEquals(path + " length", Array.getLength(a), Array.getLength(b));
            for (int k = 0; k < Array.getLength(a); k++) {
                same(path + "[" + k + "]", Array.get(a, k), Array.get(b, k), skip);
            }
        } else if (a instanceof List) {
            // Lists are turned into arrays, so both order and size count.
            same(path, ((List) a).toArray(), ((List) b).toArray(), skip);
        } else {
            // The classes must match exactly; fields are then compared level by level up to
            // Object, so inherited header fields are included.
            assertEquals(path, a.getClass(), b.getClass());
            for (Class c = a.getClass(); c != Object.class; c = c.getSuperclass()) {
                Field[] fields = c.getDeclaredFields();
                for (int k = 0; k < fields.length; k++) {
                    // Skipping is by simple field name, so a name in the set is left out wherever
                    // it occurs in the nested graph; no visited set is kept here, so the compared
                    // graphs must have no cycles for the recursion to end.
                    if (!Modifier.isStatic(fields[k].getModifiers())
                        && !skip.contains(fields[k].getName())) {
                        // setAccessible lets private and protected fields be read.
                        fields[k].setAccessible(true);
                        same(path + "." + fields[k].getName(), fields[k].get(a),
                            fields[k].get(b), skip);
                    }
                }
            }
        }
    }

    /** Fails when the copy holds a mutable object of the original's. */
    static void shares(String path, Object a, Object b, Map seen) throws Exception {
        // Stops at nulls, immutable values and objects already visited; the caller's identity map
        // keys by reference, so equal but distinct objects are each checked and cycles end.
        if (a == null || b == null || immutable(a) || seen.containsKey(a)) {
            return;
        }
        // The same reference on both sides means clone handed the original's object to the copy.
        if (a == b) {
            fail(path + " is shared");
        }
        // The original is recorded before descending, so a cycle back to it returns at the check
        // above.
        seen.put(a, a);
        if (a.getClass().isArray()) {
            // Only indices present in both arrays are walked; a length difference is left to same.
            for (int k = 0; k < Array.getLength(a) && k < Array.getLength(b); k++) {
                shares(path + "[" + k + "]", Array.get(a, k), Array.get(b, k), seen);
            }
        } else if (a instanceof List) {
            shares(path, ((List) a).toArray(), ((List) b).toArray(), seen);
        } else if (a.getClass() == b.getClass()) {
            for (Class c = a.getClass(); c != Object.class; c = c.getSuperclass()) {
                Field[] fields = c.getDeclaredFields();
                for (int k = 0; k < fields.length; k++) {
                    int m = fields[k].getModifiers();
                    // Static, final and primitive fields are skipped: primitives cannot be shared,
                    // and an object held in a final field is not examined for sharing.
                    if (!Modifier.isStatic(m) && !Modifier.isFinal(m)
                        && !fields[k].getType().isPrimitive()) {
                        fields[k].setAccessible(true);
                        shares(path + "." + fields[k].getName(), fields[k].get(a),
                            fields[k].get(b), seen);
                    }
                }
            }
        }
    }
}
