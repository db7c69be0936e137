/*
 * Single access point for one DAO per entity; HibernateDAOFactory builds a new instance on each
 * call.
 */
package org.torvovan.indicia.dao;

public interface DAOFactory {

	UserDAO getUserDAO();

	TaxonListDAO getTaxonListDAO();

	TaxaDAO getTaxaDAO();

	TaxaTaxonListDAO getTaxaTaxonListDAO();

	SampleDAO getSampleDAO();

	OccurenceDAO getOccurenceDAO();

	SurveyDAO getSurveyDAO();

	LanguageDAO getLanguageDAO();
}
