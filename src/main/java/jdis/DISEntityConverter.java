/*
 * Maps a land entity category number to a readable name through a single switch, holding no other
 * state.
 */
package jdis;

public class DISEntityConverter {
  /**
   * The constructor does nothing, because the lookup is static and needs no instance.
   */
  public DISEntityConverter() {
  }


  /**
  * Land Entity Category Codes; returns null for an unknown code
  */
  public static String getLandEntityCategory(int category) {
         // Stays null for any code not listed: 0, 16, negatives and anything above 17.
         String LandEntityCategory = null;
         switch (category) {
            case 1:
               // Each case builds a new String, so callers should compare names with equals rather
               // than ==.
               LandEntityCategory = new String("Tank");
               break;
            case 2:
               LandEntityCategory = new String("Armored Fighting Vehicle");
               break;
            case 3:
               LandEntityCategory = new String("Armored Utility Vehicle");
               break;
            case 4:
               // The artillery names keep a trailing space, so exact matches against them must
               // include it.
               LandEntityCategory = new String("Self-propelled Artillery ");
               break;
            case 5:
               LandEntityCategory = new String("Towed Artillery ");
               break;
            case 6:
               LandEntityCategory = new String("Small Wheeled Utility Vehicle");
               break;
            case 7:
               LandEntityCategory = new String("Large Wheeled Utility Vehicle");
               break;
            case 8:
               LandEntityCategory = new String("Small Tracked Utility Vehicle");
               break;
            case 9:
               LandEntityCategory = new String("Large Tracked Utility Vehicle");
               break;
            case 10:
               LandEntityCategory = new String("Mortar");
               break;
            case 11:
               LandEntityCategory = new String("Mine plow");
               break;
            case 12:
               LandEntityCategory = new String("Mine rake");
               break;
            case 13:
               LandEntityCategory = new String("Mine roller");
               break;
            case 14:
               LandEntityCategory = new String("Cargo trailer");
               break;
            case 15:
               LandEntityCategory = new String("Fuel trailer");
               break;
            case 17:
               LandEntityCategory = new String("Water trailer");
               break;
         }
         // Callers must check for null before using the name; for example,
         // getLandEntityCategory(16) returns null.
         return LandEntityCategory;
   }
}
