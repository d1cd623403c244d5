/*
 * Turns primitive values into lower-case hexadecimal digits, most significant first. The byte
 * overload does the digit work; char splits into high and low byte, short and int build on char,
 * and float goes through its int bit pattern. Each toHexStr wraps the resulting bytes in a String.
 * Widths are fixed (byte 2, char and short 4, int and float 8) except for double.
 */
package iwt.util;

/**
* a class to convert hex string to other types of
* number and vise versa
*/
public class hexConvert {


  /** 
  * byte to two hex characters (0, 1, ..., 9, a, b, ..., f)
  */
   public static final byte[] toHexBytes (byte b) {
      
      byte[] out = new byte[2];
      
      // The mask keeps only the nibble, so sign extension of negative bytes does no harm:
      // (byte)0xA3 gives 10 and 3, written as 'a' and '3'.
      out[0] = (byte) (((b>>4) & 0xf));
      out[1] = (byte) ((b & 0xf));

      if (out[0] < 10) {
         out[0] += (byte) '0';
      } else {
          out[0] = (byte) (out[0] - 10 + (byte) 'a');
      }
      if (out[1] < 10) {
         out[1] += (byte) '0';
      } else 
         out[1] = (byte) (out[1] - 10 + (byte) 'a');
      return out;

   }



   public static final byte[] toHexBytes (short s) {
      return toHexBytes((char) s);
   }
        


   public static final byte[] toHexBytes (float f) {
      return toHexBytes(Float.floatToIntBits(f));
   }


   public static final byte[] toHexBytes (double d) {
      // Long.toHexString drops leading zeros, so the length varies: 1.0 gives 16 digits, while 0.0
      // gives "0".
      return (Long.toHexString(Double.doubleToLongBits(d))).getBytes();
   }
      

   public static final byte[] toHexBytes(char c) {
      byte b1[] = toHexBytes((byte)((c & 65280)>>8));
      byte b2[] = toHexBytes((byte)(c & 255));
      byte b[] = new byte[4];
      System.arraycopy(b1, 0, b, 0, 2);
      System.arraycopy(b2, 0, b, 2, 2);

      return b;
   }

   public static final byte[] toHexBytes(int i) {
      byte b1[] = toHexBytes((char)(( i & ~65535)>>16));
      byte b2[] = toHexBytes((char)(i & 65535));
      byte b[] = new byte[8];
      System.arraycopy(b1, 0, b, 0, 4);
      System.arraycopy(b2, 0, b, 4, 4);

      return b;
   }   

   public static final String toHexStr(byte b) {

      return new String(toHexBytes(b));

   }

   public static final String toHexStr(char c) {
      return new String(toHexBytes(c));
   }

   public static final String toHexStr(short s) {
      return new String(toHexBytes(s));
   }
    
   public static final String toHexStr(float f) {
      return new String(toHexBytes(f));
   }
    
   public static final String toHexStr(double d) {
      return new String(toHexBytes(d));
   }

   public static final String toHexStr(int i) {
      return new String(toHexBytes(i));
   }
}
