/*
 * Runs the LorraTec migration once before all tests against a local indicia database, then checks
 * taxon list 1 with SQL. The checks cover entry counts, the counts after a second run, parent
 * links, taxon groups, the meanings shared by synonyms and German names, and which names get no
 * German entry. All tests share the migrated data and one connection.
 * rerunUpdatesInsteadOfAddingAgain runs the migration a second time, so the other tests hold only
 * if a rerun leaves the data as it was.
 */
package lorratec.indicia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * MigrateLorraTec against the indicia database: LorraTec 1.2 into taxon list 1, run twice.
 */
class MigrateLorraTecTest {

	private static final String[] ARGS = { "-g", "src/main/resources/LorraTec 1.2/tax.dbf", "-d",
			"src/main/resources/indicia-db.properties" };
	/**
	 * Opened once after the migration, shared by all tests and closed in close.
	 */
	private static Connection connection;

	@BeforeAll
	static void migrate() throws Exception {
		MigrateLorraTec.main(ARGS);
		connection = DriverManager.getConnection("jdbc:postgresql://localhost:5432/indicia", "postgres", "");
	}

	@AfterAll
	static void close() throws Exception {
		connection.close();
	}

	/**
	 * Reads the first column of the first row, so the query must return one numeric row, such as a
	 * count(*).
	 */
	private long count(String sql) throws Exception {
		try (ResultSet rs = connection.createStatement().executeQuery(sql)) {
			rs.next();
			return rs.getLong(1);
		}
	}

	/**
	 * The entry in list 1 of the name with this number and language: name, preferred, taxon
	 * group, number of the parent's name, meaning; null when there is none.
	 */
	private String[] entry(String key, String iso) throws Exception {
		// The left joins keep entries without a parent entry, whose parent key then comes back
		// null, as with the root Plantae. The taxon group is inner-joined, so an entry without a
		// group would be read as missing.
		PreparedStatement statement = connection.prepareStatement("SELECT t.taxon, e.preferred, g.title,"
				+ " pt.external_key, e.taxon_meaning_id FROM indicia.taxa_taxon_lists e"
				+ " JOIN indicia.taxa t ON t.id = e.taxon_id JOIN indicia.languages l ON l.id = t.language_id"
				+ " JOIN indicia.taxon_groups g ON g.id = t.taxon_group_id"
				+ " LEFT JOIN indicia.taxa_taxon_lists pe ON pe.id = e.parent_id LEFT JOIN indicia.taxa pt ON pt.id = pe.taxon_id"
				+ " WHERE e.taxon_list_id = 1 AND t.external_key = ? AND l.iso = ?");
		statement.setString(1, key);
		statement.setString(2, iso);
		try (ResultSet rs = statement.executeQuery()) {
			if (!rs.next()) {
				return null;
			}
			// All columns are read as strings. The preferred flag therefore arrives as
			// PostgreSQL's boolean text "t" or "f", and the meaning id arrives as digits.
			String[] row = { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5) };
			// A second row means this key and language match two entries in list 1, and the test
			// fails.
			assertEquals(false, rs.next(), key + " " + iso + " is in the list twice");
			return row;
		}
	}

	@Test
	void rerunUpdatesInsteadOfAddingAgain() throws Exception {
		// 22 accepted names, 3 synonyms, 17 German names
		assertEquals(42, count("SELECT count(*) FROM indicia.taxa_taxon_lists WHERE taxon_list_id = 1"));
		// These totals cover all lists, so a rerun may add neither taxa nor taxon groups anywhere.
		long taxa = count("SELECT count(*) FROM indicia.taxa");
		long groups = count("SELECT count(*) FROM indicia.taxon_groups");
		MigrateLorraTec.main(ARGS);
		assertEquals(42, count("SELECT count(*) FROM indicia.taxa_taxon_lists WHERE taxon_list_id = 1"));
		assertEquals(taxa, count("SELECT count(*) FROM indicia.taxa"));
		assertEquals(groups, count("SELECT count(*) FROM indicia.taxon_groups"));
	}

	@Test
	void taxaStandUnderTheirParents() throws Exception {
		// The root has no parent entry, hence null. Every other parent column holds the external
		// key of the parent's taxon, for example 20 above Ranunculus acris.
		assertArrayEquals(new String[] { "Plantae", "t", "Rest", null }, head(entry("1", "lat")));
		assertArrayEquals(new String[] { "Ranunculus acris", "t", "Spermatophyta", "20" }, head(entry("60000", "lat")));
		assertArrayEquals(new String[] { "Ranunculus cassubicus", "t", "Spermatophyta", "30" }, head(entry("60002", "lat")));
		assertArrayEquals(new String[] { "Chara globularis", "t", "Algen", "71" }, head(entry("70000", "lat")));
	}

	@Test
	void taxonGroupByCode() throws Exception {
		assertEquals("Moose", entry("80001", "lat")[2]);
		assertEquals("Pteridophyta", entry("41", "lat")[2]);
		assertEquals("Algen", entry("5", "lat")[2]);
		assertEquals("Spermatophyta", entry("10", "lat")[2]);
	}

	@Test
	void synonymsAndCommonNamesShareTheMeaning() throws Exception {
		String meaning = entry("94712", "lat")[4];
		// The two Latin synonyms and the German name must all be non-preferred and carry the
		// meaning id of 94712's Latin entry.
		for (String[] synonym : new String[][] { entry("94713", "lat"), entry("94714", "lat"), entry("94712", "deu") }) {
			assertEquals("f", synonym[1]);
			assertEquals(meaning, synonym[4]);
		}
		assertEquals("Acker-Schachtelhalm", entry("94712", "deu")[0]);
		assertEquals("f", entry("60010", "lat")[1]);
		assertEquals(entry("60003", "lat")[4], entry("60010", "lat")[4]);
	}

	@Test
	void noCommonNameForNaOrBlank() throws Exception {
		assertNull(entry("1", "deu"));
		assertNull(entry("80001", "deu"));
		assertNull(entry("60003", "deu"));
		assertEquals("Silber-Birnmoos", entry("80000", "deu")[0]);
	}

	/**
	 * Drops the meaning id so that the other four columns can be compared as fixed values with
	 * assertArrayEquals.
	 */
	private static String[] head(String[] entry) {
		return new String[] { entry[0], entry[1], entry[2], entry[3] };
	}
}
