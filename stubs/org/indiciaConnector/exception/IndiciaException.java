// Stand-in for the IndiciaException of the Indicia connector library (not served).
package org.indiciaConnector.exception;

public class IndiciaException extends Exception {

	private static final long serialVersionUID = 1L;

	public IndiciaException(String message) {
		super(message);
	}
}
