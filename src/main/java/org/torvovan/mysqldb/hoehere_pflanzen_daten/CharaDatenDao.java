/*
 * Reads plant records from chara_daten, joined to LorraTec1_2 for the taxon name and author, and
 * gathers user ids from hoeherePflanzen_daten. The constructor prepares all three queries once and
 * can narrow the data query to one global id. findData executes that query and wraps the rows in
 * HoeherePflanzenDataIterator. findInvolvedUserIds merges the distinct Finder and DETNAM_ID values
 * into one sorted set. Each SQLException is logged and rethrown as RuntimeException.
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

public class CharaDatenDao implements DatenDao{

	private static final Logger LOGGER = Logger.getLogger(CharaDatenDao.class);

	private Connection connection;
    private PreparedStatement getData;
    private PreparedStatement findInvolvedFinderUserIds;
    private PreparedStatement findInvolvedBestimmerUserIds;


    public CharaDatenDao(Connection connection, Integer globalId) {
        try {
            this.connection = connection;
                // The quoted 'd.LEGNAM_', the zeros, the nulls and 'JA' are constant values in the
                // select list, not columns of d. isMTB is true only when MTBQ has a row with the
                // same MTB and QU whose RW_4 and HW_4 equal the record's RW and HW. The inner join
                // drops records whose TAXNR has no LorraTec1_2 row.
                String getDataQuery = "select d.global_ID," +
                		"d.ID," +
                		" d.TAXNR," +
                		" d.STATUS," +
                		" d.USER," +
                		" 'd.LEGNAM_'," +
                		" CAST(0 AS SIGNED INTEGER)," +
                		" d.LEGNAM," +
                		" d.weitere_Finder," +
                		" d.ZEITRAUM," +
                		" d.MTB," +
                		" d.QU," +
                		" d.FUNDORT," +
                		" d.RW," +
                		" d.HW," +
                		" d.UNSCH," +
                		" d.MENGE," +
                		" d.FLAECHE," +
                		" d.SONST," +
                		" d.TITC," +
                		" d.TITCS," +
                		" d.HERBAR," +
                		" d.BELEGNR," +
                		" d.DETNAM," +
                		" 0," +
                		" d.DETDAT," +
                		" d.DET_TAXNR," +
                		" d.REVNAM," +
                		" d.REVDAT," +
                		" d.ATYP," +
                		" d.ERFNAM," +
                		" d.ERFDAT," +
                		" d.ERHEBER," +
                		" d.JAHR," +
                		" null," +
                		" null," +
                		" d.user_comments," +
                		" 'JA'," +
                		" exists(select 1 AS `1` from `MTBQ` `m` " +
                		"where ((`m`.`MTB` = `d`.`MTB`) and" +
                		" (`m`.`QU` = `d`.`QU`) and" +
                		" (`m`.`RW_4` = `d`.`RW`) and" +
                		" (`m`.`HW_4` = `d`.`HW`))) " +
                		"AS `isMTB`, " +
                		" concat(g.TAXNAME, ', ', g.AUTOR) AS TAXNAME " +
                		"FROM `floradaten`.`chara_daten` d " +
                		"JOIN LorraTec1_2 g on d.TAXNR = g.TAXNR ";
                // A null id keeps every record; otherwise the number goes into the SQL text, e.g.
                // 7 appends "where d.global_ID = 7 ".
                if(globalId != null) {
                    getDataQuery += "where d.global_ID = " + globalId + " ";
                }
                this.getData = connection.prepareStatement(getDataQuery);
            this.findInvolvedFinderUserIds = connection
                            .prepareStatement("SELECT DISTINCT Finder FROM floradaten.hoeherePflanzen_daten");
            this.findInvolvedBestimmerUserIds = connection
            		.prepareStatement("SELECT DISTINCT DETNAM_ID FROM floradaten.hoeherePflanzen_daten");
        } catch (SQLException e) {
            String message = "SQL Error";
            LOGGER.error(message, e);
            throw new RuntimeException(message, e);
        }

    }

	/**
	 * Runs both DISTINCT queries and adds each non-blank value to one TreeSet, so an id found by
	 * both appears once and the set is sorted as strings; e.g. Finder {"12", " "} and DETNAM_ID
	 * {"12", "r3"} give ["12", "r3"].
	 */
	@Override
	public Set<String> findInvolvedUserIds() {
		try {
			Set<String> result = new TreeSet<>();
			ResultSet rs = new FixEncodingResultSet(this.findInvolvedFinderUserIds.executeQuery());
			while(rs.next()) {
				if(StringUtils.isNotBlank(rs.getString(1))) {
					result.add(rs.getString(1));
				}
			}
			// Closed before rs is reassigned to the second query's results.
			rs.close();
			rs = new FixEncodingResultSet(this.findInvolvedBestimmerUserIds.executeQuery());
			while(rs.next()) {
				if(StringUtils.isNotBlank(rs.getString(1))) {
					result.add(rs.getString(1));
				}
			}
			rs.close();
            return result;
		} catch (SQLException e) {
            String message = "SQL Error";
            LOGGER.error(message, e);
            throw new RuntimeException(message, e);
        }
	}

	/**
	 * Executes the prepared query anew on each call and passes the open result set to the
	 * iterator; this method does not close it.
	 */
	@Override
    public Iterator<HoeherPflanzenData> findData() {
        try {
            ResultSet rs = getData.executeQuery();
            return new HoeherePflanzenDataIterator(rs);
        } catch (SQLException e) {
            String message = "SQL Error";
            LOGGER.error(message, e);
            throw new RuntimeException(message, e);
        }
    }
}
