/*
 * Stand-in for the outside DIS library's ActionRequestPdu (mil.bravinix.nps.dis), which cannot be had:
 * the IEEE 1278.1 Action Request PDU (type 16), its body kept as it came.
 */
package mil.bravinix.nps.dis;

public class ActionRequestPdu extends BodyPdu {

    public ActionRequestPdu() {
        super(16, "Action Request PDU");
    }
}
