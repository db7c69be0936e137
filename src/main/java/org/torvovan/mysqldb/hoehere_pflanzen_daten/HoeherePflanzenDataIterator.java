/*
 * Turns a JDBC ResultSet of higher-plant records into HoeherPflanzenData objects one row at a
 * time. The ResultSet is wrapped in FixEncodingResultSet and then in a commons-dbutils
 * ResultSetIterator, which hands each row over as an Object array. map converts that array by
 * column position, so its indexes must follow the select list in HoeherePflanzenDatenDao, and
 * subclasses override map for other layouts. Any mapping failure is logged with every column's
 * index, class and value and rethrown as FloraDbException.
 */
package org.torvovan.mysqldb.hoehere_pflanzen_daten;

import java.sql.ResultSet;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.dbutils.ResultSetIterator;
import org.apache.log4j.Logger;
import org.torvovan.encoding.FixEncodingResultSet;
import org.torvovan.mysqldb.exception.FloraDbException;

public class HoeherePflanzenDataIterator implements Iterator<HoeherPflanzenData> {
    private static final Logger LOGGER = Logger.getLogger(HoeherePflanzenDataIterator.class);
    /**
     * Source of rows; hasNext, next and remove all delegate to it.
     */
    private ResultSetIterator resultSetIterator;

    public HoeherePflanzenDataIterator(ResultSet rs) {
        super();
        this.resultSetIterator = new ResultSetIterator(new FixEncodingResultSet(rs));
    }

    @Override
    public boolean hasNext() {
        return resultSetIterator.hasNext();
    }

    @Override
    public HoeherPflanzenData next() {
        // Read before the try so that the row is still at hand for the error message if map
        // throws.
        Object[] row = resultSetIterator.next();
        try {
            return map(row);
        }
        catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append("Failure mapping row with globalID ");
            // row[0] is global_ID in both mappings.
            message.append(row[0]);
            message.append(". ");
            message.append("Objects: ");
            // Lists each column with its index and runtime class, e.g. "[13]class java.lang.Double
            // - 5934.6", which makes a failed cast easy to trace.
            int i = 0;
            for (Object o : row) {
                message.append("\n\t");
                message.append("[");
                message.append(i);
                message.append("]");
                message.append(o != null ? o.getClass() : null);
                message.append(" - ");
                message.append(o);
                i++;
            }
            LOGGER.error(message.toString(), e);

            throw new FloraDbException(message.toString(), e);
        }
    }

    protected HoeherPflanzenData map(Object[] row) {
        // Each cast requires the exact Java type the driver returns, here a Long in row[0]. Any
        // other type throws ClassCastException, which next turns into FloraDbException.
        long globalId = (Long) row[0];
        int id = (Integer) row[1];
        Integer taxNr = (Integer) row[2];
        String status = (String) row[3];
        String user = (String) row[4];
        String legnam = (String) row[5];
        long legnamId = Long.parseLong(row[6].toString());
        String finder = (String) row[7];
        String weitereFinder = (String) row[8];
        String zeitraum = (String) row[9];
        Integer mtb = (Integer) row[10];
        String qu = (String) row[11];
        String fundort = (String) row[12];
        // RW, HW and UNSCH must arrive as Double and are rounded with Math.round, e.g. 12.5 to 13.
        // A NULL column throws on unboxing and fails the row.
        Integer rw = (int) Math.round((Double) row[13]);
        Integer hw = (int) Math.round((Double) row[14]);
        Integer unsch = (int) Math.round((Double) row[15]);
        String menge = (String) row[16];
        String flaeche = (String) row[17];
        String sonst = (String) row[18];
        Integer titc = toInt(row[19]);
        String titcs = (String) row[20];
        String herbar = (String) row[21];
        String belgnr = (String) row[22];
        String detnam = (String) row[23];
        // A NULL DETNAM_ID becomes 0 instead of failing, unlike LEGNAM_ID above.
        long detnamId = row[24] != null ? Long.parseLong(row[24].toString()) : 0;
        String detdat = (String) row[25];
        String detTaxnr = (String) row[26];
        String revnam = (String) row[27];
        String revdat = (String) row[28];
        String atyp = (String) row[29];
        String erfnam = (String) row[30];
        Date erfdat = (Date) row[31];
        String erheber = (String) row[32];
        Integer jahr = (Integer) row[33];
        Date datumBeginn = (Date) row[34];
        Date datumEnde = (Date) row[35];
        String userComments = (String) row[36];
        String geprueft = String.valueOf(row[37]);
        // The EXISTS expression arrives as a Long from MySQL, as an Integer from MariaDB; only the
        // value 1 counts as entered.
        boolean mtbEntered = ((Number) row[38]).longValue() == 1;
        String taxname = (String) row[39];

        // Columns the query does not select are filled with null (toponym, titsek, revTaxnr, lage,
        // gemeinde, the external reference) or 0 (erfnamId, erheberId).
        return new HoeherPflanzenData(globalId, id, taxNr, status, user, legnam, legnamId, finder, weitereFinder,
                zeitraum, mtb, qu, null, fundort, hw, rw, unsch, menge, flaeche, sonst, titc, titcs, null, herbar, belgnr, detnam,
                detnamId, detdat, detTaxnr, revnam, revdat, null, atyp, erfnam, 0, erfdat, null, null, erheber, 0, jahr, datumBeginn,
                datumEnde, userComments, geprueft, mtbEntered, taxname, null);
    }

    /**
     * Rounds a Double column to Integer and keeps null as null, e.g. 3.4 becomes 3; a value of any
     * other type throws ClassCastException.
     */
    public Integer toInt(Object object) {
        if (object != null) {
            return (int) Math.round((Double) object);
        }
        return null;
    }

    @Override
    public void remove() {
        resultSetIterator.remove();
    }

}
