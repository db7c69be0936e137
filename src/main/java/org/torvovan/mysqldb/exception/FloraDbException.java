/*
 * Unchecked base exception with a message and an optional causing exception.
 */
package org.torvovan.mysqldb.exception;

public class FloraDbException extends RuntimeException {
    public FloraDbException(String string) {
        super(string);
    }

    public FloraDbException(String string, Exception e) {
        super(string, e);
    }
}
