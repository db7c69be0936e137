// Stand-in for GeoTools' SimpleFeatureCollection (GeoTools is not served by Maven Central).
package org.geotools.data.simple;

public interface SimpleFeatureCollection {

	SimpleFeatureIterator features();
}
