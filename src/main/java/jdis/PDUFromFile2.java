package jdis;

import garvolia.gui.SelectPanel;

import comm.PDUReadWrite;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.MulticastSocket;

import mil.bravinix.nps.dis.ProtocolDataUnit;

import worker.RunnerObject;

/**
 * read data from a input stream and send PDUs to
 * two Publishers, send the type number of the PDU
 * to a statistic requesting object.   
 */
public class PDUFromFile2 extends RunnerObject {
   String  fileName;
   RunnerObject peer;

   SelectPanel  myFr;
   static final boolean DEBUG = true;
   ProtocolDataUnit pdus[];
   /**
    * Size of the replay cache; once more than 250 PDUs are read, only the latest 250 are kept.
    */
   int plimit = 250;
   /**
    * Count of cached PDUs, capped at plimit; idx1 is the next slot to overwrite.
    */
   int idx = 0;
   int idx1 = 0;
   int direction = 1;
   boolean cyclic = false;
   MulticastSocket socket;
   InetAddress mgroup;
   int mgroupPort;
   int freq;
   PushPDUType inform = null;
   PDUPublisher publisher = null;
   PDUPublisher publisher2 = null;


   /** 
    * Constructor
    * @param file: file to read
    * @param publisher: a channel connects to visual/sound players to play 
    * the PDUs
    * @param freq: how many PDUs to send per second
    * @param inform: to write the PDU type to a statistic counting object
    */
    public PDUFromFile2(String file, PDUPublisher publisher,
       int freq, PushPDUType inform) {
      fileName=file;
      this.freq = freq;
      this.inform = inform;
      this.publisher = publisher;
      pdus = new ProtocolDataUnit[plimit];
    }


    public PDUFromFile2(String file, PDUPublisher publisher,
      PDUPublisher publisher2,
      int freq, PushPDUType inform) {
      fileName=file;
      this.freq = freq;
      this.inform = inform;
      this.publisher = publisher;
      this.publisher2 = publisher2;
      pdus = new ProtocolDataUnit[plimit];
    }

    public synchronized void backward() {
       direction = -1;
   }

    public synchronized void forward() {
       direction = 1;
    }

    public synchronized int getFrequency() {
       return freq;
    }

    public synchronized void resetCyclic() {
       // when cyclic is set, cached PDUs are replayed once the
       // input stream has no more PDUs; otherwise reading stops.
        cyclic = false;
    }
  
     /**
     * Thread work method implementation. Implements PDU transmission
     * functionality.
     */
    public void run() {
        try{
            FileInputStream  is = new FileInputStream(fileName);
            int  count = 100, cyclicIndex = 0;
            boolean active = true;
            PushbackInputStream pis = new PushbackInputStream(is, 20);
            // freq must be positive: a zero value from the constructor throws ArithmeticException
            // here, since only setFrequency rejects values below 1.
            int cf = 1000 / freq;

            active = true;
            // The peer starts before the first PDU is read and is stopped with this runner in
            // stop().
            if (peer != null)
                peer.start();
            cyclicIndex = 0;
            // Without cyclic, the loop ends at the first read that returns no PDU; with cyclic and
            // at least one cached PDU it runs until interrupted.
            while(active) {
                ProtocolDataUnit aPDU = PDUReadWrite.getPDU(pis);
                
                if (aPDU != null) {
                   pdus[idx1%plimit] = aPDU;
                   idx1 = (idx1 + 1) % plimit;
                   if (idx < plimit) {
                     idx ++;
                   }
                } 
                if (aPDU != null) {
                   publisher.send(aPDU);

                   if (inform != null) {
                      inform.push(aPDU.getPduType().intValue());
                   }

                   if (publisher2 != null) {
                      publisher2.send(aPDU);
                   }
                   System.out.println(" I send! ");
                } else {
                   System.out.println(" Not Available! ");
                     
                    // replay the cached PDUs, bouncing at both ends
                    if (idx > 0 && cyclic) {
                        // cyclicIndex is stepped before use and each end is sent twice when the
                        // direction flips: with 3 cached PDUs the order is 1, 2, 2, 1, 0, 0, 1.
                        // After the cache wraps, slot order differs from read order.
                        cyclicIndex = cyclicIndex + direction;
                        if (cyclicIndex >=idx || cyclicIndex < 0) {
                           direction = -1 * direction;
                           cyclicIndex = cyclicIndex + direction; 
                        }
                        publisher.send(pdus[cyclicIndex]);

                        if (inform != null) {
                            inform.push(pdus[cyclicIndex].getPduType().intValue());
                        }

                        if (publisher2 != null) {
                           publisher2.send(pdus[cyclicIndex]);
                        }
                    } else {
                        active = false;
                    }
                }
                try {
                   // Read on each pass so setFrequency applies from the next PDU; freq 10 gives
                   // 100 ms, and freq above 1000 gives no pause.
                   sleep(1000/getFrequency());
                } catch (InterruptedException ie) { active = false; }
            }
            pis.close();
            publisher.stopPublishing();
        } catch (FileNotFoundException ex ) {
          
        } catch (IOException ioex) {
              
        }
        // Reached on end of input, interruption, a missing file or a read error, so the peer is
        // stopped in each of these cases.
        stop();
    }

    public synchronized void setCyclic() {
       cyclic = true;
    }

   public void setFileName(String fileName) {
      if (fileName != null) {
        this.fileName = fileName;
      }
   }

    public synchronized void setFrequency(int frequency) {
       if (frequency > 0) 
          freq = frequency;
    }

    public void setPeer(RunnerObject peer) {
      if (peer != null) {
         this.peer = peer;
      }
    }

    public void stop() {
        super.stop();
        if (peer != null)
           peer.stop();
    }
}
