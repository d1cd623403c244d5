/*
 * Stand-in for the outside DIS library's RemoveEntityPdu (mil.bravinix.nps.dis), which cannot be had:
 * the IEEE 1278.1 Remove Entity PDU (type 12), its body kept as it came.
 */
package mil.bravinix.nps.dis;

public class RemoveEntityPdu extends BodyPdu {

    public RemoveEntityPdu() {
        super(12, "Remove Entity PDU");
    }
}
