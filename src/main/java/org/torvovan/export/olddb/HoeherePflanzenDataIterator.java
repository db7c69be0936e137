/*
 * Turns each row of the higher-plants data table into one XML sample holding exactly one
 * occurrence, for the streaming writer used by `ExportInputData`. The superclass holds the row
 * iterator, the UUID DAO and the persons map. `map` receives each row with a UUID array whose
 * first entry becomes the sample's UUID and whose second becomes the occurrence's.
 */
package org.torvovan.export.olddb;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.torvovan.bde.model.OccurrenceType;
import org.torvovan.bde.model.OccurrencesType;
import org.torvovan.bde.model.PersonType;
import org.torvovan.bde.model.PositionType;
import org.torvovan.bde.model.SampleType;
import org.torvovan.bde.model.VagueDateType;
import org.torvovan.mysqldb.UUIDDao;
import org.torvovan.mysqldb.hoehere_pflanzen_daten.HoeherPflanzenData;

public class HoeherePflanzenDataIterator extends BaseIterator<HoeherPflanzenData> implements Iterator<SampleType>{

    public HoeherePflanzenDataIterator(Iterator<HoeherPflanzenData> backIterator, final UUIDDao uuidDao, final Map<String, PersonType> persons) {
        super(backIterator, uuidDao, persons);
    }

    private static final Logger LOGGER = Logger.getLogger(HoeherePflanzenDataIterator.class);

    @Override
    SampleType map(HoeherPflanzenData data, UUID[] uuids) {
        final SampleType sample = new SampleType();
        final VagueDateType vagueDate = createVagueDate(data.getZeitraum());
        sample.setDate(vagueDate);
        PositionType position = createPosition(data);
        sample.setPosition(position);
        sample.setUuid(uuids[0].toString());
        // A user code such as "abc" becomes project "ABC"; a blank one leaves the project unset.
        if(StringUtils.isNotBlank(data.getUser())) {
            sample.setProject(data.getUser().toUpperCase());
        }
        // A finder missing from the persons map, for example one logged as not found during
        // export, simply yields no recorder.
        final PersonType recorder = this.persons.get(data.getFinder());
        if(recorder != null) {
            sample.getRecorders().add(recorder);
        }
        final OccurrenceType occurrence = new OccurrenceType();
        occurrence.setUuid(uuids[1].toString());
        // Taxon numbers are written as references into the fixed list "LorraTec1.2".
        occurrence.setTaxonRefList("LorraTec1.2");
        // The numeric taxon number is written as text, so 1234 becomes "1234".
        occurrence.setTaxonRef(String.valueOf(data.getTaxNr()));
        occurrence.setName(data.getTaxname());
        // The determiner id is numeric while the map keys are strings, so 42 is looked up as "42";
        // no match leaves the determiners empty.
        final PersonType determiner = this.persons.get(String.valueOf(data.getDetnamId()));
        if(determiner != null) {
            occurrence.getDeterminers().add(determiner);
        }
        sample.setOccurrences(new OccurrencesType());
        sample.getOccurrences().getOccurrence().add(occurrence);
        return sample;
    }
}
