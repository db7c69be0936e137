package org.torvovan.osm;

import java.io.Serializable;

/**
 * A member of a relation; the id is the relation id with the member's sequence number.
 */
public class RelationMembers implements Serializable {
	private static final long serialVersionUID = 1L;

	private RelationMembersId id;
	/**
	 * memberId names a node, way or relation according to memberType; it is unique only together
	 * with the type.
	 */
	private long memberId;
	private String memberType;
	private String memberRole;

	public RelationMembersId getId() {
		return this.id;
	}

	@Override
	public String toString() {
		// Only the relation id is printed; the sequence number in id is left out.
		return "RelationMembers{relationId=" + id.getRelationId() + ", memberId=" + memberId + ", memberType=" + memberType + ", memberRole=" + memberRole + '}';
	}
}
