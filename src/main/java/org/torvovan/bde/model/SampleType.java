/*
 * One sample: where and when it was recorded, by whom, and the occurrences found there. Being a
 * root element, a single sample can be marshalled or unmarshalled on its own, element by element.
 */
package org.torvovan.bde.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "sample")
public class SampleType {

	private String uuid;
	private String project;
	private VagueDateType date;
	private PositionType position;
	/** PersonTypes, written as the space-separated list of their ids */
	@XmlList
	@XmlIDREF
	private List<Object> recorders = new ArrayList<Object>();
	private OccurrencesType occurrences;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public VagueDateType getDate() {
		return date;
	}

	public void setDate(VagueDateType date) {
		this.date = date;
	}

	public PositionType getPosition() {
		return position;
	}

	public void setPosition(PositionType position) {
		this.position = position;
	}

	/**
	 * Live list of PersonType objects, written only as their ids, so each id has to match a person
	 * in the metadata for a reader to resolve it.
	 */
	public List<Object> getRecorders() {
		return recorders;
	}

	public OccurrencesType getOccurrences() {
		return occurrences;
	}

	public void setOccurrences(OccurrencesType occurrences) {
		this.occurrences = occurrences;
	}
}
