/*
 * Declares only a log4j logger and no methods.
 */
package org.torvovan.export.olddb;

import org.apache.log4j.Logger;

public class ErrorHandler {
	
		private static final Logger LOGGER = Logger.getLogger(ErrorHandler.class);

	}
