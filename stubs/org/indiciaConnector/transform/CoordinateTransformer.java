// Stand-in for the CoordinateTransformer of the Indicia connector library (not served); only the calls the project makes.
package org.indiciaConnector.transform;

/**
 * Transforms EPSG:31468 coordinates, arrays {x, y}.
 */
public interface CoordinateTransformer {

	double[] epsg31468to900913(double[] coordinate);

	double[] epsg31468to4326(double[] coordinate);
}
