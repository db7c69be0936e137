package org.torvovan.indicia.controller;

import org.hibernate.Session;
import org.torvovan.indicia.TaxonGroups;
import org.torvovan.tools.persitence.HibernateUtil;

public class TaxonGroupController {

	/**
	 * The group with this title; a new one when there is none.
	 */
	public TaxonGroups findByTitleOrCreate(String title) {
		Session session = HibernateUtil.getCurrentSession();
		// uniqueResult throws when more than one group has the title.
		TaxonGroups group = session.createQuery("from TaxonGroups where title = ?1", TaxonGroups.class)
				.setParameter(1, title).uniqueResult();
		if (group == null) {
			group = new TaxonGroups();
			group.setTitle(title);
			// Saved in the current session; the caller commits.
			session.save(group);
		}
		return group;
	}
}
