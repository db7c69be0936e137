// Stand-in for GeoAPI's CoordinateReferenceSystem (GeoTools/GeoAPI are not served by Maven Central): a proj4j CRS.
package org.opengis.referencing.crs;

import org.locationtech.proj4j.datum.Datum;
import org.locationtech.proj4j.proj.Projection;

/**
 * A proj4j class here; GeoAPI declares an interface.
 */
public class CoordinateReferenceSystem extends org.locationtech.proj4j.CoordinateReferenceSystem {

	public CoordinateReferenceSystem(String name, String[] parameters, Datum datum, Projection projection) {
		super(name, parameters, datum, projection);
	}
}
