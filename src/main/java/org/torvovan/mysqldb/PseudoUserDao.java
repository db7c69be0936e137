/*
 * Loads one pseudo user by id from the additional__pseudo_user table into a PseudoUser, using a
 * statement prepared once in the constructor and reused on each call.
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

public class PseudoUserDao {

	private static final Logger LOGGER = Logger.getLogger(PseudoUserDao.class);

	private Connection connection;
	private PreparedStatement load;

	public PseudoUserDao(Connection connection) {
		try {
			this.connection = connection;
			load = connection.prepareStatement(
					"SELECT u.ID, u.Nachname, u.Vorname, u.Email1, u.Adresse1, u.Adresse2, u.PLZ, u.Ort, u.Wirkung_von, u.Wirkung_bis, u.Beruf_Arbeitsstelle FROM additional__pseudo_user AS u WHERE u.id = ?");
		} catch (SQLException e) {
			String message = "SQL Error";
			LOGGER.error(message, e);
			throw new RuntimeException(message, e);
		}
	}

	public PseudoUser get(int id) {
		try {
			load.setInt(1, id);
			// Strings are read through the encoding-fixing wrapper.
			ResultSet rs = new FixEncodingResultSet(load.executeQuery());
			// Only the first matching row is used. When no row matches,
			// PseudeUserNotFoundException is thrown, and the SQLException handler does not catch
			// it.
			if (rs.next()) {
				// Every string column is trimmed, so each must be non-NULL; "Ortsgruppe" in the
				// last name is shortened, so "Ortsgruppe Nord" becomes "OG Nord".
				return new PseudoUser(
						rs.getInt("ID"),
						rs.getString("Nachname").trim().replace("Ortsgruppe", "OG"),
						rs.getString("Vorname").trim(),
						rs.getString("Email1").trim(),
						rs.getString("PLZ").trim(),
						rs.getString("Ort").trim(),
						rs.getString("Adresse1").trim(),
						rs.getString("Adresse2").trim(),
						rs.getString("Beruf_Arbeitsstelle").trim(),
						rs.getInt("Wirkung_von"),
						rs.getInt("Wirkung_bis"));
			} else {
				throw new PseudeUserNotFoundException(id);
			}
		} catch (SQLException e) {
			String message = "SQL Error";
			LOGGER.error(message, e);
			throw new RuntimeException(message, e);
		}
	}

}
