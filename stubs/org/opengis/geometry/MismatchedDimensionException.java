// Stand-in for GeoAPI's MismatchedDimensionException (GeoTools/GeoAPI are not served by Maven Central).
package org.opengis.geometry;

public class MismatchedDimensionException extends IllegalArgumentException {
}
