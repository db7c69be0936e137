package org.torvovan.mysqldb.hoehere_pflanzen_daten;

import java.sql.ResultSet;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.dbutils.ResultSetIterator;
import org.apache.log4j.Logger;
import org.torvovan.encoding.FixEncodingResultSet;
import org.torvovan.mysqldb.exception.FloraDbException;

/**
 * Turns each row of the HoeherePflanzenDatenDao query into a HoeherPflanzenData. Row values are
 * addressed by position, so the column order of that SELECT is part of this contract.
 */
public class HoeherePflanzenDataIterator implements Iterator<HoeherPflanzenData> {
    private static final Logger LOGGER = Logger.getLogger(HoeherePflanzenDataIterator.class);
    private ResultSetIterator resultSetIterator;

    public HoeherePflanzenDataIterator(ResultSet rs) {
        super();
        // FixEncodingResultSet wraps the result set before the dbutils iterator reads it, so every
        // string value in a row passes through it.
        this.resultSetIterator = new ResultSetIterator(new FixEncodingResultSet(rs));
    }

    @Override
    public boolean hasNext() {
        return resultSetIterator.hasNext();
    }

    @Override
    public HoeherPflanzenData next() {
        // A failure here, for example after the database connection is lost, is not caught by the
        // block below and so carries no row dump.
        Object[] rs = resultSetIterator.next();
        try {
            return map(rs);
        }
        catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append("Failure mapping row with globalID ");
            // rs[0] is global_ID in both mappings.
            message.append(rs[0]);
            message.append(". ");
            message.append("Objects: ");
            int i = 0;
            for (Object o : rs) {
                message.append("\n\t");
                message.append("[");
                message.append(i);
                message.append("]");
                // Logs each value's runtime class with its index. Mapping fails mostly through
                // ClassCastException or NullPointerException on a positional cast, and the class
                // shows which JDBC type the driver actually returned.
                message.append(o != null ? o.getClass() : null);
                message.append(" - ");
                message.append(o);
                i++;
            }
            LOGGER.error(message.toString(), e);

            // The unchecked exception ends iteration for the caller; rows after the failing one
            // are not read.
            throw new FloraDbException(message.toString(), e);
        }
    }

    protected HoeherPflanzenData map(Object[] rs) {
        long globalId = (Long) rs[0];
        int id = (Integer) rs[1];
        Integer taxNr = (Integer) rs[2];
        String status = (String) rs[3];
        String user = (String) rs[4];
        String legnam = (String) rs[5];
        // Goes through toString so any numeric JDBC type is accepted. A null LEGNAM_ID throws
        // NullPointerException, while DETNAM_ID below defaults to 0 instead.
        long legnamId = Long.valueOf(rs[6].toString());
        String finder = (String) rs[7];
        String weitereFinder = (String) rs[8];
        String zeitraum = (String) rs[9];
        Integer mtb = (Integer) rs[10];
        String qu = (String) rs[11];
        String fundort = (String) rs[12];
        // Query column 13 is RW and 14 is HW, the reverse of the constructor's hw, rw order.
        // Unboxing a null coordinate throws NullPointerException.
        Integer rw = Long.valueOf(Math.round((Double) rs[13])).intValue();
        Integer hw = Long.valueOf(Math.round((Double) rs[14])).intValue();
        Integer unsch = Long.valueOf(Math.round((Double) rs[15])).intValue();
        String menge = (String) rs[16];
        String flaeche = (String) rs[17];
        String sonst = (String) rs[18];
        Integer titc = toInt(rs[19]);
        String titcs = (String) rs[20];
        String herbar = (String) rs[21];
        String belgnr = (String) rs[22];
        String detnam = (String) rs[23];
        long detnamId = (rs[24] != null ? Long.valueOf(rs[24].toString()) : 0);
        String detdat = (String) rs[25];
        String detTaxnr = (String) rs[26];
        String revnam = (String) rs[27];
        String revdat = (String) rs[28];
        String atyp = (String) rs[29];
        String erfnam = (String) rs[30];
        Date erfdat = (Date) rs[31];
        String erheber = (String) rs[32];
        Integer jahr = (Integer) rs[33];
        Date datumBeginn = (Date) rs[34];
        Date datumEnde = (Date) rs[35];
        String userComments = (String) rs[36];
        String geprueft = String.valueOf(rs[37]);
        // The EXISTS expression arrives as a Long from MySQL, as an Integer from MariaDB; only the
        // value 1 counts as entered.
        boolean MTBentered = 1 == ((Number) rs[38]).longValue() ? true : false;
        String taxname = (String) rs[39];

        // Toponym, titsek, revTaxnr, erfnamId, lage, gemeinde, erheberId and externalLocationRef
        // are not selected by the query, so they are passed as null or 0.
        HoeherPflanzenData data = new HoeherPflanzenData(globalId, id, taxNr, status, user, legnam, legnamId, finder, weitereFinder,
                zeitraum, mtb, qu, null, fundort, hw, rw, unsch, menge, flaeche, sonst, titc, titcs, null, herbar, belgnr, detnam,
                detnamId, detdat, detTaxnr, revnam, revdat, null, atyp, erfnam, 0, erfdat, null, null, erheber, 0, jahr, datumBeginn,
                datumEnde, userComments, geprueft, MTBentered, taxname, null);
        return data;
    }

    /**
     * Rounds a Double to the nearest int, for example 2.5 becomes 3. Null stays null rather than
     * failing as the RW, HW and UNSCH casts do.
     */
    public Integer toInt(Object object) {
        if (object != null) {
            return Long.valueOf(Math.round((Double) object)).intValue();
        }
        return null;
    }

    @Override
    public void remove() {
        resultSetIterator.remove();
    }

}
