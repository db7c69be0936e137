/*
 * Node record with an id, a version and a JTS point geometry. Only the id and the geometry have
 * getters, and tag handling comes from TaggedObject.
 */
package org.torvovan.osm;

import java.io.Serializable;

import com.vividsolutions.jts.geom.Point;

/**
 * An OSM node; tags come from TaggedObject.
 */
public class Nodes extends TaggedObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private int version;
	private Point geom;

	public long getId() {
		return this.id;
	}

	public Point getGeom() {
		return this.geom;
	}
}
