package org.torvovan.indicia;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Joins the list entries that name the same taxon: the preferred name, its synonyms and common
 * names.
 */
@Entity
@Table(name = "taxon_meanings")
public class TaxonMeanings {
	/**
	 * Only an id; the list entries that share it carry the names.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
}
