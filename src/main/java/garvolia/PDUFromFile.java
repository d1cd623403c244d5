/*
 * Plays PDUs from a file onto a multicast group: run reads one PDU at a time, sends it, optionally
 * pushes its type to a listener, then sleeps a fixed interval. Each PDU read is also kept in a
 * 250-slot ring; when the file yields no more, cyclic mode replays the stored PDUs back and forth,
 * and otherwise run ends and calls stop. The synchronized setters change the direction and cyclic
 * flag that run reads on each pass, and an optional peer runner starts with run and stops with
 * this one.
 */
package garvolia;

import garvolia.comm.MulticastPduSender;
import garvolia.gui.SelectPanel;

import comm.PDUReadWrite;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.MulticastSocket;

import jdis.PushPDUType;

import mil.bravinix.nps.dis.ProtocolDataUnit;

import worker.RunnerObject;

public class PDUFromFile  extends RunnerObject {

   //********************************************************
   // data members ...
   String fileName;
   RunnerObject peer = null;
   SelectPanel myFr = null;
   //***
   static final boolean DEBUG = true;
   //***
   ProtocolDataUnit []pdus = null;
   /**
    * Ring capacity; it is set right after super(), before the constructors size pdus from it, so
    * pdus gets 250 slots.
    */
   int plimit = 250;
   /**
    * idx counts stored PDUs and stops at plimit; idx1 is the slot the next PDU goes into.
    */
   int idx = 0, idx1=0;
   /**
    * Replay step, +1 or -1; replay itself flips it at each end.
    */
   int direction = 1;
   boolean cyclic = false;
   MulticastSocket socket=null;
   InetAddress mgroup=null;
   int mgroupPort;
   int freq;
   PushPDUType inform = null;
   //********************************************************
   // constructure
   public PDUFromFile(String fileName, int mgroupPort, int freq, MulticastSocket socket, InetAddress mgroup) {
       this(fileName, mgroupPort, freq, socket, mgroup, null);
   }
   public PDUFromFile( String fileName, int mgroupPort, int freq, MulticastSocket socket, InetAddress mgroup, PushPDUType inform) {
    
    super();
    this.fileName = fileName;
    this.socket = socket;
    this.mgroup = mgroup;
    this.pdus = new ProtocolDataUnit[this.plimit];         
    this.mgroupPort = mgroupPort;
    this.freq = freq;
    this.inform = inform;
   }

     public PDUFromFile(String fileName, SelectPanel myFr,
                        MulticastSocket socket, InetAddress mgroup) {
            super();
               this.fileName = fileName;
               this.myFr = myFr;
               this.socket = socket;
               this.mgroup = mgroup;
               this.pdus = new ProtocolDataUnit[this.plimit];
               // Port and frequency are copied from the panel once; this constructor leaves inform
               // null.
               this.mgroupPort = myFr.getPort();
               this.freq = myFr.getFrequency();
     
        } // PDUFromFile() constructure
    //********************************************************
    // methods..

    public synchronized void backward() {
       this.direction = -1;
    }
    //------------------------------------------------------------------
    public synchronized void forward() {
       this.direction = +1;
    }
    //------------------------------------------------------------------
    public synchronized void resetCyclic() {
        this.cyclic = false;
    }
    //------------------------------------------------------------------
    public void run() {
        try {
                FileInputStream fstream = new FileInputStream(fileName);
                // Convert our input stream to a PushbackInputStream
                PushbackInputStream dis = new PushbackInputStream(fstream, 20);
                ProtocolDataUnit pdu;
               boolean running = true;
               // Milliseconds between sends, e.g. frequency 20 gives 50; frequency must be
               // positive, since 0 throws ArithmeticException.
               int freq =1000/this.freq;
               if (peer != null) {
                   peer.start();
               }
               int cyclicIndex=0;
               while (running) {
                   pdu = PDUReadWrite.getPDU(dis);
                   if (! (pdu == null)) {
                      // After 300 reads, slots 0 to 49 hold PDUs 251 to 300 and slots 50 to 249
                      // hold 51 to 250, so replay order follows slots, not reading order.
                      pdus[idx1 % plimit] = pdu;
                      idx1 = (idx1+1)%plimit;
                      if( idx < plimit )
                         ++idx;
                   } // if
               //-------------------------- 
                   if (!(pdu == null)) {
                       MulticastPduSender.send(pdu, this.socket, this.mgroup, this.mgroupPort);
                       if( this.inform != null )
                          inform.push( pdu.getPduType().intValue() );
                       System.out.println(" I send! ");
                   } // if pdu!=null
                   else {
                     System.out.println(" Not Available! ");
                     if( idx > 0 && this.cyclic ) {
                        // cyclic according to up-down-up-down ...
                        cyclicIndex += this.direction;
                        // With 3 stored and direction +1 the index runs 1, 2, then 3 is out of
                        // range so direction flips and it becomes 2; then 1, 0, and -1 flips it
                        // back to 0, giving 1,2,2,1,0,0,1 with each end sent twice.
                        if( cyclicIndex >= idx || cyclicIndex < 0 ) {
                             this.direction *= -1;
                             cyclicIndex += this.direction;
                        }
                        MulticastPduSender.send(pdus[cyclicIndex], this.socket, this.mgroup, this.mgroupPort);
                        if( this.inform != null )
                           inform.push( pdus[cyclicIndex].getPduType().intValue() );
                     } else
                     running = false;
                   } // else
                    try {
                              sleep(freq);
                        } catch (InterruptedException e) {
                      running = false;
                     }
                   } // while
                  dis.close();
                  }
                  catch (FileNotFoundException e) {}
                  catch (IOException e) {}
            // Reached after a normal end, an interrupt, or a missing or unreadable file, so the
            // peer is stopped in each of these cases.
            stop();
    } //run
    //------------------------------------------------------------------
      public synchronized void setCyclic() {
          // Has effect only if set before the file runs out, since without it run leaves the loop
          // on the first empty read.
          this.cyclic = true;
      }
    //-------------------------------------------------------------------
     public void setFileName(String fileName) {
        // A null name is ignored; run opens the file once at its start, so a new name affects only
        // a later run.
        if (fileName != null) {
               this.fileName = fileName;
           }
    }
    //------------------------------------------------------------------
     public void setPeer(RunnerObject p) {
        if (p != null) {
               peer = p;
        }
    }
    //------------------------------------------------------------------
     public void stop() {
          // The peer goes first: run ends by calling stop on its own thread, which
          // super.stop ends at once.
          if (peer != null) {
              peer.stop();
          }
          super.stop();
      }
//------------------------------------------------------------------
}
