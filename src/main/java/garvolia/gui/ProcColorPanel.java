/*
 * Builds a scrollable legend of sixteen rows labeled 1 to 16 processors, each a PDUPanel colored
 * from PROC_CLR.ProcClr.
 */
package garvolia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.ScrollPane;

public class ProcColorPanel extends Panel implements PROC_CLR, GUI_CONST {

  public ProcColorPanel()  {
    Panel p = new Panel();
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints c1 = new GridBagConstraints();
    p.setLayout(gbl);
    c1.fill = GridBagConstraints.BOTH;
    c1.gridwidth = GridBagConstraints.REMAINDER;
    c1.anchor = GridBagConstraints.CENTER;
    String s="";
    for(int i=1;i< 17; i++) { 
      s = (i + " processors ");
      // Label i uses ProcClr[i-1], so labels 1..16 read entries 0..15 and the array needs at least
      // 16 entries.
      PDUPanel pp = new PDUPanel(i,s, PROC_CLR.ProcClr[i-1]);
      gbl.setConstraints(pp,c1);
      p.add(pp);
    }
    p.setBackground(GUI_CONST.PnlBgClr);
    ScrollPane jsView = new ScrollPane();
    jsView.add(p);
    jsView.setSize(100,100);
    setLayout(new GridLayout(1,1));
    add(jsView);
    validate();
  }
}
