/*
 * Unchecked FloraDbException; UUIDDao throws it when a lookup finds no row.
 */
package org.torvovan.mysqldb.exception;

public class UUIDNotFoundException extends FloraDbException {
    public UUIDNotFoundException(String string) {
        super(string);
    }
}
