/*
 * Prepares three statements on the given connection at construction: the record query, optionally
 * limited to one global ID, and two DISTINCT queries over hoeherePflanzen_daten. findData runs the
 * record query anew on each call and passes the open result set to HoeherePflanzenDataIterator
 * without closing it here. findInvolvedUserIds merges the non-blank Finder and DETNAM_ID values
 * into one sorted set. Any SQLException is logged and rethrown as a RuntimeException.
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

/**
 * Reads rows from moose_daten joined with LorraTec1_2. The column order of the select is
 * positional and must match what HoeherePflanzenDataIterator reads, including the constant 0, null
 * and '' placeholders.
 */
public class MooseDatenDao implements DatenDao {

	private static final Logger LOGGER = Logger.getLogger(MooseDatenDao.class);

	private Connection connection;
	private PreparedStatement getData, findInvolvedFinderUserIds, findInvolvedBestimmerUserIds;

	public MooseDatenDao(Connection targetConnection,
			final Integer globalId) {
		try {
			this.connection = targetConnection;
			// The EXISTS subquery yields isMTB, which is true when an MTBQ row has the same MTB
			// and QU and its RW_4 and HW_4 equal the record's RW and HW.
			String getDataQuery = "select d.global_ID,d.ID, d.TAXNR, d.STATUS, d.USER, d.LEGNAM, 0, d.LEGNAM, d.weitere_Finder, "
					+ "d.ZEITRAUM, d.MTB, d.QU, d.FUNDORT, d.RW, d.HW, d.UNSCH, d.MENGE, null, d.sonstiges, d.TITC, d.TITCS, "
					+ "d.HERBAR, d.BELEGNR, d.Bestimmer, 0, null, '', null, "
					+ "null, d.ATYP, d.ERFNAM, d.ERFDAT, d.ERHEBER, d.JAHR, "
					+ "d.`Datum_Beginn`, d.`Datum_Ende`, d.user_comments, d.geprueft, exists(select 1 AS `1` from `MTBQ` `m` "
					+ "where ((`m`.`MTB` = `d`.`MTB`) and (`m`.`QU` = `d`.`QU`) and (`m`.`RW_4` = `d`.`RW`) "
					+ "and (`m`.`HW_4` = `d`.`HW`))) ";
			getDataQuery += "AS `isMTB`,  concat(g.TAXNAME, ', ', g.AUTOR) AS TAXNAME "
					+ "FROM `floradaten`.`moose_daten` d "
					+ "JOIN LorraTec1_2 g on d.TAXNR = g.TAXNR ";
			// The base query has no WHERE clause, so the global ID filter starts with where rather
			// than AND.
			if (globalId != null) {
				getDataQuery += "where d.global_ID = " + globalId + " ";
			}

			this.getData = targetConnection.prepareStatement(getDataQuery);
			this.findInvolvedFinderUserIds = targetConnection.prepareStatement("SELECT DISTINCT Finder FROM floradaten.hoeherePflanzen_daten");
			this.findInvolvedBestimmerUserIds = targetConnection.prepareStatement("SELECT DISTINCT DETNAM_ID FROM floradaten.hoeherePflanzen_daten");
		} catch (SQLException e) {
			String message = "SQL Error";
			LOGGER.error(message, e);
			throw new RuntimeException(message, e);
		}
	}

	@Override
	public Set<String> findInvolvedUserIds() {
		try {
			// The TreeSet drops IDs that appear as both finder and determiner and sorts the
			// result; for example, Finder values a, blank and null plus DETNAM_ID values a and b
			// give [a, b].
			Set<String> result = new TreeSet<String>();
			ResultSet rs = new FixEncodingResultSet(findInvolvedFinderUserIds.executeQuery());
			while (rs.next()) {
				// isNotBlank skips null, empty and whitespace-only values.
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
		} catch (SQLException e) {
			String message = "SQL Error";
			LOGGER.error(message, e);
			throw new RuntimeException(message, e);
		}
	}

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
