package sgui;

/** Test helper: the PDU types a JPDUGrapher holds, oldest first. */
public class GraphProbe {

    public static String types(JPDUGrapher g) {
        StringBuffer sb = new StringBuffer();
        for (int i = g.start; i != g.stop; i = (i + 1) % (g.size + 1)) {
            sb.append(g.pduType[i]);
        }
        return sb.toString();
    }
}
