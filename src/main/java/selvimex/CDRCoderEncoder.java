package selvimex;

/**
 * Converts primitives to and from big-endian byte arrays, with the most significant byte at index
 * 0. Each extract method reverses the matching toByte.
 */
public class CDRCoderEncoder {
	
	public static final byte extractByte(byte[] b) {
		return b[0];
	}
	
	public static final char extractChar(byte[] b) {
		return (char)extractByte(b);
	}
	
	/**
	 * Reads up to 8 bytes, big-endian. A shorter array packs its bytes into the low end, and an
	 * empty array gives 0.0.
	 */
	public static final double extractDouble(byte[] b) {
		long l1 = 0, l2;    
		l1 = 0; 
		// loop over 8 elements (8 * 8 bits = 64 bits)
		for (int i = 0; i < 8 && i < b.length; i++) {
			// Together with the sign test this equals b[i] & 0xFF, so sign extension never fills
			// the upper bits.
			long l = (long) b[i] & 0x7F;
			if (b[i] < 0) {
				l |= 0x80;
			}
			l2 = l; 
			l1 = l1 << 8; 
			l1 = l1 | l2; 	
		}
		// use Double.longBitsToDouble to convert the long back to a Double value
		double dvalue = Double.longBitsToDouble(l1);
		return dvalue;
	}
	
	/**
	 * Same as extractDouble but with 4 bytes; an empty array gives 0.0f.
	 */
	public static final float extractFloat(byte[] b) {
		int temp1, temp;
		// initialize
		temp1 = 0;
		temp = 0;
		// get each byte, and create int
		for (int i = 0; i < 4 && i < b.length; i++) {
			temp = (int)b[i] & 0x7F;
			if (b[i]<0) {
				temp |= 0x80;
			}
			temp1 = (temp1 << 8) | temp;
		}
		// use Float.intBitsToFloat to convert the int back to a Float
		float fvalue = Float.intBitsToFloat(temp1);
		return fvalue;
	}

	/**
	 * Needs at least 4 bytes or indexing throws. For example {0x00,0x00,0x01,0x2C} gives 300.
	 */
	public static final int extractInt(byte[] b) {
		int value = 0;
		// Java will read each byte as a signed value, so we need
		// to make sure that any negative numbers are fixed...
		int [] result=new int[4];
		for(int attempt=0;attempt<4;attempt++){
		    if(b[attempt]<0){
		        result[attempt]=((b[attempt])&(0x7f));// clear the sign bit
		        // and add 128 back to get the unsigned value, e.g.
		        // 11001111 & 01111111 =>01001111
		        // 01001111 + 10000000 =>11001111
		        result[attempt]+=128;
		    }
		    else{
		        result[attempt]=b[attempt];
		    }
		}
		for(int attempt=0;attempt<4;attempt++){
		    value=(value<<8) | result[attempt];
		}
		return value;
	}

    /**
     * Needs at least 2 bytes. For example {0xFF,0xFE} gives -2 after the cast back to short.
     */
    public static final short extractShort(byte[] b) {
        short rVal = 0;
       	// Java will read each byte as a signed value, so we need
		// to make sure that any negative numbers are fixed...
		int [] result=new int[2];
		for(int attempt=0;attempt<2;attempt++){
		    if(b[attempt]<0){
		        result[attempt]=((b[attempt])&(0x7f));// clear the sign bit
		        // and add 128 back to get the unsigned value, e.g.
		        // 11001111 & 01111111 =>01001111
		        // 01001111 + 10000000 =>11001111
		        result[attempt]+=128;
		    }
		    else{
		        result[attempt]=b[attempt];
		    }
		}
		for(int attempt=0;attempt<2;attempt++){
		    rVal=(short)((rVal<<8) | result[attempt]);
		}
		return rVal;
	}
									
	public static final byte[] toByte(byte value) {
		// create a byte array of length 1
		byte[] b = new byte[1];
		// all we must do is assign the byte value to the first element
		b[0] = value;
		return b;
	}
	
	public static final byte[] toByte(char value) {
		// create a byte array of length 1
		byte[] b = new byte[1];
        // Keeps only the low 8 bits of the char.
        b[0]=(byte)value;
		return b;
	}
	
	/**
	 * Writes the big-endian IEEE 754 bits, so 1.0 (0x3FF0000000000000) becomes
	 * {0x3F,0xF0,0,0,0,0,0,0}.
	 */
	public static final byte[] toByte(double value) {
		long l = Double.doubleToLongBits(value);
		byte[] b = new byte[8];
		// The int cast alone keeps the low 32 bits. 0xFFFFFFFF is the int -1 and widens to a mask
		// of all ones.
		int i = (int) (l & 0xFFFFFFFF);
		// The unsigned shift leaves the high 32 bits in j.
		int j = (int) (l >>> 32);
		b[7] = (byte) (i & 0xFF);
		b[6] = (byte) (((i) >>> 8) & 0xFF);
		b[5] = (byte) (((i) >>> 16) & 0xFF);
		b[4] = (byte) (((i) >>> 24) & 0xFF);
		b[3] = (byte) (j & 0xFF);
		b[2] = (byte) (((j) >>> 8) & 0xFF);
		b[1] = (byte) (((j) >>> 16) & 0xFF);
		b[0] = (byte) (((j) >>> 24) & 0xFF);
		return b;
	}
	
	public static final byte[] toByte(float value) {
		int f = Float.floatToIntBits(value);
		byte[] b = new byte[4];
		// For example 1.0f (0x3F800000) becomes {0x3F,0x80,0,0}.
		b[0] = (byte) ((f >> 24)& 0xFF);
		b[1] = (byte) ((f >> 16)& 0xFF);
		b[2] = (byte) ((f >> 8)& 0xFF);
		b[3] = (byte) (f & 0xFF);
		return b;
	}
	
	public static final byte[] toByte(int ivalue) {
		byte[] b = new byte[4];
		// For example 300 becomes {0,0,1,0x2C}.
		b[0] = (byte) ((ivalue >> 24) & 0xFF);
        b[1] = (byte) ((ivalue >> 16) & 0xFF);
        b[2] = (byte) ((ivalue >> 8) & 0xFF);
        b[3] = (byte) (ivalue & 0xFF);
		return b;
	}
	
	public static final byte[] toByte(short svalue) {
		byte[] b = new byte[2];
		// Masking gives the 16 unsigned bits, so -2 becomes 0xFFFE and encodes as {0xFF,0xFE}.
		int ivalue = svalue & 0xFFFF;
        b[0] = (byte) ((ivalue >> 8) & 0xFF);
        b[1] = (byte)  (ivalue & 0xFF) ;
        return b;
	}
}
