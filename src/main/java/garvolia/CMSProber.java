package garvolia;

import garvolia.apis.PushPoint;

import selvimex.CDRCoderEncoder;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import worker.RunnerObject;

/**
 * Listens on a UDP port for statistics packets and pushes each decoded pair of values to the given
 * PushPoint until stopped.
 */
public class CMSProber extends RunnerObject {

      //********************************************************
      // DATAMEMBERS...
      //************************
      // udp port number
      int udpPortNumber = 0;
      // interface to push the received values to...
      PushPoint inform = null;
      // socket ..
      DatagramSocket sock = null;
      // set by stop, so that run reports only a failure that ends it unasked
      boolean stopping = false;
      //********************************************************
      // CONSTRUCTURS....
      public CMSProber( int udpPortNumber, PushPoint inform ) {
         this.udpPortNumber = udpPortNumber;
         this.inform = inform;
      } // CMSProber()     
      //********************************************************
      // METHODS...
      public void run() {
          stopping = false;
          try {
               // local datamember definition..
               byte []buf = new byte[1024];
               int ii;
      
               // The socket is created inside run, so the port is bound only once the thread
               // starts.
               sock = new DatagramSocket( udpPortNumber );
               // One buffer and packet are reused for every datagram, and each receive overwrites
               // the previous contents.
               DatagramPacket pac = new DatagramPacket(buf,buf.length);
               while(true) {
                          // a very short work is done....
                          yield();
                          sock.receive(pac);
                          // a very short work is done....
                          yield();
                          byte []data = pac.getData();
                          // Packet layout: bytes 0 to 3 hold a float and bytes 4 to 5 a short. Any
                          // further bytes are ignored, and a short missing from the packet is 0.
                          byte byteSize1[] = new byte[4];
                          byte byteSize2[] = new byte[2];
                          for( ii=0; ii<byteSize1.length; ii++ )
                             byteSize1[ii] = data[ii];
                          for( ii=0; ii<byteSize2.length && ii+byteSize1.length<pac.getLength(); ii++ )
                             byteSize2[ii] = data[ii+byteSize1.length];
                          System.out.println("!%$Mira: " + CDRCoderEncoder.extractFloat(byteSize1) );
                          System.out.println("!%$Mira: " + CDRCoderEncoder.extractShort(byteSize2) );
                          // only a packet that holds the float
                          if( pac.getLength() >= byteSize1.length )
                          // dispatch a .. message to push function to display
                          inform.push( 0.0f, CDRCoderEncoder.extractFloat(byteSize1), CDRCoderEncoder.extractShort(byteSize2) );
                          
                } // while
              } catch(SocketException e) { if (!stopping) System.out.println(" CMSProber ends: " + e); }
                catch(IOException e) { if (!stopping) System.out.println(" CMSProber ends: " + e); }
      } // run()
      //********************************************************
      public void stop() {
         // Closing the socket makes a blocked receive throw SocketException, which run catches
         // before returning quietly.
         stopping = true;
         super.stop();
         if(sock != null) {
           sock.close();
           sock = null;
         }
      }
} // CMSProber
