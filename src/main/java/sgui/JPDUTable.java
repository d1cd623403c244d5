/*
 * Holds the legend rows as an Object grid of number, name and color, and exposes them to a JTable
 * as read-only data.
 */
package sgui;

import java.awt.Color;

import javax.swing.table.AbstractTableModel;

/**
 *  Similar to DefaultTableModel but stores Objects and returns "getColumnClass" based
 *  on the first row
 */
public class JPDUTable extends AbstractTableModel
{
    boolean DEBUG = true;

    final String[] columnNames = {"PDU #",
                                  "PDU Name",
                                  "Color"};

    Object[][] data;
    int numOfPDUS = 256;
    int numMXRows = 0;

    public JPDUTable(int numOfPDUS)
    {
      this.numOfPDUS = numOfPDUS;
      data = new Object[this.numOfPDUS][3];
    }

    /**
     * Calls getClass on the row-0 value, so row 0 must be filled before a table asks for a column
     * class.
     */
    public Class getColumnClass(int c)
    {
        return getValueAt(0, c).getClass();
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public String getColumnName(int column)
    {
        return columnNames[column];
    }

    /**
     * Counts up to the highest row written plus one, so any unwritten rows in between stay null.
     */
    public int getRowCount()
    {
        return numMXRows;
    }

    public Object getValueAt(int row, int col)
    {
        return data[row][col];
    }

    public boolean isCellEditable(int row, int col)
    {
        // Every column index of this model is below 4, so no cell can be edited.
        if (col < 4)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    private void printDebugData()
    {
        int numRows = getRowCount();
        int numCols = getColumnCount();

        for (int i=0; i < numRows; i++) {
            System.out.print("    row " + i + ":");
            for (int j=0; j < numCols; j++) {
                System.out.print("  " + data[i][j]);
            }
            System.out.println();
        }
        System.out.println("--------------------------");
    }

    public void setValueAt(Object value, int row, int col)
    {
        // Writes only when the row and column are in range and the value's type matches its column
        // (Integer, String, then Color); any other value is ignored without error.
        if (0 <= row && row < 256)
        if (0 <= col && col < 3)
        if (col == 0 && value instanceof Integer ||
            col == 1 && value instanceof String ||
            col == 2 && value instanceof Color)
        {
            data[row][col] = value;
            numMXRows = Math.max(numMXRows, row + 1);
        }
    }

} // end class JPDUTable
