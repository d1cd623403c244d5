/*
 * Holds a point as two public float coordinates, x and y.
 */
package garvolia.gui;

class mPnt {
  public float x;
  public float y;

  public mPnt(float a,float b) {
    x=a ;
    y=b ;
  }
}
