/*
 * Stand-in for the Freedom DOM's Freedom parser front end (com.docuverse.freedom), which cannot be
 * had. openDocument parses the document at a URL into a DOM through JAXP (Xerces here), not
 * validating and without loading an external DTD. The driver name and properties are taken only
 * because the callers pass them: JAXP picks its own parser.
 */
package com.docuverse.freedom;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class Freedom {

    public Freedom(String driverName) {
    }

    public void setProperty(String name, String value) {
    }

    public Document openDocument(String url) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(false);
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",
                false);
            return factory.newDocumentBuilder().parse(url);
        } catch (Exception e) {
            throw new RuntimeException("Freedom: cannot read " + url + ": " + e);
        }
    }
}
