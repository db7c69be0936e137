package org.torvovan.bde.model;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * A date of the given vague-date type ("D", "DD", "O", "Y", "YY", "Y-", "-Y", ...), e.g.
 * {@code <date type="D">2016-11-18</date>}.
 */
public class VagueDateType {

	@XmlAttribute(required = true)
	private String type;
	@XmlValue
	private String value;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Used in ReadExport's listing; a missing value or type is printed as the text null.
		return value + " (" + type + ")";
	}
}
