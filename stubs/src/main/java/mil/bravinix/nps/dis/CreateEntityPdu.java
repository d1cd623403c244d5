/*
 * Stand-in for the outside DIS library's CreateEntityPdu (mil.bravinix.nps.dis), which cannot be had:
 * the IEEE 1278.1 Create Entity PDU (type 11), its body kept as it came.
 */
package mil.bravinix.nps.dis;

public class CreateEntityPdu extends BodyPdu {

    public CreateEntityPdu() {
        super(11, "Create Entity PDU");
    }
}
