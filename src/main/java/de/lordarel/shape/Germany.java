/*
 * Opens the bundeslaender shapefile from the classpath and looks up a region's outline by its
 * NAME_1 attribute, returning the geometry of the first matching feature as a JTS Geometry. The
 * data store stays open for the object's whole lifetime, so lookups can be repeated, and dispose
 * must be called once they are done.
 */
package de.lordarel.shape;

import com.vividsolutions.jts.geom.Geometry;

import java.io.IOException;
import java.net.URL;

import org.geotools.data.FileDataStore;
import org.geotools.data.FileDataStoreFinder;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.factory.GeoTools;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory2;

public class Germany {
	
	private SimpleFeatureSource featureSource;

    private FileDataStore store;
    
    public Germany() throws IOException {
        URL shapefileURL = getClass().getResource("/bundeslaender.shp");
        store = FileDataStoreFinder.getDataStore(shapefileURL); 
        featureSource = store.getFeatureSource();
        
        // The shapefile's CRS is printed to stderr only for inspection, so an export to stdout stays
        // clean. It is not used to transform anything.
        System.err.println(store.getSchema().getCoordinateReferenceSystem().getName());
    }
    
    public Geometry getMecklenburgVorpommern() throws IOException {
    	return getCountry("Mecklenburg-Vorpommern");
    	
    }

	/**
	 * Filters the feature source for NAME_1 equal to the given name and returns the default
	 * geometry of the first hit. At least one match must exist, because next is called without
	 * checking hasNext. setSRID(4326) only labels the returned object and leaves its coordinates
	 * unchanged. The iterator is closed in finally, so the underlying reader is released even when
	 * next fails.
	 */
	protected Geometry getCountry(String country) throws IOException {
		FilterFactory2 ff = CommonFactoryFinder.getFilterFactory2( GeoTools.getDefaultHints() );
        Filter filter = ff.equals( ff.property( "NAME_1" ), ff.literal( country ) );
        SimpleFeatureCollection featureCollection = featureSource.getFeatures( filter);
        SimpleFeatureIterator iterator = featureCollection.features();
        try {
            // nimm das erste Feature mit diesem Namen
            SimpleFeature feature = iterator.next();
            Geometry defaultGeometry = (Geometry) feature.getDefaultGeometry();
            defaultGeometry.setSRID(4326);
            return defaultGeometry;
        } finally {
            iterator.close();
        }
	}

    public void dispose() {
        store.dispose();
    }

}
