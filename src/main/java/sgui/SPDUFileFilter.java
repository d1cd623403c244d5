package sgui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SPDUFileFilter extends FileFilter
{
    String suffix = "pdu";

    //Accept all directories and all files with the pdu suffix.
    public boolean accept(File f) {
        boolean rv = false;
        // Directories pass so the chooser can browse into them.
        if (f.isDirectory()) {
            rv = true;
        }

        if (!rv)
        {
            String s = f.getName();
            int i = s.lastIndexOf('.');
            String ext = null;
            // The dot must be neither first nor last. ".pdu" and "run." are rejected, while
            // "run.PDU" is accepted after lowercasing.
            if (i > 0 &&  i < s.length() - 1) {
                ext = s.substring(i+1).toLowerCase();
            };
            rv = ext != null && ext.equals(suffix);
        };

        return rv;
    }

    //The description of this filter
    public String getDescription() {
        return "Just PDUS";
    }

} // end class SPDUFileFilter
