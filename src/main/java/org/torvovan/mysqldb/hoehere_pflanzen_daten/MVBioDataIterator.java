/*
 * Maps a narrower nine-column row layout into HoeherPflanzenData. It reuses the parent iterator's
 * row handling and failure logging and overrides only map, so the column order below must match
 * the query that produced the ResultSet.
 */
package org.torvovan.mysqldb.hoehere_pflanzen_daten;

import java.sql.ResultSet;

import org.apache.commons.lang3.StringUtils;
import org.torvovan.mysqldb.types.ExternalRef;

public class MVBioDataIterator extends HoeherePflanzenDataIterator {

    public MVBioDataIterator(ResultSet rs) {
        super(rs);
    }

    @Override
    protected HoeherPflanzenData map(Object[] row) {
        long globalId = (Long) row[0];
        Integer rw = (int) Math.round((Double) row[1]);
        Integer hw = (int) Math.round((Double) row[2]);
        Integer unsch = (int) Math.round((Double) row[3]);
        String zeitraum = (String) row[4];
        Integer taxNr = (Integer) row[5];
        String fundort = (String) row[6];
        String taxname = (String) row[7];
        String flurname = (String) row[8];

        // Only globalId, the coordinates, zeitraum, taxNr, fundort, taxname and the external
        // reference are set; everything else is null, 0 or false, so getMtb yields "null".
        return new HoeherPflanzenData(globalId, 0, taxNr, null, null, null, 0, null, null, zeitraum, null, null,
                null, fundort, hw, rw, unsch, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null,
                null, null, 0, null, null, null, null, 0, null, null, null, null, null, false, taxname, getExternalLocationRef(flurname));
    }

    private ExternalRef getExternalLocationRef(String flurname) {
        // A null or blank flurname yields no reference at all rather than one with an empty code.
        if (StringUtils.isBlank(flurname)) {
            return null;
        }
        return new ExternalRef("MVBIO-GISCODE", flurname);
    }
}
