/*
 * Table model behind an entity list: EntityViewer callbacks add, replace or remove EntityRecord
 * objects, and a JTable reads them back by row. Row order lives in the keys vector of entity IDs
 * and the records in the objs hashtable under the same ID, so the two must change together.
 * Editing column 4 opens a details dialog for that row.
 */
package sgui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import jdis.DISEntityConverter;
import jdis.EntityRecord;
import jdis.EntityViewer;
import jdis.MonitorControl;

import mil.bravinix.nps.dis.EntityID;
import mil.bravinix.nps.dis.EntityType;

public class EntityTable extends AbstractTableModel implements EntityViewer
{
	boolean			DEBUG = true;
	
	final String[] columnNames = { "Entity Type",
		"X",
		"Y",
		"Z",
		"Detail" };

	final Object[][] data = {
		{"Anna", "Berglund", "Snowboarding", new Integer(5), new Boolean(false)},
		{"Clara", "Dunmore", "Rowing", new Integer(3), new Boolean(true)},
		{"Ella", "Fenwick", "Chasing toddlers", new Integer(2), new Boolean(false)},
		{"Gregor", "Holloway", "Speed reading", new Integer(20), new Boolean(true)},
		{"Ida", "Jansen", "Teaching high school", new Integer(4), new Boolean(false)}
	};

	MonitorControl	boss;
	/**
	 * Details dialog currently open, or null; setValueAt stores each dialog it shows here and
	 * closeDialog disposes it.
	 */
	JDialog			dialog=null;
	
	/**
	 * keys holds each entity ID once, in arrival order, and its index is the table row; objs holds
	 * the latest record for each ID.
	 */
	Hashtable		objs = new Hashtable();		// EntityRec with ID as key
	Vector			keys = new Vector();

	public EntityTable(MonitorControl bs)
	{
		boss = bs;
	}
	
	/**
	 * Adding an ID already present keeps its row and only swaps the stored record, so a record
	 * updated three times still occupies one row; all rows are then repainted.
	 */
	public void addEntityRec(EntityRecord er)
	{
		// remove from the tables, if present, to update info
		if(!keys.contains(er.getEntityID()))
			keys.addElement(er.getEntityID());
		else
			objs.remove(er.getEntityID());
		objs.put(er.getEntityID(), er);
		fireTableDataChanged();
	}
	
	void addTests()
	{
		addEntityRec(
			new EntityRecord(new EntityID(0,0,1), 10, 10, 10));
		fireTableChanged(new TableModelEvent(this));
	}
	
	/**
	 * Does nothing when no dialog is open; otherwise disposes it and clears the field so the next
	 * details request builds a new one.
	 */
	public void closeDialog()
	{
		if(dialog != null)
		{
			dialog.toBack();
			dialog.dispose();
			dialog = null;
		}
	}

	/**
	 * Builds, but does not show, a grid of label pairs: ID and X, Y, Z always, plus a fifth row
	 * naming the land category when the entity type has kind 1 and domain 1 and the converter
	 * returns a name.
	 */
	JDialog createEntityInfo(EntityRecord er)
	{
		javax.swing.JDialog dlTp = new JDialog();
		dlTp.setTitle("Information About " + er.getEntityID());
		// create the details panel
		Container	detPanel = new JPanel();
		detPanel.setLayout(new GridLayout(5, 2));
		// add EntityID
		JLabel nameLabel = new JLabel("Entity ID");
		JLabel valueLabel = new JLabel(er.getEntityID());
		detPanel.add(nameLabel);
		detPanel.add(valueLabel);
		// add X
		nameLabel = new JLabel("Word Coordinate X");
		valueLabel = new JLabel(Double.toString(er.getX()));
		detPanel.add(nameLabel);
		detPanel.add(valueLabel);
		// add Y
		nameLabel = new JLabel("Word Coordinate Y");
		valueLabel = new JLabel(Double.toString(er.getY()));
		detPanel.add(nameLabel);
		detPanel.add(valueLabel);
		// add Z
		nameLabel = new JLabel("Word Coordinate Z");
		valueLabel = new JLabel(Double.toString(er.getZ()));
		detPanel.add(nameLabel);
		detPanel.add(valueLabel);
		EntityType	et = er.getEntityType();
		if(et != null && et.getKind().intValue() == 1
		&& et.getDomain().intValue() == 1)
		{
			// for kind 1 and domain 1, show a string representation
			// of the entity's land category
			String entT = DISEntityConverter.getLandEntityCategory(
				et.getCategory().intValue());
			
			if(entT != null)
			{
				nameLabel = new JLabel("It is a ");
				valueLabel = new JLabel(entT);
				detPanel.add(nameLabel);
				detPanel.add(valueLabel);
			}
		}
		// create the button panel
		Container	buPanel = new JPanel();
		buPanel.setLayout(new BorderLayout());		
		final javax.swing.JButton b = new JButton(" Ok ");
		
		// The Ok button and the window's close box both go through closeDialog, which disposes the
		// dialog held in the field.
		b.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				closeDialog();
			}
		});
		
		dlTp.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				closeDialog();
			}
		});
		// add the details panel and the button to the dialog
		buPanel.add(detPanel, BorderLayout.CENTER);
		buPanel.add(b, BorderLayout.SOUTH);
		dlTp.setContentPane(buPanel);
		return dlTp;
	}
	
	/**
	 * Column 0 and any index outside 1 to 4 report String, 1 to 3 Double, and 4 Boolean, which
	 * lets JTable draw column 4 as a check box.
	 */
	public Class getColumnClass(int c)
	{
		String	x = new String();
		Double	y = new Double(0);
		Boolean	z = new Boolean(false);
		Class	xC = x.getClass();

		if(c > 0 && c < 4)
			xC = y.getClass();
		else if(c == 4)
			xC = z.getClass();
		return xC;
	}
		
	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public int getRowCount()
	{
		return keys.size();
	}

	/**
	 * Looks up the row's ID in keys, then its record in objs; an unknown column or a missing
	 * record yields null. Column 4 always reads false, so a ticked box springs back once the table
	 * repaints.
	 */
	public Object getValueAt(int r, int c)
	{
		Object 	obj = null;
		String	col = (String)keys.elementAt(r);
		
		if(col != null && c >= 0 && c < 5)
		{
			EntityRecord er = (EntityRecord)objs.get(col);
			if(er != null)
			{
				switch(c)
				{
				case 0:
					obj = er.getEntityID();
					break;
				case 1:
					obj	= new Double(er.getX());
					break;
				case 2:
					
					obj	= new Double(er.getY());
					break;
				case 3:
					obj	= new Double(er.getZ());
					break;
				case 4:
					obj	= new Boolean(false);
					break;
				}
			}
		}
		return obj;
	}

	public boolean isCellEditable(int row, int col)
	{
		// the first four columns are read-only
		if(col < 4)
			return false;
		else
			return true;
	}

	private void printDebugData()
	{
		int numRows = getRowCount();
		int numCols = getColumnCount();

		for (int i=0; i < numRows; i++)
		{
			System.out.print("    row " + i + ":");
			for (int j=0; j < numCols; j++)
			{
				System.out.print("  " + data[i][j]);
			}
			System.out.println();
		}
		System.out.println("--------------------------");
	}

	/**
	 * Swaps in new empty collections rather than clearing them, then tells the table every row is
	 * gone.
	 */
	public void refresh()
	{
		objs = new Hashtable();		// EntityRec with ID as key
		keys = new Vector();

		fireTableDataChanged();
	}

	/**
	 * The index is taken before removal so the event names the old row: with keys [a, b, c],
	 * removing b reports row 1 and c moves up to row 1. Unknown IDs are ignored.
	 */
	public void removeEntityRec(EntityRecord er)
	{
		if(keys.contains(er.getEntityID()))
		{
			int indx = keys.indexOf(er.getEntityID());
			keys.removeElement(er.getEntityID());
			objs.remove(er.getEntityID());
			fireTableRowsDeleted(indx, indx);
		}
	}

	/**
	 * Column 4, the only editable one, opens that row's details: ticking its box builds, packs and
	 * shows a dialog; the ticked value itself is not kept. The Integer branch matches only column
	 * 3, whose cell in data is an Integer.
	 */
	public void setValueAt(Object value, int row, int col)
	{
		if(data[0][col] instanceof Integer)
		{
			// The code below requires the new value be an Integer.
			// Try parsing the user-specified value; for simplicity,
			// this code doesn't check that the parsed value is
			// greater than zero.
			try
			{
				data[row][col] = new Integer((String)value);
			}
			catch (NumberFormatException e)
			{
				// Print an error message in the console, worded
				// depending on whether we are on the event dispatching thread.
				if (SwingUtilities.isEventDispatchThread())
				{
					System.err.println("The \"" + getColumnName(col)
						+ "\" column accepts only integer values.");
				}
				else
				{
					System.err.println("User attempted to enter non-"
						+ "integer value (" + value + ") "
						+ "into an integer-only column.");
				}
			}
		}
		else if(col == 4)
		{
			String	rec = (String)keys.elementAt(row);
			if(rec != null && col >= 0 && col < 5)
			{
				// get the EntityRecord for this row
				EntityRecord er = (EntityRecord)objs.get(rec);
				if(er != null)
				{
					// show the entity details
					dialog = createEntityInfo(er);
					dialog.pack();
					dialog.show();
				}
			}
		}
	}
}
