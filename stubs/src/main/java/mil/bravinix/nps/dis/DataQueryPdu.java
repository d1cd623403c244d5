/*
 * Stand-in for the outside DIS library's DataQueryPdu (mil.bravinix.nps.dis), which cannot be had:
 * the IEEE 1278.1 Data Query PDU (type 18), its body kept as it came.
 */
package mil.bravinix.nps.dis;

public class DataQueryPdu extends BodyPdu {

    public DataQueryPdu() {
        super(18, "Data Query PDU");
    }
}
