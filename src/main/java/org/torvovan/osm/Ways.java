/*
 * Way entity that carries its line geometry and bounding box along with the inherited tag parsing.
 * It supplies the locality values that Import sends to Solr: a "Way#" search id, a WKT polygon
 * built from the line, and a centroid string.
 */
package org.torvovan.osm;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.operation.polygonize.Polygonizer;

import java.io.Serializable;
import java.util.Date;

import org.torvovan.osm.solr.LocalityInformation;

public class Ways extends TaggedObject implements Serializable, LocalityInformation {
	private static final long serialVersionUID = 1L;

	private long id;
	private int version;
	private int userId;
	private Date tstamp;
	private long changesetId;

	private String nodes;

	private Geometry bbox;

	private LineString linestring;

	public Ways() {
	}

	public Ways(long id, int userId, Date tstamp, long changesetId) {
		this.id = id;
		this.userId = userId;
		this.tstamp = tstamp;
		this.changesetId = changesetId;
	}

	public Ways(long id, int userId, Date tstamp, long changesetId, String tags, String nodes, Geometry bbox, LineString linestring) {
		this.id = id;
		this.userId = userId;
		this.tstamp = tstamp;
		this.changesetId = changesetId;
		// Sets the inherited tags field directly, so the parsed tag map is built only by a later
		// setTags call.
		this.tags = tags;
		this.nodes = nodes;
		this.bbox = bbox;
		this.linestring = linestring;
	}

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getVersion() {
		return this.version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getUserId() {
		return this.userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public Date getTstamp() {
		return this.tstamp;
	}

	public void setTstamp(Date tstamp) {
		this.tstamp = tstamp;
	}

	public long getChangesetId() {
		return this.changesetId;
	}

	public void setChangesetId(long changesetId) {
		this.changesetId = changesetId;
	}

	public Serializable getNodes() {
		return this.nodes;
	}

	public void setNodes(String nodes) {
		this.nodes = nodes;
	}

	public Geometry getBbox() {
		return this.bbox;
	}

	public void setBbox(Geometry bbox) {
		this.bbox = bbox;
	}

	public LineString getLinestring() {
		return this.linestring;
	}

	public void setLinestring(LineString linestring) {
		this.linestring = linestring;
	}

	@Override
	public String getSearchId() {
		return "Way#" + id;
	}

	@Override
	public String getGeometry() {
		// Get the polygon as WKT
		Polygonizer polygonizer = new Polygonizer();
		polygonizer.add(this.linestring);
		// Polygonizer builds polygons from the closed rings in the line, and toString of the first
		// one is its WKT. A line that closes no ring yields an empty collection, and taking
		// element 0 then throws ArrayIndexOutOfBoundsException.
		return polygonizer.getPolygons().toArray()[0].toString();
	}

	/**
	 * Always returns null, so callers must cope with a missing value.
	 */
	@Override
	public String getMTB() {
		// TODO Wo liegt das im OSM?
		return null;
	}

	@Override
	public String getCentroid() {
		// The centroid is the one of the line rather than of the enclosed area, returned as "x, y".
		Point centroid = this.linestring.getCentroid(); // TODO: Centroid from Polygon?
		// Formats x before y with a comma and a space, the same format Import uses for the centre,
		// so (13.4, 52.5) becomes "13.4, 52.5".
		return centroid.getX() + ", " + centroid.getY();
	}

}
