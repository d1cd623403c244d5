package garvolia.gui;

import java.io.File;
import java.io.FilenameFilter;

    //Accept all file names ending in the suffix (names without a dot if no suffix is set).
public class PDUFileFilter implements FilenameFilter {

 String suffix = "pdu";

 public boolean accept(File dir, String name) {
    // endsWith does no dot check, so a name like "xpdu" also matches.
    return (suffix != null?name.endsWith(suffix):(name.indexOf('.') == -1));
 }
}
