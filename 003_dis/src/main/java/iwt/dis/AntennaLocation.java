package iwt.dis;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityCoordinate;
import mil.bravinix.nps.dis.PduElement;
import mil.bravinix.nps.dis.WorldCoordinate;

/**
 * Antenna position as a world coordinate plus a position relative to the entity, sent on the wire
 * in that order.
 */
public class AntennaLocation extends PduElement {

	protected WorldCoordinate aLocation = new WorldCoordinate(0.0, 0.0, 0.0);

	protected EntityCoordinate relativeAntennaLocation = new EntityCoordinate(0.0f, 0.0f, 0.0f);

	/**
	 * Fixed wire size: three doubles (24 bytes) for the world location plus three floats (12
	 * bytes) for the relative one, 24 + 12 = 36.
	 */
	public final static int sizeOf = 36;

	/**
	 * The getters return clones, so the copy gets its own coordinate objects instead of sharing
	 * them with this instance.
	 */
	public Object clone() {
		AntennaLocation tmp = (AntennaLocation) super.clone();
		tmp.setaLocation(this.getaLocation());
		tmp.setRelativeAntennaLocation(this.getRelativeAntennaLocation());
		return tmp;
	}

	public void serialize(DataOutputStream out) {

		this.aLocation.serialize(out);
		this.relativeAntennaLocation.serialize(out);
	}

	/**
	 * Must read in the same order serialize writes: world location first, then relative location.
	 */
	public void deSerialize(DataInputStream in) {

		this.aLocation.deSerialize(in);
		this.relativeAntennaLocation.deSerialize(in);
	}

	public int length() {
		return sizeOf;
	}

	public void printValues(int level, PrintStream out) {
		char[] tmp = new char[level];
		for (int i = 0; i < level; i++) {
			tmp[i] = ' ';
		}
		String indent = new String(tmp);

		out.println();

		this.aLocation.printValues(level, out);
		this.relativeAntennaLocation.printValues(level, out);
	}

	public WorldCoordinate getaLocation() {
		return ((WorldCoordinate) this.aLocation.clone());
	}

	/**
	 * Keeps the given object itself without copying, unlike the getters, which hand out clones.
	 */
	public void setaLocation(WorldCoordinate aLocation) {
		this.aLocation = aLocation;
	}

	public void setaLocation(double x, double y, double z) {
		this.aLocation = new WorldCoordinate(x, y, z);
	}

	public EntityCoordinate getRelativeAntennaLocation() {
		return ((EntityCoordinate) this.relativeAntennaLocation.clone());
	}

	public void setRelativeAntennaLocation(EntityCoordinate relativeAntennaLocation) {
		this.relativeAntennaLocation = relativeAntennaLocation;
	}

	public void setRelativeAntennaLocation(float x, float y, float z) {
		this.relativeAntennaLocation = new EntityCoordinate(x, y, z);
	}

	public void write(org.w3c.dom.Document doc) {
		insertToDocument(doc, doc);
	}

	public void read(org.w3c.dom.Document doc) throws iwt.InvalidDocumentType {
	}

	public void insert(org.w3c.dom.Node parent) {
		insertToDocument(parent.getOwnerDocument(), parent);
	}

	/**
	 * Both coordinates go inside one antennaLocation element, which is appended after any existing
	 * children of parent.
	 */
	void insertToDocument(org.w3c.dom.Document doc, org.w3c.dom.Node parent) {
		org.w3c.dom.Element node;

		node = doc.createElement("antennaLocation");
		this.aLocation.insert(node);
		this.relativeAntennaLocation.insert(node);
		parent.appendChild(node);
	}

	/**
	 * A null node, or one that is not an antennaLocation element, leaves both coordinates
	 * unchanged.
	 */
	public void extract(org.w3c.dom.Node antennaLocationNode) throws iwt.InvalidDocumentType {
		if (antennaLocationNode == null) {
			return;
		}

		if (antennaLocationNode.getNodeName().equals("antennaLocation") && antennaLocationNode.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
			this.aLocation.extract(antennaLocationNode);
			this.relativeAntennaLocation.extract(antennaLocationNode);
		} // end if
	}

}
