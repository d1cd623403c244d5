/*
 * Draws one legend entry: a small raised colored square followed by a text label, with the
 * preferred size worked out from the font so the text fits.
 */
package garvolia.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

public class PDUPanel extends Panel implements GUI_CONST {

  Color myColor = null;
  String txt = "";
  
  public PDUPanel(int i, String s) {
    super();
    // Color comes from the number, e.g. i=129 gives red 516%256=4, green (129%4)*64=64, blue
    // (129%3)*85=0.
    myColor = new Color((4*i)%256,(i%4)*64,(i%3)*85);
    this.txt = s;
    setBackground(PnlBgClr);
  }

  public PDUPanel(int i, String s, Color clr ) {
    super();
    myColor = clr;
    this.txt = s;
    setBackground(PnlBgClr);
  }

  public Dimension getPreferredSize() {
    FontMetrics f = getFontMetrics(getFont());
    // Assumes every character is as wide as 'M', adds 15 pixels padding, and floors both sides at
    // 10.
    int maxW = (f.charWidth('M')*txt.length());
    return new Dimension(Math.max(10,maxW+15), Math.max(10,f.getHeight()+4));
  }

  public void paint(Graphics g) {
    update(g);
  }

  public void update(Graphics g) {
    int x=3,y,w=10,h=10;
    y= getSize().height/2 -h/2;
    int tY;
    tY=y+h-4;
    g.setColor(myColor);
    g.fill3DRect(x,y,w,h,true);
    g.setColor(Color.black);
    int l = g.getFontMetrics().charWidth('M')*txt.length();
    g.drawString(txt, x+(w+10), tY);
  }

}
