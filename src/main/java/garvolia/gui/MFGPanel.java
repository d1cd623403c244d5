/*
 * Builds a two-row panel: the top half holds four controls beside a multi-select list of data
 * files from the working directory, and the bottom half scrolls an MFGrapher of capacity 100.
 * Button clicks come back to actionPerformed, where Draw replaces the plotted files with the
 * selected ones, Refresh rescans the directory and Save writes the grapher's image under the name
 * in the text field.
 */
package garvolia.gui;

import java.awt.Button;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

public class MFGPanel extends Panel implements ItemListener, ActionListener, GUI_CONST {

  MFGrapher gr;
  List fList = new List( 16, true) ;
  myTxtField fName;

  public MFGPanel() {

	Container top_pan = new Panel();
    top_pan.setLayout(new GridLayout(1,2));
	GridBagLayout gblayout = new GridBagLayout();
	GridBagConstraints gbc  = new GridBagConstraints();
	Container pan = new Panel();
	pan.setLayout( gblayout);

	Button but = new myButton("Draw");
	Button but_ref = new myButton("Refresh");
	Button but_save = new myButton("Save");
	fName = new myTxtField(10);
	but.addActionListener(this);
	but_ref.addActionListener(this);
	but_save.addActionListener(this);

    // RELATIVE then REMAINDER puts two components on each row: Draw beside Refresh, then Save
    // beside the file-name field.
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = GridBagConstraints.RELATIVE ;
	gblayout.setConstraints( but, gbc) ;
    pan.add( but);
    gbc.gridwidth = GridBagConstraints.REMAINDER ;
	gblayout.setConstraints( but_ref, gbc) ;
    pan.add( but_ref);
    gbc.gridwidth = GridBagConstraints.RELATIVE ;
	gblayout.setConstraints( but_save, gbc) ;
    pan.add( but_save);
    gbc.gridwidth = GridBagConstraints.REMAINDER ;
	gblayout.setConstraints( fName, gbc) ;
    pan.add( fName);

    top_pan.add( pan);

    Panel fpan = new Panel();
    listFiles(fpan);
    top_pan.add(fpan);
    // create a scrollpane and put the Grapher panel into it
    ScrollPane scrollPane = new ScrollPane();
    scrollPane.setSize(250,250);
    gr = new MFGrapher(100);
    scrollPane.add(gr);

    setBackground( PnlBgClr);
    setLayout(new GridLayout(2,1));
    add(top_pan);
    add(scrollPane);
    validate();

    System.out.println(" Before ComponentLis");
  }


  public void actionPerformed( ActionEvent e) {
    if (e.getActionCommand().equals("Draw") && fList != null) {
      String selFiles[] = fList.getSelectedItems();
      // The grapher is cleared only when something is selected, so Draw with nothing selected
      // keeps the current plot.
      if (selFiles.length > 0) {
    	  gr.reset();
    	  for (int i=0;i<selFiles.length;i++) {
    		  gr.addFile(selFiles[i]);
          }
      }
    }
    else if (e.getActionCommand().equals("Refresh") && fList != null)
    	refresh();
    else if (e.getActionCommand().equals("Save") && fName != null) {
    	// The grapher writes nothing until it has painted once, because its offscreen image is
    	// created in update.
    	gr.save(fName.getText());
    }
  }

  public void itemStateChanged( ItemEvent e) { }

  void listFiles( Panel fpan) {
  	  // Names are relative, so addFile opens them against this same working directory.
  	  String files[] = new File( "." ).list( new DATFileFilter() );
  	  fList.removeAll();
      for (int i=0; i<files.length; i++) fList.add(files[i]);
      fList.addActionListener( this);
      fpan.add(fList);
  }

  void refresh() {
	  // Same scan as listFiles, but it reuses the existing list and listener, so repeated calls
	  // add neither again.
	  String files[] = new File( "." ).list( new DATFileFilter() );
	  fList.removeAll();
      for (int i=0; i<files.length; i++) fList.add(files[i]);
  }


}
