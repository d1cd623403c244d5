package comm;

import RTIcap.AttributeAcquisitionWasNotCancelled;
import RTIcap.AttributeAcquisitionWasNotRequested;
import RTIcap.AttributeAlreadyOwned;
import RTIcap.AttributeDivestitureWasNotRequested;
import RTIcap.AttributeHandleValuePair;
import RTIcap.AttributeNotKnown;
import RTIcap.AttributeNotOwned;
import RTIcap.AttributeNotPublished;
import RTIcap.CouldNotDiscover;
import RTIcap.CouldNotRestore;
import RTIcap.EnableTimeConstrainedWasNotPending;
import RTIcap.EnableTimeRegulationWasNotPending;
import RTIcap.EventNotKnown;
import RTIcap.EventRetractionHandle;
import RTIcap.FederateInternalError;
import RTIcap.FederateOwnsAttributes;
import RTIcap.InteractionClassNotKnown;
import RTIcap.InteractionClassNotPublished;
import RTIcap.InteractionParameterNotKnown;
import RTIcap.InvalidFederationTime;
import RTIcap.ObjectClassNotKnown;
import RTIcap.ObjectClassNotPublished;
import RTIcap.ObjectNotKnown;
import RTIcap.ParameterHandleValuePair;
import RTIcap.Region;
import RTIcap.RegionNotKnown;
import RTIcap.SpecifiedLabelDoesNotExist;
import RTIcap.ThresholdSetHolder;
import RTIcap.TimeAdvanceWasNotInProgress;
import RTIcap.UnableToPerformSave;
import RTIcap._FederateAmbassadorImplBase;

import selvimex.Ticker;

import java.util.Enumeration;
import java.util.Vector;

import jdis.PDUSubscriber;
import jdis.PushPDUType;
import jdis.SubscriberAdmin;

import mil.bravinix.nps.dis.ProtocolDataUnit;

/**
 * RTI federate ambassador that also serves as a jdis SubscriberAdmin. DIS PDUs carried in one
 * interaction parameter are decoded and pushed to the registered PDUSubscribers. Most callbacks
 * are empty; only interaction receipt and the three time callbacks act.
 */
public class DISHLASubscriberAdmin
    extends _FederateAmbassadorImplBase
    implements SubscriberAdmin {
  PushPDUType inform = null;
  Vector listeners = new Vector();
  boolean collecting = false;
  boolean DEBUG = false;
  DISHLAPublisher boss = null;
  /**
   * Compared against incoming interaction and parameter handles. These stay -1 until setBoss or
   * startCollect copies them from boss.
   */
  short disInterClassTypeId = -1;
  int disParamTypeId = -1;
  Ticker runner = new Ticker();

  // 0 = created, 1 = connected but not collecting, 2 = collecting
  int receiverState = 0;



//////////////////////////// Constructors //////////////////////////
  public DISHLASubscriberAdmin(PushPDUType _inform) {
    // May be null; broadcast then skips the type push.
    inform = _inform;
  }

  public DISHLASubscriberAdmin() {
    this(null);
  }


/////////////////////////////// Connection handling ////////////////////////////////
  public final void reconnect(String url, int port) {
  }


  /**
   * Closing only stops collection. reconnect is a no-op, so there is no separate connection to
   * release here.
   */
  public final void closeConnection() {
    stopCollect();
  }


  public final void register(PDUSubscriber subscriber) {
    // Vector.contains uses equals, so a subscriber equal to one already present is not added
    // twice. A single removeElement in deregister therefore removes it fully.
    if (!listeners.contains(subscriber))
      listeners.addElement(subscriber);
  }


  public final void deregister(PDUSubscriber subscriber) {
    if (listeners.contains(subscriber))
      listeners.removeElement(subscriber);
  }


  public final void startCollect() {
    // With no boss set, startCollect does nothing and collecting stays false.
    if (boss != null) {
      // collecting takes the result of subscribeDIS, so a failed subscription leaves every
      // incoming interaction ignored.
      collecting = boss.subscribeDIS();
      // Handles are read again after subscribing and replace the values copied in setBoss.
      disInterClassTypeId = boss.getDISInterClassTypeId();
      disParamTypeId = boss.getDISParamTypeId();
      // The ticker is started whatever subscribeDIS returned. receiverState moves to 2 only on a
      // true result; otherwise it keeps its previous value.
      runner.startTicking(boss); // start RTI ticker Thread
      if (collecting)
        receiverState = 2;
    }
  }


  public final void stopCollect() {
    // Without a boss, stopCollect leaves collecting, the ticker and the listeners untouched.
    if (boss != null) {
      collecting = false;
      runner.stopTicking(); // stop RTI ticker Thread
      boss.unsubscribeDIS();
      receiverState = 1;
      // Registered subscribers are dropped here. After a later startCollect they must call
      // register again to receive PDUs.
      listeners = new Vector(); // ?  don't know if  really need to do this
    }
  }


////////////////////////////// message broadcasting ////////////////////////////////
  void broadcast(byte[] data) {
    int offset = 0;
    // Decoding is skipped while collecting is off, and the null branch below then prints its
    // message.
    ProtocolDataUnit pdu = (collecting) ? PDUReadWrite.getPDU(data) : null;
    if (pdu != null) {
      // inform is optional. When set, it receives only the PDU type number, and before any
      // subscriber sees the PDU.
      if (inform != null)
        inform.push(pdu.getPduType().intValue());
      if (DEBUG)
        System.out.println("PDU type : " + pdu.getPduType().intValue());
      // over a copy, so a subscriber may deregister from another thread meanwhile
      for (Enumeration e = ((Vector) listeners.clone()).elements(); e.hasMoreElements(); ) {
        PDUSubscriber consumer = (PDUSubscriber) e.nextElement();
        // Null entries, which register(null) can add once, are skipped rather than called.
        if (consumer != null)
          consumer.receive(pdu);
      }
    }
    else {
      System.out.println("PDU is NULL!");
    }
  }


////////////////////////////// RTI stuff //////////////////////////////////////

// required  - communication initialization
  /**
   * links this ambassador to the publisher that holds the RTI connection
   */
  public void setBoss(DISHLAPublisher _boss) {
    // A null argument is ignored and any earlier boss is kept.
    if (_boss != null){
      boss = _boss;
      // take over the DIS interaction class and parameter handles
      disInterClassTypeId = boss.getDISInterClassTypeId();
      disParamTypeId = boss.getDISParamTypeId();
		// Hands this object to boss as its federate ambassador. The state then becomes 1: linked
		// but not yet subscribed.
		boss.setFederateAmbassador(this);
// NOTE:  actual subscription is done "subscribeDIS()"

      receiverState = 1;
    }
  }



////////////////////////////////////////////////////////////////////////////////
///// federate ambassador services
//
  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void announceSynchronizationPoint(String label, String  tag
      ) throws FederateInternalError {
  }


  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void        attributeIsNotOwned(int	theObject,
					  short	theAttribute
      ) throws ObjectNotKnown, AttributeNotKnown, FederateInternalError {
  }


  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void      attributeIsOwnedByRTI(int	theObject,
					 short theAttribute
      ) throws ObjectNotKnown, AttributeNotKnown, FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void attributeOwnershipAcquisitionNotification(int	theObject,
							 short[] theAttributes
      ) throws ObjectNotKnown,
	 AttributeNotKnown,
	 AttributeAcquisitionWasNotRequested,
	 AttributeAlreadyOwned,
      AttributeNotPublished,
      FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void attributeOwnershipDivestitureNotification(int 	theObject,
							 short	[] theAttributes
      ) throws ObjectNotKnown,
	 AttributeNotKnown,
	 AttributeNotOwned,
	 AttributeDivestitureWasNotRequested,
	 FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void attributeOwnershipUnavailable(int	theObject,
					     short	[]theAttributes
      ) throws ObjectNotKnown,
	 AttributeNotKnown,
	 AttributeAlreadyOwned,
	 AttributeAcquisitionWasNotRequested,
	 FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void 	attributesInScope(int	theObject,
				   short[] theAttributes
      ) throws ObjectNotKnown, AttributeNotKnown, FederateInternalError {
  }


  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void   attributesOutOfScope(int 	theObject,
				       short	[] theAttributes
      ) throws ObjectNotKnown, AttributeNotKnown, FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void changeThresholds(Region theRegion,
				       ThresholdSetHolder theThresholdSet
      ) throws RegionNotKnown, FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void confirmAttributeOwnershipAcquisitionCancellation(int 	theObject,
								 short	[] theAttributes
      ) throws ObjectNotKnown,
	 AttributeNotKnown,
	 AttributeAlreadyOwned,
	 AttributeAcquisitionWasNotCancelled,
	 FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void discoverObjectInstance(int 	theObject,
					     short theObjectClass
      ) throws CouldNotDiscover,
	 ObjectClassNotKnown,
	 InvalidFederationTime,
	 FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void  federationNotRestored(
      ) throws FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void     federationNotSaved(
      ) throws FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void  federationRestoreBegun(
      ) throws FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void    federationRestored(
      ) throws FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void       federationSaved(
      ) throws FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void  federationSynchronized(String label
      ) throws FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void  informAttributeOwnership(int 	theObject,
				      			short	theAttribute,
				      			short	theOwner
      ) throws ObjectNotKnown,
	 AttributeNotKnown,
	 FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void  	initiateFederateRestore(String			label,
					  short 		 	federateHandle
      ) throws SpecifiedLabelDoesNotExist,
	 CouldNotRestore,
	 FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void 	     initiateFederateSave(String label
      ) throws UnableToPerformSave, FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void  provideAttributeValueUpdate(int		theObject,
					     short	[]theAttributes
      ) throws ObjectNotKnown,
	 AttributeNotKnown,
	 AttributeNotOwned,
	 FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void receiveInteraction(
      short			theInteraction,
      ParameterHandleValuePair[] 		theParameters,
      String			tag
      ) throws InteractionClassNotKnown,
	 InteractionParameterNotKnown,
	 FederateInternalError {
// check to see if the message has the same id
  if (DEBUG)
    System.out.println(" theInteraction: " + theInteraction);
  if (DEBUG)
    System.out.println(" disInterClassTypeId: " + disInterClassTypeId);
  // Interactions are dropped unless collecting is on and the class handle equals the one copied
  // from boss. Each parameter whose handle matches disParamTypeId is broadcast on its own, so one
  // interaction carrying two such parameters yields two PDUs.
  if (collecting && (theInteraction == disInterClassTypeId)) {
    if (DEBUG)
      System.out.println(" theParameters.length: " + theParameters.length);
    // theParameters must be non-null once the class matches, or reading its length throws
    // NullPointerException.
    for (int i=0; i<theParameters.length; i++)
      if (theParameters[i].handle == disParamTypeId)
        broadcast(theParameters[i].value);
  }
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void      	receiveInteractionWithTime(
      short			theInteraction,
      ParameterHandleValuePair[] 		theParameters,
      double 			theTime,
      String			tag,
      EventRetractionHandle 	theHandle
      ) throws InteractionClassNotKnown,
	 InteractionParameterNotKnown,
	 InvalidFederationTime,
	 FederateInternalError {
        // check to see if the message has the same id
        if (collecting && (theInteraction == disInterClassTypeId))
          receiveInteraction(theInteraction, theParameters, tag);
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void  	reflectAttributeValues(int 	theObject,
					     AttributeHandleValuePair[] theAttributes,
					     String	tag
      ) throws ObjectNotKnown,
	 AttributeNotKnown,
	 FederateOwnsAttributes,
	 FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void     reflectAttributeValuesWithTime(int	theObject,
					     AttributeHandleValuePair[] 	theAttributes,
					     double 		theTime,
					     String		tag,
					     EventRetractionHandle theHandle
      ) throws ObjectNotKnown,
	 AttributeNotKnown,
	 FederateOwnsAttributes,
	 InvalidFederationTime,
	 FederateInternalError {
    // Time and retraction handle are discarded. The untimed handler does nothing with the values.
    reflectAttributeValues(theObject, theAttributes, tag);
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void removeObjectInstance(int	theObject,
				  String 	tag
      ) throws ObjectNotKnown, FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void removeObjectInstanceWithTime(int theObject,
					     double theTime,
					     String	tag,
					     EventRetractionHandle	theHandle
      ) throws ObjectNotKnown,
	 InvalidFederationTime,
	 FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void requestAttributeOwnershipAssumption(int		theObject,
						   short	[]theAttributes,
						   String  		tag
      ) throws ObjectNotKnown,
	 AttributeNotKnown,
	 AttributeAlreadyOwned,
	 AttributeNotPublished,
	 FederateInternalError {
  }


  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void      requestAttributeOwnershipRelease(int		theObject,
						     short	[]theAttributes,
						     String 		tag
      ) throws ObjectNotKnown,
	 AttributeNotKnown,
	 AttributeNotOwned,
	 FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void requestFederationRestoreFailed(
      String	label
      ) throws FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void requestFederationRestoreSucceeded(
      String	label
      ) throws FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void requestRetraction(
      EventRetractionHandle	theHandle
      ) throws EventNotKnown,
			   FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void startRegistrationForObjectClass(short theClass
      ) throws ObjectClassNotPublished,
				AttributeNotPublished,
				FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void 	startUpdates(short theClass,
       				     short [] thAttributes
      ) throws ObjectClassNotPublished,
	       AttributeNotPublished,
	       FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void stopRegistrationForObjectClass(short theClass
      ) throws ObjectClassNotPublished,
	 AttributeNotPublished,
	 FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void stopUpdates(short theClass,
					short []thAttributes
      ) throws ObjectClassNotPublished,
	 AttributeNotPublished,
	 FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void     synchronizationPointRegistrationFailed(String label
      ) throws FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void  synchronizationPointRegistrationSucceeded(String label
      ) throws FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void   timeAdvanceGrant(double time
      ) throws InvalidFederationTime,
	 TimeAdvanceWasNotInProgress,
	 FederateInternalError {
   // Grants reach boss only once it is set; callbacks that arrive before setBoss are lost.
   if (boss != null) {
     boss.setCurrentTime(time);
     boss.setTimeAdvanceGranted();
   }
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void     timeConstrainedEnabled(double time
      ) throws InvalidFederationTime,
	 EnableTimeConstrainedWasNotPending,
	 FederateInternalError {
   // Enabling time constraint is reported to boss the same way as a time advance grant, with the
   // given time becoming the current time.
   if (boss != null) {
     boss.setCurrentTime(time);
     boss.setTimeAdvanceGranted();
   }
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void     timeRegulationEnabled(double time
      ) throws InvalidFederationTime,
	 EnableTimeRegulationWasNotPending,
	 FederateInternalError {
   // Same for time regulation: the enabling time becomes the current time and the grant flag is
   // raised.
   if (boss != null) {
     boss.setCurrentTime(time);
     boss.setTimeAdvanceGranted();
   }
  }


  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void     turnInteractionsOff(short theHandle
      ) throws InteractionClassNotPublished,
	 FederateInternalError {
  }


  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void      	turnInteractionsOn(short theHandle
      ) throws InteractionClassNotPublished,
	 FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void 	turnUpdatesOffForObjectInstance(int theObject,
						 short[] thAttributes
      ) throws ObjectNotKnown,
	 AttributeNotOwned,
	 FederateInternalError {
  }

  /**
   * identify the function as one that can be called by the RTI
   * rtiInvoked
   */
  public void 	turnUpdatesOnForObjectInstance(int theObject,
						short[] thAttributes
      ) throws ObjectNotKnown,
	 AttributeNotOwned,
	 FederateInternalError {
  }

}
