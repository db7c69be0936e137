/*
 * Looks up a single language entity by its ISO code, using the generic Hibernate DAO's
 * unique-result query helper.
 */
package org.torvovan.indicia.dao.hibernate;

import org.torvovan.indicia.Languages;
import org.torvovan.indicia.dao.LanguageDAO;

public class LanguageHibernateDAO extends GenericHibernateDAO<Languages> implements LanguageDAO {

	public LanguageHibernateDAO() {
		super(Languages.class);
	}

	@Override
	public Languages findByISOCode(String iso) {
		return findUnique("from Languages where iso = ?1", iso);
	}
}
