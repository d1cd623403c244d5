/*
 * Pairs an unsigned-byte order with a float coefficient and moves the two between local fields and
 * the wire, order first and then the coefficient as a four-byte float. clone, deSerialize and
 * serialize all handle the pair in that same order, and length reports the fixed five bytes the
 * two take up.
 */
package iwt.dis;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import mil.bravinix.nps.dis.PduElement;
import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedShort;

public class SphericalHarmonicAntennaPattern extends PduElement {

	public Object clone () {
		// getorder hands back a clone, so the copy does not share its order object with this one,
		// while the float coefficient is copied by value.
		SphericalHarmonicAntennaPattern e = (SphericalHarmonicAntennaPattern)super.clone();
		e.setorder(getorder());
		e.setcoefficient (getcoefficient ());
		return e;
	}
	/**
	 * deSerialize takes as its input stream, stream, pointing to data obtained  from the wire and converts the data to local data.
	 */
	public void deSerialize (DataInputStream stream) {
		
		try {
		    // Reading must match serialize: one byte for order, then four for the float, and any
		    // IOException is rethrown unchecked.
		    order.deSerialize(stream);
			coefficient = stream.readFloat();
		} catch (IOException e) {
			throw new RuntimeException ("Exception in SphericalHarmonicAntennaPattern. Error writing to wire.");
		}	
	}
	public float getcoefficient () {
	    return coefficient;
	}
	public UnsignedByte getorder() {
	    return (UnsignedByte) order.clone();
	}
	public int length() {
	    return sizeOf;
	}
	  public void printValues (int indentation, PrintStream os) {
	    char[] indent = new char[indentation];
	    for (int i = 0; i < indentation; ++i) {
	      indent[i] = ' ';
	    }
	    String space = new String(indent);
	    os.println();
	    os.println("Reciever PDU-");
	        if(indentation>0) {
	          indentation--;
	        }
	    os.println(space+"coefficient: " + coefficient );
	  }				
    public void serialize (DataOutputStream stream) {
		UnsignedShort tmp = new UnsignedShort (0);
		try {
		    order.serialize(stream);	
			stream.writeFloat (coefficient);
		} catch (IOException e) {
			throw new RuntimeException ("Exception in SphericalHarmonicAntennaPattern. Error writing to wire.");
		}	
	}
	public void setcoefficient (float a) {
	    coefficient = a;
	}
	public void setorder (UnsignedByte ub) {
	    order = ub;
	}
	protected UnsignedByte order = new UnsignedByte ();
	protected float coefficient = 0.0F;
	/**
	 * One byte of order plus four bytes of float coefficient.
	 */
	public static final int sizeOf = 5;

}
