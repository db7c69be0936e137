package org.torvovan.bde.model;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The whole document; StreamingXMLWriter writes it piece by piece, so it is only used to set up
 * JAXB contexts.
 */
@XmlRootElement(name = "bioDataExchange")
public class BioDataExchangeType {

	/**
	 * With field access, JAXB maps these fields in declaration order, metaData before samples.
	 */
	private MetaDataType metaData;

	/**
	 * All sample elements sit inside one samples element.
	 */
	@XmlElementWrapper(name = "samples")
	@XmlElement(name = "sample")
	private List<SampleType> samples;
}
