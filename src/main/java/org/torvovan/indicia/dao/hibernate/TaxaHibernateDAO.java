/*
 * Two Hibernate queries over taxa, reached through their taxon-list entries. One finds a single
 * taxon by list, external key and language. The other collects every non-preferred synonym of a
 * taxon.
 */
package org.torvovan.indicia.dao.hibernate;

import java.util.List;

import org.torvovan.indicia.Taxa;
import org.torvovan.indicia.TaxonLists;
import org.torvovan.indicia.dao.TaxaDAO;

public class TaxaHibernateDAO extends GenericHibernateDAO<Taxa> implements TaxaDAO {

	public TaxaHibernateDAO() {
		super(Taxa.class);
	}

	@Override
	public Taxa getTaxBy(TaxonLists list, String externalKey, String languageIso) {
		return findUnique("select e.taxa from TaxaTaxonLists e where e.taxonLists = ?1"
				+ " and e.taxa.externalKey = ?2 and e.taxa.languages.iso = ?3", list, externalKey, languageIso);
	}

	@Override
	public List<Taxa> findSynonyms(Taxa taxa) {
		// This is a self-join on TaxaTaxonLists: p is the taxon's preferred entry, and s is each
		// non-preferred entry with the same taxon meaning. The list is not restricted, so entries
		// from any list count. A taxon with no preferred entry gives an empty result.
		return getSession().createQuery("select s.taxa from TaxaTaxonLists s, TaxaTaxonLists p"
				+ " where p.taxa = ?1 and p.preferred = true and s.taxonMeanings = p.taxonMeanings"
				+ " and s.preferred = false", Taxa.class).setParameter(1, taxa).list();
	}
}
