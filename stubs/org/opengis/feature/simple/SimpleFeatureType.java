// Stand-in for GeoAPI's SimpleFeatureType (GeoTools/GeoAPI are not served by Maven Central).
package org.opengis.feature.simple;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

public interface SimpleFeatureType {

	CoordinateReferenceSystem getCoordinateReferenceSystem();
}
