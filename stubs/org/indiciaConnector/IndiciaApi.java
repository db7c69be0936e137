// Stand-in for the IndiciaApi of the Indicia connector library (not served); only the calls the project makes.
package org.indiciaConnector;

import org.indiciaConnector.exception.IndiciaException;

/**
 * The web services of an Indicia warehouse.
 */
public interface IndiciaApi {

	/**
	 * Spatial reference of a WKT geometry (EPSG:900913) in the given reference system.
	 */
	String wktToSref(String wkt, String system) throws IndiciaException;
}
