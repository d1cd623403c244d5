/*
 * Stand-in for the HLA RTI's owrti.util.KernelLocator, which cannot be had. Finds the RTI kernel's
 * CORBA object reference (IOR): an HTTP GET on the kernel server (RTIKernelServer here), which
 * answers with the IOR as text.
 */
package owrti.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class KernelLocator {

    /**
     * The IOR of the object with the repository id, from the kernel server at host (a URL such as
     * http://127.0.0.1) and port; null when it cannot be had.
     */
    public static String askIOR(String host, int port, String repositoryId) {
        try {
            URLConnection c = new URL(host + ":" + port + "/" + repositoryId).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
            String ior = in.readLine();
            in.close();
            return ior != null && ior.startsWith("IOR:") ? ior.trim() : null;
        } catch (Exception e) {
            System.out.println("KernelLocator: " + e);
            return null;
        }
    }
}
