/*
 * Titled AWT Frame that disposes itself and exits the JVM with status 0 when its window is
 * destroyed.
 */
package mil.bravinix.nps.awt;

import java.awt.Event;
import java.awt.Frame;

class AwtEspduSenderFrame extends Frame {

	public AwtEspduSenderFrame(String title) {
		super(title);
	}

	// Closing the window ends the application.
	public boolean handleEvent(Event e) {
		switch (e.id) {
		case Event.WINDOW_DESTROY:
			dispose();
			System.exit(0);
			return true;
		}
		return super.handleEvent(e);
	}
}
