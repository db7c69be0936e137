// Stand-in for GeoAPI's FactoryException (GeoTools/GeoAPI are not served by Maven Central).
package org.opengis.referencing;

public class FactoryException extends Exception {

	public FactoryException(String message) {
		super(message);
	}
}
