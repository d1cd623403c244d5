/*
 * Stand-in for the outside DIS library's EventID (mil.bravinix.nps.dis), which cannot be had:
 * site, application and event numbers, 6 bytes on the wire, element "eventID" in XML.
 */
package mil.bravinix.nps.dis;

import iwt.DIS_TAGS;

public class EventID extends IdRecord {

    public EventID(int site, int application, int event) {
        super(site, application, event);
    }

    String tag() {
        return DIS_TAGS.EventID;
    }
}
