// Stand-in for GeoTools' GeoTools class (GeoTools is not served by Maven Central).
package org.geotools.factory;

import java.util.HashMap;
import java.util.Map;

public class GeoTools {

	/** No hints are set by default. */
	public static Map<Object, Object> getDefaultHints() {
		return new HashMap<>();
	}
}
