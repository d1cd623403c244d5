/*
 * Writes a DOM Document to a PrintStream as XML-like text, with no indentation. print writes the
 * header, then printChildNodes passes each child, in document order, to printNode, which picks a
 * printer by node type. printElement calls back into printChildNodes for an element's children, so
 * call depth grows with tree depth.
 */
package iwt.domUtil;

import java.io.PrintStream;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/** Prints a DOM tree as XML-like text to a PrintStream. */
public class printDOM {

	public void print(Document document, String header, PrintStream p) {
		p.println(header);
		// A document with no children prints only the header line.
		if (document.hasChildNodes())
			printChildNodes(document, p);
	}

	static void printAttributes(Node nd, PrintStream p) {
	}

	static void printCDATA(CDATASection cd, PrintStream p) {
		String s = cd.getData();
		p.println("<!CDATA[" + s + "]]>");
	}

	static void printChildNodes(Node nd, PrintStream p) {
		NodeList nl = nd.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node ndd = nl.item(i);
			if (ndd != null)
				printNode(ndd, p);
		}
	}

	static void printComment(Comment cm, PrintStream p) {
		String s = cm.getData();
		p.println("<--" + s + "-->");
	}

	public static void printElement(Element e, PrintStream p) {
		p.print("<" + e.getTagName());
		NamedNodeMap nnm = e.getAttributes();
		if (nnm != null) {
			for (int i = 0; i < nnm.getLength(); i++) {
				Attr attr = (Attr) nnm.item(i);
				// Attributes that were not set explicitly, such as DTD defaults, are skipped. Each
				// printed attribute ends its own line, so <a x="1"/> prints as the line <a x="1"
				// and then the line />.
				if (attr != null && attr.getSpecified()) {
					p.print(" " + attr.getName() + "=");
					p.println("\"" + attr.getValue() + "\"");
				}
			}
		}
		String value = e.getNodeValue();
		if (value != null) {
			p.println(">");
			p.println(value);
			p.println("</" + e.getTagName() + ">");
		} else {
			if (e.hasChildNodes()) {
				p.println(">");
				printChildNodes(e, p);
				p.println("</" + e.getTagName() + ">");
			} else
				p.println("/>");
		}
	}

	static void printNode(Node nd, PrintStream p) {
		switch (nd.getNodeType()) {
		case Node.CDATA_SECTION_NODE:
			printCDATA((CDATASection) nd, p);
			break;
		case Node.COMMENT_NODE:
			printComment((Comment) nd, p);
			break;
		case Node.ELEMENT_NODE:
			printElement((Element) nd, p);
			break;
		case Node.TEXT_NODE:
			printText((Text) nd, p);
			break;
		// Other node types, such as processing instructions or entity references, print nothing,
		// and their subtrees are not visited.
		default:
			break;
		}
	}

	static void printText(Text txt, PrintStream p) {
		p.println(txt.getData());
	}
}
