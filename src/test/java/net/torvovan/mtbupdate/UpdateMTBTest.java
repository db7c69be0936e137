/*
 * Reads the id and uncertainty of every moose_inputdata row whose MTB is 0, runs UpdateMTB, and
 * checks the SQL file it writes. There must be exactly one UPDATE for each such row, and the
 * number of quadrant digits in each must follow the row's uncertainty.
 */
package net.torvovan.mtbupdate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * UpdateMTB against the moose_inputdata rows of floradaten (MariaDB).
 */
class UpdateMTBTest {

	@Test
	void writesOneUpdatePerRowWithoutMtbAndCutsQuadrantDigitsByUncertainty() throws Exception {
		// putIfAbsent lets a floradaten.url system property that is already set, for example by
		// -D, take precedence over this local default.
		System.getProperties().putIfAbsent("floradaten.url", "jdbc:mysql://localhost:3306/floradaten?user=root&useSSL=false");
		Map<Integer, Double> unsch = new HashMap<>();
		try (Connection mysql = DriverManager.getConnection(System.getProperty("floradaten.url"));
				ResultSet rs = mysql.createStatement().executeQuery("SELECT ID, UNSCH FROM moose_inputdata WHERE MTB = 0")) {
			while (rs.next()) {
				unsch.put(rs.getInt("ID"), rs.getDouble("UNSCH"));
			}
		}
		File sql = new File("updateMTB_moose.sql");
		try {
			UpdateMTB.main(new String[0]);
			List<String> lines = Files.readAllLines(sql.toPath());
			assertEquals(unsch.size(), lines.size());
			Pattern update = Pattern.compile("UPDATE moose_inputdata SET MTB = (\\d{4}), QU = ([1-4]+) WHERE ID = (\\d+);");
			for (String line : lines) {
				Matcher m = update.matcher(line);
				assertTrue(m.matches(), line);
				// remove both fetches the uncertainty and takes the id out, so a second update for
				// the same id, or an unknown id, unboxes null and fails.
				double u = unsch.remove(Integer.valueOf(m.group(3)));
				// Uncertainty below 1000 gives three quadrant digits, below 3000 gives two, and
				// anything else gives one; for example, UNSCH 1500 expects a QU such as "23".
				assertEquals(u < 1000 ? 3 : u < 3000 ? 2 : 1, m.group(2).length(), line);
			}
		} finally {
			// The file is deleted even when an assertion fails, so no output file stays in the
			// working directory.
			sql.delete();
		}
	}
}
