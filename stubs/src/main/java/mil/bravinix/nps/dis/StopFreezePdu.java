/*
 * Stand-in for the outside DIS library's StopFreezePdu (mil.bravinix.nps.dis), which cannot be had:
 * the IEEE 1278.1 Stop/Freeze PDU (type 14), its body kept as it came.
 */
package mil.bravinix.nps.dis;

public class StopFreezePdu extends BodyPdu {

    public StopFreezePdu() {
        super(14, "Stop/Freeze PDU");
    }
}
