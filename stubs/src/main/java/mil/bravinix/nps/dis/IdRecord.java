/*
 * Part of the stand-in for the outside DIS library (mil.bravinix.nps.dis), which cannot be had:
 * the shape EntityID and EventID share, three unsigned shorts (site, application, number), 6
 * bytes on the wire, one element with sID, aID and eID attributes in XML.
 */
package mil.bravinix.nps.dis;

import iwt.DIS_TAGS;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.util.UnsignedShort;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

abstract class IdRecord extends PduElement {

    protected UnsignedShort site;
    protected UnsignedShort application;
    protected UnsignedShort number;

    IdRecord(int site, int application, int number) {
        this.site = new UnsignedShort(site);
        this.application = new UnsignedShort(application);
        this.number = new UnsignedShort(number);
    }

    /** The XML element name. */
    abstract String tag();

    public Object clone() {
        IdRecord r = (IdRecord) super.clone();
        r.site = (UnsignedShort) site.clone();
        r.application = (UnsignedShort) application.clone();
        r.number = (UnsignedShort) number.clone();
        return r;
    }

    public void serialize(DataOutputStream out) {
        site.serialize(out);
        application.serialize(out);
        number.serialize(out);
    }

    public void deSerialize(DataInputStream in) {
        site.deSerialize(in);
        application.deSerialize(in);
        number.deSerialize(in);
    }

    public int length() {
        return 6;
    }

    public void printValues(int indent, PrintStream out) {
        out.println(margin(indent) + tag() + ": " + this);
    }

    public void insert(Node parent) {
        Element e = add(parent, tag());
        e.setAttribute(DIS_TAGS.SiteID, site.toString());
        e.setAttribute(DIS_TAGS.ApplicationID, application.toString());
        e.setAttribute(DIS_TAGS.Entity, number.toString());
    }

    public void extract(Node node) {
        Element e = find(node, tag());
        if (e != null) {
            site = new UnsignedShort(intAttr(e, DIS_TAGS.SiteID));
            application = new UnsignedShort(intAttr(e, DIS_TAGS.ApplicationID));
            number = new UnsignedShort(intAttr(e, DIS_TAGS.Entity));
        }
    }

    public String toString() {
        return site + "_" + application + "_" + number;
    }
}
