/*
 * Finds a user by login name. When the query yields null, it creates and persists a user with that
 * name, so callers get a user either way.
 */
package org.torvovan.indicia.dao.hibernate;

import org.torvovan.indicia.Users;
import org.torvovan.indicia.dao.UserDAO;

public class UserHibernateDAO extends GenericHibernateDAO<Users> implements UserDAO {

	public UserHibernateDAO() {
		super(Users.class);
	}

	@Override
	public Users getOrCreateByLogin(String login) {
		Users user = findUnique("from Users where username = ?1", login);
		if (user == null) {
			user = new Users();
			user.setUsername(login);
			makePersistent(user);
		}
		return user;
	}
}
