package org.torvovan.indicia.dao;

import java.util.List;

import org.torvovan.indicia.Taxa;
import org.torvovan.indicia.TaxonLists;

/**
 * Name lookups that need a list or a meaning, beyond the generic search by id.
 */
public interface TaxaDAO extends GenericDAO<Taxa, Integer> {

	/**
	 * The name in the list with this external key and language, or null.
	 */
	Taxa getTaxBy(TaxonLists list, String externalKey, String languageIso);

	/**
	 * The names that are not preferred under the meanings the taxon is preferred for: synonyms
	 * and common names.
	 */
	List<Taxa> findSynonyms(Taxa taxa);
}
