/*
 * Pairs a WayNodesId with a node id and holds no logic beyond its constructors and accessors.
 */
package org.torvovan.osm;

import java.io.Serializable;

public class WayNodes implements Serializable {

	private static final long serialVersionUID = 1L;
	private WayNodesId id;
	/**
	 * A primitive long, so an unset node id reads as 0 rather than null.
	 */
	private long nodeId;

	public WayNodes() {
	}

	public WayNodes(WayNodesId id, long nodeId) {
		this.id = id;
		this.nodeId = nodeId;
	}

	public WayNodesId getId() {
		return this.id;
	}

	public void setId(WayNodesId id) {
		this.id = id;
	}

	public long getNodeId() {
		return this.nodeId;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

}
