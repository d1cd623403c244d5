/*
 * Stand-in for the outside DIS library's EulerAngle (mil.bravinix.nps.dis), which cannot be had:
 * psi, theta, phi as floats, 12 bytes on the wire, element "eulerAngle" in XML.
 */
package mil.bravinix.nps.dis;

import iwt.DIS_TAGS;

public class EulerAngle extends FloatRecord {

    public EulerAngle() {
        this(0, 0, 0);
    }

    public EulerAngle(float psi, float theta, float phi) {
        super(DIS_TAGS.EulerAngle, new String[] {DIS_TAGS.Psi, DIS_TAGS.Theta, DIS_TAGS.Phi},
            psi, theta, phi);
    }

    public float getPsi() {
        return values[0];
    }

    public float getTheta() {
        return values[1];
    }

    public float getPhi() {
        return values[2];
    }

    public void setPsi(float psi) {
        values[0] = psi;
    }

    public void setTheta(float theta) {
        values[1] = theta;
    }

    public void setPhi(float phi) {
        values[2] = phi;
    }
}
