/*
 * JAXB-bound header of the exchange document: creation time, source system and the persons that
 * samples and occurrences refer to. The creation time passes through the nested adapter when
 * marshalling and when unmarshalling, while the other fields map straight to elements in
 * declaration order.
 */
package org.torvovan.bde.model;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "metaData")
public class MetaDataType {

	@XmlJavaTypeAdapter(DateTimeAdapter.class)
	private OffsetDateTime creationDate;
	private String sourceSystem;
	private PersonsType persons;

	public OffsetDateTime getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(OffsetDateTime creationDate) {
		this.creationDate = creationDate;
	}

	public String getSourceSystem() {
		return sourceSystem;
	}

	public void setSourceSystem(String sourceSystem) {
		this.sourceSystem = sourceSystem;
	}

	public PersonsType getPersons() {
		return persons;
	}

	public void setPersons(PersonsType persons) {
		this.persons = persons;
	}

	/**
	 * xs:dateTime text; ISO_OFFSET_DATE_TIME always writes the seconds, OffsetDateTime.toString
	 * does not.
	 */
	public static class DateTimeAdapter extends XmlAdapter<String, OffsetDateTime> {

		@Override
		public OffsetDateTime unmarshal(String value) {
			// Trims first because xs:dateTime text may carry surrounding whitespace that
			// OffsetDateTime.parse rejects; a value without an offset, such as
			// 2016-11-18T10:00:00, fails to parse.
			return OffsetDateTime.parse(value.trim());
		}

		@Override
		public String marshal(OffsetDateTime value) {
			return value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
		}
	}
}
