/*
 * Copies the XML subtree at a StAX event reader's current position into a new DOM Document.
 * getElement peeks the first event and starts at buildDOM for a whole document or at buildElement
 * for one element. The two methods then recurse into each other: buildDOM dispatches each peeked
 * event to a builder that consumes it and appends a node under the current parent. buildDOM never
 * consumes an END_ELEMENT; buildElement, which read the matching START_ELEMENT, reads it
 * afterwards. Every element is put into the fixed URI namespace under its local name, and depth
 * only drives stop conditions and log indentation.
 */
package org.bravefen.utils;

import static javax.xml.stream.XMLStreamConstants.*;

import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.Comment;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.ProcessingInstruction;
import javax.xml.stream.events.StartDocument;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Utility for dealing with DOM via StAX.
 */
public class StAXtoDOM {

	/**
	 * Namespace given to every created element and first set as the document URI; on the
	 * START_DOCUMENT path, buildDOM then replaces the document URI with the source's system id.
	 */
	private static final String URI = "http://www.example.org/export";
	private static final Logger LOGGER = Logger.getLogger(StAXtoDOM.class);
	
	/**
	 * Builds a DOM document from the element the reader points to.
	 * @throws UnsupportedOperationException if a problem is encountered.
	 */
	public static Document getElement(XMLEventReader reader) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		Document doc = null;
		try {
			DocumentBuilder builder = dbf.newDocumentBuilder();
			doc = builder.newDocument();
		} catch (ParserConfigurationException ex) {
			ex.printStackTrace();
			throw new UnsupportedOperationException(ex);
		}
		
		try {
			// peek leaves the event in the reader, so the builders below still see it and consume
			// it themselves.
			XMLEvent event = reader.peek();
			int evtType = event.getEventType();
			if (evtType != XMLStreamConstants.START_DOCUMENT && evtType != XMLStreamConstants.START_ELEMENT) {
				System.out.println (event.getEventType());
				throw new UnsupportedOperationException("Must be a start document.");
			}
			
			doc.setDocumentURI(URI);
			// buildElement casts the next event to StartElement, so a reader on START_DOCUMENT
			// goes through buildDOM, which reads the start document away first.
			if (evtType == XMLStreamConstants.START_DOCUMENT) {
				buildDOM(doc, doc, reader, 0);
			} else {
				buildElement(doc, doc, reader, 0);
			}
			return doc;
		} catch (XMLStreamException ex) {
			ex.printStackTrace();
			throw new UnsupportedOperationException(ex);
		}
	}

	
    /**
     * @param depth - if depth > 0, a nested element started
     */
	private static void buildDOM(Document doc, Node node, XMLEventReader reader, int depth) throws XMLStreamException {
		// At depth 1 the loop stops in front of an END_ELEMENT; deeper levels return from the
		// END_ELEMENT case instead. For <a><b/></a> from buildElement(0): <a> is read, buildDOM(1)
		// sees <b>, buildElement(2) reads it, buildDOM(3) returns at </b>, and buildElement(2)
		// consumes </b>; buildDOM(1) then stops at </a>, which is left for buildElement(0).
		while (reader.hasNext() && (reader.peek().getEventType() != END_ELEMENT || depth != 1)) {
			XMLEvent event = reader.peek();
			switch (event.getEventType()) {
			case START_DOCUMENT:
				doc.setDocumentURI(((StartDocument) event).getSystemId());
				reader.nextEvent(); // read away the start document
				buildDOM(doc, node, reader, depth++);
				reader.nextEvent(); // read away the end document
				break;
			case START_ELEMENT:
				buildElement(doc, node, reader, depth + 1);
				break;
			case CHARACTERS:
				buildCharacters(doc, node, reader, depth);
				break;
			case COMMENT:
				buildComment(doc, node, reader);
				break;				
			case PROCESSING_INSTRUCTION:
				buildPI(doc, node, reader);
				break;
			case END_ELEMENT:
				return;
			case SPACE:
				reader.nextEvent();
				break;
			case END_DOCUMENT:
				return;
			// Any other event type, such as a DTD or entity reference, ends the copy with an
			// exception.
			default:
				throw new UnsupportedOperationException("Unexpected element type: " + event);
			}
		}
	}

	/**
	 * Returns depth spaces to indent log lines, e.g. 3 gives three spaces; zero or a negative
	 * depth gives an empty string.
	 */
	private static String space(int depth) {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < depth; i++) {
			sb.append(' ');
		}
		return sb.toString();
	}
	
	/**
	 * at the current location of the cursor, we have a START_ELEMENT element
	 */
	@SuppressWarnings("unchecked")
	private static void buildElement(Document doc, Node node, XMLEventReader reader, int depth) throws XMLStreamException {
		StartElement event = (StartElement) reader.nextEvent();
		
		LOGGER.debug (space(depth) + "START_ELEMENT: " + event.getName().getLocalPart() + ", depth: " + depth);
		
		QName elementName = event.getName();

        Element elem = doc.createElementNS(URI, elementName.getLocalPart());

        
        // Attributes are set without a namespace and under their local name only, so any prefix on
        // the source attribute is dropped.
        Iterator attributes = event.getAttributes();
        while (attributes.hasNext()) {
        	Attribute attr = (Attribute) attributes.next();
        	QName attributeName = attr.getName();        	
            elem.setAttribute(attributeName.getLocalPart(), attr.getValue());
        }
		
		node.appendChild(elem);
		buildDOM(doc, elem, reader, depth + 1);
		
		// Consumes the end tag that buildDOM stopped in front of; asEndElement fails with a cast
		// error if the next event is anything else.
		EndElement endElement = reader.nextEvent().asEndElement();
		LOGGER.debug (space(depth) + "END_ELEMENT: " + endElement.getName().getLocalPart() + ", depth: " + depth);
	}

	
	private static void buildCharacters(Document doc, Node node, XMLEventReader reader, int depth) throws XMLStreamException {
		Characters event = (Characters) reader.nextEvent();
		Text text = doc.createTextNode(event.getData());
		LOGGER.debug(space(depth + 1) + event.getData());
		// DOM does not allow text children on a Document node, so text read at document level,
		// outside the root element, is created but not appended.
		if (node.getNodeType() != Document.DOCUMENT_NODE) {
			node.appendChild(text);
		}
	}

	private static void buildComment(Document doc, Node node, XMLEventReader reader)  throws XMLStreamException {
		Comment event = (Comment) reader.nextEvent();
		org.w3c.dom.Comment comment = doc.createComment(event.getText());
		node.appendChild(comment);
	}
	
	private static void buildPI(Document doc, Node node, XMLEventReader reader)   throws XMLStreamException {
		ProcessingInstruction event = (ProcessingInstruction) reader.nextEvent();
		org.w3c.dom.ProcessingInstruction pi = doc.createProcessingInstruction(event.getTarget(), event.getData());
		node.appendChild(pi);
	}

}
