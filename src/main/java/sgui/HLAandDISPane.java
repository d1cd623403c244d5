package sgui;

import java.awt.Dimension;

import javax.swing.JSplitPane;

import jdis.MonitorControl;

/**
 * Vertical split with the DIS pane on top and the HLA pane below.
 */
public class HLAandDISPane extends JSplitPane {

    MonitorControl boss;
    HLAPane hlaPane;
    DISPane disPane;

    public HLAandDISPane(MonitorControl boss) {

        this.boss = boss;
        setOrientation(JSplitPane.VERTICAL_SPLIT);

        disPane = new DISPane(this.boss);
        this.setTopComponent(disPane);

        hlaPane = new HLAPane(this.boss);
        this.setBottomComponent(hlaPane);

        Dimension disDim = disPane.getPreferredSize();
        Dimension hlaDim = hlaPane.getPreferredSize();

        // The preferred size is the wider pane plus 10, by the summed heights plus 10. For
        // example, 300x150 over 400x200 gives 410x360.
        Dimension tot_dim = new Dimension(Math.max(disDim.width, hlaDim.width) + 10, disDim.height + hlaDim.height + 10);
        this.setPreferredSize(tot_dim);

        // The divider starts at half the total height, here 180, whatever the two panes' own
        // heights are.
        this.setDividerLocation(tot_dim.height / 2);

    }

    public DISPane getDISPanel() {
        return disPane;
    }

    public HLAPane getHLAPanel() {
        return hlaPane;
    }
}
