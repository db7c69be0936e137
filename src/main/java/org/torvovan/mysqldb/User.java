package org.torvovan.mysqldb;

import org.torvovan.mysqldb.types.WorkingPeriod;

/**
 * A person as the export shows it, from one of the user sources.
 */
public class User {

	/**
	 * The prefix keeps ids of different sources apart, e.g. pseudo user 5 and joomla user 5 give
	 * "p5" and "r5".
	 */
	public enum UserSource {
		PSEUDO_USER("p"), JOOMLA_USER("r"), UNKNOWN("u");

		private final String prefix;

		private UserSource(String prefix) {
			this.prefix = prefix;
		}
	}

	private final UserSource source;
	private final String id;
	private final String lastName;
	private final String firstName;
	private final String email;
	private final WorkingPeriod workingPeriod;
	private final String job;

	/**
	 * zip, city and address are not exported, so they are not kept.
	 */
	public User(UserSource source, String id, String lastName, String firstName, String email, String zip,
			String city, String address, WorkingPeriod workingPeriod, String job) {
		this.source = source;
		this.id = id;
		this.lastName = lastName;
		this.firstName = firstName;
		this.email = email;
		this.workingPeriod = workingPeriod;
		this.job = job;
	}

	/**
	 * The source's prefix and the id, e.g. "p12" or "r5": unique across sources and a valid XML ID.
	 * Characters an XML ID may not hold (and '_') are written as "_<code>_", e.g. "Meier, K." gives
	 * "uMeier_44__32_K.".
	 */
	public String getPrefixedId() {
		// Starting with the prefix letter keeps the ID valid even when id starts with a digit, '-'
		// or '.'.
		StringBuilder sb = new StringBuilder(source.prefix);
		for (char c : id.toCharArray()) {
			// ASCII only: 'ü' becomes "_252_". && binds tighter than ||, so '-' and '.' always
			// pass.
			if (c < 128 && Character.isLetterOrDigit(c) || c == '-' || c == '.') {
				sb.append(c);
			} else {
				// Escaping '_' as well keeps the mapping one-to-one: a literal "_44_" in id
				// becomes "_95_44_95_".
				sb.append('_').append((int) c).append('_');
			}
		}
		return sb.toString();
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

	public String getJob() {
		return job;
	}

	public WorkingPeriod getWorkingPeriod() {
		return workingPeriod;
	}
}
