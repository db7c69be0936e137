package org.torvovan.mysqldb.hoehere_pflanzen_daten;

import java.sql.ResultSet;

import org.apache.commons.lang3.StringUtils;
import org.torvovan.mysqldb.types.ExternalRef;

/**
 * Maps a different query whose positional layout is global_ID, RW, HW, UNSCH, ZEITRAUM, TAXNR,
 * FUNDORT, TAXNAME, flurname.
 */
public class MVBioDataIterator extends HoeherePflanzenDataIterator {

    public MVBioDataIterator(ResultSet rs) {
        super(rs);
    }

    @Override
    protected HoeherPflanzenData map(Object[] rs) {
        long globalId = (Long) rs[0];
        Integer rw = Long.valueOf(Math.round((Double) rs[1])).intValue();
        Integer hw = Long.valueOf(Math.round((Double) rs[2])).intValue();
        Integer unsch = Long.valueOf(Math.round((Double) rs[3])).intValue();
        String zeitraum = (String) rs[4];
        Integer taxNr = (Integer) rs[5];
        String fundort = (String) rs[6];
        String taxname = (String) rs[7];
        String flurname = (String) rs[8];

        // Fields absent from this source are null or 0, and MTBentered is false.
        HoeherPflanzenData data = new HoeherPflanzenData(globalId, 0, taxNr, null, null, null, 0, null, null, zeitraum, null, null,
                null, fundort, hw, rw, unsch, null, null, null, null, null, null, null, null, null, 0, null, null, null, null, null,
                null, null, 0, null, null, null, null, 0, null, null, null, null, null, false, taxname, getExternalLocationRef(flurname));
        return data;
    }

    private ExternalRef getExternalLocationRef(String flurname) {
        if (StringUtils.isBlank(flurname)) {
            return null;
        }
        // A blank flurname yields no reference, so getExternalLocationRef on the record returns
        // null.
        return new ExternalRef("MVBIO-GISCODE", flurname);
    }
}
