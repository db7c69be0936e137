// Stand-in for GeoTools' SimpleFeatureIterator (GeoTools is not served by Maven Central).
package org.geotools.data.simple;

import org.opengis.feature.simple.SimpleFeature;

/**
 * Unlike GeoTools' SimpleFeatureIterator, this one has no hasNext().
 */
public interface SimpleFeatureIterator {

	/** The next feature; NoSuchElementException when there is none. */
	SimpleFeature next();

	/** Nothing to release: the store read its features when it was opened. */
	default void close() {
	}
}
