package garvolia.gui;

import java.io.File;
import java.io.FilenameFilter;

public class DATFileFilter implements FilenameFilter {
   
    String suffix; 

// Default constructor ..accepts files whose names end with "dat"
    public DATFileFilter() {
          suffix = "dat";
    }

    public boolean accept( File dir, String filename ) {
          // The suffix has no dot, so both "run.dat" and "xdat" pass. A null suffix accepts only
          // names without a dot.
          return ((suffix != null ) ? filename.endsWith(suffix):( filename.indexOf('.') == -1));
    }
}
