/*
 * Models a mine-field PDU of type 176: a fixed part (mine-set entity, sequence, munition type,
 * fuze type, mine count, reference location, data flags) followed by per-mine records. The mine
 * count drives everything else, because setNumOfMines allocates the per-mine arrays, so the count
 * must be set before any per-index setter is used. Binary I/O writes and reads fields in one fixed
 * order, and the optional per-mine sections appear only when the matching MineDataFlag bit is set.
 * XML goes through DOM via extract and insert. Getters hand back clones, while setters keep the
 * passed reference.
 */
package iwt.mine;

import iwt.IWTDebug;
import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.EntityType;
import mil.bravinix.nps.dis.EulerAngle;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.dis.WorldCoordinate;
import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MinePdu extends ProtocolDataUnit implements IWTDebug
{
    /**
     * Identifier of the mine set; written to and read from XML as the "entity" element.
     */
    protected EntityID fMineSetId;
    /**
     * Sequence record written right after the mine-set id and parsed from the "tSequence" element.
     */
    protected TSequence fQSequence;
    protected EntityType fMunition;


    /**
     * Fuze code, carried as an unsigned 16-bit value and stored in XML as the "value" attribute of
     * a "FuzeType" element.
     */
    protected UnsignedShort fFuzeType;
    /**
     * Mine count; every per-mine loop runs up to this value, so each per-mine array must hold at
     * least this many entries before serialize or printValues runs.
     */
    protected UnsignedShort fnum_mines;
    protected WorldCoordinate fRefLocation;
    /**
     * Its orientation, burial-depth and temperature bits decide which optional per-mine sections
     * serialize, deSerialize, clone and length include.
     */
    protected MineDataFlag fMineDataFlag;
    /**
     * One location per mine; null until the count is set above zero through setNumOfMines.
     * Locations are always sent when present, whatever the flags say.
     */
    protected VectorRecord[] fLocations;
    protected EulerAngle[] fOrientations;
    /**
     * Burial depth and temperature per mine, parallel to fLocations by index and allocated
     * together with it.
     */
    protected float[] bDepth;
    protected float[] bThermal;

    /**
     * The fixed part, header included; length() adds each mine's records as the flags ask.
     */
    public static final int sizeOf = 60;

    /**
     * Default constructor.
     */
    public MinePdu()
    {
        // Sets the PDU type code to 176. With a count of zero, the per-mine arrays stay null until
        // setNumOfMines is called.
        super.setPduType((short)176);
        fMineSetId = new mil.bravinix.nps.dis.EntityID();
        fQSequence = new TSequence();
        fMunition = new mil.bravinix.nps.dis.EntityType();
        fnum_mines = new UnsignedShort(0);
        fRefLocation = new WorldCoordinate(0.0, 0.0, 0.0);
        fLocations = null;
        fOrientations = null;
        bDepth = null;
        bThermal = null;
        fFuzeType = new UnsignedShort(0);
        fMineDataFlag = new MineDataFlag();
    }

    /**
     * PDU Name is "Mine".
     */
    public String PDUName()
    {
        return (new String("Mine"));
    }

    /**
     * Clone this object.
     */
    public Object clone()
    {
        // super.clone gives a shallow copy, so each setter below replaces a shared reference with
        // a cloned value from the getters. setNumOfMines on the copy allocates fresh arrays, so
        // the per-index copies do not write into this object's arrays.
        MinePdu rtn = (MinePdu) super.clone();
        rtn.setMineEntityID(this.getMineEntityID());
        rtn.setQSequence(this.getQSequence());
        rtn.setMunition(this.getMunition());
        rtn.setFuzeType(this.getFuzeType());
        rtn.setNumOfMines(this.getNumOfMines());
        rtn.setRefLocation(this.getRefLocation());
        rtn.setMineDataFlag(this.getMineDataFlag());
        // The per-index setters can only store because the arrays now exist. Each optional array
        // is copied only when its flag is set; otherwise the copy keeps default records and zeros.
        if (fLocations != null) {
            for(int ii = 0; ii < fnum_mines.intValue(); ii++)
                rtn.setLocationAt(ii, this.getLocationAt(ii));
        }
        if (this.getMineDataFlag().getOrientationFlag()) {
            for(int ii = 0; ii < fnum_mines.intValue(); ii++)
                rtn.setOrientationAt(ii, this.getOrientationAt(ii));
        }
        if (this.getMineDataFlag().getBurialDepthFlag()) {
            for(int ii = 0; ii < fnum_mines.intValue(); ii++)
                rtn.setBurialDepthAt(ii, this.getBurialDepthAt(ii));
        }
        if (this.getMineDataFlag().getTemperature()) {
            for(int ii = 0; ii < fnum_mines.intValue(); ii++)
                rtn.setTemperatureAt(ii, this.getTemperatureAt(ii));
        }
        return (rtn);
    }

    public void deSerialize(DataInputStream dis)
    {
        // Reads fields in the same order serialize writes them. The per-mine sections come after
        // the flag, so the flag must be known before they are read.
        super.deSerialize(dis);

        fMineSetId.deSerialize(dis);
        fQSequence.deSerialize(dis);
        fMunition.deSerialize(dis);
        fFuzeType.deSerialize(dis);
        fnum_mines.deSerialize(dis);
        // Reallocates all per-mine arrays to the count just read, replacing any earlier contents,
        // so the loops below fill fresh records.
        setNumOfMines(fnum_mines);
        fRefLocation.deSerialize(dis);
        fMineDataFlag.deSerialize(dis);

        // fLocations is null only when the count is zero, and then nothing follows the flag for
        // locations.
        if (fLocations != null) {
            for (int ii = 0; ii < fnum_mines.intValue(); ii++)
                fLocations[ii].deSerialize(dis);
        }
        if (this.getMineDataFlag().getOrientationFlag()) {
            for (int ii = 0; ii < fnum_mines.intValue(); ii++)
                fOrientations[ii].deSerialize(dis);
        }
        if (fMineDataFlag.getBurialDepthFlag()) {
            // An IOException is rethrown unchecked, so a truncated stream ends the read partway,
            // leaving earlier fields already overwritten.
            try {
                for (int ii = 0; ii < fnum_mines.intValue(); ii++)
                    bDepth[ii] = dis.readFloat();
            } catch (IOException ioe) {
                throw new java.lang.RuntimeException("");
            }
        }
        if (fMineDataFlag.getTemperature()) {
            try {
                for (int ii = 0; ii < fnum_mines.intValue(); ii++)
                    bThermal[ii] = dis.readFloat();
            } catch (IOException ioe) {
                throw new java.lang.RuntimeException("");
            }
        }
        return;

    }

    /**
     * Accepts only a node named "pdu". Its child elements may come in any order, and unknown
     * children and non-element nodes are skipped.
     */
    public void extract(Node dNode) throws InvalidDocumentType
    {
        int i;
        if (!dNode.getNodeName().equals("pdu"))
            throw new InvalidDocumentType();

		NodeList alist = dNode.getChildNodes();

        for (i = 0; i < alist.getLength(); i++)
        {
            Node fnode = alist.item(i);
            if (fnode != null) {
                if ((fnode.getNodeType() == Node.ELEMENT_NODE) &&
						(fnode.getNodeName().equals("disHeader")))
                    extractHeader(fnode);
                else if ((fnode.getNodeType() == Node.ELEMENT_NODE) &&
                       (fnode.getNodeName().equals("entity")))
                    fMineSetId.extract(fnode);
                else if ((fnode.getNodeType() == Node.ELEMENT_NODE) &&
						(fnode.getNodeName().equals("tSequence")))
                    fQSequence.extract(fnode);
                else if ((fnode.getNodeType() == Node.ELEMENT_NODE) &&
						(fnode.getNodeName().equals("entityType")))
                    fMunition.extract(fnode);
                else if ((fnode.getNodeType() == Node.ELEMENT_NODE) &&
						(fnode.getNodeName().equals("NumberOfMines"))) {
                    // A missing or non-numeric attribute makes parseInt throw, which is swallowed,
                    // so the previous count stays. setNumOfMines still runs and reallocates the
                    // arrays, which drops any per-mine data set before.
                    String var = ((Element)fnode).getAttribute("value");
                    try {
                        fnum_mines = new UnsignedShort(Integer.parseInt(var));
                    } catch (NumberFormatException nfe) {
                    }
                    setNumOfMines(fnum_mines);
                    // Locations come from nested vectorRecord elements, matched by position. With
                    // count 2 and three vectorRecords, only the first two are read; with fewer
                    // records, the remaining locations stay at their defaults.
                    NodeList ll = ((Element)fnode).getElementsByTagName("vectorRecord");
                    if ((ll != null) && (ll.getLength() > 0) && (fLocations != null)) {
                        for (int j = 0; (j < ll.getLength()) && (j < fLocations.length); j++)
                            fLocations[j].extract(ll.item(j));
                    }
                } else if ((fnode.getNodeType() == Node.ELEMENT_NODE) &&
						(fnode.getNodeName().equals("FuzeType"))) {
                    String var = ((Element)fnode).getAttribute("value");
                    try {
                        // As with the count, a bad value leaves the earlier fuze type unchanged.
                        fFuzeType = new UnsignedShort(Integer.parseInt(var));
                    } catch (NumberFormatException nfe) {
                    }
                } else if ((fnode.getNodeType() == Node.ELEMENT_NODE) &&
						(fnode.getNodeName().equals("worldCoordinate")))
                    fRefLocation.extract(fnode);
                else if ((fnode.getNodeType() == Node.ELEMENT_NODE) &&
						(fnode.getNodeName().equals("MineDataFlag")))
                    fMineDataFlag.extract(fnode);
            }
        }
    }

    /**
     * Get burial depth at position ii.
     */
    public float getBurialDepthAt(int ii)
    {
        // Out-of-range indices, or a missing array, return 0 instead of throwing; the same bounds
        // check guards every per-index accessor.
        float rtn = 0;
        if ((ii >= 0) && (ii < fnum_mines.intValue())
                && (bDepth != null) && (ii < bDepth.length))
            rtn = bDepth[ii];
        return (rtn);
    }

    public UnsignedShort getFuzeType()
    {
        return ((UnsignedShort)((fFuzeType).clone()));
    }

    /**
     * Get mine location at position ii.
     */
    public VectorRecord getLocationAt(int ii)
    {
        // Returns a clone so callers cannot change the stored record, or null when the index is
        // outside 0 to count-1.
        VectorRecord rtn = null;
        if ((ii >= 0) && (ii < fnum_mines.intValue())
                && (fLocations != null) && (ii < fLocations.length))
            rtn = (VectorRecord)((fLocations[ii]).clone());
        return (rtn);
    }

    public MineDataFlag getMineDataFlag()
    {
        return ((MineDataFlag)((fMineDataFlag).clone()));
    }

    public EntityID getMineEntityID()
    {
        return ((EntityID)((fMineSetId).clone()));
    }

    public EntityType getMunition()
    {
        return ((EntityType)((fMunition).clone()));
    }

    public UnsignedShort getNumOfMines()
    {
        return ((UnsignedShort)((fnum_mines).clone()));
    }

    /**
     * Get mine orientation at position ii.
     */
    public EulerAngle getOrientationAt(int ii)
    {
        EulerAngle rtn = null;
        if ((ii >= 0) && (ii < fnum_mines.intValue())
                && (fOrientations != null) && (ii < fOrientations.length))
            rtn = (EulerAngle)((fOrientations[ii]).clone());
        return (rtn);
    }

    public TSequence getQSequence()
    {
        return ((TSequence)((fQSequence).clone()));
    }

    public WorldCoordinate getRefLocation()
    {
        return ((WorldCoordinate)((fRefLocation).clone()));
    }

    /**
     * Get mine temperature at position ii.
     */
    public float getTemperatureAt(int ii)
    {
        float rtn = 0;
        if ((ii >= 0) && (ii < fnum_mines.intValue())
                && (bThermal != null) && (ii < bThermal.length))
            rtn = bThermal[ii];
        return (rtn);
    }

    /**
     * Insert object into a Document node
     */
    public void insert(Node dNode)
    {
        int i;
		// The node can be a Document itself or any node inside one; in both cases the new "pdu"
		// element is created by the owning document and appended under dNode.
		Document dDoc = (dNode instanceof Document ? (Document) dNode : dNode.getOwnerDocument());

		Node pdu = dDoc.createElement("pdu");
		dNode.appendChild(pdu);

        insertHeader(pdu);

        fMineSetId.insert(pdu);
        fQSequence.insert(pdu);
        fMunition.insert(pdu);
		Element fuze = dDoc.createElement("FuzeType");
		fuze.setAttribute("value", fFuzeType.toString());
		pdu.appendChild(fuze);

		// The element variable is reused, and the location records are nested inside this
		// NumberOfMines element, which is where extract looks for them.
		fuze = dDoc.createElement("NumberOfMines");
		fuze.setAttribute("value", fnum_mines.toString());
		pdu.appendChild(fuze);
        if (fLocations != null)
        {
            for (i = 0; i < fnum_mines.intValue(); i++)
                fLocations[i].insert(fuze);
        }

        // Orientation, burial depth and temperature are not written to the document

        fRefLocation.insert(pdu);
        fMineDataFlag.insert(pdu);
    }

    /**
     * Length for this object.
     */
    public int length()
    {
        // Per-mine bytes: 12 for the location, plus 12 for orientation, 4 for depth and 4 for
        // temperature when each flag is set. For example, 3 mines with orientation and depth flags
        // give each = 28 and a total of 60 + 84 = 144 bytes.
        int each = 12 + (fMineDataFlag.getOrientationFlag() ? 12 : 0)
            + (fMineDataFlag.getBurialDepthFlag() ? 4 : 0) + (fMineDataFlag.getTemperature() ? 4 : 0);
        return (sizeOf + fnum_mines.intValue() * each);
    }

    /**
     * Print values for this object.
     */
    public void printValues(int indentLevel, PrintStream out)
    {
        int i;

        // Make a prefix for printing
        char cArray[] = new char[indentLevel];
        // The prefix is indentLevel spaces; the superclass header is printed one level shallower,
        // but never below zero.
        for (i = 0; i < indentLevel; i++)
            cArray[i] = ' ';
        String prefix = new String(cArray);

        out.println();
        out.println("Mine PDU-");
        if (indentLevel > 0)
            super.printValues(indentLevel - 1, out);
        else
            super.printValues(indentLevel, out);

        fMineSetId.printValues(indentLevel, out);
        fQSequence.printValues(indentLevel, out);
        fMunition.printValues(indentLevel, out);
        out.println(prefix + "Fuze Type: " + fFuzeType);
        out.println(prefix + "Number Of Mines: " + fnum_mines);

        fRefLocation.printValues(indentLevel, out);
        fMineDataFlag.printValues(indentLevel, out);

        // Each per-mine section prints only when its array exists, and the optional ones also need
        // their flag, keeping the output in line with what serialize sends.
        if (fLocations != null)
        {
            out.println(prefix + "<<**Mine Locations");
            for (i = 0; i < fnum_mines.intValue(); i++)
                fLocations[i].printValues(indentLevel + 1, out);
            out.println(prefix + "Mine Locations**>>");
        }

        if (fMineDataFlag.getOrientationFlag() && (fOrientations != null)) {
            out.println(prefix + "<<**Mine Orientations");
            for (i = 0; i < fnum_mines.intValue(); i++)
                fOrientations[i].printValues(indentLevel + 1, out);
            out.println(prefix + "Mine Orientations**>>");
        }
        if (fMineDataFlag.getBurialDepthFlag() && (bDepth != null)) {
            out.println(prefix + "<<**Mine Depth");
            for (i = 0; i < fnum_mines.intValue(); i++)
                out.println(prefix + "depth[" + i + "] :" + bDepth[i]);
            out.println(prefix + "Mine Depth**>>");
        }
        if (fMineDataFlag.getTemperature() && (bThermal != null)) {
            out.println(prefix + "<<**Mine Thermal");
            for (i = 0; i < fnum_mines.intValue(); i++)
                out.println(prefix + "depth[" + i + "] :" + bThermal[i]);
            out.println(prefix + "Mine Thermal**>>");
        }
    }

    /**
     * Read from a Document
     */
    public void read(Document dDoc) throws InvalidDocumentType
    {
        // Returns without changing the object; DOM input is handled by extract.
        return;
    }

    /**
     * Serialize this object to a DataOutputStream.
     */
    public void serialize(DataOutputStream dos)
    {
        int i;

        // Field order here defines the binary layout that deSerialize expects; reordering either
        // method breaks round trips.
        super.serialize(dos);

        fMineSetId.serialize(dos);
        fQSequence.serialize(dos);
        fMunition.serialize(dos);
        fFuzeType.serialize(dos);
        fnum_mines.serialize(dos);
        fRefLocation.serialize(dos);
        fMineDataFlag.serialize(dos);
        if (fLocations != null)
        {
            for (i = 0; i < fnum_mines.intValue(); i++)
                fLocations[i].serialize(dos);
        }
        // The orientation and float loops index straight into the arrays, so a count set without
        // setNumOfMines, or a count of zero with the flag set and arrays still null, is not
        // guarded here as it is in the accessors.
        if (fMineDataFlag.getOrientationFlag()) {
            for (i = 0; i < fnum_mines.intValue(); i++)
                fOrientations[i].serialize(dos);
        }
        if (fMineDataFlag.getBurialDepthFlag()) {
            try {
                for (i = 0; i < fnum_mines.intValue(); i++)
                    dos.writeFloat(bDepth[i]);
            } catch (IOException ioe) {
                // Write failures surface as an unchecked RuntimeException with an empty message,
                // so callers see no checked exception.
                throw new java.lang.RuntimeException("");
            }
        }
        if (fMineDataFlag.getTemperature()) {
            try {
                for (i = 0; i < fnum_mines.intValue(); i++)
                    dos.writeFloat(bThermal[i]);
            } catch (IOException ioe) {
                throw new java.lang.RuntimeException("");
            }
        }
        return;
    }

    /**
     * Set burial depth at position ii
     */
    public void setBurialDepthAt(int ii, float val)
    {
        // Writes are ignored silently when the index is outside 0 to count-1 or the array is
        // missing. The same rule holds for the other per-index setters.
        if ((ii >= 0) && (ii < fnum_mines.intValue())
                && (bDepth != null) && (ii < bDepth.length))
            bDepth[ii] = val;
    }

    public void setFuzeType(UnsignedShort val)
    {
        // Stores the reference itself, so later changes to val show up in this PDU. The other
        // whole-field setters behave the same way.
        fFuzeType = val;
    }

    /**
     * Set mine location at position ii
     */
    public void setLocationAt(int ii, VectorRecord val)
    {
        // Stores the record without copying it, unlike getLocationAt, which returns a clone.
        if ((ii >= 0) && (ii < fnum_mines.intValue())
                && (fLocations != null) && (ii < fLocations.length))
            fLocations[ii] = val;
    }

    public void setMineDataFlag(MineDataFlag val)
    {
        fMineDataFlag = val;
    }

    public void setMineEntityID(EntityID val)
    {
        fMineSetId = val;
    }

    public void setMunition(EntityType val)
    {
        fMunition = val;
    }

    public void setNumOfMines(UnsignedShort val)
    {
        int i;
        // The count object is kept by reference. The arrays are sized from its value at this
        // moment only.
        fnum_mines = val;
        // With a count of zero, fLocations ends up null while the other three arrays keep whatever
        // they held before.
        fLocations = null;

        // Since the size changed, update the associated arrays
        if (fnum_mines.intValue() > 0)
        {
            // Every array is rebuilt with new default records and zeroed floats, so per-mine
            // values set earlier are lost whenever the count is set.
            fLocations = new VectorRecord[fnum_mines.intValue()];
            for (i = 0; i < fnum_mines.intValue(); i++)
                fLocations[i] = new VectorRecord();
            fOrientations = new EulerAngle[fnum_mines.intValue()];
            for (i = 0; i < fnum_mines.intValue(); i++)
                fOrientations[i] = new EulerAngle();
            bDepth = new float[fnum_mines.intValue()];
            bThermal = new float[fnum_mines.intValue()];
        }
    }

    /**
     * Set mine orientation at position ii
     */
    public void setOrientationAt(int ii, EulerAngle val)
    {
        if ((ii >= 0) && (ii < fnum_mines.intValue())
                && (fOrientations != null) && (ii < fOrientations.length))
            fOrientations[ii] = val;
    }

    public void setQSequence(TSequence val)
    {
        fQSequence = val;
    }

    public void setRefLocation(WorldCoordinate val)
    {
        fRefLocation = val;
    }

    /**
     * Set temperature at position ii
     */
    public void setTemperatureAt(int ii, float val)
    {
        // Has the same guards as setBurialDepthAt, but acts on the temperature array.
        if ((ii >= 0) && (ii < fnum_mines.intValue())
                && (bThermal != null) && (ii < bThermal.length))
            bThermal[ii] = val;
    }

    /**
     * Write to an XML Document
     */
    public void write(Document dDoc)
    {
        // Appends a new "pdu" element directly under the document node.
        insert(dDoc);
    }

}
