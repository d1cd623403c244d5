/*
 * Stand-in for the HLA RTI kernel (the npacrti RTIKernelInterface server), which cannot be had.
 * A small working RTI for the project's interaction traffic: it holds the federations, hands out
 * interaction class and parameter handles by name (no FED file), and passes each sent interaction
 * to the other federates subscribed to its class, during their tick(). Time management,
 * publication checks beyond the class, objects, ownership and save/restore do nothing.
 *
 * Start: java -cp "target/classes:target/lib/*" owrti.util.RTIKernelServer [port]   (port 4004)
 * The kernel's IOR is served as text over HTTP on that port, where KernelLocator asks for it.
 */
package owrti.util;

import RTIcap.FederateAmbassador;
import RTIcap.FederateNotExecutionMember;
import RTIcap.FederatesCurrentlyJoined;
import RTIcap.FederationExecutionAlreadyExists;
import RTIcap.FederationExecutionDoesNotExist;
import RTIcap.FederateAlreadyExecutionMember;
import RTIcap.InteractionClassNotDefined;
import RTIcap.InteractionClassNotPublished;
import RTIcap.InteractionClassNotSubscribed;
import RTIcap.ParameterHandleValuePair;
import RTIcap.RTIambassador;
import RTIcap.ResignAction;
import RTIcap._Boolean;
import RTIcap._RTIambassadorImplBase;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import npacrti._RTIKernelInterfaceImplBase;

import org.omg.CORBA.ORB;

public class RTIKernelServer extends _RTIKernelInterfaceImplBase {

    /** A federation execution: its handles by name and its joined federates. */
    static class Federation {
        final Map classes = new HashMap();
        final Map parameters = new HashMap();
        final List members = new ArrayList();
    }

    private final ORB orb;
    private final Map federations = new HashMap();
    private short nextFederate = 1;

    public RTIKernelServer(ORB orb) {
        this.orb = orb;
    }

    public String getVersion() {
        return "stand-in RTI kernel 1.0";
    }

    public RTIambassador createRTIAmbassador() {
        Ambassador a = new Ambassador();
        orb.connect(a);
        return a;
    }

    /** One federate's connection to the RTI. */
    class Ambassador extends _RTIambassadorImplBase {
        Federation federation;
        FederateAmbassador federate;
        final Set published = new HashSet();
        final Set subscribed = new HashSet();
        final List queue = new ArrayList();

        Federation member() throws FederateNotExecutionMember {
            if (federation == null) {
                throw new FederateNotExecutionMember("not joined");
            }
            return federation;
        }

        void checkClass(short theClass) throws InteractionClassNotDefined {
            if (!federation.classes.containsValue(new Short(theClass))) {
                throw new InteractionClassNotDefined("class " + theClass);
            }
        }

        /**
         * The FED file name is ignored in this stub, so handles come from names alone; an HLA 1.3
         * RTI reads that file and throws CouldNotOpenFED or ErrorReadingFED when it cannot.
         */
        public void createFederationExecution(String name, String fed)
                throws FederationExecutionAlreadyExists {
            synchronized (RTIKernelServer.this) {
                if (federations.containsKey(name)) {
                    throw new FederationExecutionAlreadyExists(name);
                }
                federations.put(name, new Federation());
            }
        }

        public short joinFederationExecution(String name, String execution,
                FederateAmbassador ambassador)
                throws FederateAlreadyExecutionMember, FederationExecutionDoesNotExist {
            synchronized (RTIKernelServer.this) {
                if (federation != null) {
                    throw new FederateAlreadyExecutionMember(name);
                }
                Federation f = (Federation) federations.get(execution);
                if (f == null) {
                    throw new FederationExecutionDoesNotExist(execution);
                }
                federation = f;
                federate = ambassador;
                f.members.add(this);
                return nextFederate++;
            }
        }

        public void resignFederationExecution(ResignAction action)
                throws FederateNotExecutionMember {
            synchronized (RTIKernelServer.this) {
                member().members.remove(this);
                federation = null;
                published.clear();
                subscribed.clear();
            }
        }

        public void destroyFederationExecution(String name)
                throws FederatesCurrentlyJoined, FederationExecutionDoesNotExist {
            synchronized (RTIKernelServer.this) {
                Federation f = (Federation) federations.get(name);
                if (f == null) {
                    throw new FederationExecutionDoesNotExist(name);
                }
                if (!f.members.isEmpty()) {
                    throw new FederatesCurrentlyJoined(name);
                }
                federations.remove(name);
            }
        }

        public short getInteractionClassHandle(String name) throws FederateNotExecutionMember {
            synchronized (RTIKernelServer.this) {
                Map classes = member().classes;
                // A name not seen before in this federation gets the next handle, counting from 1
                // in the order of first request. An HLA RTI instead throws NameNotFound for a
                // class its FED file does not define.
                if (!classes.containsKey(name)) {
                    classes.put(name, new Short((short) (classes.size() + 1)));
                }
                return ((Short) classes.get(name)).shortValue();
            }
        }

        public short getParameterHandle(String name, short theClass)
                throws InteractionClassNotDefined, FederateNotExecutionMember {
            synchronized (RTIKernelServer.this) {
                Map parameters = member().parameters;
                checkClass(theClass);
                String key = theClass + "." + name;
                // Parameters are made up on demand in the same way, keyed by class handle and
                // name. An HLA RTI throws NameNotFound for a parameter the class does not define.
                if (!parameters.containsKey(key)) {
                    parameters.put(key, new Short((short) (parameters.size() + 1)));
                }
                return ((Short) parameters.get(key)).shortValue();
            }
        }

        public void publishInteractionClass(short theClass)
                throws InteractionClassNotDefined, FederateNotExecutionMember {
            synchronized (RTIKernelServer.this) {
                member();
                checkClass(theClass);
                published.add(new Short(theClass));
            }
        }

        public void subscribeInteractionClass(short theClass, _Boolean active)
                throws InteractionClassNotDefined, FederateNotExecutionMember {
            synchronized (RTIKernelServer.this) {
                member();
                checkClass(theClass);
                subscribed.add(new Short(theClass));
            }
        }

        public void unsubscribeInteractionClass(short theClass)
                throws InteractionClassNotSubscribed, FederateNotExecutionMember {
            synchronized (RTIKernelServer.this) {
                member();
                if (!subscribed.remove(new Short(theClass))) {
                    throw new InteractionClassNotSubscribed("class " + theClass);
                }
            }
        }

        public void sendInteraction(short theClass, ParameterHandleValuePair[] parameters,
                String tag) throws InteractionClassNotDefined, InteractionClassNotPublished,
                FederateNotExecutionMember {
            synchronized (RTIKernelServer.this) {
                member();
                checkClass(theClass);
                if (!published.contains(new Short(theClass))) {
                    throw new InteractionClassNotPublished("class " + theClass);
                }
                for (int i = 0; i < federation.members.size(); i++) {
                    Ambassador other = (Ambassador) federation.members.get(i);
                    if (other != this && other.subscribed.contains(new Short(theClass))) {
                        other.queue.add(new Object[] {new Short(theClass), parameters, tag});
                    }
                }
            }
        }

        /** Hands the interactions queued for this federate to its ambassador. */
        public void tick() {
            List due;
            synchronized (RTIKernelServer.this) {
                due = new ArrayList(queue);
                queue.clear();
            }
            for (int i = 0; i < due.size(); i++) {
                Object[] m = (Object[]) due.get(i);
                try {
                    federate.receiveInteraction(((Short) m[0]).shortValue(),
                        (ParameterHandleValuePair[]) m[1], (String) m[2]);
                } catch (Exception e) {
                    System.out.println("RTIKernelServer: delivery failed: " + e);
                }
            }
        }

        public void disableTimeConstrained() {
        }

        public void disableTimeRegulation() {
        }

        public void enableAsynchronousDelivery() {
        }

        /**
         * Empty in this stub, so no timeAdvanceGrant callback ever reaches the federate. An HLA
         * RTI answers a time advance request with that grant once it can advance to the requested
         * time.
         */
        public void timeAdvanceRequest(double theTime) {
        }
    }

    /** Starts the kernel and serves its IOR over HTTP on the port. */
    public static HttpServer start(int port) throws Exception {
        ORB orb = ORB.init((String[]) null, null);
        RTIKernelServer kernel = new RTIKernelServer(orb);
        orb.connect(kernel);
        final byte[] ior = (orb.object_to_string(kernel) + "\n").getBytes("US-ASCII");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, ior.length);
                OutputStream out = exchange.getResponseBody();
                out.write(ior);
                out.close();
            }
        });
        http.start();
        return http;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 4004;
        start(port);
        System.out.println("RTI kernel stand-in ready, IOR at http://127.0.0.1:" + port + "/");
    }
}
