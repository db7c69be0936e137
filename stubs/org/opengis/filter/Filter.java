// Stand-in for GeoAPI's Filter (GeoTools/GeoAPI are not served by Maven Central).
package org.opengis.filter;

public interface Filter {

	/**
	 * GeoAPI's Filter also has accept, INCLUDE and EXCLUDE.
	 */
	boolean evaluate(Object object);
}
