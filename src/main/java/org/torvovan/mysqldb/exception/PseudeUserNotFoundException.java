/*
 * Unchecked FloraDbException whose message names the pseudo user id not found.
 */
package org.torvovan.mysqldb.exception;

public class PseudeUserNotFoundException extends FloraDbException {
    public PseudeUserNotFoundException(int id) {
        super("No PseudoUser found with id " + id);
    }
}
