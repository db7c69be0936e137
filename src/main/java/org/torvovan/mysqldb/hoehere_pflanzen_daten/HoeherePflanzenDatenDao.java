/*
 * Reads higher-plant records from the floradaten.hoeherePflanzen_daten table over a JDBC
 * connection passed in by the caller. The constructor prepares three statements once: the main
 * query, for the whole table or for a single global_ID, plus two distinct-value queries. findData
 * runs the main query and returns a HoeherePflanzenDataIterator that maps rows as it is advanced.
 * findInvolvedUserIds merges the distinct non-blank Finder and DETNAM_ID values. SQL failures are
 * logged and rethrown as RuntimeException.
 */
package org.torvovan.mysqldb.hoehere_pflanzen_daten;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.torvovan.encoding.FixEncodingResultSet;

public class HoeherePflanzenDatenDao implements DatenDao {
    private static final Logger LOGGER = Logger.getLogger(HoeherePflanzenDatenDao.class);
    /**
     * Supplied by the caller; no shown code here closes it or the statements prepared on it.
     */
    private Connection connection;
    private PreparedStatement getData;
    private PreparedStatement findInvolvedFinderUserIds;
    private PreparedStatement findInvolvedBestimmerUserIds;

    /**
     * A null globalId selects every record; any other value restricts the main query to that one
     * global_ID.
     */
    public HoeherePflanzenDatenDao(Connection connection, Integer globalId) {
        super();
        try {
            this.connection = connection;
            // The order of this select list fixes the row indexes HoeherePflanzenDataIterator.map
            // reads, so adding or moving a column must be mirrored there. isMTB is 1 when MTBQ has
            // a row with the same MTB, QU and coordinates.
            String getDataQuery = """
                    select  d.global_ID,
                            d.ID,
                            d.TAXNR,
                            d.STATUS,
                            d.USER,
                            '' AS LEGNAM_,
                            d.LEGNAM_ID,
                            d.Finder,
                            d.weitere_Finder,
                            d.ZEITRAUM,
                            d.MTB,
                            d.QU,
                            d.FUNDORT,
                            d.RW,
                            d.HW,
                            d.UNSCH,
                            d.MENGE,
                            d.FLAECHE,
                            d.SONST,
                            d.TITC,
                            d.TITCS,
                            d.HERBAR,
                            d.BELEGNR,
                            d.DETNAM,
                            d.DETNAM_ID,
                            d.DETDAT,
                            d.DET_TAXNR,
                            d.REVNAM,
                            d.REVDAT,
                            d.ATYP,
                            d.ERFNAM,
                            d.ERFDAT,
                            d.ERHEBER,
                            d.JAHR,
                            d.`Datum-Beginn`,
                            d.`Datum-Ende`,
                            d.user_comments,
                            d.geprueft,
                            exists(select 1 AS `1` from `MTBQ` `m` where ((`m`.`MTB` = `d`.`MTB`) and (`m`.`QU` = `d`.`QU`) and (`m`.`RW_4` = `d`.`RW`) and (`m`.`HW_4` = `d`.`HW`)))  AS `isMTB`,
                             concat(g.TAXNAME, ', ', g.AUTOR) AS TAXNAME
                    FROM `floradaten`.`hoeherePflanzen_daten` d
                    JOIN LorraTec1_2 g on d.TAXNR = g.TAXNR
                    """;

            if (globalId != null) {
                // The text block ends with a newline, so the appended where clause starts on its
                // own line.
                getDataQuery += "where d.global_ID = " + globalId + " ";
            }

            this.getData = connection.prepareStatement(getDataQuery);
            // Finder values and DETNAM_ID values both end up in the one string set built by
            // findInvolvedUserIds.
            this.findInvolvedFinderUserIds = connection.prepareStatement("SELECT DISTINCT Finder FROM floradaten.hoeherePflanzen_daten");
            this.findInvolvedBestimmerUserIds = connection
                    .prepareStatement("SELECT DISTINCT DETNAM_ID FROM floradaten.hoeherePflanzen_daten");
        }
        catch (SQLException e) {
            String message = "SQL Error";
            LOGGER.error(message, e);
            throw new RuntimeException(message, e);
        }
    }

    @Override
    public Set<String> findInvolvedUserIds() {
        try {
            // TreeSet drops values found by both queries and sorts as strings, so "10" comes
            // before "9".
            Set<String> result = new TreeSet<String>();
            ResultSet rs = new FixEncodingResultSet(findInvolvedFinderUserIds.executeQuery());
            while (rs.next()) {
                // Blank values are skipped, and so is SQL NULL, for which getString returns null
                // and isNotBlank is false.
                if (StringUtils.isNotBlank(rs.getString(1))) {
                    result.add(rs.getString(1));
                }
            }
            rs.close();
            rs = new FixEncodingResultSet(findInvolvedBestimmerUserIds.executeQuery());
            while (rs.next()) {
                if (StringUtils.isNotBlank(rs.getString(1))) {
                    result.add(rs.getString(1));
                }
            }
            rs.close();
            return result;
        }
        catch (SQLException e) {
            String message = "SQL Error";
            LOGGER.error(message, e);
            throw new RuntimeException(message, e);
        }
    }

    @Override
    public Iterator<HoeherPflanzenData> findData() {
        try {
            // Left open for the returned iterator, which reads rows only as next is called.
            ResultSet rs = getData.executeQuery();
            return new HoeherePflanzenDataIterator(rs);
        }
        catch (SQLException e) {
            String message = "SQL Error";
            LOGGER.error(message, e);
            throw new RuntimeException(message, e);
        }
    }
}
