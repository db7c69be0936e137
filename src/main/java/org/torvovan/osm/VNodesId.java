/*
 * Value object with nine nullable fields: an id, name, center and geom strings, four tag strings
 * and a version. Equality and hash are defined over all nine together, which lets it serve as the
 * composite id held by VNodes. It is built either empty and filled through setters, or in one step
 * through the full constructor.
 */
package org.torvovan.osm;

import java.io.Serializable;

/**
 * This VNodes Id holds the ID needed for any VNodes entity [i.e. VNodes]
 * 
 * 
 */
public class VNodesId implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Every field has a reference type so that any of them can be null; equals and hashCode treat
	 * null as a value that matches only another null.
	 */
	private Long id;
	private String name;
	private String center;
	private String geom;
	private String landuse;
	private String waterway;
	private String leisure;
	private String historic;
	private Integer version;

	public VNodesId() {
	}

	/**
	 * Arguments follow the order in which the fields are declared; several neighbours are all
	 * String, so swapping two of them, such as landuse and waterway, still compiles.
	 */
	public VNodesId(Long id, String name, String center, String geom, String landuse, String waterway, String leisure, String historic, Integer version) {
		this.id = id;
		this.name = name;
		this.center = center;
		this.geom = geom;
		this.landuse = landuse;
		this.waterway = waterway;
		this.leisure = leisure;
		this.historic = historic;
		this.version = version;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCenter() {
		return this.center;
	}

	public void setCenter(String center) {
		this.center = center;
	}

	public String getGeom() {
		return this.geom;
	}

	public void setGeom(String geom) {
		this.geom = geom;
	}

	public String getLanduse() {
		return this.landuse;
	}

	public void setLanduse(String landuse) {
		this.landuse = landuse;
	}

	public String getWaterway() {
		return this.waterway;
	}

	public void setWaterway(String waterway) {
		this.waterway = waterway;
	}

	public String getLeisure() {
		return this.leisure;
	}

	public void setLeisure(String leisure) {
		this.leisure = leisure;
	}

	public String getHistoric() {
		return this.historic;
	}

	public void setHistoric(String historic) {
		this.historic = historic;
	}

	public Integer getVersion() {
		return this.version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * True only when all nine fields match. For each field, == covers the case where both are null
	 * or both are the same object. Otherwise both must be non-null and equal by value, so a null
	 * against a non-null value makes the whole result false.
	 */
	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		// Uses instanceof, so an instance of a subclass can still compare equal when its fields
		// match.
		if (!(other instanceof VNodesId))
			return false;
		VNodesId castOther = (VNodesId) other;

		return ((this.getId() == castOther.getId()) || (this.getId() != null && castOther.getId() != null && this.getId().equals(castOther.getId())))
				&& ((this.getName() == castOther.getName()) || (this.getName() != null && castOther.getName() != null && this.getName().equals(castOther.getName())))
				&& ((this.getCenter() == castOther.getCenter()) || (this.getCenter() != null && castOther.getCenter() != null && this.getCenter().equals(castOther.getCenter())))
				&& ((this.getGeom() == castOther.getGeom()) || (this.getGeom() != null && castOther.getGeom() != null && this.getGeom().equals(castOther.getGeom())))
				&& ((this.getLanduse() == castOther.getLanduse()) || (this.getLanduse() != null && castOther.getLanduse() != null && this.getLanduse().equals(castOther.getLanduse())))
				&& ((this.getWaterway() == castOther.getWaterway()) || (this.getWaterway() != null && castOther.getWaterway() != null && this.getWaterway().equals(castOther.getWaterway())))
				&& ((this.getLeisure() == castOther.getLeisure()) || (this.getLeisure() != null && castOther.getLeisure() != null && this.getLeisure().equals(castOther.getLeisure())))
				&& ((this.getHistoric() == castOther.getHistoric()) || (this.getHistoric() != null && castOther.getHistoric() != null && this.getHistoric().equals(castOther.getHistoric())))
				&& ((this.getVersion() == castOther.getVersion()) || (this.getVersion() != null && castOther.getVersion() != null && this.getVersion().equals(castOther.getVersion())));
	}

	@Override
	public int hashCode() {
		// Combines the field hashes in the order the fields are declared, multiplying by 37 before
		// each addition, and a null field adds 0. Starting from 17, an id whose hash is 5 gives
		// 37*17+5 = 634 after the first step. Int overflow simply wraps around. It uses the same
		// fields as equals, so equal ids always get the same hash.
		int result = 17;

		result = 37 * result + (getId() == null ? 0 : this.getId().hashCode());
		result = 37 * result + (getName() == null ? 0 : this.getName().hashCode());
		result = 37 * result + (getCenter() == null ? 0 : this.getCenter().hashCode());
		result = 37 * result + (getGeom() == null ? 0 : this.getGeom().hashCode());
		result = 37 * result + (getLanduse() == null ? 0 : this.getLanduse().hashCode());
		result = 37 * result + (getWaterway() == null ? 0 : this.getWaterway().hashCode());
		result = 37 * result + (getLeisure() == null ? 0 : this.getLeisure().hashCode());
		result = 37 * result + (getHistoric() == null ? 0 : this.getHistoric().hashCode());
		result = 37 * result + (getVersion() == null ? 0 : this.getVersion().hashCode());
		return result;
	}

}
