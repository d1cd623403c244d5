package garvolia.gui;

import java.awt.Color;

/**
 * Bar colours by processor count: ProcClr[n-1] is the colour of n processors, for n from 1 to 16.
 */
public interface PROC_CLR {
         Color[] ProcClr = {
           Color.red, Color.blue, Color.green, Color.orange,
           Color.magenta, Color.cyan, Color.pink, Color.yellow,
           Color.darkGray, new Color(128, 0, 0), new Color(0, 0, 128), new Color(0, 128, 0),
           new Color(128, 128, 0), new Color(128, 0, 128), new Color(0, 128, 128), Color.black
         };
}
