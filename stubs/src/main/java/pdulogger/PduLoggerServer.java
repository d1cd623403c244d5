/*
 * Stand-in for the PDU logger servlet (/servlet/PduLogger), which cannot be had. A small HTTP
 * server that takes what comm.HTTPSubmitter posts - first line the command (action=save), then a
 * <pdus> document - and appends each <pdu> to an XML file that util.readXML reads. The DTD the
 * document names is not fetched. It answers 200 with the number of PDUs it stored.
 *
 * Start: java -cp "target/classes:target/lib/*" pdulogger.PduLoggerServer [port] [file]
 *        (port 8080, file logged.xml; the monitor's dbserver setting points at it)
 */
package pdulogger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class PduLoggerServer implements HttpHandler {

    private final File file;
    private final DocumentBuilder builder;
    private final Document log;

    public PduLoggerServer(File file) throws Exception {
        this.file = file;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        builder = factory.newDocumentBuilder();
        if (file.length() > 0) {
            log = builder.parse(file);
        } else {
            log = builder.newDocument();
            log.appendChild(log.createElement("pdus"));
        }
    }

    public void handle(HttpExchange exchange) throws java.io.IOException {
        int status = 200;
        String reply;
        try {
            reply = "stored " + store(read(exchange.getRequestBody()));
        } catch (Exception e) {
            status = 400;
            reply = "error: " + e;
        }
        byte[] bytes = (reply + "\n").getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            bos.write(buf, 0, n);
        }
        return bos.toString("UTF-8");
    }

    /** Stores the pdu elements of a posted body and returns how many there were. */
    synchronized int store(String body) throws Exception {
        int start = body.indexOf('\n') + 1;
        if (start == 0 || body.substring(start).trim().length() == 0) {
            return 0;
        }
        if (body.regionMatches(true, start, "<?xml", 0, 5)) {
            start = body.indexOf("?>", start) + 2;
        }
        Document posted = builder.parse(new InputSource(new StringReader(body.substring(start))));
        NodeList pdus = posted.getElementsByTagName("pdu");
        for (int i = 0; i < pdus.getLength(); i++) {
            log.getDocumentElement().appendChild(log.importNode(pdus.item(i), true));
        }
        File next = new File(file.getPath() + ".new");
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(log),
            new StreamResult(next));
        if (!next.renameTo(file)) {
            throw new java.io.IOException("cannot write " + file);
        }
        return pdus.getLength();
    }

    public static HttpServer start(int port, File file) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/servlet/PduLogger", new PduLoggerServer(file));
        http.start();
        return http;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File file = new File(args.length > 1 ? args[1] : "logged.xml");
        start(port, file);
        System.out.println("PDU logger stand-in on port " + port + ", storing in " + file);
    }
}
