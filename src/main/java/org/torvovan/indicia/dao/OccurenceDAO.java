/*
 * DAO for occurrences with only the generic find and save operations.
 */
package org.torvovan.indicia.dao;

import org.torvovan.indicia.Occurrences;

public interface OccurenceDAO extends GenericDAO<Occurrences, Integer> {
}
