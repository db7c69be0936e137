/*
 * Read-only survey mapping: its id is not generated, and only its website and creator can be read.
 */
package org.torvovan.indicia;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class Surveys {
	@Id
	private Integer id;
	@ManyToOne
	@JoinColumn(name = "website_id")
	private Websites websites;
	@ManyToOne
	@JoinColumn(name = "created_by_id")
	private Users usersByCreatedById;

	public Websites getWebsites() {
		return websites;
	}

	public Users getUsersByCreatedById() {
		return usersByCreatedById;
	}
}
