package org.torvovan.osm;

import java.io.Serializable;

/**
 * Composite id of WayNodes; WayNodes is not mapped, so it holds nothing yet.
 */
public class WayNodesId implements Serializable {
	/**
	 * Serializable since Hibernate requires that of composite id classes.
	 */
	private static final long serialVersionUID = 1L;
}
