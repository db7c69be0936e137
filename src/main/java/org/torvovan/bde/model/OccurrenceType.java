/*
 * One taxon record within a sample as JAXB binds it: identifier, taxon references, name and the
 * persons who determined it.
 */
package org.torvovan.bde.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlList;

public class OccurrenceType {

	private String uuid;
	private String taxonRefList;
	private String taxonRef;
	private String name;
	/** PersonTypes, written as the space-separated list of their ids */
	@XmlList
	@XmlIDREF
	private List<Object> determiners = new ArrayList<Object>();

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setTaxonRefList(String taxonRefList) {
		this.taxonRefList = taxonRefList;
	}

	public String getTaxonRef() {
		return taxonRef;
	}

	public void setTaxonRef(String taxonRef) {
		this.taxonRef = taxonRef;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the live list, so callers add determiners to it directly; each added PersonType must
	 * carry an id for its reference to be written.
	 */
	public List<Object> getDeterminers() {
		return determiners;
	}
}
