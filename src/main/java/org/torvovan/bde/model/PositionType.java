package org.torvovan.bde.model;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * Either an MTB grid reference or a WKT point with its precision, in the system srefSystem names.
 */
public class PositionType {

	private String description;
	private Code code;
	private String srefSystem;
	/**
	 * ReadExport prints mtb when set and wkt otherwise.
	 */
	private String mtb;
	private String wkt;
	/**
	 * An Integer, so a missing precision leaves the element out instead of writing 0.
	 */
	private Integer precision;

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCode(Code code) {
		this.code = code;
	}

	public String getSrefSystem() {
		return srefSystem;
	}

	public void setSrefSystem(String srefSystem) {
		this.srefSystem = srefSystem;
	}

	public String getMtb() {
		return mtb;
	}

	public void setMtb(String mtb) {
		this.mtb = mtb;
	}

	public String getWkt() {
		return wkt;
	}

	public void setWkt(String wkt) {
		this.wkt = wkt;
	}

	public void setPrecision(Integer precision) {
		this.precision = precision;
	}

	/**
	 * A location code in an outside system, e.g. {@code <code system="MVBIO-GISCODE">..</code>}.
	 */
	public static class Code {

		/**
		 * The attribute must be given; value is written as the element text.
		 */
		@XmlAttribute(required = true)
		private String system;
		@XmlValue
		private String value;

		public void setSystem(String system) {
			this.system = system;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
