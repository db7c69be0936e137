/*
 * Checks the output of Ways from a JTS line string: getGeometry gives polygon WKT for a closed
 * ring and throws for an open two-point line, and getCentroid gives "x, y".
 */
package org.torvovan.osm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;

class WaysTest {

	@Test
	void polygonOfClosedWayOnly() {
		Ways way = new Ways();
		GeometryFactory factory = new GeometryFactory();
		way.setLinestring(factory.createLineString(new Coordinate[] { new Coordinate(0, 0), new Coordinate(2, 0),
				new Coordinate(2, 1), new Coordinate(0, 0) }));
		// The expected WKT lists the ring's points in the reverse of their input order.
		assertEquals("POLYGON ((0 0, 2 1, 2 0, 0 0))", way.getGeometry());
		way.setLinestring(factory.createLineString(new Coordinate[] { new Coordinate(0, 0), new Coordinate(2, 0) }));
		assertThrows(ArrayIndexOutOfBoundsException.class, way::getGeometry);
	}

	@Test
	void centroidIsCommaSeparated() {
		Ways way = new Ways();
		way.setLinestring(new GeometryFactory().createLineString(new Coordinate[] { new Coordinate(0, 0),
				new Coordinate(2, 0), new Coordinate(2, 2), new Coordinate(0, 2), new Coordinate(0, 0) }));
		// The 2 by 2 square's centroid is (1, 1), written as two doubles joined by ", ".
		assertEquals("1.0, 1.0", way.getCentroid());
	}
}
