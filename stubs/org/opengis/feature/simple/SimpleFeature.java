// Stand-in for GeoAPI's SimpleFeature (GeoTools/GeoAPI are not served by Maven Central).
package org.opengis.feature.simple;

import java.util.Map;

/**
 * A class here; GeoAPI declares an interface.
 */
public class SimpleFeature {

	private final Map<String, Object> attributes;
	private final Object defaultGeometry;

	public SimpleFeature(Map<String, Object> attributes, Object defaultGeometry) {
		this.attributes = attributes;
		this.defaultGeometry = defaultGeometry;
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public Object getDefaultGeometry() {
		return defaultGeometry;
	}
}
