package org.torvovan.excel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.TreeMap;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.apache.solr.common.SolrDocument;
import org.junit.jupiter.api.Test;

/** Needs Solr running (solr/start.sh). */
class ImportTest {

	static final String SOLR = "http://localhost:8983/solr/collection1";

	@Test
	void indexesEveryRowWithNameMtbAndCentre() throws Exception {
		HttpSolrServer solr = new HttpSolrServer(SOLR);
		// Removes MTB documents of earlier runs, so the name set below holds only what this import
		// wrote.
		solr.deleteByQuery("id:MTB*");
		solr.commit();

		Import.main(new String[] { SOLR });

		Map<String, SolrDocument> docs = new TreeMap<>();
		for (SolrDocument doc : solr.query(new SolrQuery("id:MTB*")).getResults()) {
			// Keyed by name: the TreeMap sorts the names, and two rows with one name would keep
			// only the last.
			docs.put((String) doc.getFieldValue("name"), doc);
		}
		// the row without a name is skipped; the sheet's last row (Warnowwiesen) is not
		assertEquals("[Biestower Feld, Schwarzes Moor, Teufelsbruch, Warnowwiesen]", docs.keySet().toString());
		assertEquals("MTB#1938/1Warnowwiesen", docs.get("Warnowwiesen").getFieldValue("id"));
		assertEquals("1938/1", docs.get("Warnowwiesen").getFieldValue("mtb"));
		// without HW/RW the centre of quadrant 1938/1, else the point HW/RW (WGS84 from PostGIS)
		assertCentre(12.040105, 54.073395, docs.get("Warnowwiesen"));
		assertCentre(12.138826, 54.025298, docs.get("Biestower Feld"));
	}

	private static void assertCentre(double lon, double lat, SolrDocument doc) {
		// store holds "lon, lat" as one string; the tolerance of 1e-4 is in degrees.
		String[] centre = ((String) doc.getFieldValue("store")).split(", ");
		assertEquals(lon, Double.parseDouble(centre[0]), 1e-4);
		assertEquals(lat, Double.parseDouble(centre[1]), 1e-4);
	}
}
