package org.torvovan.osm;

/**
 * Tags aus dem OSM, wie sie verwendet werden.
 *
 *         <p>
 *         Falls benötigte Tags nicht in der Liste gelistet sind, muss diese ergänzt werden.
 * 
 */
public enum OSMTags {
	/**
	 * The enum constant names are used as the tag keys, so each must match the OSM key spelling
	 * exactly.
	 */
	is_in, name, leisure, landuse, waterway, historic, place
	// place - z.b place=village
}
