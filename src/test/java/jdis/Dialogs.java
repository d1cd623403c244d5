/*
 * Answers modal dialogs for a test from a daemon thread: each step waits up to about ten seconds
 * for a showing dialog with the given title, fills its text fields in depth-first order, then sets
 * the chosen option on its JOptionPane from the Swing event thread. Because the thread starts in
 * the constructor, answer must be called before the click that opens the dialog, since that click
 * blocks the caller. exitOf runs an action under a security manager that turns System.exit into a
 * recorded status.
 */
package jdis;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helper: answers the modal dialogs a menu action opens, as a user would. Each step is
 * {title, option index, text for each text field...}; the steps are taken in order.
 */
public class Dialogs extends Thread {

    final String[][] steps;

    Dialogs(String[][] steps) {
        this.steps = steps;
        setDaemon(true);
        start();
    }

    public static Dialogs answer(String[][] steps) {
        return new Dialogs(steps);
    }

    public void run() {
        try {
            for (int s = 0; s < steps.length; s++) {
                Dialog d = null;
                // Up to 200 polls of 50 ms; if no dialog appears, d stays null and the find below
                // throws, which the catch prints, abandoning the remaining steps.
                for (int i = 0; i < 200 && d == null; i++) {
                    Thread.sleep(50);
                    d = showing(steps[s][0]);
                }
                Thread.sleep(200);
                final JOptionPane pane = (JOptionPane) find(d, JOptionPane.class, 0);
                for (int f = 2; f < steps[s].length; f++) {
                    ((JTextField) find(d, JTextField.class, f - 2)).setText(steps[s][f]);
                }
                final int option = Integer.parseInt(steps[s][1]);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        Object[] options = pane.getOptions();
                        // A pane with standard buttons has null options and takes the index as an
                        // Integer; a pane with its own options takes the option object at that
                        // index.
                        pane.setValue(options != null ? options[option]
                            : (Object) new Integer(option));
                    }
                });
                Thread.sleep(300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Dialog showing(String title) {
        Window[] w = Window.getWindows();
        for (int i = w.length - 1; i >= 0; i--) {
            if (w[i] instanceof Dialog && w[i].isShowing()
                && title.equals(((Dialog) w[i]).getTitle())) {
                return (Dialog) w[i];
            }
        }
        return null;
    }

    /** The n-th component of the class inside c, depth first. */
    static Component find(Container c, Class type, int n) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (type.isInstance(cs[i]) && n-- == 0) {
                return cs[i];
            }
            if (cs[i] instanceof Container) {
                // Example: looking for n = 1 when the first child panel holds one match, the
                // search inside it counts its own copy of n down without returning, n here drops
                // by that one match to 0, and the next match is returned.
                int before = count((Container) cs[i], type);
                Component f = find((Container) cs[i], type, n);
                if (f != null) {
                    return f;
                }
                n -= before;
            }
        }
        return null;
    }

    static int count(Container c, Class type) {
        int n = 0;
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (type.isInstance(cs[i])) {
                n++;
            }
            if (cs[i] instanceof Container) {
                n += count((Container) cs[i], type);
            }
        }
        return n;
    }

    /** Runs the action with System.exit refused, and returns the status it asked for, or -1. */
    public static int exitOf(Runnable action) {
        final int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        // checkPermission allows everything; checkExit records the code and throws so the JVM
        // stays up; the previous manager is restored in finally, and -1 means exit was never asked
        // for.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission p) {
            }

            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
        } finally {
            System.setSecurityManager(old);
        }
        return status[0];
    }
}
