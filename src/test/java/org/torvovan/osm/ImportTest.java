/*
 * Runs the OSM Import into Solr and checks which nodes and ways become documents and with which
 * fields. Old Node and Way documents are deleted and committed first, so the query sees only this
 * run's output. Results are keyed by id in a TreeMap, so the key list compares in sorted order.
 */
package org.torvovan.osm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.apache.solr.common.SolrDocument;
import org.junit.jupiter.api.Test;
import org.torvovan.osm.dao.NodeDao;

/** Needs Solr running (solr/start.sh) and the osm database (db/load.sh). */
class ImportTest {

	static final String SOLR = "http://localhost:8983/solr/collection1";

	@Test
	void indexesNamedNodesAndClosedWaysWithParents() throws Exception {
		HttpSolrServer solr = new HttpSolrServer(SOLR);
		solr.deleteByQuery("id:Node* OR id:Way*");
		solr.commit();

		Import.main(new String[] { SOLR });

		Map<String, SolrDocument> docs = new TreeMap<>();
		for (SolrDocument doc : solr.query(new SolrQuery("id:Node* OR id:Way*")).getResults()) {
			docs.put((String) doc.getFieldValue("id"), doc);
		}
		// dropped: 'unbekant', a pub, a node without name, an open way, a way without feature tag
		assertEquals("[Node#101, Node#102, Node#103, Node#104, Way#201]", docs.keySet().toString());
		SolrDocument kritzmow = docs.get("Node#101");
		assertEquals("Kritzmow", kritzmow.getFieldValue("name"));
		// The store field holds longitude, then latitude, separated by a comma and a space.
		assertEquals("12.0531, 54.0512", kritzmow.getFieldValue("store"));
		assertEquals("village", kritzmow.getFieldValue("place"));
		assertEquals(Arrays.asList("Amt Warnow-West", "Landkreis Rostock", "Mecklenburg-Vorpommern"),
				kritzmow.getFieldValues("features"));
		// only is_in members count; of node 104 the newest version
		assertEquals(Arrays.asList("Mecklenburg-Vorpommern"), docs.get("Node#102").getFieldValues("features"));
		assertEquals("suburb", docs.get("Node#104").getFieldValue("place"));
		// NodeDao gives the same newest tag value that was indexed for node 104.
		assertEquals("suburb", new NodeDao().load(104).getTag(OSMTags.place));
		// its parent relation 9 is missing from the extract
		assertNull(docs.get("Node#104").getFieldValues("features"));
		SolrDocument see = docs.get("Way#201");
		assertEquals("Kritzmower See", see.getFieldValue("name"));
		// The way's ring spans 12.04 to 12.05 and 54.04 to 54.046, so its centroid is 12.045,
		// 54.043.
		assertEquals("12.045, 54.043", see.getFieldValue("store"));
		assertEquals("POLYGON ((12.04 54.04, 12.04 54.046, 12.05 54.046, 12.05 54.04, 12.04 54.04))", see.getFieldValue("wkt"));
		// The closed way gets the same is_in parents as Kritzmow.
		assertEquals(kritzmow.getFieldValues("features"), see.getFieldValues("features"));
	}
}
