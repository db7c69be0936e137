/*
 * Reads node rows through the shared Hibernate session from NewHibernateUtil, returning only the
 * newest version of each node.
 */
package org.torvovan.osm.dao;

import java.util.List;

import org.hibernate.Session;
import org.torvovan.osm.NewHibernateUtil;
import org.torvovan.osm.Nodes;

public class NodeDao {

	public Nodes load(long nodeId) {
		Session session = NewHibernateUtil.getSession();

		// Only the newest version is read; an empty result returns null.
		List<Nodes> nodes = session.createQuery("from Nodes where Id = ? order by version desc")
				.setParameter(0, nodeId).setMaxResults(1).list();

		// setMaxResults(1) limits the list to zero or one element, so this test means a row was
		// found.
		if (nodes.size() == 1) {
			return nodes.get(0);
		}
		return null;
	}

	public List<Nodes> findNamed() {
		Session session = NewHibernateUtil.getSession();

		// Native SQL keeps a node if its tags hold any of six category keys and a name other than
		// the literal 'unbekant'. The NOT EXISTS clause drops any row for which a higher version
		// of the same id exists.
		return session.createSQLQuery(
				"SELECT * FROM nodes " +
				"WHERE(" +
					"(nodes.tags -> 'place') IS NOT NULL OR " +
					"(nodes.tags -> 'leisure') IS NOT NULL OR " +
					"(nodes.tags -> 'waterway') IS NOT NULL OR " +
					"(nodes.tags -> 'landuse') IS NOT NULL OR " +
					"(nodes.tags -> 'natural') IS NOT NULL OR " +
					"(nodes.tags -> 'historic') IS NOT NULL" +
				") AND " +
					"(nodes.tags -> 'name') IS NOT NULL AND " +
					"(nodes.tags -> 'name') <> 'unbekant' AND NOT EXISTS (SELECT id, version FROM nodes nodes2 WHERE nodes.id=nodes2.id and nodes2.version > nodes.version)")
						.addEntity(Nodes.class)
				.list();

	}
}
