/*
 * Holds one DIS entity's identifier, optional type and x, y, z position, and gives a text form of
 * the identifier.
 */
package jdis;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.EntityType;

public class EntityRecord{
  EntityID eID;
  /**
   * Only the five-argument constructor sets the type, so otherwise getEntityType returns null; the
   * one-argument constructor also leaves x, y and z at 0.0.
   */
  EntityType eType = null;
  double x, y, z;

  public EntityRecord(EntityID eID) {
     this.eID = eID;
  }
     
  public EntityRecord (EntityID eID, double x, double y, double z) {
     this.eID = eID;
     setLocation(x, y, z);
  }

  public EntityRecord (EntityID eID, EntityType eType, double x, double y, double z) {
     this.eID = eID;
     setLocation(x, y, z);
     this.eType = eType;
  }    


  /**
   * Joins the site, application and entity numbers with underscores; for example, 1, 2 and 3 give
   * "1_2_3".
   */
  public String getEntityID() {
     return new StringBuffer(eID.getSiteID().toString()).
            append("_").append(eID.getApplicationID().toString()).
            append("_").append(eID.getEntityID().toString()).toString();
  }
   
     
  public EntityType  getEntityType(){
     return eType;
  }

  public double getX(){
     return x;
  }

  public double getY(){
     return y;
  }

  public double getZ(){
     return z;
  }

  public void setLocation(double x, double y, double z) {
     this.x = x;
     this.y = y;
     this.z = z;
  }

     
}
