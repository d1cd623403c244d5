/*
 * Reads datagrams from an already opened multicast socket, takes the PDU type from each one's
 * bytes and pushes every non-negative type to a listener. An optional peer runner is started when
 * run begins and stopped when this one stops. The read loop ends on the first I/O error, and run
 * then calls stop itself.
 */
package garvolia;

import garvolia.gui.FormPanel;

import comm.PDUReadWrite;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;

import jdis.PushPDUType;

import worker.RunnerObject;

public class PDUConsumer extends RunnerObject{

    //*****************************
    String mAddress;
    int mPort;
    PushPDUType inform = null;
    FormPanel myFR=null;
    RunnerObject peer = null;
    MulticastSocket socket = null;
    //*****************************
    public PDUConsumer( MulticastSocket mSocket, PushPDUType inform ) {
       this.inform = inform;
       this.socket = mSocket;
    }
    //------------------------------------------------------------------
    public void run() {
        boolean running = true;
        try {
                if (peer != null) {
                    peer.start();
                }
                // Fixed once per run; with no listener the loop is skipped and run goes straight
                // to stop.
                boolean informMode = (inform==null)?false:true;
                // packets are only read while there is someone to inform
                while (informMode) {
                    // A fresh 1500-byte buffer for each packet; receive cuts a longer datagram to
                    // 1500 bytes.
                    byte[] pduBuffer = new byte[1500];
                    DatagramPacket packet = new DatagramPacket(pduBuffer,pduBuffer.length);
                    socket.receive(packet);
                    if( inform != null ) {
                       int pduType = PDUReadWrite.getPDUType( packet.getData() );
                       // Packets whose type comes back negative are dropped without notice.
                       if( pduType >= 0 )
                          inform.push( pduType );
                    } // inform section
                } // while
            }
            catch (IOException e) {}
       stop(); 
    }
    //------------------------------------------------------------------
    public void setPeer( RunnerObject p ) {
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
