/*
 * Serializes DIS protocol data units and multicasts each one as a single UDP datagram. The
 * constructor resolves the group address, opens a MulticastSocket on the port and joins the group.
 * It leaves group, socket and port in fields that SendMPDU reuses for every packet, while
 * send(pdu) only filters out null before delegating. The static send repeats the same steps
 * against a socket and group the caller supplies and touches no instance state. Each PDU is
 * stamped with the current protocol version, exercise ID 1 and a fresh timestamp just before it is
 * serialized.
 */
package garvolia.comm;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;

import mil.bravinix.nps.dis.ProtocolDataUnit;

public class MulticastPduSender {

      byte[] outputBuffer = new byte[1500] ;   
      InetAddress  group;
      MulticastSocket socket;
      DatagramPacket dgramPacket;
      ByteArrayOutputStream outputStream;
      DataOutputStream dataOutputStream;
      byte[] streamArray;
      /**
       * Counts datagrams that SendMPDU handed to the socket without an exception; it drives the
       * progress message.
       */
      int pduSentCount = 0;
      String mcastAddress = "230.0.0.1"; 
      int  port = 4446;          

      public static final byte DIS203_PROTOCOL_VERSION_1_0                     = (byte) 1;

      public static final byte DIS203_PROTOCOL_VERSION_IEEE_1278_1993          = (byte) 2;

      public static final byte DIS203_PROTOCOL_VERSION_2_0                     = (byte) 3;

      /**
       * Version byte written into every outgoing PDU; at present the 2.0 value, 3.
       */
      public static final byte DIS203_PROTOCOL_VERSION_CURRENT =
            DIS203_PROTOCOL_VERSION_2_0;

   /**
    * Constructor for objects of class MulticastPduSender
    */
   public MulticastPduSender( String mcastAddress, int port) {
      try {
         this.mcastAddress = mcastAddress;
         this.port = port;
         // The group must be resolved first, because joinGroup takes the InetAddress rather than
         // the string.
         group = InetAddress.getByName( this.mcastAddress );
         socket = new MulticastSocket( this.port );
         socket.joinGroup( group );
      } catch ( UnknownHostException e ) {
         System.err.println(e);
      } catch (IOException e) {
          System.out.println("sent a total of " + pduSentCount + "packets");
       }
   }

public  void SendMPDU( ProtocolDataUnit epdu )   {
        
      // Header fields are set before serialize so the bytes sent carry them; the timestamp is
      // taken here on each send, not when the PDU was built.
      epdu.setProtocolVersion( DIS203_PROTOCOL_VERSION_CURRENT ) ;
      epdu.setExerciseID( (short) 1 ) ;
      epdu.makeTimestampCurrent() ;
      outputStream = new ByteArrayOutputStream() ;
      dataOutputStream = new DataOutputStream(outputStream);
      epdu.serialize( dataOutputStream );
      streamArray = outputStream.toByteArray();
      System.out.println(" data serialized to " + streamArray[0] + " and " +
             streamArray[1]);
      // A new packet on each call, sized to the full serialized PDU and addressed to the group and
      // port fixed at construction.
      dgramPacket = new DatagramPacket( outputStream.toByteArray(),   outputStream.size(), group, port) ;
      try {
         // The byte argument is the multicast time-to-live, 127 hops, and applies to this packet
         // only.
         socket.send(dgramPacket,(byte)127);
         // The counter rises only after send returns, so a message is printed at 100, 200 and so
         // on.
         if( ++pduSentCount%100 == 0 ) {
            System.out.println("sent " + pduSentCount + " Pdus"); 
         }
       } catch ( SocketException e ) {
                          System.err.println(e);
       } catch (UnknownHostException e) {
                          System.err.println(e);
       } catch (IOException e) {
                  System.out.println("sent a total of " + pduSentCount + "packets");
       } catch (java.lang.NullPointerException e) {
                  System.out.println("sent a total of " + pduSentCount + "packets");
       }

   }

   public void send( ProtocolDataUnit pdu ) {

      if( pdu != null ) SendMPDU( pdu ) ;  
   }
    /**
     * Same stamping, serialization and send as SendMPDU, but through the given socket, group and
     * port, so callers can share one already joined socket.
     */
    public static void send( ProtocolDataUnit epdu, MulticastSocket ms,  InetAddress group, int port  )   {
      DatagramPacket dgramPacket;
      ByteArrayOutputStream outputStream;
      DataOutputStream dataOutputStream;
      byte[] streamArray;
      int pduSentCount = 0;
        
      
      epdu.setProtocolVersion( DIS203_PROTOCOL_VERSION_CURRENT ) ;
      epdu.setExerciseID( (short) 1 ) ;
      epdu.makeTimestampCurrent() ;
      outputStream = new ByteArrayOutputStream() ;
      dataOutputStream = new DataOutputStream(outputStream);
      epdu.serialize( dataOutputStream );
      streamArray = outputStream.toByteArray();
      System.out.println(" data serialized to " + streamArray[0] + " and " +
             streamArray[1]);
      dgramPacket = new DatagramPacket( outputStream.toByteArray(),   outputStream.size(), group, port) ;
      try {
         ms.send(dgramPacket,(byte)127);
         if( ++pduSentCount%100 == 0 ) {
            System.out.println("sent " + pduSentCount + " Pdus"); 
         }
       } catch ( SocketException e ) {
                          System.err.println(e);
       } catch (UnknownHostException e) {
                          System.err.println(e);
       } catch (IOException e) {
                  System.out.println("sent a total of " + pduSentCount + "packets");
       } catch (java.lang.NullPointerException e) {
                  System.out.println("sent a total of " + pduSentCount + "packets");
       }

   }
   
   
}
