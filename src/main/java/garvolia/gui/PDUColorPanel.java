/*
 * Builds a scrollable legend with one colored swatch row per PDU name, taking the names from seven
 * arrays in PDU_CONST. Each group numbers its names from a fixed base (1, 129, 140, 150, 155, 160,
 * 170) plus the array index. PDUPanel turns that number into the swatch color, so a name's color
 * depends only on its group base and its position.
 */
package garvolia.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.ScrollPane;

import jdis.PDU_CONST;

public class PDUColorPanel extends Panel implements PDU_CONST {

  public PDUColorPanel()  {
    Panel p = new Panel();
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints c1 = new GridBagConstraints();
    int i =0;
    p.setLayout(gbl);
    c1.fill = GridBagConstraints.BOTH;
    // REMAINDER ends the row after every component, so all entries stack in one vertical column.
    c1.gridwidth = GridBagConstraints.REMAINDER;
    c1.anchor = GridBagConstraints.CENTER;
    for(i=0;i< PDU_CONST.PDU_NAMES1.length; i++) { 
      PDUPanel pp = new PDUPanel(1+i,PDU_CONST.PDU_NAMES1[i]);
      gbl.setConstraints(pp,c1);
      p.add(pp);
    }
    for(i=0;i< PDU_CONST.PDU_NAMES2.length; i++) { 
      // Second group starts at 129, so index 2 becomes 131 before PDUPanel derives its color.
      PDUPanel pp = new PDUPanel(129+i,PDU_CONST.PDU_NAMES2[i]);
      gbl.setConstraints(pp,c1);
      p.add(pp);
    }
    for(i=0;i< PDU_CONST.PDU_NAMES3.length; i++) { 
      PDUPanel pp = new PDUPanel(140+i,PDU_CONST.PDU_NAMES3[i]);
      gbl.setConstraints(pp,c1);
      p.add(pp);
    }
    for(i=0;i< PDU_CONST.PDU_NAMES4.length; i++) { 
      PDUPanel pp = new PDUPanel(150+i,PDU_CONST.PDU_NAMES4[i]);
      gbl.setConstraints(pp,c1);
      p.add(pp);
    }
    for(i=0;i< PDU_CONST.PDU_NAMES5.length; i++) { 
      PDUPanel pp = new PDUPanel(155+i,PDU_CONST.PDU_NAMES5[i]);
      gbl.setConstraints(pp,c1);
      p.add(pp);
    }
    for(i=0;i< PDU_CONST.PDU_NAMES6.length; i++) { 
      PDUPanel pp = new PDUPanel(160+i,PDU_CONST.PDU_NAMES6[i]);
      gbl.setConstraints(pp,c1);
      p.add(pp);
    }
    for(i=0;i< PDU_CONST.PDU_NAMES7.length; i++) { 
      PDUPanel pp = new PDUPanel(170+i,PDU_CONST.PDU_NAMES7[i]);
      gbl.setConstraints(pp,c1);
      p.add(pp);
    }
    p.setBackground(Color.white);
    // The scroll pane keeps long lists reachable beyond the 100 by 200 starting size, and the 1x1
    // grid makes it fill this panel.
    ScrollPane jsView = new ScrollPane();
    jsView.add(p);
    jsView.setSize(100,200);
    setLayout(new GridLayout(1,1));
    add(jsView);
    validate();
  }
}
