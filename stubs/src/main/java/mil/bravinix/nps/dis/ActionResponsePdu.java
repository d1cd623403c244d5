/*
 * Stand-in for the outside DIS library's ActionResponsePdu (mil.bravinix.nps.dis), which cannot be had:
 * the IEEE 1278.1 Action Response PDU (type 17), its body kept as it came.
 */
package mil.bravinix.nps.dis;

public class ActionResponsePdu extends BodyPdu {

    public ActionResponsePdu() {
        super(17, "Action Response PDU");
    }
}
