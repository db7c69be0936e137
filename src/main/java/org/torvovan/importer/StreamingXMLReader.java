/*
 * Streams an XML exchange document with StAX and pulls out either the metaData block or each
 * sample element, without loading the whole file into memory. Each public entry point opens a raw
 * event reader and a filtered view over it that yields only start elements. The filtered view
 * finds the next element, and the raw reader is handed to JAXB or the DOM builder so the full
 * subtree gets read. Each sample is built as a DOM, unmarshalled, and has its recorder and
 * determiner id lists resolved against a person map supplied by the caller before it goes to the
 * callback. Schema validation is a separate step that runs over its own reader.
 */
package org.torvovan.importer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.EventFilter;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.torvovan.bde.model.BioDataExchangeType;
import org.torvovan.bde.model.MetaDataType;
import org.torvovan.bde.model.OccurrenceType;
import org.torvovan.bde.model.PersonType;
import org.torvovan.bde.model.SampleType;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.bravefen.utils.StAXtoDOM;

public class StreamingXMLReader {

	private static final Logger LOGGER = Logger.getLogger(StreamingXMLReader.class);

	/**
	 * Called once per unmarshalled sample, after its recorder and determiner lists have been
	 * filled from the person map.
	 */
	public interface FoundSample {
		void processSample(SampleType sample);
	}

	public static MetaDataType parseMetaData(Reader xml) throws XMLStreamException, JAXBException {

		EventFilter startElementFilter = event -> event.isStartElement();

		XMLInputFactory staxFactory = XMLInputFactory.newInstance();
		// External entities are switched off before either reader is created, so entity references
		// in the input are not resolved.
		staxFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		XMLEventReader staxReader = staxFactory.createXMLEventReader(xml);
		// Both readers share one underlying stream, so advancing the filtered view also consumes
		// the raw reader's events.
		XMLEventReader staxFiltRd = staxFactory.createFilteredReader(staxReader, startElementFilter);

		return extractMetaData(staxReader, staxFiltRd);
	}

	protected static MetaDataType extractMetaData(XMLEventReader staxReader, XMLEventReader staxFiltRd) {
		try {
			 // Consumes the root start element, so the loop begins at the first start element
			 // inside it.
			 staxFiltRd.nextEvent();

			 JAXBContext jaxbContext = JAXBContext.newInstance("org.torvovan.bde.model");
			 Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

			 // Peeking the filtered view moves past text and end events to the next start element,
			 // so the raw reader's peek then sees that same start element.
			 while (staxFiltRd.peek() != null) {
				 XMLEvent event = staxReader.peek();

				 // Only the local name is compared, so metaData in any namespace matches, and the
				 // unmarshaller then reads the whole element from the raw reader.
				 if (event.asStartElement().getName().getLocalPart().equals("metaData")) {
					 return (MetaDataType) unmarshaller.unmarshal(staxReader);
				}
				LOGGER.info("skiping " + event.asStartElement().getName().getLocalPart());
				// Any other start element is stepped over on its own, so its child start elements
				// are visited next instead of being skipped as a subtree.
				staxFiltRd.nextEvent();
			 }
		} catch(Exception e) {
			String message = "Failure processing xml.";
			LOGGER.error(message, e);
			throw new ImportException(message, e);
		}
		// Reached when the stream runs out of start elements before any metaData element appears.
		throw new NoMetaDataException();
	}

	public static long extractSamples(Reader xml, FoundSample callback, Map<String, PersonType> personMap)
			throws XMLStreamException, JAXBException, XPathExpressionException {

		EventFilter startElementFilter = event -> event.isStartElement();

		XMLInputFactory staxFactory = XMLInputFactory.newInstance();
		staxFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		XMLEventReader staxReader = staxFactory.createXMLEventReader(xml);
		XMLEventReader staxFiltRd = staxFactory.createFilteredReader(staxReader, startElementFilter);

		// Consumes the root start element, so scanning starts at its first child start element.
		staxFiltRd.nextEvent();
		return extractSamples(callback, staxReader, staxFiltRd, personMap);
	}

	protected static long extractSamples(FoundSample callback, XMLEventReader staxReader, XMLEventReader staxFiltRd, Map<String, PersonType> personMap)
			throws JAXBException, XMLStreamException, XPathExpressionException {
		// Counts the samples handed to the callback and is the return value.
		long anzahlElem = 0;

		// A new JAXB context is built from BioDataExchangeType on every call.
		JAXBContext jaxbContext = JAXBContext.newInstance(BioDataExchangeType.class);
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

		while (staxFiltRd.peek() != null) {

			XMLEvent event = staxFiltRd.peek();

			// Matched by local name only. The filtered view is not advanced in this branch, so
			// progress depends on StAXtoDOM consuming the sample from the raw reader.
			if (event.asStartElement().getName().getLocalPart().equals("sample")) {

				Document doc = StAXtoDOM.getElement(staxReader);

				if (LOGGER.isDebugEnabled()) {
					log(doc);
				}

				// Unmarshalling with a declared type returns a JAXBElement wrapper, whose value is
				// unwrapped below when it is not null.
				Object element = unmarshaller.unmarshal(doc, SampleType.class);

				if (element instanceof JAXBElement) {
					if (((JAXBElement<?>) element).getValue() != null) {
						element = ((JAXBElement<?>) element).getValue();
					}
				}

				SampleType sample = (SampleType) element;

				// Maps the ns1 and ns2 prefixes used in XPath expressions to their namespace URIs;
				// any other prefix resolves to null.
				NamespaceContext ctx = new NamespaceContext() {

					@Override
					public String getNamespaceURI(String prefix) {
						String uri;
						if (prefix.equals("ns1"))
							uri = "http://www.example.org/export";
						else if (prefix.equals("ns2"))
							uri = "http://www.vendor.example/sales-format";
						else
							uri = null;
						return uri;
					}

					// Dummy implementation - not used!
					@Override
					public Iterator getPrefixes(String val) {
						return null;
					}

					// Dummy implementation - not used!
					@Override
					public String getPrefix(String uri) {
						return null;
					}
				};

				// Recorder ids are read from the DOM text, not from the unmarshalled object, and
				// the resolved PersonType objects are appended to the sample's recorder list.
				addPersonTypeToList(personMap, extractRecorders(doc, ctx), sample.getRecorders());

				for (OccurrenceType occurrence : sample.getOccurrences().getOccurrence()) {
					// XPath positions start at 1, so the first occurrence (index 0) is addressed
					// as occurrence[1].
					int i = sample.getOccurrences().getOccurrence().indexOf(occurrence) + 1;
					addPersonTypeToList(personMap, extractDeterminer(doc, ctx, i), occurrence.getDeterminers());
				}
				callback.processSample(sample);
				anzahlElem++;
			} else {
				// Non-sample start elements are stepped over one event at a time, so samples
				// nested inside wrapper elements are still found.
				staxFiltRd.next();

			}

		}
		return anzahlElem;
	}

	/**
	 * Splits a space-separated id list and appends each person found in the map. Unknown ids are
	 * logged and left out, and a repeated id is added once per repeat. Example: "p1  p2" splits
	 * into p1, an empty token and p2, and the empty token is skipped.
	 */
	private static void addPersonTypeToList(Map<String, PersonType> personMap, String persons, List<Object> list) {
		for (String personId : persons.split(" ")) {
			if (StringUtils.isNotBlank(personId.trim())) {
				PersonType person = personMap.get(personId.trim());
				if (person != null) {
					list.add(person);
				} else {
					LOGGER.error("No person found for id: " + personId.trim());
				}
			}
		}

	}

	protected static String extractDeterminer(Document doc, NamespaceContext ctx, int i) throws XPathExpressionException {
		XPath xpath = XPathFactory.newInstance().newXPath();
		xpath.setNamespaceContext(ctx);
		// Selects the determiners element of the i-th occurrence; the string value of the first
		// match, or an empty string if none matches, is returned trimmed.
		XPathExpression exprDeterminers = xpath.compile("//ns1:sample/ns1:occurrences/ns1:occurrence["+i+"]/ns1:determiners");
		String determiners = (String) exprDeterminers.evaluate(doc, XPathConstants.STRING);
		return determiners.trim();
	}

	protected static String extractRecorders(Document doc, NamespaceContext ctx) throws XPathExpressionException {
		XPath xpath = XPathFactory.newInstance().newXPath();
		xpath.setNamespaceContext(ctx);
		// String evaluation gives the text content of the first recorders element in document
		// order, or an empty string when there is none.
		XPathExpression exprRecorders = xpath.compile("//ns1:sample/ns1:recorders");
		String recorders = (String) exprRecorders.evaluate(doc, XPathConstants.STRING);
		return recorders.trim();
	}

	/**
	 * Writes the sample DOM to the debug log without an XML declaration; any transformer failure
	 * is only logged at debug level.
	 */
	public static void log(Document doc) {
		try {
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			DOMSource domSource = new DOMSource(doc);
			transformer.transform(domSource, new StreamResult(writer));
			LOGGER.debug(writer.getBuffer().toString());
		} catch (Exception e) {
			LOGGER.debug("Failure debuging DOM object.", e);
		}
	}

	/**
	 * xsdSchema is a file path; validation consumes the reader, so a fresh one is needed for
	 * parsing. As with the parsers, the document cannot pull in outside DTDs, schemas or entities.
	 */
	public static void validate(String xsdSchema, Reader xml) throws SAXException, IOException {
		SchemaFactory schemaFactory = SchemaFactory
				.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		Schema schema = schemaFactory.newSchema(new File(xsdSchema));
		Validator validator = schema.newValidator();
		validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
		// With no error handler set, the first validation error is thrown as a SAXException.
		validator.validate(new StreamSource(xml));
	}

}
