/*
 * Holds a min and max pair as two public float fields.
 */
package garvolia.gui;

public class StatRec {
  public float min;
  public float max;
}
