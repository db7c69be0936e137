/*
 * Command-line check of the export file named by the first argument. The file is opened three
 * times: first to validate it against the bundled schema, then to read the metadata and map its
 * persons by id, and last to go through the samples. The person map is handed to the sample
 * extraction so that recorder and determiner references come back as PersonType objects, which
 * names then formats.
 */
package org.torvovan.importer;

import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.torvovan.bde.model.MetaDataType;
import org.torvovan.bde.model.OccurrenceType;
import org.torvovan.bde.model.PersonType;

/**
 * Validates an export against MBCS_XML_FloraMV_V1.0.xsd, then reads it back and prints each sample
 * with its recorders and determiners resolved to persons.
 */
public class ReadExport {

	public static void main(String[] args) throws Exception {
		// Turning the resource URL into a path requires the schema to be a plain file on the class
		// path, not an entry inside a jar.
		String xsd = Paths.get(ReadExport.class.getResource("/MBCS_XML_FloraMV_V1.0.xsd").toURI()).toString();
		try (Reader xml = new FileReader(args[0])) {
			StreamingXMLReader.validate(xsd, xml);
		}
		System.out.println(args[0] + " is valid");
		Map<String, PersonType> persons = new HashMap<String, PersonType>();
		try (Reader xml = new FileReader(args[0])) {
			MetaDataType metaData = StreamingXMLReader.parseMetaData(xml);
			System.out.println(metaData.getSourceSystem() + ", created " + metaData.getCreationDate());
			for (PersonType person : metaData.getPersons().getPerson()) {
				persons.put(person.getId(), person);
			}
		}
		try (Reader xml = new FileReader(args[0])) {
			long count = StreamingXMLReader.extractSamples(xml, sample -> {
				System.out.println(sample.getUuid() + " " + sample.getDate() + " "
						+ (sample.getPosition().getMtb() != null ? sample.getPosition().getMtb() : sample.getPosition().getWkt())
						+ ", recorders " + names(sample.getRecorders()));
				for (OccurrenceType occurrence : sample.getOccurrences().getOccurrence()) {
					System.out.println("\t" + occurrence.getTaxonRef() + " " + occurrence.getName() + ", determiners "
							+ names(occurrence.getDeterminers()));
				}
			}, persons);
			System.out.println(count + " samples");
		}
	}

	/**
	 * Casts each entry to PersonType, so the list must already hold resolved persons. A missing
	 * first name leaves only the last name: null and Alder give Alder. A working period adds its
	 * value in brackets.
	 */
	private static String names(List<Object> persons) {
		return persons.stream().map(p -> (PersonType) p)
				.map(p -> (StringUtils.defaultString(p.getFirstName()) + " " + p.getLastName()).trim()
						+ (p.getWorkingPeriod() != null ? " (" + p.getWorkingPeriod().getValue() + ")" : ""))
				.collect(Collectors.joining(", ", "[", "]"));
	}
}
