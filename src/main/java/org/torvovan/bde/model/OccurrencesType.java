/*
 * Wrapper for a sample's occurrences; getOccurrence returns the live, initially empty list for
 * adding.
 */
package org.torvovan.bde.model;

import java.util.ArrayList;
import java.util.List;

public class OccurrencesType {

	private List<OccurrenceType> occurrence = new ArrayList<OccurrenceType>();

	public List<OccurrenceType> getOccurrence() {
		return occurrence;
	}
}
