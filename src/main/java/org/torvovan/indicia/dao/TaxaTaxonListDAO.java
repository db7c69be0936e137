package org.torvovan.indicia.dao;

import org.torvovan.indicia.TaxaTaxonLists;
import org.torvovan.indicia.TaxonLists;

/**
 * Adds the lookup of an entry by external key.
 */
public interface TaxaTaxonListDAO extends GenericDAO<TaxaTaxonLists, Integer> {

	/**
	 * The list's entry of the Latin name with this external key, or null.
	 */
	TaxaTaxonLists getByExternalKey(String key, TaxonLists list);
}
