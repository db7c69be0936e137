/*
 * Generic Hibernate DAO over integer ids. Each call fetches the session anew from HibernateUtil,
 * so an instance holds no session of its own, and subclasses add queries through findUnique.
 */
package org.torvovan.indicia.dao.hibernate;

import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.query.Query;
import org.torvovan.indicia.dao.GenericDAO;
import org.torvovan.tools.persitence.HibernateUtil;

/**
 * Works in the current session of HibernateUtil; the caller runs the transaction.
 */
public class GenericHibernateDAO<T> implements GenericDAO<T, Integer> {
	private final Class<T> type;

	public GenericHibernateDAO(Class<T> type) {
		this.type = type;
	}

	protected Session getSession() {
		return HibernateUtil.getCurrentSession();
	}

	@Override
	public T findById(Integer id, boolean lock) {
		if (lock) {
			// PESSIMISTIC_WRITE locks the row until the surrounding transaction ends.
			return getSession().get(type, id, LockMode.PESSIMISTIC_WRITE);
		}
		return getSession().get(type, id);
	}

	@Override
	public List<T> findAll() {
		// Uses the fully qualified class name as the entity name in HQL, which Hibernate accepts.
		return getSession().createQuery("from " + type.getName(), type).list();
	}

	@Override
	public T makePersistent(T entity) {
		getSession().saveOrUpdate(entity);
		return entity;
	}

	/**
	 * The single result of the HQL query with parameters ?1, ?2, ..., or null.
	 */
	protected T findUnique(String hql, Object... parameters) {
		Query<T> query = getSession().createQuery(hql, type);
		for (int i = 0; i < parameters.length; i++) {
			// Positional parameters count from 1, so array index 0 binds ?1.
			query.setParameter(i + 1, parameters[i]);
		}
		return query.uniqueResult();
	}
}
