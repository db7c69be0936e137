/*
 * Unchecked exception thrown when a document yields no metaData start element.
 */
package org.torvovan.importer;

public class NoMetaDataException extends RuntimeException {

}
