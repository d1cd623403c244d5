package iwt.dis;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.PduElement;
import mil.bravinix.nps.util.UnsignedShort;

/**
 * Four unsigned 16-bit fields, written and read in declaration order: spreadSpectrum,
 * majorModulationType, detail, system.
 */
public class ModulationType extends PduElement {

	protected UnsignedShort spreadSpectrum = new UnsignedShort();

	protected UnsignedShort majorModulationType = new UnsignedShort();

	protected UnsignedShort detail = new UnsignedShort();

	protected UnsignedShort system = new UnsignedShort();

	/**
	 * Four unsigned shorts at 2 bytes each: 4 × 2 = 8 bytes.
	 */
	public final static int sizeOf = 8;

	/**
	 * The getters return clones, so the copy holds its own UnsignedShort objects rather than
	 * sharing them with this instance.
	 */
	public Object clone() {
		ModulationType tmp = (ModulationType) super.clone();
		tmp.setspreadSpectrum(this.getspreadSpectrum());
		tmp.setmajorModulationType(this.getmajorModulationType());
		tmp.setdetail(this.getdetail());
		tmp.setsystem(this.getsystem());
		return tmp;
	}

	public void serialize(DataOutputStream out) {

		this.spreadSpectrum.serialize(out);
		this.majorModulationType.serialize(out);
		this.detail.serialize(out);
		this.system.serialize(out);
	}

	/**
	 * The read order must match serialize; swapping any two reads would shift every later value.
	 */
	public void deSerialize(DataInputStream in) {
		System.out.println("in modulation type deserialize");
		this.spreadSpectrum.deSerialize(in);
		System.out.println("Spread Spectrum: " + spreadSpectrum.intValue());

		this.majorModulationType.deSerialize(in);
		this.detail.deSerialize(in);
		this.system.deSerialize(in);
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

		out.println(indent + "Spread Spectrum: " + this.spreadSpectrum.intValue());
		out.println(indent + "majorModulationType: " + this.majorModulationType.intValue());
		out.println(indent + "detail: " + this.detail.intValue());
		out.println(indent + "system: " + this.system.intValue());

	}

	public UnsignedShort getspreadSpectrum() {
		return ((UnsignedShort) this.spreadSpectrum.clone());
	}

	/**
	 * Stores the given object itself without copying, while the getters hand out clones.
	 */
	public void setspreadSpectrum(UnsignedShort spreadSpectrum) {
		this.spreadSpectrum = spreadSpectrum;
	}

	public void setspreadSpectrum(int spreadSpectrum) {
		this.spreadSpectrum = new UnsignedShort(spreadSpectrum);
	}

	public UnsignedShort getmajorModulationType() {
		return ((UnsignedShort) this.majorModulationType.clone());
	}

	public void setmajorModulationType(UnsignedShort majorModulationType) {
		this.majorModulationType = majorModulationType;
	}

	public void setmajorModulationType(int majorModulationType) {
		this.majorModulationType = new UnsignedShort(majorModulationType);
	}

	public UnsignedShort getdetail() {
		return ((UnsignedShort) this.detail.clone());
	}

	public void setdetail(UnsignedShort detail) {
		this.detail = detail;
	}

	public void setdetail(int detail) {
		this.detail = new UnsignedShort(detail);
	}

	public UnsignedShort getsystem() {
		return ((UnsignedShort) this.system.clone());
	}

	public void setsystem(UnsignedShort system) {
		this.system = system;
	}

	public void setsystem(int system) {
		this.system = new UnsignedShort(system);
	}

	public void write(org.w3c.dom.Document doc) {
		insertToDocument(doc, doc);
	}

	public void insert(org.w3c.dom.Node parent) {
		insertToDocument(parent.getOwnerDocument(), parent);
	}

	/**
	 * All four values are attributes of a single modulationType element. extract looks them up by
	 * these same names, so renaming one here needs the same change there.
	 */
	void insertToDocument(org.w3c.dom.Document doc, org.w3c.dom.Node parent) {
		org.w3c.dom.Element node;

		node = doc.createElement("modulationType");
		node.setAttribute("spreadSpectrum",spreadSpectrum.toString());
		node.setAttribute("majorModulationType",majorModulationType.toString());
		node.setAttribute("detail",detail.toString());
		node.setAttribute("system",system.toString());
		parent.appendChild(node);
	}

	/**
	 * Only the first modulationType element in the document is used. A document with none is
	 * rejected.
	 */
	public void read(org.w3c.dom.Document doc) throws iwt.InvalidDocumentType {
		org.w3c.dom.NodeList nodeList = doc.getElementsByTagName("modulationType");
		if (nodeList.getLength() < 1) throw new iwt.InvalidDocumentType();
		extract(nodeList.item(0));
	}

	/**
	 * A null node, or one that is not a modulationType element, leaves every field unchanged.
	 */
	public void extract(org.w3c.dom.Node outputGainNode) throws iwt.InvalidDocumentType {
		if (outputGainNode == null) {
			return;
		}

		if (outputGainNode.getNodeName().equals("modulationType") && outputGainNode.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
			org.w3c.dom.NamedNodeMap map;
			org.w3c.dom.Attribute attrib;
			map = outputGainNode.getAttributes();
			attrib = (org.w3c.dom.Attribute) map.getNamedItem("spreadSpectrum");
			org.w3c.dom.Attribute attrib2 = (org.w3c.dom.Attribute) map.getNamedItem("majorModulationType");
			org.w3c.dom.Attribute attrib3 = (org.w3c.dom.Attribute) map.getNamedItem("detail");
			org.w3c.dom.Attribute attrib4 = (org.w3c.dom.Attribute) map.getNamedItem("system");

			String ssString = attrib.getValue();
			String matString = attrib2.getValue();
			String dString = attrib3.getValue();
			String sString = attrib4.getValue();
			// Each field is parsed on its own. A value that is not a decimal integer keeps that
			// field's previous value and does not stop the remaining fields from being read.
			try {
				this.spreadSpectrum = new UnsignedShort(Integer.parseInt(ssString));
			} catch (NumberFormatException nfe) {
			}
			try {
				this.majorModulationType = new UnsignedShort(Integer.parseInt(matString));
			} catch (NumberFormatException nfe2) {
			}
			try {
				this.detail = new UnsignedShort(Integer.parseInt(dString));
			} catch (NumberFormatException nfe3) {
			}
			try{
				this.system = new UnsignedShort(Integer.parseInt(sString));
			} catch (NumberFormatException nfe4) {
			}

		} // end if
	}

}
