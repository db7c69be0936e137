/*
 * Hibernate-mapped taxon list with its title and creation audit fields.
 */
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

@Entity
@Table(name = "taxon_lists")
public class TaxonLists {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String title;
	@Column(name = "created_on")
	private Date createdOn;
	@ManyToOne
	@JoinColumn(name = "created_by_id")
	private Users usersByCreatedById;

	/**
	 * Entries are matched to a list by comparing this id, so a list must be saved and carry its id
	 * before entries are looked up against it.
	 */
	public Integer getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public void setUsersByCreatedById(Users usersByCreatedById) {
		this.usersByCreatedById = usersByCreatedById;
	}
}
