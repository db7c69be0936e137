/*
 * DAO for users that can also find or create a user by login name.
 */
package org.torvovan.indicia.dao;

import org.torvovan.indicia.Users;

public interface UserDAO extends GenericDAO<Users, Integer> {

	Users getOrCreateByLogin(String login);
}
