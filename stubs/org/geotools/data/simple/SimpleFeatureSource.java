// Stand-in for GeoTools' SimpleFeatureSource (GeoTools is not served by Maven Central).
package org.geotools.data.simple;

import java.io.IOException;

import org.opengis.filter.Filter;

public interface SimpleFeatureSource {

	SimpleFeatureCollection getFeatures(Filter filter) throws IOException;
}
