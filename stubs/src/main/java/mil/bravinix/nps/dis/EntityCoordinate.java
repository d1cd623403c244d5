/*
 * Stand-in for the outside DIS library's EntityCoordinate (mil.bravinix.nps.dis), which cannot be had:
 * entity coordinates x, y, z as floats, 12 bytes on the wire, element "entityCoordinate" in XML.
 */
package mil.bravinix.nps.dis;

import iwt.DIS_TAGS;

public class EntityCoordinate extends FloatRecord {

    public EntityCoordinate(float x, float y, float z) {
        super(DIS_TAGS.EntityCoordinate, XYZ, x, y, z);
    }
}
