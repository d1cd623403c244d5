/*
 * Stand-in for the outside DIS library's AcknowledgePdu (mil.bravinix.nps.dis), which cannot be had:
 * the IEEE 1278.1 Acknowledge PDU (type 15), its body kept as it came.
 */
package mil.bravinix.nps.dis;

public class AcknowledgePdu extends BodyPdu {

    public AcknowledgePdu() {
        super(15, "Acknowledge PDU");
    }
}
