package org.torvovan.mysqldb;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.log4j.Logger;
import org.torvovan.mysqldb.types.PseudoUser;

/**
 * Resolves a user id string to a User from one of three sources chosen by its format.
 */
public class UserFacade {
	private static final Logger LOGGER = Logger.getLogger(UserFacade.class);

	private PseudoUserDao pseudoUserDao;
	private RealUserDao realUserDao;

	public UserFacade(PseudoUserDao pseudoUserDao, RealUserDao realUserDao) {
		super();
		this.pseudoUserDao = pseudoUserDao;
		this.realUserDao = realUserDao;

	}

	/**
	 * "42" is a pseudo user, "r42" a real user, anything else (also "", "r" or a number past int)
	 * an unknown user carrying the raw id; a null id throws NullPointerException at startsWith.
	 */
	public User get(String userId) {
		if (isId(userId)) {
			return this.getPseudoUser(userId);
		} else {
			// ids prefixed with "r" refer to real users
			if (userId.startsWith("r") && isId(userId.substring(1))) {
				return this.getRealUser(userId.substring(1));
			}
			return this.createUnknownUser(userId);
		}
	}

	/**
	 * Digits only, at least one, and within int range.
	 */
	private static boolean isId(String id) {
		return NumberUtils.isDigits(id) && NumberUtils.toLong(id, Long.MAX_VALUE) <= Integer.MAX_VALUE;
	}

	/**
	 * The id is used as both id and last name so the user can still be shown.
	 */
	private User createUnknownUser(String userId) {
		return new User(User.UserSource.UNKNOWN, userId, userId, null, null, null, null, null, null, null);
	}

	/**
	 * Unlike pseudo users the address is not trimmed, so an empty second part leaves a trailing
	 * space.
	 */
	private User getRealUser(String userId) {
		PseudoUser user = this.realUserDao.get(Integer.valueOf(userId));
		return new User(User.UserSource.JOOMLA_USER, String.valueOf(user.getId()), user.getLastName(),
				user.getFirstName(), user.getEmail(), user.getZip(), user.getCity(),
				user.getAddress1() + " " + user.getAddress2(), null, user.getJob());
	}

	private User getPseudoUser(String userId) {
		PseudoUser user = this.pseudoUserDao.get(Integer.valueOf(userId));
		String address = user.getAddress1() + " " + user.getAddress2();
		return new User(User.UserSource.PSEUDO_USER, String.valueOf(user.getId()), user.getLastName(), user.getFirstName(),
				user.getEmail(), user.getZip(), user.getCity(), address.trim(), user.getWorkingPeriod(),
				user.getJob());
	}
}
