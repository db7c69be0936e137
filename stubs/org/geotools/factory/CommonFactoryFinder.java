// Stand-in for GeoTools' CommonFactoryFinder (GeoTools is not served by Maven Central).
package org.geotools.factory;

import java.util.Map;

import org.opengis.filter.FilterFactory2;

public class CommonFactoryFinder {

	/** There is one filter factory, so the hints choose nothing. */
	public static FilterFactory2 getFilterFactory2(Map<Object, Object> hints) {
		return new FilterFactory2();
	}
}
