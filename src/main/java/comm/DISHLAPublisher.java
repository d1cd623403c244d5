package comm;

import RTIcap.AsynchronousDeliveryAlreadyEnabled;
import RTIcap.ConcurrentAccessAttempted;
import RTIcap.CouldNotOpenFED;
import RTIcap.EnableTimeConstrainedPending;
import RTIcap.EnableTimeRegulationPending;
import RTIcap.ErrorReadingFED;
import RTIcap.FederateAlreadyExecutionMember;
import RTIcap.FederateAmbassador;
import RTIcap.FederateLoggingServiceCalls;
import RTIcap.FederateNotExecutionMember;
import RTIcap.FederateOwnsAttributes;
import RTIcap.FederatesCurrentlyJoined;
import RTIcap.FederationExecutionAlreadyExists;
import RTIcap.FederationExecutionDoesNotExist;
import RTIcap.FederationTimeAlreadyPassed;
import RTIcap.InteractionClassNotDefined;
import RTIcap.InteractionClassNotPublished;
import RTIcap.InteractionClassNotSubscribed;
import RTIcap.InteractionParameterNotDefined;
import RTIcap.InvalidFederationTime;
import RTIcap.InvalidResignAction;
import RTIcap.NameNotFound;
import RTIcap.ParameterHandleValuePair;
import RTIcap.RTIambassador;
import RTIcap.RTIambassador1;
import RTIcap.RTIinternalError;
import RTIcap.ResignAction;
import RTIcap.RestoreInProgress;
import RTIcap.SaveInProgress;
import RTIcap.TimeAdvanceAlreadyInProgress;
import RTIcap.TimeConstrainedWasNotEnabled;
import RTIcap.TimeRegulationWasNotEnabled;
import RTIcap._Boolean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Date;
import java.util.Properties;

import jdis.JDISConstants;
import jdis.PDUPublisher;

import mil.bravinix.nps.dis.ProtocolDataUnit;

import npacrti.RTIKernelInterface;
import npacrti.RTIKernelInterfaceHelper;

import org.omg.CORBA.ORB;

import owrti.util.KernelLocator;

/**
 * Class to send DIS PDUs via an HLA RTI interface.
 */

public class DISHLAPublisher implements PDUPublisher {

	byte[] streamArray;
	int pduSentCount = 0;

	boolean DEBUG = false;

	RTIambassador rtiAmb = null;
	String FederationName = JDISConstants.DEFAULT_FEDERATION_NAME;
	String disInterClassName = JDISConstants.DEFAULT_INTERACTION_CLASS;
	String disParamName = JDISConstants.DEFAULT_PARAMETER_NAME;

	String nServer = JDISConstants.DEFAULT_SERVER;
	int nPortNumber = JDISConstants.DEFAULT_SERVER_PORT;

	short federateId = -1;
	String federateName = "DISHLAPub";
	short disInterClassTypeId = -1;
	int disParamTypeId = -1;

	/**
	 * Creates a publisher using the default federation, interaction class and parameter names.
	 */
	public DISHLAPublisher(String nServer, int nPortNumber) {

		this(nServer, nPortNumber, JDISConstants.DEFAULT_FEDERATION_NAME, JDISConstants.DEFAULT_INTERACTION_CLASS, JDISConstants.DEFAULT_PARAMETER_NAME);
	}

	/**
	 * Creates a publisher and obtains an RTI ambassador from the RTI kernel found at the given server.
	 * 
	 * @param nServer kernel locator host
	 * @param nPortNumber kernel locator port
	 */
	public DISHLAPublisher(String nServer, int nPortNumber, String FederationName, String disInterClassName, String disParamName) {

		try {
			this.nServer = nServer;
			this.nPortNumber = nPortNumber;
			this.FederationName = FederationName;
			this.disInterClassName = disInterClassName;
			this.disParamName = disParamName;
			Date dd = new Date();
			// The creation time is appended to the fixed prefix and spaces are replaced with
			// underscores, so the name contains no spaces. Instances created within the same
			// second get the same name.
			federateName = federateName + "_t" + dd;
			federateName = federateName.trim().replace(' ', '_');
			
			ORB orb = ORB.init((String[])null, (Properties)null);
			String iorFile = KernelLocator.askIOR(this.nServer, this.nPortNumber,"IDL:npacrti/RTIKernelInterface:1.0");
			if (iorFile != null) {
				org.omg.CORBA.Object _rtiki = orb.string_to_object(iorFile);
				RTIKernelInterface rtiki = RTIKernelInterfaceHelper.narrow(_rtiki);
				String versionInfo = rtiki.getVersion();
				System.out.println(" Version is : " + versionInfo);
				rtiAmb = rtiki.createRTIAmbassador();
				// State 1 is reached only when the kernel was found and an ambassador was created.
				// On any exception the state stays 0, and startPublishing then does nothing.
				publisherStat = 1;
			} else {
				System.out.println(" IOR file is empty| \n I can not find the address of RTIKernelInterface");
			}
		} catch (Exception e) {
			System.out.println("ERROR : " + e);
			e.printStackTrace(System.out);
		}
	}

	public void SendMPDU(ProtocolDataUnit p) {
		send(p);
	}

	/**
	 * Unregister and resign the federation.
	 */
	public final void closeConnection() {
		if (DEBUG) {
			System.out.println("isRegistered:" + isRegistered + " closeConnection()");
		}
		// Unregistering has to happen while rtiAmb is still set, because resigning goes through
		// it. Afterwards the handles return to -1 and the state to 0, so a reconnect is needed
		// before publishing again.
		if (isRegistered) {
			unregisterMe();
		}
		stopPublishing();
		federateId = -1;
		disInterClassTypeId = -1;
		disParamTypeId = -1;
		rtiAmb = null;
		publisherStat = 0;
	}

	/**
	 * Disables time constraint and time regulation, then enables asynchronous delivery.
	 * @return true if asynchronous delivery was enabled.
	 */
	boolean decideTiming() {
		boolean ret = false;
		boolean isDisabled = false;

		if (rtiAmb != null) {

			isDisabled = false;
			resetTimeAdvanceGranted();
			try {
				rtiAmb.disableTimeConstrained(); // should be a multi-timed call.

				isDisabled = true;
			} catch (TimeConstrainedWasNotEnabled t) {
			} catch (FederateNotExecutionMember f) {
			} catch (SaveInProgress s) {
			} catch (RestoreInProgress r) {
			} catch (RTIinternalError r) {
			}
			// Tick only after a disable that succeeded, so the RTI can deliver the resulting
			// callbacks. The time-advance flag is cleared just before each disable.
			if (isDisabled)
				tick();

			isDisabled = false;
			resetTimeAdvanceGranted();

			try {
				rtiAmb.disableTimeRegulation(); // should be a multi-timed call.

				isDisabled = true;
			} catch (TimeRegulationWasNotEnabled t) {
			} catch (FederateNotExecutionMember f) {
			} catch (SaveInProgress s) {
			} catch (RestoreInProgress r) {
			} catch (RTIinternalError r) {
			}
			if (isDisabled)
				tick();

			// The result of decideTiming depends only on this call. Failures of the two disables
			// above are ignored.
			try {
				rtiAmb.enableAsynchronousDelivery();
				ret = true;
			} catch (FederateNotExecutionMember f) {
			} catch (AsynchronousDeliveryAlreadyEnabled a) {
			} catch (ConcurrentAccessAttempted c) {
			} catch (SaveInProgress s) {
			} catch (RestoreInProgress r) {
			} catch (RTIinternalError r) {
			}

		}
		return ret;

	}

	public short getDISInterClassTypeId() {
		return disInterClassTypeId;
	}

	/**
	 * Method returning the DIS Parameter Type Id
	 * @return the parameter handle received from the RTI
	 */
	public int getDISParamTypeId() {
		return disParamTypeId;
	}

	/**
	 * Once the RTI Ambassador is ready to use, I need to get the Interaction Class Handle
	 * to know how I can reference it when I send an interaction pdu.
	 * @return ret true is Interaction Type Ids are received. else false.
	 */
	boolean getRtiIds() {
		boolean ret = false;

		if (rtiAmb != null) {

			try {
				// If this lookup fails, disInterClassTypeId keeps its previous value, -1 after a
				// reset, and the parameter lookup below still runs with it. ret reflects only the
				// parameter lookup.
				disInterClassTypeId = rtiAmb.getInteractionClassHandle(disInterClassName);
			} catch (NameNotFound n) {
			} catch (FederateNotExecutionMember f) {
			} catch (RTIinternalError r) {
			}

			try {
				System.out.println("disParamTypeId:" + disParamTypeId);
				disParamTypeId = rtiAmb.getParameterHandle(disParamName, disInterClassTypeId);
				ret = true;
				System.out.println("Received disParamTypeId:" + disParamTypeId);
			} catch (InteractionClassNotDefined i) {
			} catch (NameNotFound n) {
			} catch (FederateNotExecutionMember f) {
			} catch (RTIinternalError r) {
			}

		}
		System.out.println("ret:" + ret);
		return ret;
	}

	/**
	 * Method to check if time advance is granted or not.
	 * @return true is granted. else false.
	 */
	public boolean isTimeAdvanceGranted() {
		return advanceGranted;
	}

	/**
	 * Method to join the federation.
	 * @param fedAmb FederateAmbassador, a reference is needed to pass it to RTI for joinFederationExecution.
	 * @return ret true if success.
	 */
	boolean joinFederationExecution(FederateAmbassador fedAmb) {
		boolean ret = false;
		if (rtiAmb != null) {
			try {
				System.out.println("FederationName:" + FederationName);
				((RTIambassador1) rtiAmb).createFederationExecution(FederationName, FederationName);
				System.out.println(FederationName + " execution created!");
			} catch (FederationExecutionAlreadyExists f) {
			} catch (RTIinternalError r) {
			}
			try {
				System.out.println(" attempt to joind :" + FederationName);
				federateId = ((RTIambassador1) rtiAmb).joinFederationExecution(federateName, FederationName, fedAmb);
				ret = true;
				System.out.println("JOINED!");
			} catch (FederateAlreadyExecutionMember fed) {
			} catch (FederationExecutionDoesNotExist fede) {
			} catch (CouldNotOpenFED fed) {
			} catch (ErrorReadingFED fed) {
			} catch (SaveInProgress s) {
			} catch (RestoreInProgress r) {
			} catch (RTIinternalError r) {
			} catch (Exception e) {
				System.out.println(" Exception in joinFederationExecution ");
				e.printStackTrace(System.out);
				throw new RuntimeException();

			}
		}
		return ret;
	}

	/**
	 * Closes the connection and resigns from the federation.
	 */
	void leaveFederationExecution() {

		if ((rtiAmb != null) && isRegistered) {
			if (subscriptionIsOn) {
				// Unsubscribe must come before resigning, because unsubscribeDIS requires
				// isRegistered, which a successful resign clears.
				unsubscribeDIS();
			}
			try {
				((RTIambassador1) rtiAmb).resignFederationExecution(ResignAction.DELETE_OBJECTS_AND_RELEASE_ATTRIBUTES);
				isRegistered = false;
			} catch (InvalidResignAction i) {
			} catch (FederateOwnsAttributes f) {
			} catch (FederateNotExecutionMember f) {
			} catch (RTIinternalError r) {
			}
			// Destroying is only an attempt. If other federates are still joined, the failure is
			// ignored and the federation stays up.
			try {
				((RTIambassador1) rtiAmb).destroyFederationExecution(FederationName);
			} catch (FederationExecutionDoesNotExist fede) {
			} catch (FederatesCurrentlyJoined fedcj) {
			} catch (RTIinternalError r) {
			}
		}
	}

	/**
	 * Sleep hook; currently does nothing.
	 * @param millis milleseconds to sleep.
	 */
	public final void mySleep(long millis) {

	}

	/**
	 * Publishes the DIS interaction class so that interactions can be sent.
	 * @return ret true if the interaction class was published. else false.
	 */
	boolean publishDIS() {
		boolean ret = false;
		if (rtiAmb != null) {
			try {
				((RTIambassador1) rtiAmb).publishInteractionClass(disInterClassTypeId);
				ret = true;
			} catch (FederateNotExecutionMember f) {
			} catch (RestoreInProgress r) {
			} catch (InteractionClassNotDefined i) {
			} catch (SaveInProgress s) {
			} catch (RTIinternalError r) {
			}
		}
		return ret;
	}

	/**
	 * reinitialize connection
	 */

	public final void reconnect(String nServer, int nPortNumber) {
		// An existing connection is closed first, so the old federation membership is resigned
		// before the ambassador is replaced.
		if (rtiAmb != null) {
			closeConnection();
		}
		try {
			// The state drops to 0 before the lookup, so a failed lookup leaves the publisher
			// unusable until the next reconnect.
			publisherStat = 0;
			this.nServer = nServer;
			this.nPortNumber = nPortNumber;
			
			new Date();
			
			ORB orb = ORB.init((String[])null, (Properties)null);
			String iorFile = KernelLocator.askIOR(this.nServer, this.nPortNumber,  
					"IDL:npacrti/RTIKernelInterface:1.0");
					if (iorFile != null) {
						org.omg.CORBA.Object _rtiki = orb.string_to_object(iorFile);
						RTIKernelInterface rtiki = RTIKernelInterfaceHelper.narrow(_rtiki);
						String versionInfo = rtiki.getVersion();
						System.out.println(" Version is : " + versionInfo);
						rtiAmb = rtiki.createRTIAmbassador();
						publisherStat = 1;
					} else {
						System.out.println(" IOR file is empty| \n I can not find the address of RTIKernelInterface");
					}
		} catch (Exception e) {
			System.out.println("ERROR : " + e);
			e.printStackTrace(System.out);
		}
	}
	
	/**
	 * register to be ready to publish and subscribe .
	 * @return true if success.
	 */
	final boolean registerMe() {
		boolean ret = false;
		// Registration needs both a FederateAmbassador from setFederateAmbassador and an
		// ambassador obtained from the kernel (state 1). Otherwise nothing is attempted and false
		// is returned.
		if ((fedAmb != null) && (publisherStat == 1)) {
			// The steps run in this order and short-circuit: handles are looked up only after
			// joining, the class is published only after the handles are known, and timing is set
			// last. The first failure skips the rest and leaves publishingIsOn false.
			ret = joinFederationExecution(fedAmb) &&
			getRtiIds() &&
			publishDIS() &&
			decideTiming();
			publishingIsOn = ret;
		}
		return ret;
	}

	public void resetTimeAdvanceGranted() {
		// The flag is written under guard, since setTimeAdvanceGranted and this reset can be
		// called from different paths.
		synchronized (guard) {
			advanceGranted = false;
		}
	}

	/**
	 * Method to send a pdu as a byte array given the pdu instance.
	 * @param pdu ProtocolDataUnit instance marshalled into an interaction class and sent across the air .
	 */
	public void send(ProtocolDataUnit pdu) {
		// The state is checked before serializing, so nothing is marshalled unless the publisher
		// is in state 2.
		if (publisherStat == 2) {
			if (DEBUG) {
				System.out.println("send() of  DISHLAPublisher");
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			pdu.serialize(new DataOutputStream(baos));
			byte[] bytes = baos.toByteArray();
			send(bytes);
		}
	}

	/**
	 * Method to send the pdu byte[] via the RTI.
	 * @param pduBytes byte[] marshalled into an interaction class and sent across the air .
	 */
	public void send(byte[] pduBytes) {
		if ((rtiAmb != null) && (publisherStat == 2)) {
			
			if (DEBUG) {
				System.out.println("send() of  DISHLAPublisher");
			}
			
			//send PDU over RTI:
			
			ParameterHandleValuePair[] params = new ParameterHandleValuePair[1];
			// Exactly one parameter carries the whole PDU. The int handle is narrowed to short, so
			// a handle outside the short range would be truncated.
			params[0] = new ParameterHandleValuePair((short) disParamTypeId, pduBytes);
			
			
			try {
				((RTIambassador1) rtiAmb).sendInteraction(disInterClassTypeId, params, null);
			} catch (InteractionClassNotDefined i) {
			} catch (InteractionClassNotPublished i) {
			} catch (InteractionParameterNotDefined i) {
			} catch (FederateNotExecutionMember f) {
			} catch (SaveInProgress s) {
			} catch (RestoreInProgress r) {
			} catch (RTIinternalError r) {
			}
			try {
				// Every send also asks for a time advance to currentTime + 1 (10 requests 11).
				// Because currentTime is not moved here, repeated sends without setCurrentTime
				// request the same time, and any refusal from the RTI is ignored.
				rtiAmb.timeAdvanceRequest(currentTime+1);
			} catch (TimeAdvanceAlreadyInProgress t) {
			} catch (EnableTimeConstrainedPending e) {
			} catch (EnableTimeRegulationPending e) {
			} catch (InvalidFederationTime i) {
			} catch (FederationTimeAlreadyPassed f) {
			} catch (FederateNotExecutionMember f) {
			} catch (SaveInProgress s) {
			} catch (RestoreInProgress r) {
			} catch (RTIinternalError r) {
			}
		}
	}

	/**
	 * Method to set currentTime; the time only moves forward.
	 */
	public void setCurrentTime(double theTime) {
		// Time only moves forward. With currentTime at 10, setCurrentTime(8) leaves it at 10,
		// while setCurrentTime(10) is accepted.
		if (theTime >= currentTime) {
			currentTime = theTime;
		}
	}

	/**
	 * Method to set Federate Ambassador which is to be passed to RTI during joinFederationExecution.
	 * @param fedAmb FederateAmbassador
	 */
	public void setFederateAmbassador(FederateAmbassador fedAmb) {
		this.fedAmb = fedAmb;
	}

	/**
	 * Method to set timeAdvanceGranted which is one of the callbacks.
	 */
	public void setTimeAdvanceGranted() {
		synchronized (guard) {
			advanceGranted = true;
		}
	}

	/**
	 * Begin publisher operation.
	 */
	public final void startPublishing() {
		if (publisherStat == 1) {
			if (!isRegistered) {
				if (DEBUG) {
					System.out.println("isRegistered:" + isRegistered);
				}
				isRegistered = registerMe();
				if (DEBUG) {
					System.out.println("isRegistered:" + isRegistered);
				}
			}
			if (isRegistered) {
				// State 2 is entered only once registration has succeeded. An earlier successful
				// registration is reused without joining again.
				publisherStat = 2;
			}
		}
		if (DEBUG) {
			System.out.println("startPublishing()");
		}
	}

	/**
	 * End publisher operation.
	 */
	public final void stopPublishing() {
		if (publisherStat == 2) {
			publisherStat = 1;
		}
		if (DEBUG) {
			System.out.println("stopPublishing()");
		}
	}

	/**
	 * Method to subscribeDIS DIS interaction class Events.
	 * @return true if subscribed. else false.
	 */
	public boolean subscribeDIS() {

		// Receiving needs a joined federate: join now if nothing has joined yet.
		if (!isRegistered && publisherStat == 1)
			isRegistered = registerMe();
		// If the federate is already subscribed and registered, this returns true without calling
		// the RTI again.
		boolean ret = subscriptionIsOn && isRegistered;

		if ((rtiAmb != null) && isRegistered && !subscriptionIsOn) {
			try {
				((RTIambassador1) rtiAmb).subscribeInteractionClass(disInterClassTypeId, _Boolean.RTI_TRUE);
				ret = true;
				subscriptionIsOn = true;
				if (DEBUG) {
					System.out.println("subscribeDIS()");
				}
			} catch (FederateLoggingServiceCalls f) {
			} catch (FederateNotExecutionMember f) {
			} catch (RTIinternalError r) {
			} catch (RestoreInProgress r) {
			} catch (InteractionClassNotDefined i) {
			} catch (SaveInProgress s) {
			}
		}
		return ret;
	}

	/**
	 * Method to tick
	 */
	public void tick() {
		try {
			((RTIambassador1) rtiAmb).tick();
		} catch (RTIinternalError r) {
		}
	}

	/**
	 * Method to tick to get callbacks
	 */
	public void tickRTI(long milliseconds) {

		// Returns only after setTimeAdvanceGranted has set the flag. The loop ticks the RTI on
		// every pass until then.
		while (!isTimeAdvanceGranted()) {
			tick();
			mySleep(2);
		}
	}

	/**
	 * Unregister from the RTI and leave the federation execution.
	 */
	final void unregisterMe() {
		if (isRegistered) {
			leaveFederationExecution();
			// Falls back to state 1 even if resigning failed, so startPublishing can register
			// again with the same ambassador.
			publisherStat = 1;

			publishingIsOn = false;
			subscriptionIsOn = false;

			isRegistered = false;
		}
	}

	/**
	 * Method that unsubscribeDISes from DIS events.
	 * @return boolean true is success. else false.
	 */
	public boolean unsubscribeDIS() {
		boolean ret = false;

		// Returns false when no subscription is active, without calling the RTI.
		if ((rtiAmb != null) && isRegistered && subscriptionIsOn) {
			try {
				((RTIambassador1) rtiAmb).unsubscribeInteractionClass(disInterClassTypeId);
				ret = true;
				subscriptionIsOn = false;
				if (DEBUG) {
					System.out.println("unsubscribeDIS()");
				}
			} catch (InteractionClassNotDefined i) {
			} catch (InteractionClassNotSubscribed i) {
			} catch (FederateNotExecutionMember f) {
			} catch (RestoreInProgress r) {
			} catch (SaveInProgress s) {
			} catch (RTIinternalError r) {
			}

		}
		return ret;
	}

	/* Attributes */

	/**
	 * Guard object for synchronization
	 */
	Object guard = new Object();

	/**
	 * Flag to indicate that RTI's timeAdvanceGranted has been called.
	 */
	boolean advanceGranted = false;

	/**
	 * Current simulation time
	 */
	double currentTime = 0;

	/**
	 * Tick timeStep
	 */
	double timeStep = 5;

	/**
	 * Requested time for a time advance.
	 */
	double requestTime;

	/**
	 * Publishing is on or off.
	 */
	boolean publishingIsOn = false;

	/**
	 * Subscription is on or off.
	 */
	boolean subscriptionIsOn = false;

	/**
	 * Registered into federation or not.
	 */
	boolean isRegistered = false;

	/**
	 * Publisher state status: 0 not initialized, 1 initialized, 2 publishing.
	 */
	int publisherStat = 0;

	/**
	 * Federate Ambassador.
	 */
	FederateAmbassador fedAmb = null;

}
