// Stand-in for GeoAPI's NoSuchAuthorityCodeException (GeoTools/GeoAPI are not served by Maven Central).
package org.opengis.referencing;

public class NoSuchAuthorityCodeException extends FactoryException {

	/**
	 * Message only; GeoAPI's also takes authority and code.
	 */
	public NoSuchAuthorityCodeException(String message) {
		super(message);
	}
}
