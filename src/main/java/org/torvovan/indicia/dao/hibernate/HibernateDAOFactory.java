/*
 * Hibernate implementation of DAOFactory: every getter returns a fresh DAO, which is cheap because
 * each DAO fetches the current session only when it runs a query. The four DAOs without their own
 * queries are plain GenericHibernateDAO subclasses nested here. The user, taxa, list entry and
 * language DAOs are classes of this same package.
 */
package org.torvovan.indicia.dao.hibernate;

import org.torvovan.indicia.Occurrences;
import org.torvovan.indicia.Samples;
import org.torvovan.indicia.Surveys;
import org.torvovan.indicia.TaxonLists;
import org.torvovan.indicia.dao.DAOFactory;
import org.torvovan.indicia.dao.LanguageDAO;
import org.torvovan.indicia.dao.OccurenceDAO;
import org.torvovan.indicia.dao.SampleDAO;
import org.torvovan.indicia.dao.SurveyDAO;
import org.torvovan.indicia.dao.TaxaDAO;
import org.torvovan.indicia.dao.TaxaTaxonListDAO;
import org.torvovan.indicia.dao.TaxonListDAO;
import org.torvovan.indicia.dao.UserDAO;

public class HibernateDAOFactory implements DAOFactory {

	@Override
	public UserDAO getUserDAO() {
		return new UserHibernateDAO();
	}

	@Override
	public TaxonListDAO getTaxonListDAO() {
		return new TaxonListHibernateDAO();
	}

	@Override
	public TaxaDAO getTaxaDAO() {
		return new TaxaHibernateDAO();
	}

	@Override
	public TaxaTaxonListDAO getTaxaTaxonListDAO() {
		// TaxonListControler takes the entry DAO from here to save each new list entry.
		return new TaxaTaxonListHibernateDAO();
	}

	@Override
	public SampleDAO getSampleDAO() {
		return new SampleHibernateDAO();
	}

	@Override
	public OccurenceDAO getOccurenceDAO() {
		return new OccurenceHibernateDAO();
	}

	@Override
	public SurveyDAO getSurveyDAO() {
		return new SurveyHibernateDAO();
	}

	@Override
	public LanguageDAO getLanguageDAO() {
		return new LanguageHibernateDAO();
	}

	// The DAOs without own queries

	private static class TaxonListHibernateDAO extends GenericHibernateDAO<TaxonLists> implements TaxonListDAO {
		/**
		 * Each nested constructor passes its entity class, which GenericHibernateDAO needs for get
		 * and for typing its queries.
		 */
		TaxonListHibernateDAO() {
			super(TaxonLists.class);
		}
	}

	/**
	 * The nested classes are private, so only this factory creates these DAOs.
	 */
	private static class SampleHibernateDAO extends GenericHibernateDAO<Samples> implements SampleDAO {
		SampleHibernateDAO() {
			super(Samples.class);
		}
	}

	private static class OccurenceHibernateDAO extends GenericHibernateDAO<Occurrences> implements OccurenceDAO {
		OccurenceHibernateDAO() {
			super(Occurrences.class);
		}
	}

	private static class SurveyHibernateDAO extends GenericHibernateDAO<Surveys> implements SurveyDAO {
		SurveyHibernateDAO() {
			super(Surveys.class);
		}
	}
}
