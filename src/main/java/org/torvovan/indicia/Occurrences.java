/*
 * Hibernate-mapped occurrence row: each record links a sample, a website and a taxon list entry,
 * and keeps who created it, who last updated it and when. It has setters only, so the code here
 * fills it for saving and never reads it back.
 */
package org.torvovan.indicia;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * One record of a taxon list entry in a sample.
 */
@Entity
public class Occurrences {
	/**
	 * The identity column makes the database assign the id on insert, so it stays null until the
	 * entity is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * The sample must already be persistent or saved in the same session, since none of these
	 * relations cascade.
	 */
	@ManyToOne
	@JoinColumn(name = "sample_id")
	private Samples samples;
	@ManyToOne
	@JoinColumn(name = "website_id")
	private Websites websites;
	@ManyToOne
	@JoinColumn(name = "taxa_taxon_list_id")
	private TaxaTaxonLists taxaTaxonLists;
	@Column(name = "created_on")
	private LocalDateTime createdOn;
	@ManyToOne
	@JoinColumn(name = "created_by_id")
	private Users usersByCreatedById;
	@Column(name = "updated_on")
	private LocalDateTime updatedOn;
	@ManyToOne
	@JoinColumn(name = "updated_by_id")
	private Users usersByUpdatedById;

	public void setSamples(Samples samples) {
		this.samples = samples;
	}

	public void setWebsites(Websites websites) {
		this.websites = websites;
	}

	public void setTaxaTaxonLists(TaxaTaxonLists taxaTaxonLists) {
		this.taxaTaxonLists = taxaTaxonLists;
	}

	public void setCreatedOn(LocalDateTime createdOn) {
		this.createdOn = createdOn;
	}

	public void setUsersByCreatedById(Users usersByCreatedById) {
		this.usersByCreatedById = usersByCreatedById;
	}

	public void setUpdatedOn(LocalDateTime updatedOn) {
		this.updatedOn = updatedOn;
	}

	public void setUsersByUpdatedById(Users usersByUpdatedById) {
		this.usersByUpdatedById = usersByUpdatedById;
	}
}
