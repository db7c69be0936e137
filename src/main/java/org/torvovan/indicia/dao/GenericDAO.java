package org.torvovan.indicia.dao;

import java.io.Serializable;
import java.util.List;

public interface GenericDAO<T, ID extends Serializable> {

	/**
	 * With lock, the row is held for writing until the transaction ends.
	 */
	T findById(ID id, boolean lock);

	List<T> findAll();

	/**
	 * Saves a new entity or updates a known one; returns it.
	 */
	T makePersistent(T entity);
}
