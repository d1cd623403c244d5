/*
 * Builds a horizontal split view whose right side is a scrollable table of entities and whose left
 * side is an empty white panel. EntityTable, made from the MonitorControl, is both the table's
 * model and the EntityViewer handed out by getEntityViewer.
 */
package sgui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import jdis.EntityViewer;
import jdis.MonitorControl;

public class HLAPane extends JSplitPane {

    MonitorControl boss;
    JScrollPane scrollPane;
    EntityTable entityTable;

    public HLAPane(MonitorControl boss) {

        this.boss = boss;

        setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        setBackground(Color.white);

        entityTable = new EntityTable(this.boss);

        // EntityTable is passed to JTable as its TableModel, so the table reads its rows from it.
        JTable entityJTable = new JTable(entityTable);
        scrollPane = new JScrollPane(entityJTable);
        JComponent temp = new JPanel();
        temp.setBackground(Color.white);
        scrollPane.setBackground(Color.white);
        entityJTable.setBackground(Color.white);
        this.setRightComponent(scrollPane);
        this.setLeftComponent(temp);
        Dimension minimumSize = new Dimension(100, 50);
        // The split pane honours this minimum, so the divider cannot squeeze the table below 100
        // by 50.
        scrollPane.setMinimumSize(minimumSize);

        //Provide a preferred size for the split pane.
        this.setPreferredSize(new Dimension(400, 200));

        // Gives the empty left panel 200 of the 400 preferred pixels.
        setDividerLocation(200);

    }

    public EntityViewer getEntityViewer() {
        return entityTable;
    }
}
