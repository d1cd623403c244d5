/*
 * Stand-in for the outside DIS library's WorldCoordinate (mil.bravinix.nps.dis), which cannot be
 * had: geocentric x, y, z as doubles, 24 bytes on the wire, element "worldCoordinate" in XML.
 */
package mil.bravinix.nps.dis;

import iwt.DIS_TAGS;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WorldCoordinate extends PduElement {

    double x, y, z;

    public WorldCoordinate() {
    }

    public WorldCoordinate(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void serialize(DataOutputStream out) {
        try {
            out.writeDouble(x);
            out.writeDouble(y);
            out.writeDouble(z);
        } catch (IOException e) {
            throw new RuntimeException("WorldCoordinate: write error " + e);
        }
    }

    public void deSerialize(DataInputStream in) {
        try {
            x = in.readDouble();
            y = in.readDouble();
            z = in.readDouble();
        } catch (IOException e) {
            throw new RuntimeException("WorldCoordinate: read error " + e);
        }
    }

    public int length() {
        return 24;
    }

    public void printValues(int indent, PrintStream out) {
        out.println(margin(indent) + "worldCoordinate: " + x + " " + y + " " + z);
    }

    public void insert(Node parent) {
        Element e = add(parent, DIS_TAGS.WorldCoordinate);
        e.setAttribute(DIS_TAGS.X, Double.toString(x));
        e.setAttribute(DIS_TAGS.Y, Double.toString(y));
        e.setAttribute(DIS_TAGS.Z, Double.toString(z));
    }

    public void extract(Node node) {
        Element e = find(node, DIS_TAGS.WorldCoordinate);
        if (e != null) {
            x = Double.parseDouble(e.getAttribute(DIS_TAGS.X));
            y = Double.parseDouble(e.getAttribute(DIS_TAGS.Y));
            z = Double.parseDouble(e.getAttribute(DIS_TAGS.Z));
        }
    }
}
