// Stand-in for GeoAPI's TransformException (GeoTools/GeoAPI are not served by Maven Central).
package org.opengis.referencing.operation;

public class TransformException extends Exception {

	public TransformException(String message) {
		super(message);
	}
}
