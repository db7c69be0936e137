/*
 * Composite key value. Two keys are equal only when both the relation id and the sequence number
 * match, and hashCode hashes the same two fields, so equal keys always hash alike as map or set
 * keys.
 */
package org.torvovan.osm;

import java.io.Serializable;
import java.util.Objects;

/**
 * Composite id of RelationMembers: relation id and sequence number.
 */
public class RelationMembersId implements Serializable {
	private static final long serialVersionUID = 1L;

	private long relationId;
	private int sequenceId;

	public long getRelationId() {
		return this.relationId;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof RelationMembersId && ((RelationMembersId) other).relationId == relationId
				&& ((RelationMembersId) other).sequenceId == sequenceId;
	}

	@Override
	public int hashCode() {
		return Objects.hash(relationId, sequenceId);
	}
}
