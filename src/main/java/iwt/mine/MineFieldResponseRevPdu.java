/*
 * Models a minefield response protocol data unit with type 189 and moves it between three forms: a
 * binary stream, an XML DOM tree and indented text. serialize and deSerialize walk the fields in
 * one fixed order, with two placeholder values in between, so the two methods must always change
 * together. extract reads a "pdu" element whose children are matched by name, and insert (reached
 * through write) builds those same element names back. Getters hand out clones while setters keep
 * the object they are given, and clone relies on both to copy every field.
 */
package iwt.mine;

import iwt.InvalidDocumentType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.EntityType;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedInt;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MineFieldResponseRevPdu extends ProtocolDataUnit
{

	/**
	 * Identifies the minefield; in XML it sits inside a "mineFieldID" wrapper element around an
	 * "entity" element.
	 */
	protected EntityID fMineFieldId;
	/**
	 * Identifies the requesting entity; in XML it is wrapped in "requesterID" the same way as the
	 * minefield id.
	 */
	protected EntityID fRequesterId;
	protected UnsignedByte fRequestId;
	protected UnsignedInt fMFSeqNum;
	protected UnsignedByte fPacketNumber;
	protected UnsignedByte fTotalPackets;
	protected UnsignedByte fNumberOfObjects;
	protected UnsignedByte fNumOfReqSensors;
	protected UnsignedInt fFilter;
	protected EntityType fObjType;

	/**
	 * Fixed byte size reported by length(); it does not depend on the field values.
	 */
	public static final int sizeOf = 50;

	/**
	 * Every field starts at zero or at a default-built object, so serialize works on a fresh
	 * instance without any setter calls.
	 */
	public MineFieldResponseRevPdu()
	{
		super.setPduType((short) 189);
		fMineFieldId = new EntityID();
		fRequesterId = new EntityID();
		fMFSeqNum = new UnsignedInt(0);
		fRequestId = new UnsignedByte(0);
		fPacketNumber = new UnsignedByte(0);
		fTotalPackets = new UnsignedByte(0);
		fNumberOfObjects = new UnsignedByte(0);
		fNumOfReqSensors = new UnsignedByte(0);
		fFilter = new UnsignedInt(0);
		fObjType = new EntityType();
	}

	public String PDUName()
	{
		return new String("Minefield Response");
	}

	/**
	 * super.clone() copies the header, then each getter returns a clone, so the copy ends up with
	 * its own field objects rather than sharing the original's.
	 */
	public Object clone()
	{
		MineFieldResponseRevPdu response = (MineFieldResponseRevPdu) super.clone();

		response.setMineFieldEntityID(getMineFieldEntityID());
		response.setRequesterID(getRequesterID());
		response.setMFSeqNum(getMFSeqNum());
		response.setRequestId(getRequestId());
		response.setPacketNumber(getPacketNumber());
		response.setTotalPackets(getTotalPackets());
		response.setNumberOfObjects(getNumberOfObjects());
		response.setNumReqSensors(getNumReqSensors());
		response.setFilter(getFilter());
		response.setObjType(getObjType());

		return response;
	}

	/**
	 * Reads fields in exactly the order serialize writes them; a change in the order or a dropped
	 * placeholder would shift every later field.
	 */
	public void deSerialize(DataInputStream dataInput)
	{
		// placeholders that consume the unused padding fields
		UnsignedInt zero = new UnsignedInt(0);
		UnsignedByte zero1 = new UnsignedByte(0);
		super.deSerialize(dataInput);
		fMineFieldId.deSerialize(dataInput);
		fRequesterId.deSerialize(dataInput);
		// Consumes the unsigned int placeholder that sits between the requester id and the
		// sequence number; its value is discarded.
		zero.deSerialize(dataInput);
		fMFSeqNum.deSerialize(dataInput);
		fRequestId.deSerialize(dataInput);
		fPacketNumber.deSerialize(dataInput);
		fTotalPackets.deSerialize(dataInput);
		fNumberOfObjects.deSerialize(dataInput);
		fNumOfReqSensors.deSerialize(dataInput);
		// Consumes the one-byte placeholder before the filter; its value is also discarded.
		zero1.deSerialize(dataInput);
		fFilter.deSerialize(dataInput);
		fObjType.deSerialize(dataInput);
	}

	/**
	 * Throws InvalidDocumentType unless the node is named "pdu"; children with unknown names are
	 * ignored, so a partial document leaves the missing fields at their current values.
	 */
	public void extract(Node node) throws InvalidDocumentType
	{
		if (!node.getNodeName().equals("pdu"))
		{
			throw new InvalidDocumentType();
		}

		NodeList nlist = node.getChildNodes();
		Node nc;
		String sval;

		for (int i = 0; i < nlist.getLength(); i++)
		{
			nc = nlist.item(i);

			// Only element children are matched, so whitespace text nodes between elements fall
			// through every branch.
			if (nc != null)
			{
				if (nc.getNodeType() == Node.ELEMENT_NODE
						&& nc.getNodeName().equals("disHeader"))
				{
					extractHeader(nc);
				}
				else if (nc.getNodeType() == Node.ELEMENT_NODE
						&& nc.getNodeName().equals("entityType"))
				{
					fObjType.extract(nc);
				}
				else if (nc.getNodeType() == Node.ELEMENT_NODE
						&& nc.getNodeName().equals("RequestID"))
				{
					// A missing or non-numeric value makes parseInt throw, and the empty catch
					// leaves fRequestId unchanged; the other numeric branches below behave the
					// same way.
					sval = ((Element) nc).getAttribute("value");
					try
					{
						fRequestId = new UnsignedByte(Integer.parseInt(sval));
					}
					catch (NumberFormatException e)
					{

					}
				}
				else if (nc.getNodeType() == Node.ELEMENT_NODE
						&& nc.getNodeName().equals("NumberOfObjects"))
				{
					sval = ((Element) nc).getAttribute("value");
					try
					{
						fNumberOfObjects = new UnsignedByte(Integer.parseInt(sval));
					}
					catch (NumberFormatException e)
					{

					}
				}
				else if (nc.getNodeType() == Node.ELEMENT_NODE
						&& nc.getNodeName().equals("TotalPackets"))
				{
					sval = ((Element) nc).getAttribute("value");
					try
					{
						fTotalPackets = new UnsignedByte(Integer.parseInt(sval));
					}
					catch (NumberFormatException e)
					{

					}
				}
				else if (nc.getNodeType() == Node.ELEMENT_NODE
						&& nc.getNodeName().equals("PacketNumber"))
				{
					sval = ((Element) nc).getAttribute("value");
					try
					{
						fPacketNumber = new UnsignedByte(Integer.parseInt(sval));
					}
					catch (NumberFormatException e)
					{

					}
				}
				else if (nc.getNodeType() == Node.ELEMENT_NODE
						&& nc.getNodeName().equals("Filter"))
				{
					sval = ((Element) nc).getAttribute("value");
					try
					{
						// Parsed as a signed int, so a filter above Integer.MAX_VALUE, such as
						// 4294967295, fails to parse and the old value is kept.
						fFilter = new UnsignedInt(Integer.parseInt(sval));
					}
					catch (NumberFormatException e)
					{

					}
				}
				else if (nc.getNodeType() == Node.ELEMENT_NODE
						&& nc.getNodeName().equals("NumReqSensors"))
				{
					sval = ((Element) nc).getAttribute("value");
					try
					{
						fNumOfReqSensors = new UnsignedByte(Integer.parseInt(sval));
					}
					catch (NumberFormatException e)
					{

					}
				}
				else if (nc.getNodeType() == Node.ELEMENT_NODE
						&& nc.getNodeName().equals("MFSeqNumber"))
				{
					sval = ((Element) nc).getAttribute("value");
					try
					{
						// Same signed-int limit as the filter: values above Integer.MAX_VALUE are
						// silently ignored.
						fMFSeqNum = new UnsignedInt(Integer.parseInt(sval));
					}
					catch (NumberFormatException e)
					{

					}
				}
				else if (nc.getNodeType() == Node.ELEMENT_NODE
						&& nc.getNodeName().equals("mineFieldID"))
				{
					// getElementsByTagName searches all descendants, not only direct children, and
					// only the first "entity" match is used.
					NodeList childNodes = ((Element) nc).getElementsByTagName("entity");

					if (childNodes != null && childNodes.getLength() > 0)
					{
						Node child = childNodes.item(0);
						if (child != null && child.getNodeType() == Node.ELEMENT_NODE)
						{
							fMineFieldId.extract(child);
						}
					}
				}
				else if (nc.getNodeType() == Node.ELEMENT_NODE
						&& nc.getNodeName().equals("requesterID"))
				{
					NodeList childNodes = ((Element) nc).getElementsByTagName("entity");

					if (childNodes != null && childNodes.getLength() > 0)
					{
						Node child = childNodes.item(0);
						if (child != null && child.getNodeType() == Node.ELEMENT_NODE)
						{
							fRequesterId.extract(child);
						}
					}
				}
			}
		}
	}

	/**
	 * Each getter returns a clone, so changing the returned object does not change this PDU.
	 */
	public UnsignedInt getFilter()
	{
		return (UnsignedInt) fFilter.clone();
	}

	public UnsignedInt getMFSeqNum()
	{
		return (UnsignedInt) fMFSeqNum.clone();
	}

	public EntityID getMineFieldEntityID()
	{
		return (EntityID) fMineFieldId.clone();
	}

	public UnsignedByte getNumReqSensors()
	{
		return (UnsignedByte) fNumOfReqSensors.clone();
	}

	public UnsignedByte getNumberOfObjects()
	{
		return (UnsignedByte) fNumberOfObjects.clone();
	}

	public EntityType getObjType()
	{
		return (EntityType) fObjType.clone();
	}

	public UnsignedByte getPacketNumber()
	{
		return (UnsignedByte) fPacketNumber.clone();
	}

	public UnsignedByte getRequestId()
	{
		return (UnsignedByte) fRequestId.clone();
	}

	public EntityID getRequesterID()
	{
		return (EntityID) fRequesterId.clone();
	}

	public UnsignedByte getTotalPackets()
	{
		return (UnsignedByte) fTotalPackets.clone();
	}

	/**
	 * Appends a new "pdu" element under node and takes the owner document from node, or uses node
	 * itself when it is a Document; the child order here matches the names extract looks for.
	 */
	public void insert(Node node)
	{
		Document doc = (node instanceof Document ? (Document) node : node.getOwnerDocument());
		Element nc;
		Node npdu = doc.createElement("pdu");
		node.appendChild(npdu);
		insertHeader(npdu);

		nc = doc.createElement("mineFieldID");
		npdu.appendChild(nc);
		// The entity id writes its own content inside the wrapper element, which extract later
		// finds again through the "entity" tag search.
		fMineFieldId.insert(nc);

		nc = doc.createElement("requesterID");
		npdu.appendChild(nc);
		fRequesterId.insert(nc);

		nc = doc.createElement("MFSeqNumber");
		nc.setAttribute("value", fMFSeqNum.toString());
		npdu.appendChild(nc);

		nc = doc.createElement("RequestID");
		nc.setAttribute("value", fRequestId.toString());
		npdu.appendChild(nc);

		nc = doc.createElement("PacketNumber");
		nc.setAttribute("value", fPacketNumber.toString());
		npdu.appendChild(nc);

		nc = doc.createElement("TotalPackets");
		nc.setAttribute("value", fTotalPackets.toString());
		npdu.appendChild(nc);

		nc = doc.createElement("NumberOfObjects");
		nc.setAttribute("value", fNumberOfObjects.toString());
		npdu.appendChild(nc);

		nc = doc.createElement("NumReqSensors");
		nc.setAttribute("value", fNumOfReqSensors.toString());
		npdu.appendChild(nc);

		nc = doc.createElement("Filter");
		nc.setAttribute("value", fFilter.toString());
		npdu.appendChild(nc);

		// The object type is inserted straight under the pdu element with no wrapper, unlike the
		// two entity ids.
		fObjType.insert(npdu);
	}

	public int length()
	{
		return sizeOf;
	}

	/**
	 * Indents this class's own lines by level spaces, for example 3 spaces at level 3.
	 */
	public void printValues(int level, PrintStream stream)
	{
		char[] buffer = new char[level];
		for (int i = 0; i < level; i++)
			buffer[i] = ' ';
		String indent = new String(buffer);

		stream.println();
		stream.println("Minefield Response PDU-");

		int superLevel = level;
		// The header is printed one level less indented, but never below zero, so level 0 stays 0
		// and level 3 becomes 2.
		if (superLevel > 0)
			superLevel--;
		super.printValues(superLevel, stream);

		fMineFieldId.printValues(level, stream);
		fRequesterId.printValues(level, stream);
		stream.println(indent + "MFSeqNum: " + fMFSeqNum.intValue());
		stream.println(indent + "Request Id: " + fRequestId.intValue());
		stream.println(indent + "PacketNumber: " + fPacketNumber.intValue());
		stream.println(indent + "TotalPackets: " + fTotalPackets.intValue());
		stream.println(indent + "NumberOfObjects: " + fNumberOfObjects.intValue());
		stream.println(indent + "NumReqSensors: " + fNumOfReqSensors.intValue());
		stream.println(indent + "Filter: " + fFilter.intValue());
		fObjType.printValues(level, stream);
	}

	public void read(Document doc) throws InvalidDocumentType
	{
	}

	/**
	 * Writes fields in the same order deSerialize reads them, with zero placeholders in the same
	 * two places.
	 */
	public void serialize(DataOutputStream dataoutput)
	{
		// placeholders written for the unused padding fields
		UnsignedInt zero = new UnsignedInt(0);
		UnsignedByte zero1 = new UnsignedByte(0);
		super.serialize(dataoutput);
		fMineFieldId.serialize(dataoutput);
		fRequesterId.serialize(dataoutput);
		zero.serialize(dataoutput);
		fMFSeqNum.serialize(dataoutput);
		fRequestId.serialize(dataoutput);
		fPacketNumber.serialize(dataoutput);
		fTotalPackets.serialize(dataoutput);
		fNumberOfObjects.serialize(dataoutput);
		fNumOfReqSensors.serialize(dataoutput);
		zero1.serialize(dataoutput);
		fFilter.serialize(dataoutput);
		fObjType.serialize(dataoutput);
	}

	/**
	 * Setters keep the given object itself without copying it, so any later change the caller
	 * makes to it shows up in this PDU.
	 */
	public void setFilter(UnsignedInt filter)
	{
		fFilter = filter;
	}

	public void setMFSeqNum(UnsignedInt sequenceNumber)
	{
		fMFSeqNum = sequenceNumber;
	}

	public void setMineFieldEntityID(EntityID newEntityId)
	{
		fMineFieldId = newEntityId;
	}

	public void setNumReqSensors(UnsignedByte numobj)
	{
		fNumOfReqSensors = numobj;
	}

	public void setNumberOfObjects(UnsignedByte numobj)
	{
		fNumberOfObjects = numobj;
	}

	public void setObjType(EntityType type)
	{
		fObjType = type;
	}

	public void setPacketNumber(UnsignedByte packet)
	{
		fPacketNumber = packet;
	}

	public void setRequestId(UnsignedByte requestId)
	{
		fRequestId = requestId;
	}

	public void setRequesterID(EntityID entId)
	{
		fRequesterId = entId;
	}

	public void setTotalPackets(UnsignedByte totalpacket)
	{
		fTotalPackets = totalpacket;
	}

	/**
	 * Passing the Document itself makes insert append the "pdu" element directly to the document.
	 */
	public void write(Document doc)
	{
		insert(doc);
	}
}
