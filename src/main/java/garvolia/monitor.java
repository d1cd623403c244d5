/*
 * Reads command-line options for a multicast group address, a multicast port and a stat-collecting
 * UDP port, then either prints usage or builds a CMSFrame from the three values and brings it up.
 * Options are matched in any order, and each falls back to its DEFAULT_ constant when absent.
 */
package garvolia;

import garvolia.gui.CMSFrame;

import java.awt.Window;

public class monitor {
    public static final String    DEFAULT_MCAST     = "230.0.0.1";
    public static final int	  DEFAULT_MPORT   = 4446;
    public static final int	  DEFAULT_COLLECTUDPPORT = 3030;
    public static final String    OPTION_MCAST        = "-mcast";
    public static final String    OPTION_MPORT        = "-mport";
    public static final String    OPTION_COLLECTUDPPORT = "-cport";

    /**
     * Creates the GUI frame for tracking (displaying) CMS global performance
     * statistics, or prints the usage when -help or -h is given.
     *
     * @see CMSFrame
     */
    public static void main(String [] argv) {
        String mcast = DEFAULT_MCAST;
	int mport = DEFAULT_MPORT;
	int cport = DEFAULT_COLLECTUDPPORT;
	boolean usage = false;

	// Parse command line options; invalid or too small port numbers keep the defaults
        int idx = 0;
	// Each valued option advances idx inside its branch to read its value, and the shared
	// increment at the end then steps past that value. Unrecognised arguments are skipped, and a
	// repeated option keeps its last value.
	while (idx < argv.length ) {
            if (argv[idx].equals(OPTION_MCAST)) {
		idx++;
		mcast = argv[idx];
            }
            else if (argv[idx].equals(OPTION_MPORT)) {
		try {
		    idx++;
		    int portval = Integer.parseInt(argv[idx]);
		    // Values of 10 or below are ignored. For example, "-mport 5" keeps the previous mport,
		    // while "-mport 5000 -mport x" resets it to 4446 through the catch.
		    if( portval > 10 )
			mport = portval;
		}
                catch (NumberFormatException e) {
		    mport = DEFAULT_MPORT;
		}
            }
            else if (argv[idx].equals(OPTION_COLLECTUDPPORT)) {
		try {
		    idx++;
		    int portval = Integer.parseInt(argv[idx]);
		    if( portval > 10 )
			cport = portval;
		}
                catch (NumberFormatException e) {
		    cport = DEFAULT_COLLECTUDPPORT;
		}
            }
            else if (argv[idx].equals("-help") || argv[idx].equals("-h")) {
		// Once set, usage suppresses the frame even when other options are valid.
		usage = true;
            }
	    idx++;
	}
	if( usage == true ) {
	    printUsage();
	}
        else {

             Window frame=new CMSFrame(mcast,mport,cport);
	     System.out.println("CMSFrame is defined");
	     // The frame is raised before it is shown.
	     frame.toFront();
	     frame.show();
	     System.out.println("CMSFrame is showed");
        }
    }
    public static void printUsage() {
	System.out.println();
	System.out.println(" java monitor -mcast <p1> -mport <p2> -cport <p3>");
	System.out.println("      <p1> : Multicast Group Address ( 230.0.0.1 i s default)");
	System.out.println("      <p2> : Multicast Port ( 4446 is default)");
	System.out.println("      <p3> : Stat Collecting UDP Port Number ( 3030 is default)");
	System.out.println("   purpose : Performance analysis tool for CMS ");
	System.out.println();
    }

}
