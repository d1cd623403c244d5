/*
 * Reads command-line options for the multicast group address, multicast port and
 * statistics-collecting UDP port, then opens the CMS frame with them, or prints usage instead when
 * -help or -h appears anywhere in the arguments.
 */
package garvolia;

import garvolia.gui.CMSFrame;

import java.awt.Window;

////////////////////////////////////////////////////////////////////////////
public class monitor_2 {

    // FINAL VARIABLES...
    public final static String DEFAULT_MCAST = "230.0.0.1";
    /**
     * Defaults used when an option is absent, too small or not a number.
     */
    public final static int DEFAULT_MPORT = 4446;
    public final static int DEFAULT_COLLECTUDPPORT = 3030;
    public final static String OPTION_MCAST = "-mcast";
    public final static String OPTION_MPORT = "-mport";
    public final static String OPTION_COLLECTUDPPORT = "-cport";
    //--------------------------------------------------------------------------
    //------------------------------
    public static void main(String[] args) {
        String mcastAddress = DEFAULT_MCAST;
        int mcastPort = DEFAULT_MPORT;
        int collectUDPPort = DEFAULT_COLLECTUDPPORT;
        boolean printHelp = false;
        int ii;
        //---------------------------------------
        // SET VARIABLES....
        for(ii=0;ii<args.length;ii++) {
            // Each option consumes the next argument, so an option given last with no value throws
            // ArrayIndexOutOfBoundsException; unknown arguments are skipped.
            if (args[ii].equals(OPTION_MCAST) )
               mcastAddress = args[++ii];
            else if(args[ii].equals(OPTION_MPORT)) {
                try {
                    int temp = Integer.parseInt(args[++ii]);
                    // Values of 10 or less are ignored and the earlier value stays, so -mport 5
                    // leaves 4446.
                    if(temp > 10) mcastPort = temp;
                } catch(NumberFormatException e) {
                      // A non-numeric value resets to the default even after an earlier valid one:
                      // -mport 5000 -mport x ends at 4446.
                      mcastPort = DEFAULT_MPORT;
                }
            } else if(args[ii].equals(OPTION_COLLECTUDPPORT)) {
                try {
                    int temp = Integer.parseInt(args[++ii]);
                    if(temp > 10) collectUDPPort = temp;
                } catch(NumberFormatException e) {
                      collectUDPPort = DEFAULT_COLLECTUDPPORT;
                }
            }
            else if( args[ii].equals("-help") || args[ii].equals("-h")) {
                // Checked only after every argument is read, so help wins over any other option in
                // any position.
                printHelp = true;
            }
        } // for
        //----------------------------------------------
        if(printHelp) 
          printUsage();
        else {
            // CREATE cMS Frame
               Window f = new CMSFrame( mcastAddress, mcastPort, collectUDPPort );
               System.out.println("CMSFrame is defined");
               f.toFront();
               f.show();
               System.out.println("CMSFrame is showed");
        } // else
    } // main
    //--------------------------------------------------------------------------
    public static void printUsage() {
       System.out.println();
       // The usage text names the monitor class as the command, not monitor_2.
       System.out.println(" java monitor -mcast <p1> -mport <p2> -cport <p3>");
       System.out.println("      <p1> : Multicast Group Address ( 230.0.0.1 i s default)");
       System.out.println("      <p2> : Multicast Port ( 4446 is default)");
       System.out.println("      <p3> : Stat Collecting UDP Port Number ( 3030 is default)");
       System.out.println("   purpose : Performance analysis tool for CMS ");
       System.out.println();
    } // printUsage()
} // monitor_2
