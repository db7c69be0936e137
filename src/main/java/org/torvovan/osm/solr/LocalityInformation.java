package org.torvovan.osm.solr;

import org.torvovan.osm.OSMTags;

/**
 * Contains information necessary to Search in Solr.
 */
public interface LocalityInformation {

	/**
	 * Fetches a search ID useable for Solr update.
	 */
	public String getSearchId();

	/**
	 * Fetches the value of the given tag.
	 */
	public String getTag(OSMTags key);

	/**
	 * Fetches the WKT geometry of the locality
	 */
	public String getGeometry();

	/**
	 * Returns the mtb (and quad if present) of the locality
	 */
	public String getMTB();

	/**
	 * Returns the Centroid (WGS84) as comma seperated string of the
	 * Locality.
	 */
	public String getCentroid();

	/** fetches the human readable name of the locality */
	public String getName();

}
