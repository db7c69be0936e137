// Stand-in for GeoTools' JTS utility class (GeoTools is not served by Maven Central).
package org.geotools.geometry.jts;

import com.vividsolutions.jts.geom.CoordinateFilter;
import com.vividsolutions.jts.geom.Geometry;

import org.locationtech.proj4j.Proj4jException;
import org.locationtech.proj4j.ProjCoordinate;
import org.opengis.geometry.MismatchedDimensionException;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

public class JTS {

	/** A copy of the geometry with every coordinate (x, y) transformed. */
	public static Geometry transform(Geometry geometry, MathTransform transform)
			throws MismatchedDimensionException, TransformException {
		Geometry result = (Geometry) geometry.clone();
		try {
			result.apply((CoordinateFilter) c -> {
				ProjCoordinate p = transform.transform(new ProjCoordinate(c.x, c.y), new ProjCoordinate());
				c.x = p.x;
				c.y = p.y;
			});
		} catch (Proj4jException e) {
			throw new TransformException(e.getMessage());
		}
		result.geometryChanged();
		return result;
	}
}
