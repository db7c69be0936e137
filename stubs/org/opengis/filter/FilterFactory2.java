// Stand-in for GeoAPI's FilterFactory2 (GeoTools/GeoAPI are not served by Maven Central): expressions are
// functions of the feature evaluated.
package org.opengis.filter;

import java.util.Objects;
import java.util.function.Function;

import org.opengis.feature.simple.SimpleFeature;

public class FilterFactory2 {

	public Function<Object, Object> property(String name) {
		return feature -> ((SimpleFeature) feature).getAttribute(name);
	}

	public Function<Object, Object> literal(Object value) {
		return feature -> value;
	}

	/**
	 * Matches with Objects.equals, so 1 and 1.0 differ; GeoTools converts types first.
	 */
	public Filter equals(Function<Object, Object> expression1, Function<Object, Object> expression2) {
		return feature -> Objects.equals(expression1.apply(feature), expression2.apply(feature));
	}
}
