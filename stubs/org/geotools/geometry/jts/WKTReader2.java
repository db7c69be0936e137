// Stand-in for GeoTools' WKTReader2 (GeoTools is not served by Maven Central): JTS's WKT reader, without curves.
package org.geotools.geometry.jts;

import com.vividsolutions.jts.io.WKTReader;

public class WKTReader2 extends WKTReader {
}
