/*
 * Reads a graph's private pduType array and its start and stop indices by reflection, and joins
 * the codes between them with no separator.
 */
package sgui;

import java.lang.reflect.Field;

/** Test helper: the PDU types a graph's ring (JPDUGrapher, jdis.PDUGrapher) holds, oldest first. */
public class GraphProbe {

    /**
     * Looks only at fields declared by the object's own class, not by its superclasses.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    public static String types(Object graph) {
        try {
            int[] ring = (int[]) field(graph, "pduType");
            int stop = ((Integer) field(graph, "stop")).intValue();
            StringBuffer sb = new StringBuffer();
            // Stop is excluded and the index wraps: with length 5, start 3 and stop 1 it reads
            // slots 3, 4, 0.
            for (int i = ((Integer) field(graph, "start")).intValue(); i != stop;
                i = (i + 1) % ring.length) {
                sb.append(ring[i]);
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
