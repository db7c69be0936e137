package org.torvovan.indicia.controller;

import java.util.Date;
import java.util.List;

import org.torvovan.indicia.Taxa;
import org.torvovan.indicia.TaxaTaxonLists;
import org.torvovan.indicia.TaxonLists;
import org.torvovan.indicia.TaxonMeanings;
import org.torvovan.indicia.Users;
import org.torvovan.indicia.dao.DAOFactory;
import org.torvovan.indicia.dao.hibernate.GenericHibernateDAO;
import org.torvovan.indicia.dao.hibernate.HibernateDAOFactory;

public class TaxonListControler {
	private final DAOFactory daoFactory = new HibernateDAOFactory();

	public TaxonLists createTaxonList(Users user, String title) {
		TaxonLists list = new TaxonLists();
		list.setTitle(title);
		list.setCreatedOn(new Date());
		list.setUsersByCreatedById(user);
		return daoFactory.getTaxonListDAO().makePersistent(list);
	}

	public TaxonLists load(int id) {
		return daoFactory.getTaxonListDAO().findById(id, false);
	}

	/**
	 * Puts the taxon into the list as preferred name of a new meaning, under the entry of its
	 * parent in that list, and the synonyms and common names under the same meaning, not
	 * preferred. Names already in the list are not added again; the taxon's entry gets its parent
	 * anew.
	 */
	public void addTaxaToList(Users user, Taxa taxon, TaxonLists list, Taxa parentTaxon, List<Taxa> synonyms) {
		TaxaTaxonLists entry = findEntry(taxon, list);
		if (entry == null) {
			// A new meaning only for a taxon not yet in the list; an existing entry keeps its
			// meaning.
			TaxonMeanings meaning = new GenericHibernateDAO<>(TaxonMeanings.class).makePersistent(new TaxonMeanings());
			entry = addEntry(user, taxon, list, meaning, true);
		}
		// Runs for old entries too, so the latest call sets the parent; a parent without an entry
		// in the list gives null.
		entry.setParent(findEntry(parentTaxon, list));
		for (Taxa synonym : synonyms) {
			// New synonyms join the meaning of the taxon's entry, old or new; one already in the
			// list keeps its own meaning.
			if (findEntry(synonym, list) == null) {
				addEntry(user, synonym, list, entry.getTaxonMeanings(), false);
			}
		}
	}

	private TaxaTaxonLists addEntry(Users user, Taxa taxon, TaxonLists list, TaxonMeanings meaning, boolean preferred) {
		TaxaTaxonLists entry = new TaxaTaxonLists(list, taxon, meaning, preferred, user);
		// Also added to the taxon's set so findEntry sees it in the same session without a reload.
		taxon.getTaxaTaxonListses().add(entry);
		return daoFactory.getTaxaTaxonListDAO().makePersistent(entry);
	}

	/**
	 * The entry of the taxon in the list, or null (also for no taxon).
	 */
	private TaxaTaxonLists findEntry(Taxa taxon, TaxonLists list) {
		if (taxon != null) {
			for (TaxaTaxonLists entry : taxon.getTaxaTaxonListses()) {
				// Lists match by id, so both lists must already be saved.
				if (entry.getTaxonLists().getId().equals(list.getId())) {
					return entry;
				}
			}
		}
		return null;
	}
}
