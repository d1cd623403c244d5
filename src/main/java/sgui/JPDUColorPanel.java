/*
 * Builds a scrollable three-column legend that pairs each PDU number and name with the color
 * JDISConstants gives it. The constructor fills a JPDUTable model through prepareTable, wraps the
 * model in a JTable and registers a color renderer for the java.awt.Color class, which the model
 * reports for its color column. Each addPDUDef call writes one row, and the model's row count
 * grows to the highest row written plus one.
 */
package sgui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import jdis.JDISConstants;
import jdis.PDU_CONST;

public class JPDUColorPanel extends JScrollPane implements PDU_CONST
{
  ///////////////////////////////////////////////////////////////
  //
  // Legend to describe the color of the graph
  //

  JPDUTable aTable = new JPDUTable(255);

  public JPDUColorPanel()
  {
    // The model is filled before the JTable is built, because JPDUTable reports each column's
    // class from row 0 and would fail on an empty first row.
    prepareTable();

    JTable table = new JTable(aTable);

    // Render Color cells with the color renderer
    Class myClass = colorClass;
    // The Color class is looked up once and kept in the static field, so later panels reuse it.
    if (myClass == null)
        myClass = colorClass = classForName("java.awt.Color");

    // The renderer applies to any column whose class is Color, and JPDUTable derives that class
    // from the row-0 value in the color column.
    table.setDefaultRenderer(
        myClass, new ColorRenderer(true));

    setViewportView(table);
    this.setPreferredSize(new Dimension(200,100));
  }

  /**
   * Writes number, name and color into the three columns of the given row; JPDUTable drops any
   * value whose type does not fit its column.
   */
  void addPDUDef(int pduNum, String pduName, int row)
  {
    aTable.setValueAt(new Integer(pduNum), row, 0);
    aTable.setValueAt(pduName, row, 1);
    aTable.setValueAt(getDistinctColor(pduNum), row, 2);
  }

  // Cached class used as the renderer key
  static Class colorClass;

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
   * need no try block.
   */
  static Class classForName(String fullname)
  {
    try
    {
      return Class.forName(fullname);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  Color getDistinctColor(int pduNum)
  {
     Color c = JDISConstants.getColor(pduNum);
     return c;
  }


  // Lists every PDU in numeric order
  final void prepareTableORIG()
  {
    int row = 0;

    // Each block of names maps index i to a PDU number by a fixed offset, so PDU_NAMES2[0] becomes
    // 129 and PDU_NAMES3[2] becomes 142, while row keeps counting across blocks.
    for (int i = 0; i < PDU_NAMES1.length; i++)
    { addPDUDef(i+ 1, PDU_NAMES1[i], row++);
    }
    for (int i = 0; i < PDU_NAMES2.length; i++)
    { addPDUDef(i+ 129, PDU_NAMES2[i], row++);
    }
    for (int i = 0; i < PDU_NAMES3.length; i++)
    { addPDUDef(i+ 140, PDU_NAMES3[i], row++);
    }
    for (int i = 0; i < PDU_NAMES4.length; i++)
    { addPDUDef(i+ 150, PDU_NAMES4[i], row++);
    }
    for (int i = 0; i < PDU_NAMES5.length; i++)
    { addPDUDef(i+ 155, PDU_NAMES5[i], row++);
    }
    for (int i = 0; i < PDU_NAMES6.length; i++)
    { addPDUDef(i+ 160, PDU_NAMES6[i], row++);
    }
    for (int i = 0; i < PDU_NAMES7.length; i++)
    { addPDUDef(i+ 170, PDU_NAMES7[i], row++);
    }
  }

  // Lists the common PDUs first, then the rest in numeric order
  final void prepareTable()
  {
    int row = 0;

    // Show these first
    addPDUDef(1, "Entity State", row++);
    addPDUDef(2, "Fire", row++);
    addPDUDef(3, "Detonation", row++);
    addPDUDef(176, "Mine", row++);
    addPDUDef(175, "Minefield", row++);
    addPDUDef(15, "Acknowledge", row++);
    addPDUDef(14, "Stop/Freeze", row++);
    addPDUDef(13, "Start/Resume", row++);
    addPDUDef(25, "Transmitter", row++);

    // Each loop skips the nine numbers already listed above, so none of them gets a second row; in
    // this loop, for example, i = 12 gives 13, which is skipped.
    for (int i = 0; i < PDU_NAMES1.length; i++)
    { if (i+ 1 == 1 || i+ 1 == 2 || i+ 1 == 3 || i+ 1 == 176 || i+ 1 == 175 || i+ 1 == 15 || i+ 1 == 14 || i+ 1 == 25 || i+ 1 == 13)
        continue;
      addPDUDef(i+ 1, PDU_NAMES1[i], row++);
    }
    for (int i = 0; i < PDU_NAMES2.length; i++)
    { if (i+ 129 == 1 || i+ 129 == 2 || i+ 129 == 3 || i+ 129 == 176 || i+ 129 == 175 || i+ 129 == 15 || i+ 129 == 14 || i+ 129 == 25 || i+ 129 == 13)
        continue;
      addPDUDef(i+ 129, PDU_NAMES2[i], row++);
    }
    for (int i = 0; i < PDU_NAMES3.length; i++)
    { if (i+ 140 == 1 || i+ 140 == 2 || i+ 140 == 3 || i+ 140 == 176 || i+ 140 == 175 || i+ 140 == 15 || i+ 140 == 14 || i+ 140 == 25 || i+ 140 == 13)
        continue;
      addPDUDef(i+ 140, PDU_NAMES3[i], row++);
    }
    for (int i = 0; i < PDU_NAMES4.length; i++)
    { if (i+ 150 == 1 || i+ 150 == 2 || i+ 150 == 3 || i+ 150 == 176 || i+ 150 == 175 || i+ 150 == 15 || i+ 150 == 14 || i+ 150 == 25 || i+ 150 == 13)
        continue;
      addPDUDef(i+ 150, PDU_NAMES4[i], row++);
    }
    for (int i = 0; i < PDU_NAMES5.length; i++)
    { if (i+ 155 == 1 || i+ 155 == 2 || i+ 155 == 3 || i+ 155 == 176 || i+ 155 == 175 || i+ 155 == 15 || i+ 155 == 14 || i+ 155 == 25 || i+ 155 == 13)
        continue;
      addPDUDef(i+ 155, PDU_NAMES5[i], row++);
    }
    for (int i = 0; i < PDU_NAMES6.length; i++)
    { if (i+ 160 == 1 || i+ 160 == 2 || i+ 160 == 3 || i+ 160 == 176 || i+ 160 == 175 || i+ 160 == 15 || i+ 160 == 14 || i+ 160 == 25 || i+ 160 == 13)
        continue;
      addPDUDef(i+ 160, PDU_NAMES6[i], row++);
    }
    for (int i = 0; i < PDU_NAMES7.length; i++)
    { if (i+ 170 == 1 || i+ 170 == 2 || i+ 170 == 3 || i+ 170 == 176 || i+ 170 == 175 || i+ 170 == 15 || i+ 170 == 14 || i+ 170 == 25 || i+ 170 == 13)
        continue;
      addPDUDef(i+ 170, PDU_NAMES7[i], row++);
    }
  }
} // end class JPDUColorPanel
