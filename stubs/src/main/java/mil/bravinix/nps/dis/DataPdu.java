/*
 * Stand-in for the outside DIS library's DataPdu (mil.bravinix.nps.dis), which cannot be had:
 * the IEEE 1278.1 Data PDU (type 20), its body kept as it came.
 */
package mil.bravinix.nps.dis;

public class DataPdu extends BodyPdu {

    public DataPdu() {
        super(20, "Data PDU");
    }
}
