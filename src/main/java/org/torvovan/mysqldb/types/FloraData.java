/*
 * Gives any flora record its global ID as a primitive long.
 */
package org.torvovan.mysqldb.types;

public interface FloraData {
	public long getGlobalId();
}
