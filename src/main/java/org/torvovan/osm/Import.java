/*
 * Reads named nodes and then ways from the database through the DAOs and sends each one to Solr as
 * a SolrLocalityDoc. main opens a Hibernate session and transaction and sets up the three DAOs and
 * the HttpSolrServer in static fields. Both load methods read those fields, so main must set them
 * first. Nodes go to Solr as one batch with one commit, while each way is added and committed on
 * its own. Every document carries a name, an "x, y" centre string, the names of its parent
 * relations and six tag values.
 */
package org.torvovan.osm;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.apache.solr.client.solrj.response.UpdateResponse;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.torvovan.osm.dao.NodeDao;
import org.torvovan.osm.dao.RelationDao;
import org.torvovan.osm.dao.WayDao;
import org.torvovan.osm.solr.SolrLocalityDoc;

/*
 * import clazz importet nodes und bringt sie ins solr index
 * 
 */
public class Import {
	static Transaction tx;

	static RelationDao relationDao;

	static NodeDao nodeDao;

	static WayDao wayDao;

	private static SolrServer server;

	/**
	 * @param args
	 *            args[0] is the URL of the Solr server
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		Session session = NewHibernateUtil.getSession();

		tx = session.beginTransaction();

		relationDao = new RelationDao();
		nodeDao = new NodeDao();
		wayDao = new WayDao();
		// args[0] must be present; run with no arguments, this throws
		// ArrayIndexOutOfBoundsException before anything is imported.
		server = new HttpSolrServer(args[0]);

		loadNodes();

		loadWays();

	}

	static void loadWays() throws Exception {

		List<Ways> ways = wayDao.findWays();

		for (Ways way : ways) {
			System.out.println(way.getName());
			System.out.println(way.getTag(OSMTags.name));
			SolrLocalityDoc doc = new SolrLocalityDoc();
			Geometry geom = way.getLinestring();
			// The centre is the centroid of the way's line, written as x then y, so a centroid at
			// (13.4, 52.5) gives "13.4, 52.5".
			Point point = geom.getCentroid();
			Coordinate coordinate = point.getCoordinate();
			System.out.println(coordinate.x + ", " + coordinate.y);
			doc.setWkt(way.getGeometry());
			doc.setCenter(coordinate.x + ", " + coordinate.y);
			// Ids carry a type prefix ("Way#" from getSearchId, "Node#" for nodes), so a way and a
			// node with the same numeric id stay distinct in the index.
			doc.setId(way.getSearchId());
			doc.setName(way.getName());

			List<String> parents = new ArrayList<String>();
			for (Relation relation : relationDao.getParentRelationsRecur(way)) {
				parents.add(relation.getName());
			}
			// Only the names of the relations from getParentRelationsRecur are kept, so a relation
			// without a name tag adds a null entry.
			doc.setParents(parents.toArray(new String[parents.size()]));

			doc.setHistoric(way.getTag(OSMTags.historic));
			doc.setIs_in(way.getTag(OSMTags.is_in));
			doc.setLanduse(way.getTag(OSMTags.landuse));
			doc.setLeisure(way.getTag(OSMTags.leisure));
			doc.setPlace(way.getTag(OSMTags.place));
			doc.setWaterway(way.getTag(OSMTags.waterway));

			server.addBean(doc);
			// Committing inside the loop makes each way visible as soon as it is added, at the
			// cost of one commit per way.
			UpdateResponse response = server.commit();
			System.out.println(response);
		}

	}

	static void loadNodes() throws Exception {
		// All node documents are gathered here and sent with one addBeans call and one commit; the
		// set drops a document equal, by SolrLocalityDoc's own equals, to one already added.
		Set<SolrLocalityDoc> docs = new HashSet<SolrLocalityDoc>(8000);
		List<Nodes> nodes = nodeDao.findNamed();
		for (Nodes node : nodes) {
			System.out.println(node.getTags());
			System.out.println(node.getName());
			System.out.println(node.getTag(OSMTags.name));
			SolrLocalityDoc doc = new SolrLocalityDoc();
			Point point = node.getGeom();
			Coordinate coordinate = point.getCoordinate();
			System.out.println(coordinate.x + ", " + coordinate.y);
			doc.setCenter(coordinate.x + ", " + coordinate.y);
			doc.setId("Node#" + node.getId());
			doc.setName(node.getName());
			List<String> parents = new ArrayList<String>();
			for (Relation relation : relationDao.getParentRelationsRecur(node)) {
				parents.add(relation.getName());
			}
			doc.setParents(parents.toArray(new String[parents.size()]));

			doc.setHistoric(node.getTag(OSMTags.historic));
			doc.setIs_in(node.getTag(OSMTags.is_in));
			doc.setLanduse(node.getTag(OSMTags.landuse));
			doc.setLeisure(node.getTag(OSMTags.leisure));
			doc.setPlace(node.getTag(OSMTags.place));
			doc.setWaterway(node.getTag(OSMTags.waterway));

			docs.add(doc);
		}
		server.addBeans(docs);
		UpdateResponse response = server.commit();
		System.out.println(response);
	}

}
