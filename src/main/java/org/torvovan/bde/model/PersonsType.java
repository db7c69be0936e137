/*
 * Wrapper for the metadata's persons, returned as a live list.
 */
package org.torvovan.bde.model;

import java.util.ArrayList;
import java.util.List;

public class PersonsType {

	private List<PersonType> person = new ArrayList<PersonType>();

	public List<PersonType> getPerson() {
		return person;
	}
}
