/*
 * Reads observation rows, and the user ids they involve, from one input table whose name is fixed
 * at construction. All three statements are prepared once in the constructor against the given
 * connection and reused on every call. Every query keeps only rows with a positive userid and a
 * ZEITRAUM other than 0000-00-00. SQL errors are logged and rethrown as unchecked exceptions.
 */
package org.torvovan.mysqldb;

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
import org.torvovan.mysqldb.types.InputData;
import org.torvovan.mysqldb.types.InputDataIterator;

public class InputDataDao implements DataDao {

	private static final Logger LOGGER = Logger.getLogger(InputDataDao.class);

	private final String TABLE_NAME;

	private Connection connection;

	private PreparedStatement findInputData;
	private PreparedStatement findInvolvedFinderUserIds;
	private PreparedStatement findInvolvedBestimmerUserIds;

	public InputDataDao(Connection connection, String tableName) {
		try {
			TABLE_NAME = tableName;
			this.connection = connection;
			// The table name is concatenated into the SQL text because identifiers cannot be bind
			// parameters, and the join adds the taxon name and author as TAXNAME.
			findInputData = connection.prepareStatement(
					"SELECT d.ZEITRAUM, d.RW, d.HW, d.UNSCH, d.Finder, d.TAXNR, d.Status, d.global_ID, d.FUNDORT, concat(g.TAXNAME, ', ', g.AUTOR) as TAXNAME, d.Bestimmer, d.isMTB, d.MTB, d.QU, d.USER FROM "
							+ TABLE_NAME
							+ " d JOIN LorraTec1_2 g on d.TAXNR = g.TAXNR WHERE d.userid > 0 AND d.ZEITRAUM <> '0000-00-00'");

			findInvolvedFinderUserIds = connection.prepareStatement(
					"SELECT DISTINCT Finder FROM " + TABLE_NAME + " WHERE userid > 0 AND ZEITRAUM <> '0000-00-00' ORDER BY Finder ASC");
			findInvolvedBestimmerUserIds = connection.prepareStatement(
					"SELECT DISTINCT Bestimmer FROM " + TABLE_NAME + " WHERE userid > 0 AND ZEITRAUM <> '0000-00-00' ORDER BY Bestimmer ASC");
		} catch (SQLException e) {
			String message = "SQL Error";
			LOGGER.error(message, e);
			throw new RuntimeException(message, e);
		}
	}

	@Override
	public Set<String> findInvolvedUserIds() {
		try {
			// The TreeSet sorts and removes duplicates, so an id that is both a finder and a
			// determiner appears once; for example, finders a and b plus determiners b and a blank
			// value give {a, b}.
			Set<String> result = new TreeSet<>();
			ResultSet rs = new FixEncodingResultSet(findInvolvedFinderUserIds.executeQuery());

			while (rs.next()) {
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

	public Iterator<InputData> findInputData() {
		try {
			// Unlike the id queries, this result set is not wrapped for encoding and is handed
			// open to the iterator.
			ResultSet rs = findInputData.executeQuery();
			return new InputDataIterator(rs);
		} catch (SQLException e) {
			String message = "SQL Error";
			LOGGER.error(message, e);
			throw new RuntimeException(message, e);
		}
	}
}
