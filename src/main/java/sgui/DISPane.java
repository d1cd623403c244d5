package sgui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JSplitPane;

import jdis.MonitorControl;

/**
 * Split pane with the PDU graph on the left and the colour key on the right.
 */
public class DISPane extends JSplitPane
{
	MonitorControl			boss;
	JPDUGrapher				pduGrapher;
	JPDUColorPanel			pduColors;

	public DISPane(MonitorControl bs)
	{
		boss = bs;
		setOrientation(HORIZONTAL_SPLIT);
		setBackground(Color.white);
		// Add panel to the right side that lists the PDU colors
		// Add panel to the left side that graphs the PDU's
		pduColors	= new JPDUColorPanel();
		setRightComponent(pduColors);
		pduGrapher	= new JPDUGrapher(25);
		setLeftComponent(pduGrapher);
		// set the background color
		getRightComponent().setBackground(Color.white);
		getLeftComponent().setBackground(Color.white); 
		// Set the minimum sizes for each of the panels
		Dimension gDim 	 = pduGrapher.getPreferredSize();
		Dimension cDim 	 = pduColors.getPreferredSize();
		// The 2 extra pixels set how far the divider may squeeze each panel.
		pduGrapher.setMinimumSize(
			new Dimension(gDim.width+2, gDim.height+2));
		pduColors.setMinimumSize(
			new Dimension(cDim.width+2, cDim.height+2));
		// Set the sizes for the entire panel
		Dimension myDim	= new Dimension(gDim.width + cDim.width + 20,
			java.lang.Math.max(gDim.height, cDim.height) + 10);
		// Width is both widths plus 20, and height is the taller plus 10. A 300x200 graph and a
		// 100x250 key give 420x260, with the divider at 210.
		setPreferredSize(myDim);
		// Set where the separation is
		setDividerLocation(myDim.width/2);
	}
	
	public JPDUGrapher getPDUGrapher()
	{
		return pduGrapher;
	}
}
