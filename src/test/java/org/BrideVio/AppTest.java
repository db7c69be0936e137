/*
 * Runs App against local MariaDB and PostGIS databases and checks the samples it adds, then runs
 * Transformation and checks the point it prints. The database test records the highest sample id
 * before the run and treats every later sample as new. Afterwards it deletes those samples and
 * their occurrences, even when an assertion fails.
 */
package org.BrideVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.torvovan.Stdout;

/**
 * App and Transformation against floradaten (MariaDB) and indicia (PostGIS) of this machine.
 */
class AppTest {

	private static final String INDICIA = "jdbc:postgresql://localhost:5432/indicia";

	@BeforeAll
	static void settings() {
		// putIfAbsent keeps any property that is already set, for example by -D, so these local
		// defaults apply only when nothing else is given.
		System.getProperties().putIfAbsent("floradaten.url", "jdbc:mysql://localhost:3306/floradaten?user=root&useSSL=false");
		System.getProperties().putIfAbsent("indicia.url", INDICIA);
		System.getProperties().putIfAbsent("indicia.user", "postgres");
	}

	@Test
	void eachCharaRowBecomesASampleWithOneOccurrenceAndMissingTaxaAreReported() throws Exception {
		// entered sref "RW,HW" -> taxon number of the chara rows
		Map<String, String> chara = new HashMap<>();
		int charaRows = 0;
		try (Connection mysql = DriverManager.getConnection(System.getProperty("floradaten.url"));
				ResultSet rs = mysql.createStatement().executeQuery("SELECT TAXNR, RW, HW FROM chara_inputdata")) {
			while (rs.next()) {
				// The map is keyed by the sref text App is expected to enter. Two chara rows with
				// the same coordinates therefore keep only the last taxon number, while charaRows
				// still counts both.
				chara.put(rs.getLong("RW") + "," + rs.getLong("HW"), rs.getString("TAXNR"));
				charaRows++;
			}
		}
		try (Connection indicia = DriverManager.getConnection(INDICIA, "postgres", "")) {
			// coalesce gives 0 for an empty table, and then every sample counts as new.
			ResultSet max = indicia.createStatement().executeQuery("SELECT coalesce(max(id), 0) FROM indicia.samples");
			max.next();
			long before = max.getLong(1);
			try {
				String out = Stdout.of(() -> App.main(new String[0]));
				// 70099 is missing from the LorraTec list and must be reported; 70000 must not be.
				assertTrue(out.contains("70099 ist nicht in der LorraTec"), out);
				assertFalse(out.contains("70000 ist nicht"), out);

				// The left joins keep an occurrence whose taxon was not found, and its external
				// key then comes back null.
				ResultSet rs = indicia.createStatement().executeQuery("SELECT s.entered_sref, s.entered_sref_system,"
						+ " ST_GeometryType(s.geom), ST_SRID(s.geom), e.taxon_list_id, t.external_key"
						+ " FROM indicia.samples s JOIN indicia.occurrences o ON o.sample_id = s.id"
						+ " LEFT JOIN indicia.taxa_taxon_lists e ON e.id = o.taxa_taxon_list_id"
						+ " LEFT JOIN indicia.taxa t ON t.id = e.taxon_id WHERE s.id > " + before);
				int rows = 0;
				while (rs.next()) {
					rows++;
					String taxnr = chara.get(rs.getString(1));
					assertEquals("31468", rs.getString(2));
					assertEquals("ST_Polygon", rs.getString(3));
					assertEquals(900913, rs.getInt(4));
					if (taxnr.equals("70099")) {
						assertEquals(null, rs.getString(6));
					} else {
						assertEquals(3, rs.getInt(5));
						assertEquals(taxnr, rs.getString(6));
					}
				}
				assertEquals(charaRows, rows);
			} finally {
				// The occurrences are deleted first because they point at the samples through
				// sample_id.
				indicia.createStatement().execute("DELETE FROM indicia.occurrences WHERE sample_id > " + before
						+ "; DELETE FROM indicia.samples WHERE id > " + before);
			}
		}
	}

	@Test
	void transformationPrintsThePointIn900913() throws Exception {
		String[] lines = Stdout.of(() -> Transformation.main(new String[0])).split("\\R");
		assertEquals("900913", lines[lines.length - 1]);
		// 4502721/6004775 is 12.04°E 54.17°N: x = R * lon, y = R * ln(tan(45° + lat / 2))
		String[] xy = lines[lines.length - 2].replaceAll("[^0-9. ]", "").trim().split(" ");
		double r = 6378137;
		// Rounding to 0.01° can be off by up to 0.005°. That is about 560 m in x and, since y
		// grows by R/cos(lat) per radian, about 950 m in y at 54°N, so a tolerance of 1000 covers
		// both.
		assertEquals(r * Math.toRadians(12.04), Double.parseDouble(xy[0]), 1000);
		assertEquals(r * Math.log(Math.tan(Math.toRadians(45 + 54.17 / 2))), Double.parseDouble(xy[1]), 1000);
	}
}
