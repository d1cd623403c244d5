/*
 * Stand-in for the outside DIS library's EventReportPdu (mil.bravinix.nps.dis), which cannot be had:
 * the IEEE 1278.1 Event Report PDU (type 21), its body kept as it came.
 */
package mil.bravinix.nps.dis;

public class EventReportPdu extends BodyPdu {

    public EventReportPdu() {
        super(21, "Event Report PDU");
    }
}
