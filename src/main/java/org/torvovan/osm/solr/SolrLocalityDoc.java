/*
 * Bean that SolrJ maps to and from a Solr document: each @Field maps a Java field to a Solr field
 * of the same name unless the annotation names another. The second constructor fills id, mtb, name
 * and center from any LocalityInformation. Parents, tags, wkt and the tag-value fields stay null
 * until their setters are called.
 */
package org.torvovan.osm.solr;

import org.apache.solr.client.solrj.beans.Field;

public class SolrLocalityDoc {

	@Field
	private String id;
	@Field
	private String name;
	/**
	 * The centroid string goes to the Solr field "store", parents go to "features" and tags go to
	 * "cat", so queries must use those names.
	 */
	@Field("store")
	private String center;
	@Field("features")
	private String[] parents;
	@Field("cat")
	private String[] tags;

	@Field("waterway")
	private String waterway;
	@Field("historic")
	private String historic;
	@Field("landuse")
	private String landuse;
	@Field("place")
	private String place;
	@Field("leisure")
	private String leisure;
	@Field("is_in")
	private String is_in;
	@Field("mtb")
	private String mtb;
	@Field("wkt")
	private String wkt;
	/**
	 * SolrJ's bean binding creates instances through this no-argument constructor when it turns
	 * query results into beans.
	 */
	public SolrLocalityDoc() {
	}
	/**
	 * getCentroid runs here, so for an ExcelLocality the coordinate transform happens once for
	 * each document built.
	 */
	public SolrLocalityDoc(LocalityInformation excelLocality) {
		this.id = excelLocality.getSearchId();
		this.mtb = excelLocality.getMTB();
		this.name = excelLocality.getName();
		this.center = excelLocality.getCentroid();
	}
	public String getIs_in() {
		return is_in;
	}
	public String getMtb() {
		return mtb;
	}
	public void setMtb(String mtb) {
		this.mtb = mtb;
	}
	public String getWkt() {
		return wkt;
	}
	public void setWkt(String wkt) {
		this.wkt = wkt;
	}
	public void setIs_in(String is_in) {
		this.is_in = is_in;
	}
	public String getWaterway() {
		return waterway;
	}
	public void setWaterway(String waterway) {
		this.waterway = waterway;
	}
	public String getHistoric() {
		return historic;
	}
	public void setHistoric(String historic) {
		this.historic = historic;
	}
	public String getLanduse() {
		return landuse;
	}
	public void setLanduse(String landuse) {
		this.landuse = landuse;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getLeisure() {
		return leisure;
	}
	public void setLeisure(String leisure) {
		this.leisure = leisure;
	}
	public String[] getTags() {
		return tags;
	}
	public void setTags(String[] tags) {
		this.tags = tags;
	}
	public String getCenter() {
		return center;
	}
	public void setCenter(String center) {
		this.center = center;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String[] getParents() {
		return parents;
	}
	public void setParents(String[] parents) {
		this.parents = parents;
	}
}
