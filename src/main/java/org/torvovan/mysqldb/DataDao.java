/*
 * Contract for a data source that lists the user ids its records reference.
 */
package org.torvovan.mysqldb;

import java.util.Set;

public interface DataDao {

	public Set<String> findInvolvedUserIds();

}
