/*
 * Stand-in for the outside DIS library's SetDataPdu (mil.bravinix.nps.dis), which cannot be had:
 * the IEEE 1278.1 Set Data PDU (type 19), its body kept as it came.
 */
package mil.bravinix.nps.dis;

public class SetDataPdu extends BodyPdu {

    public SetDataPdu() {
        super(19, "Set Data PDU");
    }
}
