package org.torvovan.indicia.dao;

import org.torvovan.indicia.Languages;

/**
 * Adds the lookup of a language by its ISO code.
 */
public interface LanguageDAO extends GenericDAO<Languages, Integer> {

	/**
	 * @param iso ISO 639-2 code, e.g. "lat" or "deu"
	 */
	Languages findByISOCode(String iso);
}
