/*
 * Lets a display add and remove entity records and redraw them on refresh.
 */
package jdis;

public interface EntityViewer {

  public abstract void addEntityRec(EntityRecord aRec);

  public abstract void refresh();


  public abstract void removeEntityRec(EntityRecord aRec);


}
