package org.torvovan.indicia.dao.hibernate;

import org.torvovan.indicia.TaxaTaxonLists;
import org.torvovan.indicia.TaxonLists;
import org.torvovan.indicia.dao.TaxaTaxonListDAO;

public class TaxaTaxonListHibernateDAO extends GenericHibernateDAO<TaxaTaxonLists> implements TaxaTaxonListDAO {
	/**
	 * Common names share the external key of their Latin name; only the Latin name counts here.
	 */
	private static final String LATIN = "lat";

	public TaxaTaxonListHibernateDAO() {
		super(TaxaTaxonLists.class);
	}

	/**
	 * With the language fixed, at most one entry is expected per key and list.
	 */
	@Override
	public TaxaTaxonLists getByExternalKey(String key, TaxonLists list) {
		return findUnique("from TaxaTaxonLists where taxonLists = ?1 and taxa.externalKey = ?2"
				+ " and taxa.languages.iso = ?3", list, key, LATIN);
	}
}
