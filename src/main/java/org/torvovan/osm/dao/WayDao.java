/*
 * Native SQL lookup of the latest version of each way that has any of six category tag keys and a
 * ring linestring. ST_IsRing (PostGIS) requires the line to be closed and simple, and NOT EXISTS
 * drops rows superseded by a higher version of the same id.
 */
package org.torvovan.osm.dao;

import java.util.List;

import org.hibernate.Session;
import org.torvovan.osm.NewHibernateUtil;
import org.torvovan.osm.Ways;

public class WayDao {

	public List<Ways> findWays() {
		Session session = NewHibernateUtil.getSession();

		List<Ways> ways = session.createSQLQuery(
				"SELECT * FROM ways " +
				"WHERE(" +
					"(ways.tags -> 'place') IS NOT NULL OR " +
					"(ways.tags -> 'leisure') IS NOT NULL OR " +
					"(ways.tags -> 'waterway') IS NOT NULL OR " +
					"(ways.tags -> 'landuse') IS NOT NULL OR " +
					"(ways.tags -> 'natural') IS NOT NULL OR " +
					"(ways.tags -> 'historic') IS NOT NULL" +
				") " +
					" AND ST_IsRing(linestring) " +
					"AND NOT EXISTS (SELECT id, version FROM ways ways2 WHERE ways.id=ways2.id and ways2.version > ways.version)")
						.addEntity(Ways.class)
				.list();
		return ways;

	}
}
