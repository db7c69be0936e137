/*
 * Loads a registered user by id from the users table of the sammlungen_cms schema and maps it onto
 * the same PseudoUser type as the pseudo-user table. The street and the house number fill the two
 * address slots, and the job is parsed from other_info.
 */
package org.torvovan.mysqldb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.torvovan.encoding.FixEncodingResultSet;
import org.torvovan.mysqldb.exception.PseudeUserNotFoundException;
import org.torvovan.mysqldb.types.PseudoUser;

public class RealUserDao {
	private static final Logger LOGGER = Logger.getLogger(RealUserDao.class);

	private PreparedStatement load;
	private Connection connection;

	public RealUserDao(Connection connection) {
		try {
			this.connection = connection;
			load = connection.prepareStatement(
					"SELECT u.id, u.name, u.vorname, u.email, u.street, u.street_number, u.post_code, u.town, u.other_info FROM sammlungen_cms.joomla_users AS u WHERE u.id = ?");
		} catch (SQLException e) {
			String message = "SQL Error";
			LOGGER.error(message, e);
			throw new RuntimeException(message, e);
		}
	}

	public PseudoUser get(int id) {
		try {
			load.setInt(1, id);
			ResultSet rs = new FixEncodingResultSet(load.executeQuery());
			if (rs.next()) {
				return new PseudoUser(rs.getInt("id"), rs.getString("name").trim().replace("Ortsgruppe", "OG"),
						rs.getString("vorname").trim(), rs.getString("email").trim(),
						rs.getString("post_code").trim(), rs.getString("town").trim(),
						rs.getString("street").trim(), rs.getString("street_number").trim(), getJob(rs));
			} else {
				throw new PseudeUserNotFoundException(id);
			}
		} catch (PseudeUserNotFoundException punfe) {
			throw punfe;
		} catch (Exception e) {
			String message = "SQL Error reading user with id " + id;
			LOGGER.error(message, e);
			throw new RuntimeException(message, e);
		}
	}

	/**
	 * Scans the '|'-separated other_info for the first entry starting with job. "x=1|job=Teacher"
	 * gives Teacher, "job" without "=" gives null, and no such entry gives an empty string.
	 */
	private String getJob(ResultSet rs) throws SQLException {
		String[] otherInfos = rs.getString("other_info").trim().split("\\|");
		for (String otherInfo : otherInfos) {
			if (otherInfo.startsWith("job")) {
				String[] job = otherInfo.split("=");
				if (job.length > 1) {
					return job[1];
				} else {
					return null;
				}
			}
		}
		return "";
	}
}
