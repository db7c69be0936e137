/*
 * Hibernate-mapped taxon name with authority, external key, language and taxon group, plus audit
 * fields. Its set of taxon list entries is the inverse side of each entry's taxa reference.
 * TaxonListControler therefore adds new entries to it by hand, which keeps the in-memory view in
 * step with what gets saved.
 */
package org.torvovan.indicia;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * A name (Latin, synonym or common name); its place in a list is a TaxaTaxonLists entry.
 */
@Entity
public class Taxa {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String taxon;
	private String authority;
	/**
	 * Key from the outside source; TaxaDAO finds a name by it together with list and language
	 * code.
	 */
	@Column(name = "external_key")
	private String externalKey;
	@ManyToOne
	@JoinColumn(name = "language_id")
	private Languages languages;
	@ManyToOne
	@JoinColumn(name = "taxon_group_id")
	private TaxonGroups taxonGroups;
	@Column(name = "created_on")
	private Date createdOn;
	@ManyToOne
	@JoinColumn(name = "created_by_id")
	private Users usersByCreatedById;
	@Column(name = "updated_on")
	private Date updatedOn;
	@ManyToOne
	@JoinColumn(name = "updated_by_id")
	private Users usersByUpdatedById;
	/**
	 * mappedBy makes TaxaTaxonLists.taxa the owning side: adding to this set alone writes nothing,
	 * and only the entry's own taxa field is stored.
	 */
	@OneToMany(mappedBy = "taxa")
	private Set<TaxaTaxonLists> taxaTaxonListses = new HashSet<>();

	public void setTaxon(String taxon) {
		this.taxon = taxon;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public void setExternalKey(String externalKey) {
		this.externalKey = externalKey;
	}

	public void setLanguages(Languages languages) {
		this.languages = languages;
	}

	public void setTaxonGroups(TaxonGroups taxonGroups) {
		this.taxonGroups = taxonGroups;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public void setUsersByCreatedById(Users usersByCreatedById) {
		this.usersByCreatedById = usersByCreatedById;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	public void setUsersByUpdatedById(Users usersByUpdatedById) {
		this.usersByUpdatedById = usersByUpdatedById;
	}

	public Set<TaxaTaxonLists> getTaxaTaxonListses() {
		return taxaTaxonListses;
	}
}
