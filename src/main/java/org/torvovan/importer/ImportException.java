/*
 * Unchecked exception for import failures, optionally wrapping the underlying cause.
 */
package org.torvovan.importer;

@SuppressWarnings("serial")
public class ImportException extends RuntimeException {

	public ImportException(String message, Throwable e) {
		super(message, e);
	}

	public ImportException(String message) {
		super(message);
	}

}
