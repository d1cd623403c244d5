/*
 * Stand-in for the outside DIS library's StartResumePdu (mil.bravinix.nps.dis), which cannot be had:
 * the IEEE 1278.1 Start/Resume PDU (type 13), its body kept as it came.
 */
package mil.bravinix.nps.dis;

public class StartResumePdu extends BodyPdu {

    public StartResumePdu() {
        super(13, "Start/Resume PDU");
    }
}
