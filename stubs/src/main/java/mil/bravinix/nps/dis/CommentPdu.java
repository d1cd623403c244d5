/*
 * Stand-in for the outside DIS library's CommentPdu (mil.bravinix.nps.dis), which cannot be had:
 * the IEEE 1278.1 Comment PDU (type 22), its body kept as it came.
 */
package mil.bravinix.nps.dis;

public class CommentPdu extends BodyPdu {

    public CommentPdu() {
        super(22, "Comment PDU");
    }
}
