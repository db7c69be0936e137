/*
 * DAO for surveys, adding no queries to the generic find and save.
 */
package org.torvovan.indicia.dao;

import org.torvovan.indicia.Surveys;

public interface SurveyDAO extends GenericDAO<Surveys, Integer> {
}
