/*
 * Groups an antenna pattern type with a beam pattern and a spherical-harmonic pattern, and moves
 * all three through binary streams and printed text. The type comes first on the wire, followed by
 * both patterns. The type value never selects between the patterns, so every read or write handles
 * both in full. Getters return clones, while setters keep the reference they are given.
 */
package iwt.dis;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

import mil.bravinix.nps.dis.PduElement;
import mil.bravinix.nps.util.UnsignedShort;

/**
 * AntennaPatternParameterVarient
 *
 */
public class AntennaPatternParameterVarient extends PduElement
{

	protected BeamAntennaPattern bap;
	protected SphericalHarmonicAntennaPattern sap;

	protected UnsignedShort antennaPatternType;
	/**
	 * Fixed size returned by length(). It is not derived from the lengths of the two patterns or
	 * the type.
	 */
	public static final int sizeOf = 43;

	/**
	 *    Default constructor.
	 */
	public AntennaPatternParameterVarient( )
	{
		bap=new BeamAntennaPattern();
		sap=new SphericalHarmonicAntennaPattern();
		antennaPatternType=new UnsignedShort( );
	} // default constructor

	/**
	*    Type of Pdu
	*    @return The PDU name.
	*/
	public String PDUName()
	{
		return (new String( "RepairComplete PDU" ));
	} // PDUName
																															
	
	//--Generic methods---

	/**
	 *    clone
	 */
	@Override
	public Object clone()
	{
		AntennaPatternParameterVarient temp = (AntennaPatternParameterVarient)super.clone();

		// Each getter clones its field, so the copy gets its own pattern and type objects instead
		// of sharing the original's.
		temp.setbap( getbap() );
		temp.setsap( getsap() );

		temp.setantennaPatternType( getantennaPatternType() );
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
	
		// The order must match serialize: type, then beam pattern, then spherical-harmonic
		// pattern. Each object is filled in place.
		antennaPatternType.deSerialize(dataStream);
		
		bap.deSerialize(dataStream);
		sap.deSerialize(dataStream);

	} // deSerialize

	public UnsignedShort getantennaPatternType()
	{
		return (UnsignedShort)antennaPatternType.clone();
	}


	public BeamAntennaPattern getbap()
	{
		return (BeamAntennaPattern)bap.clone();
	}

	public SphericalHarmonicAntennaPattern getsap()
	{
		return (SphericalHarmonicAntennaPattern)sap.clone();
	}

	/**
	 *    Length.
	 *    @return length of the PDU in bytes.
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
		outStream.println( "RepairComplete PDU-" );

		bap.printValues( indentLevel , outStream);
		sap.printValues( indentLevel , outStream);

		// Printed after both patterns, although it is first on the wire.
		outStream.println( indentStr + "antennaPatternType: " + antennaPatternType.intValue( ));

	} // printValues


	/**
	 *    Serialize all PDU elements to a DataOuputStream
	 *
	 *    @param            DataOutputStream
	 * 
	 */
	public void serialize( DataOutputStream dataStream )
	{

		antennaPatternType.serialize(dataStream);
		bap.serialize(dataStream);
		sap.serialize(dataStream);

	} // serialize


	public void setantennaPatternType( UnsignedShort s)
	{
		// The given object is stored without copying, so the caller and this element share it
		// afterwards.
		antennaPatternType=s;
	}

	public void setbap( BeamAntennaPattern B )
	{
		bap=B;
	}

	public void setsap( SphericalHarmonicAntennaPattern S )
	{
		sap=S;
	}
}
