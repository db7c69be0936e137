/*
 * Abstract base that keeps a person map keyed by id and two private StAX event readers.
 */
package org.torvovan.importer;

import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLEventReader;

import org.torvovan.bde.model.PersonType;

public abstract class XMLImporter {

	private Map<String, PersonType> persons = new HashMap<>();

	private XMLEventReader reader;
	private XMLEventReader filteredReader;
}
