/*
 * Turns each row of an input-data table into one XML sample with exactly one occurrence, using
 * UUID 0 for the sample and UUID 1 for the occurrence. Unlike the higher-plants iterator, the date
 * is an exact day rather than a period.
 */
package org.torvovan.export.olddb;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.torvovan.bde.model.OccurrenceType;
import org.torvovan.bde.model.OccurrencesType;
import org.torvovan.bde.model.PersonType;
import org.torvovan.bde.model.PositionType;
import org.torvovan.bde.model.SampleType;
import org.torvovan.bde.model.VagueDateType;
import org.torvovan.mysqldb.UUIDDao;
import org.torvovan.mysqldb.types.InputData;

public class InputDataSampleIterator extends BaseIterator<InputData> {

	public InputDataSampleIterator(final Iterator<InputData> backIterator, final UUIDDao uuidDao, final Map<String, PersonType> persons) {
        super(backIterator, uuidDao, persons);
	}

	@Override
	SampleType map(final InputData inputData, final UUID[] uuids) {
		final SampleType sample = new SampleType();
		final VagueDateType vagueDate = new VagueDateType();
		// A new formatter is created per call because `SimpleDateFormat` is not thread-safe. A
		// date of 5 March 2010 becomes "2010-03-05".
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Type "D" marks the vague date as a single exact day.
		vagueDate.setType("D");
		vagueDate.setValue(sdf.format(inputData.getDate()));
		sample.setDate(vagueDate);
		final PositionType position = createPosition(inputData);
		sample.setPosition(position);
		sample.setUuid(uuids[0].toString());
		// A user code such as "abc" becomes project "ABC"; a blank one leaves the project unset.
		if (StringUtils.isNotBlank(inputData.getUser())) {
			sample.setProject(inputData.getUser().toUpperCase());
		}
		final PersonType recorder = this.persons.get(inputData.getFinder());
		if (recorder != null) {
			sample.getRecorders().add(recorder);
		}
		final OccurrenceType occurrence = new OccurrenceType();
        occurrence.setUuid(uuids[1].toString());
        // Uses the same fixed reference list as the higher-plants iterator.
        occurrence.setTaxonRefList("LorraTec1.2");
		occurrence.setTaxonRef(String.valueOf(inputData.getTaxNr()));
		occurrence.setName(inputData.getTaxName());
		// The determiner field is already a string key, so no conversion is needed; an unknown id
		// leaves the determiners empty.
		final PersonType determiner = this.persons.get(inputData
				.getBestimmer());
		if (determiner != null) {
			occurrence.getDeterminers().add(determiner);
		}
		sample.setOccurrences(new OccurrencesType());
		sample.getOccurrences().getOccurrence().add(occurrence);
		return sample;
	}
}
