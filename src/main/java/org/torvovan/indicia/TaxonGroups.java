/*
 * Taxon group that TaxonGroupController finds or creates by title; its id comes from an identity
 * column.
 */
package org.torvovan.indicia;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "taxon_groups")
public class TaxonGroups {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String title;

	public void setTitle(String title) {
		this.title = title;
	}
}
