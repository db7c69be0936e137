/*
 * Runs the importer, then executes the SQL file it writes against a local indicia database inside
 * one transaction. It checks the three state rows it expects and rolls everything back, so the
 * database keeps none of the inserted rows.
 */
package de.lordarel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/**
 * BundeslaenderImport: the INSERTs written to /tmp/locations.sql load into indicia.locations (rolled back).
 */
class BundeslaenderImportTest {

	@Test
	void writesInsertsThatLoadIntoLocations() throws Exception {
		BundeslaenderImport.main(new String[0]);
		String sql = new String(Files.readAllBytes(Paths.get("/tmp/locations.sql")), "UTF-8");
		try (Connection indicia = DriverManager.getConnection("jdbc:postgresql://localhost:5432/indicia", "postgres", "")) {
			// With autocommit off, the inserts stay in one transaction that the finally block
			// rolls back, even when an assertion fails.
			indicia.setAutoCommit(false);
			try {
				indicia.createStatement().execute(sql);
				// created_on = now() matches only rows stamped with this transaction's start time,
				// because PostgreSQL keeps now() fixed within a transaction. The last column
				// checks that each centroid lies inside its boundary.
				ResultSet rs = indicia.createStatement().executeQuery("SELECT name, centroid_sref_system, public,"
						+ " ST_SRID(boundary_geom), ST_Contains(boundary_geom, centroid_geom) FROM indicia.locations"
						+ " WHERE code IN ('DE-MV', 'DE-BB', 'DE-BE') AND created_on = now() ORDER BY name");
				StringBuilder rows = new StringBuilder();
				while (rs.next()) {
					rows.append(rs.getString(1)).append(' ').append(rs.getString(2)).append(' ').append(rs.getBoolean(3))
							.append(' ').append(rs.getInt(4)).append(' ').append(rs.getBoolean(5)).append('\n');
				}
				assertEquals("Berlin 900913 true 900913 true\n" + "Brandenburg 900913 true 900913 true\n"
						+ "Mecklenburg-Vorpommern 900913 true 900913 true\n", rows.toString());
			} finally {
				indicia.rollback();
			}
		}
	}
}
