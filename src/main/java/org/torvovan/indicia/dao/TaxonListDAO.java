/*
 * DAO for taxon lists; TaxonListControler uses it to create and load lists.
 */
package org.torvovan.indicia.dao;

import org.torvovan.indicia.TaxonLists;

public interface TaxonListDAO extends GenericDAO<TaxonLists, Integer> {
}
