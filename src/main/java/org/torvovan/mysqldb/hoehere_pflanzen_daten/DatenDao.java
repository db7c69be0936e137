/*
 * Extends DataDao with findData, an iterator over HoeherPflanzenData records.
 */
package org.torvovan.mysqldb.hoehere_pflanzen_daten;

import java.util.Iterator;

import org.torvovan.mysqldb.DataDao;

public interface DatenDao extends DataDao{

	public abstract Iterator<HoeherPflanzenData> findData();

}
