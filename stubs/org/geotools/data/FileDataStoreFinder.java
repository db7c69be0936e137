// Stand-in for GeoTools' FileDataStoreFinder (GeoTools is not served by Maven Central): opens a shapefile.
package org.geotools.data;

import java.io.IOException;
import java.net.URL;

public class FileDataStoreFinder {

	/** The shapefile at a file URL (.shp, with its .dbf and .prj beside it). */
	public static FileDataStore getDataStore(URL url) throws IOException {
		// Any URL is opened as a shapefile; GeoTools returns null when no store handles it.
		return new FileDataStore(url);
	}
}
