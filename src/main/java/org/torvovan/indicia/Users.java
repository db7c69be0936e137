package org.torvovan.indicia;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A warehouse user, found by its login name.
 */
@Entity
public class Users {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * The login name users are found by.
	 */
	private String username;

	public void setUsername(String username) {
		this.username = username;
	}
}
