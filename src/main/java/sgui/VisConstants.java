/*
 * Collects label strings for frames and menu items as constants that any implementing class can
 * use without qualifying them.
 */
package sgui;

public interface VisConstants
{
  /********************
   *  LABELS
   *******************/
  final static String MainFrameTitle = "DIS/HLA Monitor";

  // Verbose name of items used throughout the classes
  final static String OpenFileTxt  = "Open File";
  final static String CloseFileTxt = "Close File";
  final static String ExitTxt      = "Exit";

  /**
   * Labels for the playback, receive, database and bridge commands.
   */
  final static String PlayTxt       = "Play";
  final static String StopTxt       = "Stop";
  final static String ResumeTxt     = "Resume";
  final static String RcvSaveTxt    = "Receive Save";
  final static String RcvDispTxt    = "Receive Display";
  final static String RcvSaveDBTxt  = "Receive SaveDB";
  final static String ExportDBTxt   = "Submit File To DB";
  final static String BridgeTxt     = "DIS-to-HLA";

  final static String RealTimeTxt     = "Real Time";
  final static String SetFrequencyTxt = "Set Frequency";

  /**
   * Labels for the settings entries and for the two communication modes.
   */
  final static String DISSetTxt = "DIS Settings";
  final static String HLASetTxt = "HLA Settings";
  final static String LogSetTxt = "Logger Settings";

  final static String DISTxt = "DIS Comm";
  final static String HLATxt = "HLA Comm";
}
