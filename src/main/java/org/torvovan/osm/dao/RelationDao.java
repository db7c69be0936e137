/*
 * Walks relation membership upwards through the shared Hibernate session. The three
 * getParentRelations overloads query RelationMembers for rows with the given member id, member
 * type 'R', 'N' or 'W', and role 'is_in'. They then resolve each row's relation id through load,
 * which picks the highest version. The getParentRelationsRecur overloads repeat this on every
 * parent found, so the result lists direct parents followed by their ancestors.
 */
package org.torvovan.osm.dao;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.torvovan.osm.NewHibernateUtil;
import org.torvovan.osm.Nodes;
import org.torvovan.osm.Relation;
import org.torvovan.osm.RelationMembers;
import org.torvovan.osm.Ways;

public class RelationDao {

	private static final Logger logger = Logger.getLogger(RelationDao.class);

	/**
	 * Collects the relations that list this relation as an 'R' member with role 'is_in'; a member
	 * whose relation id load does not find is left out.
	 */
	public List<Relation> getParentRelations(Relation relation) {
		Session session = NewHibernateUtil.getSession();

		List<Relation> relations = new ArrayList<Relation>();
		List<RelationMembers> relationMembers = session
				.createQuery(
						"from RelationMembers where memberId = ? and memberType = 'R' and memberRole = 'is_in'")
				.setParameter(0, relation.getId()).list();
		for (RelationMembers relationMember : relationMembers) {
			logger.warn(relationMember);
			Relation parent = load(relationMember.getId().getRelationId());
			if (parent != null) {
				relations.add(parent);
			}
		}
		return relations;
	}

	/**
	 * Fetches every version of the relation, ordered newest first, and keeps only the first; an
	 * unknown id gives null, which the callers skip.
	 */
	Relation load(long id) {
		Session session = NewHibernateUtil.getSession();

		List<Relation> relations = session
				.createQuery("from Relation where id = ? order by version desc")
				.setParameter(0, id).list();
		if (relations.size() > 0) {
			return relations.get(0);
		}
		return null;
	}

	/**
	 * Retrieves all parent relations of relation.
	 */
	List<Relation> getParentRelationsRecur(Relation relation) {
		// Direct parents come first and ancestors follow. Example: if R1 has parents R2 and R3,
		// and R2 has parent R4, the result for R1 is [R2, R3, R4]; a relation reachable by two
		// paths is listed twice.
		List<Relation> relations = getParentRelations(relation);
		List<Relation> parentRelations = new ArrayList<Relation>();
		for (Relation parent : relations) {
			parentRelations.addAll(getParentRelationsRecur(parent));
		}
		// Ancestors are gathered in a separate list and appended after the loop, because adding to
		// relations while iterating over it would throw ConcurrentModificationException.
		relations.addAll(parentRelations);
		return relations;
	}

	/* package */List<Relation> getParentRelations(Nodes node) {
		Session session = NewHibernateUtil.getSession();

		List<Relation> relations = new ArrayList<Relation>();
		// Same lookup as for relations, but with member type 'N'.
		List<RelationMembers> relationMembers = session
				.createQuery(
						"from RelationMembers where memberId = ? and memberType = 'N' and memberRole = 'is_in'")
				.setParameter(0, node.getId()).list();
		for (RelationMembers relationMember : relationMembers) {
			logger.warn(relationMember);
			Relation parent = load(relationMember.getId().getRelationId());
			if (parent != null) {
				relations.add(parent);
			}
		}
		return relations;
	}

	/* package */List<Relation> getParentRelations(Ways way) {
		Session session = NewHibernateUtil.getSession();

		List<Relation> relations = new ArrayList<Relation>();
		List<RelationMembers> relationMembers = session
				.createQuery(
						"from RelationMembers where memberId = ? and memberType = 'W' and memberRole = 'is_in'")
				.setParameter(0, way.getId()).list();
		for (RelationMembers relationMember : relationMembers) {
			logger.warn(relationMember);
			Relation parent = load(relationMember.getId().getRelationId());
			if (parent != null) {
				relations.add(parent);
			}
		}
		return relations;
	}

	/**
	 * Retrieves all parent relations of a node - also from the parent relations
	 */
	public List<Relation> getParentRelationsRecur(Nodes node) {
		// The direct parents are copied into a fresh list, which then also receives every ancestor
		// found through getParentRelationsRecur(Relation).
		List<Relation> relations = new ArrayList<Relation>();
		relations.addAll(getParentRelations(node));
		
		List<Relation> parentRelations = new ArrayList<Relation>();
		for (Relation relation : relations) {
			parentRelations.addAll(getParentRelationsRecur(relation));
		}
		relations.addAll(parentRelations);
		return relations;
	}

	/**
	 * Retrieves all parent relations of a way - also from the parent relations
	 */
	public List<Relation> getParentRelationsRecur(Ways way) {
		// Same walk as for nodes, starting from the way's 'W' memberships.
		List<Relation> relations = new ArrayList<Relation>();
		relations.addAll(getParentRelations(way));
		List<Relation> parentRelations = new ArrayList<Relation>();
		for (Relation relation : relations) {
			parentRelations.addAll(getParentRelationsRecur(relation));
		}
		relations.addAll(parentRelations);
		return relations;
	}

	public List<Relation> findRelationsWithBoundery() {
		return null;
	}
}
