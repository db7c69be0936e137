/*
 * Wrapper whose only state is a VNodesId, so its identity rests entirely on that id's nine fields.
 */
package org.torvovan.osm;

import java.io.Serializable;

/**
 * Entity holding a composite {@link VNodesId}.
 */
public class VNodes implements Serializable {

	private static final long serialVersionUID = 1L;
	private VNodesId id;

	public VNodes() {
	}

	public VNodes(VNodesId id) {
		this.id = id;
	}

	public VNodesId getId() {
		return this.id;
	}

	public void setId(VNodesId id) {
		this.id = id;
	}

}
