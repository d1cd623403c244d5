package jdis;

import java.awt.Color;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * a collection to store all CONSTANT values in JDIS java
package, we also put some static methods that many classes
share in this file.
 */
public class JDISConstants {

  /** default multicast group address */
  public static String DEFAULT_MCAST = "230.0.0.1";

  /** default multicast port number */
  public static int DEFAULT_MPORT = 4446;

  /** default collector UDP port */
  public static int DEFAULT_COLLECTUDPPORT = 3030;

  /** group option */
  public static String OPTION_MCAST = "-mcast";

  /** group port option */
  public static String OPTION_MPORT = "-mport";

  /** collector UDP port option */
  public static String OPTION_COLLECTUDPPORT = "-cport";

  /** default naradaBroker server address */
  public static String DEFAULT_SERVER = "http://127.0.0.1";

  /** default naradaBroker server port number */
  public static int DEFAULT_SERVER_PORT = 4004;

  /** default frequency setting in a subscriber (get data from DB to players */
  public static int DEFAULT_Frequency = 10;

  /** default frequency setting in a subscriber (get data from server to collector */
  public static int DEFAULT_PckFrequency = 3;

  /** naradaBroker server address option */
  public static String OPTION_NSERVER = "-nserver";

  /** naradaBroker server port option */
  public static String OPTION_NPORT = "-nport";

  /** default HLA interaction class */
  public static String DEFAULT_INTERACTION_CLASS = "Communication";

  /** default HLA parameter name */
  public static String DEFAULT_PARAMETER_NAME = "Message"; 

  /** default HLA federation name */
  public static String DEFAULT_FEDERATION_NAME = "HelloWorld";

  /** DIS protocol versions */
  public static byte DIS203_PROTOCOL_VERSION_1_0 = 1;
  public static byte DIS203_PROTOCOL_VERSION_IEEE_1278_1993 = 2;
  public static byte DIS203_PROTOCOL_VERSION_2_0 = 3;
  /**
   * Copied once when the class loads; reassigning DIS203_PROTOCOL_VERSION_2_0 later does not
   * change this value.
   */
  public static byte DIS203_PROTOCOL_VERSION_CURRENT = DIS203_PROTOCOL_VERSION_2_0;

  /** DEFAULT Logger Servlet server URL */
  public static String DEFAULT_LOGGER_SERVER = "http://logger.example:4004";

  /**
   * URL path of the logger servlet
   */
  public static String DEFAULT_LOGGER_URI = "/servlet/PduLogger";

  /**
   * query arguments for the logger servlet
   */
  public static String DEFAULT_LOGGER_URI_ACTION = "action=save";

  /**
   * DEFAULT file path for file browser
   */
  public static String DEFAULT_BROWSE_PATH = "..";

  /**
   * DEFAULT file to play
   */
  public static String DEFAULT_PLAY_FILE = "test_knox1.pdu";

  /**
   * DEFAULT file to save to
   */
  public static String DEFAULT_SAVE_FILE = "t1.pdu";

  /**
   * land domain code
   */
  public static int LAND = 1;




  /**
   * a public const method to get color
   */
     public static Color getColor(int type) {

       Color colorToUse = new Color(0, 0, 0);

       // Codes not listed get a colour derived from the code; type 5 gives (20, 64, 170).
       switch( type){
         case 1:
           colorToUse = Color.cyan;
           break;
         case 2:
           colorToUse = Color.red;
           break;
         case 3:
           colorToUse = Color.green;
           break;
         case 13:
           colorToUse = Color.lightGray;
           break;
         case 14:
           colorToUse = Color.yellow;
           break;
         case 15:
           colorToUse = Color.orange;
           break;
         case 25:
           colorToUse = Color.blue;
           break;
         case 175:
           colorToUse = Color.pink;
           break;
         case 176: 
           colorToUse = Color.magenta;
           break;
         default:
           // Components stay within 0 to 255 only for a non-negative type; a negative type gives
           // negative components and the Color constructor throws IllegalArgumentException.
           colorToUse = new Color(type * 4 % 256, type % 4 * 64,  type % 3 * 85 );
         }
       return colorToUse;
     } 

     /**
      * Any failure, including a missing or unreadable file, is swallowed and the current values
      * stay in place.
      */
     public final static void load(String fName) {

       try {
         FileInputStream fis = new FileInputStream(fName);
         Properties p = new Properties();
         p.load(fis);
         update(p);
       }catch (Exception e) { }
        
        
     }

     /**
      * Overwrites the public static defaults from property keys, which reuse the option names
      * without the leading dash plus extra keys. A null set is ignored, a missing key keeps the
      * current value, and a number that does not parse leaves the previous setting. Values already
      * copied elsewhere are not updated.
      */
     public final static void update(Properties p) {

       if (p != null) {
         String value;
         value = p.getProperty("nserver");
         if (value != null) DEFAULT_SERVER = value;
         value = p.getProperty("nport");
         if (value != null) {
            try {
               DEFAULT_SERVER_PORT = Integer.parseInt(value);
            } catch (NumberFormatException ex) {
            }
         } 

         value = p.getProperty("mcast");
         if (value != null) DEFAULT_MCAST = value;
         value = p.getProperty("mport");
         if (value != null) {
            try {
               DEFAULT_MPORT = Integer.parseInt(value);
            } catch (NumberFormatException ex) {
            }
         }
         value = p.getProperty("cport");
         if (value != null) {
            try {
               DEFAULT_COLLECTUDPPORT = Integer.parseInt(value);
            } catch (NumberFormatException ex) {
            }
         }
         value = p.getProperty("dbserver");
         // dbserver replaces the logger servlet address, not the broker address set by nserver.
         if (value != null) DEFAULT_LOGGER_SERVER = value;
         
         value = p.getProperty("dbpackagesize");
         if (value != null) {
            try{
               // No range check is made, so any parsable integer is stored.
               DEFAULT_PckFrequency = Integer.parseInt(value);
            } catch (NumberFormatException ex) {
            }
         }
         value = p.getProperty("playfrequency");
         if (value != null) {
            try {
               DEFAULT_Frequency = Integer.parseInt(value);
            } catch (NumberFormatException ex) {
            }
         }
         value = p.getProperty("disfedexname");
         if (value != null) DEFAULT_FEDERATION_NAME = value;

         value = p.getProperty("disinteraction");
         if (value != null) DEFAULT_INTERACTION_CLASS = value;

         value = p.getProperty("disparameter");
         if (value != null) DEFAULT_PARAMETER_NAME = value;

         value = p.getProperty("browsepath");
         if (value != null) DEFAULT_BROWSE_PATH = value;

         value = p.getProperty("playfile");
         if (value != null) DEFAULT_PLAY_FILE = value;

         value = p.getProperty("savefile");
         if (value != null) DEFAULT_SAVE_FILE = value;

       }
     }
}
