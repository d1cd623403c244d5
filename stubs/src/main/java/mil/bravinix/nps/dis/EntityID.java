/*
 * Stand-in for the outside DIS library's EntityID (mil.bravinix.nps.dis), which cannot be had:
 * site, application and entity numbers, 6 bytes on the wire, element "entity" in XML.
 */
package mil.bravinix.nps.dis;

import iwt.DIS_TAGS;

import mil.bravinix.nps.util.UnsignedShort;

public class EntityID extends IdRecord {

    public EntityID() {
        this(0, 0, 0);
    }

    public EntityID(int site, int application, int entity) {
        super(site, application, entity);
    }

    String tag() {
        return DIS_TAGS.EntityID;
    }

    public UnsignedShort getSiteID() {
        return site;
    }

    public UnsignedShort getApplicationID() {
        return application;
    }

    public UnsignedShort getEntityID() {
        return number;
    }
}
