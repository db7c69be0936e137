/*
 * A person named in the metadata, with contact details and working period; samples and occurrences
 * point to it by its id.
 */
package org.torvovan.bde.model;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;

/**
 * Its id is the XML ID that recorders and determiners refer to.
 */
public class PersonType {

	/**
	 * Must be unique in the document and a valid XML name, as xs:ID requires, since the IDREF
	 * lists resolve through it.
	 */
	@XmlID
	@XmlAttribute(required = true)
	private String id;
	private String firstName;
	private String lastName;
	private String email;
	private String job;
	private VagueDateType workingPeriod;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public VagueDateType getWorkingPeriod() {
		return workingPeriod;
	}

	public void setWorkingPeriod(VagueDateType workingPeriod) {
		this.workingPeriod = workingPeriod;
	}
}
