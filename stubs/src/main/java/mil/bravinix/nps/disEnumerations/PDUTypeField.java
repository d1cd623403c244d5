/*
 * Stand-in for the outside DIS library's PDUTypeField (mil.bravinix.nps.disEnumerations), which
 * cannot be had. Gives a printable name for a PDU type code.
 */
package mil.bravinix.nps.disEnumerations;

import jdis.PDU_CONST;

public class PDUTypeField {

    public String toString(int type) {
        if (type >= 1 && type <= PDU_CONST.PDU_NAMES1.length) {
            return PDU_CONST.PDU_NAMES1[type - 1];
        }
        return "PDU type " + type;
    }
}
