package org.torvovan.indicia;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A language of taxon names, found by its ISO 639-2 code (lat, deu).
 */
@Entity
public class Languages {
	@Id
	private Integer id;
	/**
	 * The ISO 639-2 code, e.g. lat or deu, that LanguageDAO searches by.
	 */
	private String iso;
}
