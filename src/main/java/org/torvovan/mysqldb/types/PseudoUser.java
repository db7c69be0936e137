/*
 * Immutable holder of one user row with name, contact, address and job fields. The two years given
 * to the full constructor are turned into a WorkingPeriod at once. The shorter constructor passes
 * 0 for both years, so its working period is null.
 */
package org.torvovan.mysqldb.types;

/**
 * A user row as read from additional__pseudo_user or from the joomla users, which have no working
 * period.
 */
public class PseudoUser {

	private final int id;
	private final String lastName;
	private final String firstName;
	private final String email;
	private final String zip;
	private final String city;
	private final String address1;
	private final String address2;
	private final String job;
	private final WorkingPeriod workingPeriod;

	/**
	 * wirkungVon and wirkungBis are years, 0 when not known.
	 */
	public PseudoUser(int id, String lastName, String firstName, String email, String zip, String city,
			String address1, String address2, String job, int wirkungVon, int wirkungBis) {
		this.id = id;
		this.lastName = lastName;
		this.firstName = firstName;
		this.email = email;
		this.zip = zip;
		this.city = city;
		this.address1 = address1;
		this.address2 = address2;
		this.job = job;
		// WorkingPeriod.of returns null when both years are 0. A single known year gives an open
		// period; for example, 1990 and 0 prints as "1990-" with type FROM, and 0 and 2005 prints
		// as "-2005" with type TO.
		this.workingPeriod = WorkingPeriod.of(wirkungVon, wirkungBis);
	}

	public PseudoUser(int id, String lastName, String firstName, String email, String zip, String city,
			String address1, String address2, String job) {
		// Both years 0 makes workingPeriod null, which matches the joomla rows that carry no
		// working period.
		this(id, lastName, firstName, email, zip, city, address1, address2, job, 0, 0);
	}

	public int getId() {
		return id;
	}

	public String getLastName() {
		return lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getEmail() {
		return email;
	}

	public String getZip() {
		return zip;
	}

	public String getCity() {
		return city;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getJob() {
		return job;
	}

	/**
	 * null when neither year is known.
	 */
	public WorkingPeriod getWorkingPeriod() {
		return workingPeriod;
	}
}
