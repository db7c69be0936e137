package org.torvovan.indicia;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * The entry of a name in a taxon list: preferred, or a synonym or common name of the preferred
 * name with the same meaning. The parent is the entry of the next higher taxon in the same list.
 */
@Entity
@Table(name = "taxa_taxon_lists")
public class TaxaTaxonLists {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	@ManyToOne
	@JoinColumn(name = "taxon_list_id")
	private TaxonLists taxonLists;
	@ManyToOne
	@JoinColumn(name = "taxon_id")
	private Taxa taxa;
	@ManyToOne
	@JoinColumn(name = "taxon_meaning_id")
	private TaxonMeanings taxonMeanings;
	/**
	 * A primitive, so never null; TaxonListControler sets it true only for the entry that opens a
	 * new meaning.
	 */
	private boolean preferred;
	/**
	 * Self-reference; null for a top entry, or when the parent taxon has no entry in this list.
	 */
	@ManyToOne
	@JoinColumn(name = "parent_id")
	private TaxaTaxonLists parent;
	@Column(name = "created_on")
	private Date createdOn;
	@ManyToOne
	@JoinColumn(name = "created_by_id")
	private Users usersByCreatedById;

	/**
	 * No-argument constructor for Hibernate.
	 */
	public TaxaTaxonLists() {
	}

	/**
	 * Stamps createdOn with the current time; parent stays null until setParent is called.
	 */
	public TaxaTaxonLists(TaxonLists taxonLists, Taxa taxa, TaxonMeanings taxonMeanings,
			boolean preferred, Users usersByCreatedById) {
		this.taxonLists = taxonLists;
		this.taxa = taxa;
		this.taxonMeanings = taxonMeanings;
		this.preferred = preferred;
		this.usersByCreatedById = usersByCreatedById;
		this.createdOn = new Date();
	}

	public TaxonLists getTaxonLists() {
		return taxonLists;
	}

	public TaxonMeanings getTaxonMeanings() {
		return taxonMeanings;
	}

	public void setParent(TaxaTaxonLists parent) {
		this.parent = parent;
	}
}
