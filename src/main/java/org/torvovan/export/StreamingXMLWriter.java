/*
 * Streams one bioDataExchange XML document to an output stream. writeDocument runs four steps in a
 * fixed order: the root element with its namespaces, the metadata as a JAXB fragment, each sample
 * from the iterator inside a samples element unless the skip handler drops it, then the closing
 * tags. All steps share one pretty-printing writer and rely on that order, since each nests within
 * or closes elements another step opened. One run drains the sample iterator.
 */
package org.torvovan.export;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.Iterator;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.dom.DOMResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.torvovan.bde.model.BioDataExchangeType;
import org.torvovan.bde.model.MetaDataType;
import org.torvovan.bde.model.PersonType;
import org.torvovan.bde.model.SampleType;
import org.torvovan.xml.PrettyPrintHandler;

public class StreamingXMLWriter {

	private static final Logger LOGGER = LoggerFactory.getLogger(StreamingXMLWriter.class);

	private final String charEnc = "UTF-8";

	private OutputStream outputStream;
	private XMLStreamWriter xmlStreamWriter;
	private MetaDataType metaData;
	private Iterator<SampleType> sampleIterator;
	/**
	 * Used unless the four-argument constructor replaces it; this default keeps every sample.
	 */
	private SkipHandler skipHandler = new AcceptAllSkipHandler();

	public StreamingXMLWriter(OutputStream outputStream,
			MetaDataType metaData, Iterator<SampleType> sampleIterator,
			SkipHandler skipHandler) throws XMLStreamException, FactoryConfigurationError{
		this(outputStream, metaData, sampleIterator);
		this.skipHandler = skipHandler;
	}

	public StreamingXMLWriter(OutputStream outputStream,
			MetaDataType metaData, Iterator<SampleType> sampleIterator)
			throws XMLStreamException, FactoryConfigurationError {
		this.outputStream = outputStream;
		this.metaData = metaData;
		this.sampleIterator = sampleIterator;
		// Every call goes through the PrettyPrintHandler proxy. JAXB marshals through this same
		// writer, which encodes in charEnc, the encoding the declaration names.
		XMLStreamWriter baseWriter = XMLOutputFactory.newInstance().createXMLStreamWriter(outputStream, charEnc);
		PrettyPrintHandler handler = new PrettyPrintHandler(baseWriter);
		xmlStreamWriter = (XMLStreamWriter) Proxy.newProxyInstance(XMLStreamWriter.class.getClassLoader(), new Class[]{XMLStreamWriter.class}, handler);
	}

	public void writeDocument() throws XMLStreamException, JAXBException {
		writeDocStart();
		writeDocMetaData();
		writeSamples();
		writeDocEnd();
	}

	protected void writeDocStart() throws XMLStreamException {
		xmlStreamWriter.writeStartDocument(charEnc, null);
		// The namespace comes from the @XmlSchema annotation on the model package; without that
		// annotation getAnnotation returns null and the next line throws NullPointerException.
		Package modelPackage = BioDataExchangeType.class.getPackage();
		XmlSchema schemaAnnotation = modelPackage.getAnnotation(XmlSchema.class);
		String namespace = schemaAnnotation.namespace();
		xmlStreamWriter.writeStartElement("bioDataExchange");
		// setDefaultNamespace binds the namespace in the writer's context, while
		// writeDefaultNamespace emits the xmlns attribute; StAX keeps the two separate, so both
		// calls are needed.
		xmlStreamWriter.setDefaultNamespace(namespace);
		xmlStreamWriter.writeDefaultNamespace(namespace);
		// The xsi prefix is declared first so the schemaLocation attribute that follows carries a
		// bound prefix.
		xmlStreamWriter.writeNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		xmlStreamWriter.writeAttribute("xsi:schemaLocation", "http://www.multibasecs.de/xml/MBCS_XML_FloraMV_V1.0.xsd");
	}

	protected void writeDocMetaData() throws XMLStreamException, JAXBException {
		JAXBContext context = JAXBContext.newInstance(MetaDataType.class);
		Marshaller marshaller = context.createMarshaller();
		// Fragment mode stops the marshaller from writing its own document start and end into the
		// document that is already open.
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
		marshaller.marshal(metaData, xmlStreamWriter);
	}

	protected void writeSamples() throws XMLStreamException, JAXBException {
		xmlStreamWriter.writeStartElement("samples");
		// One context and marshaller serve every sample; PersonType is registered alongside
		// SampleType.
		JAXBContext context = JAXBContext.newInstance(SampleType.class, PersonType.class);
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
		while (sampleIterator.hasNext()) {
			SampleType sample = sampleIterator.next();
			// Any exception, including one thrown by the skip handler, is logged, and the loop
			// goes on with the next sample. Each sample is first marshalled into a DOM, so one that
			// fails does so before any of it reaches the stream.
			try {
				if (!skipHandler.skip(sample)) {
					LOGGER.debug("marshalling: " + sample);
					marshaller.marshal(sample, new DOMResult());
					marshaller.marshal(sample, xmlStreamWriter);
				}
			} catch(Exception e) {
				LOGGER.error("Something went wrong, skipping sample {}", sample, e);
			}
		}
		// Closes samples even when every sample was skipped, which leaves an empty element.
		xmlStreamWriter.writeEndElement();
	}

	protected void writeDocEnd() throws XMLStreamException {
		// Closes bioDataExchange, ends the document, adds a final newline and flushes; the output
		// stream itself stays open for the caller to close.
		xmlStreamWriter.writeEndElement();
		xmlStreamWriter.writeEndDocument();
		xmlStreamWriter.writeCharacters("\n");
		xmlStreamWriter.flush();
	}

	public void flush() throws XMLStreamException {
		xmlStreamWriter.flush();
	}

	/**
	 * Lets the caller read the handler's failure counts after writeDocument.
	 */
	public SkipHandler getSkipHandler() {
		return skipHandler;
	}

}
