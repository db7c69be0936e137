// Stand-in for GeoAPI's MathTransform (GeoTools/GeoAPI are not served by Maven Central): a proj4j transform.
package org.opengis.referencing.operation;

import org.locationtech.proj4j.BasicCoordinateTransform;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * A proj4j class here; GeoAPI declares an interface.
 */
public class MathTransform extends BasicCoordinateTransform {

	public MathTransform(CoordinateReferenceSystem source, CoordinateReferenceSystem target) {
		super(source, target);
	}
}
