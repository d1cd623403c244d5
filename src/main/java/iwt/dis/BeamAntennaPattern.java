/*
 * Holds a beam antenna pattern: its direction as Euler angles, azimuth and elevation beamwidths, a
 * reference-system code, and three float fields. It moves these through binary streams and printed
 * text. serialize and deSerialize walk the fields in one fixed order, with three padding bytes
 * after the reference system, and turn any IOException into a RuntimeException. Object-typed
 * fields are handed out as clones but stored by reference in the setters.
 */
package iwt.dis;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import mil.bravinix.nps.dis.EulerAngle;
import mil.bravinix.nps.dis.PduElement;
import mil.bravinix.nps.util.UnsignedByte;
import mil.bravinix.nps.util.UnsignedShort;

/**
 * BeamAntennaPattern
 *
 */
public class BeamAntennaPattern extends PduElement
{

	protected EulerAngle beamDirection;
	protected float azimuthBeamwidth;
	protected float elevationBeamwidth;
	protected UnsignedByte referenceSystem;
	protected float Ez;
	protected float Ex;
	protected float phase;

	/**
	 * The five floats written directly take 4 bytes each, or 20 bytes in total. The other 16 bytes
	 * of this fixed 36 must come from the beam direction, the reference system and the two filler
	 * fields. length() returns the constant without checking it.
	 */
	public static final int sizeOf = 36;

	/**
	 *    Default constructor.
	 */
	public BeamAntennaPattern( )
	{
		beamDirection = new EulerAngle( );
		azimuthBeamwidth = 0;
		elevationBeamwidth = 0;
		referenceSystem = new UnsignedByte(0);
		Ez=0;
		Ex=0;
		phase=0;

	} // default constructor

																																																																									
	
	//--Generic methods---

	/**
	 *    clone
	 */
	@Override
	public Object clone()
	{
		// After super.clone() the copy shares beamDirection and referenceSystem with this object.
		// The getters' clones replace those two, while the float setters just copy values.
		BeamAntennaPattern temp = (BeamAntennaPattern)super.clone();

		temp.setBeamDirection( getBeamDirection() );
		temp.setazimuthBeamwidth( getazimuthBeamwidth() );
		temp.setelevationBeamwidth( getelevationBeamwidth() );
		temp.setreferenceSystem( getreferenceSystem() );
		temp.setEz( getEz() );
		temp.setEx( getEx() );
		temp.setphase( getphase() );
		return temp;
	}
	
	

	/**
	 *    Deserialize all PDU elements from a DataInputStream
	 *
	 *    @param            DataInputStream
	 * 
	 */
	public void deSerialize( DataInputStream dataStream )
	{
		// padding fields
		UnsignedShort bitFiller16 = new UnsignedShort(0);
		// The fillers only consume the 16-bit and 8-bit padding that follows referenceSystem, and
		// their values are discarded.
		UnsignedByte bitFiller8 = new UnsignedByte();
		try
		{
			// Fields must be read in exactly the order serialize writes them, or every later float
			// picks up the wrong bytes.
			beamDirection.deSerialize( dataStream );
			azimuthBeamwidth = dataStream.readFloat();
			elevationBeamwidth = dataStream.readFloat();
			referenceSystem.deSerialize( dataStream );
			bitFiller16.deSerialize( dataStream );
			bitFiller8.deSerialize( dataStream );
			Ez = dataStream.readFloat();
			Ex = dataStream.readFloat();
			phase = dataStream.readFloat();
			
		}
		catch( IOException e )
		{
			// On a short stream, readFloat throws EOFException, which is an IOException. Fields
			// read before that point keep their new values when this RuntimeException is thrown.
			throw new RuntimeException( "Exception in BeamAntennaPattern. Error writing to wire." );
		}

	} // deSerialize

	/**
	 * Object getters return clones and the float getters return plain values, so no getter exposes
	 * a stored object.
	 */
	public EulerAngle getBeamDirection() { return (EulerAngle)beamDirection.clone(); }
	public float getBeamDirectionPhi() { return beamDirection.getPhi(); }
	public float getBeamDirectionPsi() { return beamDirection.getPsi(); }
	public float getBeamDirectionTheta() { return beamDirection.getTheta(); }
	public float getazimuthBeamwidth() { return azimuthBeamwidth; }
	public float getelevationBeamwidth() { return elevationBeamwidth; }
	public UnsignedByte getreferenceSystem() { return (UnsignedByte)referenceSystem.clone();}
	public float getEz() { return Ez; }
	public float getEx() { return Ex; }
	public float getphase() { return phase; }
		 
	

	/**
	 *    Length.
	 *    @return Length of the PDU in bytes.
	 */
	@Override
	public int length( )
	{
		return sizeOf;
	} // length


	public void printValues( int indentLevel , PrintStream outStream)
	{
		char indent[] = new char[ indentLevel ];
		for (int i=0; i<indentLevel; i++ )
			indent[ i ] = ' ';

		String indentStr = new String( indent );

		outStream.println( );
		outStream.println( "Designator PDU-" );

		beamDirection.printValues( indentLevel, outStream );
		

		outStream.println( indentStr+"Azimuth Beamwidth: "+azimuthBeamwidth );
		outStream.println( indentStr+"Elevation Beamwidth: "+elevationBeamwidth );
		outStream.println( indentStr+"referenceSystem: "+referenceSystem.intValue() );
		outStream.println( indentStr+"Ez Field: "+Ez );
		outStream.println( indentStr+"Ex Field: "+Ex );
		outStream.println( indentStr+"Phase Field: "+phase );

	} // printValues


	/**
	 *    Serialize all PDU elements to a DataOuputStream
	 *
	 *    @param            DataOutputStream
	 * 
	 */
	public void serialize( DataOutputStream dataStream )
	{
		UnsignedShort bitFiller16 = new UnsignedShort(0);
		UnsignedByte bitFiller8 = new UnsignedByte();
		try
		{
			beamDirection.serialize( dataStream );
			dataStream.writeFloat(azimuthBeamwidth);
			dataStream.writeFloat(elevationBeamwidth);
			referenceSystem.serialize( dataStream );
			// Writes the same three padding bytes that deSerialize skips, keeping the two in step.
			// The 16-bit filler is explicitly zero.
			bitFiller16.serialize( dataStream );
			bitFiller8.serialize( dataStream );
			dataStream.writeFloat(Ez);
			dataStream.writeFloat(Ex);
			dataStream.writeFloat(phase);
			
		}
		catch( IOException e )
		{
			throw new RuntimeException( "Exception in BeamAntennaPattern. Error writing to wire." );
		}

	} // serialize


	/**
	 * setBeamDirection stores the caller's EulerAngle. The Phi, Psi and Theta setters then change
	 * that same object in place, so the caller sees those edits.
	 */
	public void setBeamDirection( EulerAngle A ) { beamDirection = A; }
	public void setBeamDirectionPhi(float fl) { beamDirection.setPhi(fl); }
	public void setBeamDirectionPsi(float fl) { beamDirection.setPsi(fl); }
	public void setBeamDirectionTheta(float fl) { beamDirection.setTheta(fl); }
	public void setazimuthBeamwidth( float f) { azimuthBeamwidth=f; }
	public void setelevationBeamwidth( float f) { elevationBeamwidth=f; }
	/**
	 * Stores the given object without copying. A null here makes serialize, printValues and clone
	 * throw NullPointerException.
	 */
	public void setreferenceSystem( UnsignedByte s ) { referenceSystem=s;}
	public void setEz(float f) { Ez = f; }
	public void setEx(float f) { Ex = f; }
	public void setphase(float f) { phase = f; }



}
