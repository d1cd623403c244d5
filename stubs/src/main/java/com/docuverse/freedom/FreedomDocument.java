/*
 * Stand-in for the Freedom DOM's FreedomDocument (com.docuverse.freedom), which cannot be had:
 * an empty, in-memory DOM document, here Xerces' own document class.
 */
package com.docuverse.freedom;

import org.apache.xerces.dom.DocumentImpl;

public class FreedomDocument extends DocumentImpl {
}
