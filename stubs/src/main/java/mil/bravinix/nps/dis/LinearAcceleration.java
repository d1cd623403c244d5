/*
 * Stand-in for the outside DIS library's LinearAcceleration (mil.bravinix.nps.dis), which cannot be had:
 * linear acceleration x, y, z as floats, 12 bytes on the wire, element "linearAcceleration" in XML.
 */
package mil.bravinix.nps.dis;

import iwt.DIS_TAGS;

public class LinearAcceleration extends FloatRecord {

    public LinearAcceleration(float x, float y, float z) {
        super(DIS_TAGS.LinearAcceleration, XYZ, x, y, z);
    }
}
