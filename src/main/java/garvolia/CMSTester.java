/*
 * Sends the PDU held by a form panel to a multicast group over and over, pausing between sends for
 * a time worked out from the panel's frequency, until the thread is interrupted. An optional peer
 * runner starts when run begins and stops together with this one.
 */
package garvolia;

import garvolia.comm.MulticastPduSender;
import garvolia.gui.FormPanel;

import java.net.InetAddress;
import java.net.MulticastSocket;

import worker.RunnerObject;

public class CMSTester extends RunnerObject {

    //*****************************
    FormPanel myFR=null;
    RunnerObject peer = null;
    //*****************************
    MulticastSocket socket = null;
    InetAddress mgroup = null;

    //*****************************
    public CMSTester(FormPanel myFR, MulticastSocket socket, InetAddress mgroup) {
        this.myFR = myFR;
        this.socket = socket;
        this.mgroup = mgroup;
    }

    public void run() {
        boolean running = true;
        // Milliseconds between sends, computed once per run: frequency 4 gives 250, and frequency
        // 0 throws ArithmeticException before anything is sent.
        int freq = 1000 / myFR.getFrequency();
        if (peer != null) {
            peer.start();
        }
        while (running) {
            // The PDU and port are read from the panel on every pass, so edits to them reach the
            // next send.
            MulticastPduSender.send(myFR.getPDU(), socket, mgroup,myFR.getPort());
             try {
                 sleep(freq);
             } catch (InterruptedException e) {
                 running = false;
             }
             System.out.println(" I send! ");
             yield();
         } // while
     } // run
    //------------------------------------------------------------------
     public void setPeer(RunnerObject p) {
         if (p != null) {
             peer = p;
         }
     }
    //------------------------------------------------------------------
     public void stop() {
          super.stop();
          if (peer != null) {
              peer.stop();
          }
      }

//------------------------------------------------------------------
}
