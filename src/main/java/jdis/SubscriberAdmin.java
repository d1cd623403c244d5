/*
 * Contract for a PDU source: subscribers register or deregister, and collection is started,
 * stopped, reconnected or closed.
 */
package jdis;

public interface SubscriberAdmin {

  public static int NOT_CONNECTED = 0;
  public static int CONNECTED = 1;
  public static int CAN_RECEIVE = 2;


  public void register(PDUSubscriber ps);

  public void deregister(PDUSubscriber ps);

  public void closeConnection();

  public void reconnect(String address, int portNumber);

  public void startCollect();

  public void stopCollect();
}
