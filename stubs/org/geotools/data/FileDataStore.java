// Stand-in for GeoTools' FileDataStore (GeoTools is not served by Maven Central): a shapefile read whole
// when opened: polygons (shape type 5) from the .shp, attributes from the .dbf (xBaseJ), the CRS name
// from the .prj. The .shx is not needed.
package org.geotools.data;

import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.xBaseJ.DBF;
import org.xBaseJ.xBaseJException;

public class FileDataStore {

	private final List<SimpleFeature> features = new ArrayList<>();
	private final CoordinateReferenceSystem crs;

	FileDataStore(URL url) throws IOException {
		String base;
		try {
			base = Paths.get(url.toURI()).toString().replaceFirst("\\.shp$", "");
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
		// The .prj is WKT; only its name (the first quoted string) is taken.
		crs = new CoordinateReferenceSystem(Files.readString(Paths.get(base + ".prj")).split("\"")[1], null, null, null);
		// The whole file is read at open, unlike GeoTools, which reads features from the file as
		// they are iterated.
		ByteBuffer shp = ByteBuffer.wrap(Files.readAllBytes(Paths.get(base + ".shp"))).order(ByteOrder.LITTLE_ENDIAN);
		GeometryFactory factory = new GeometryFactory();
		try {
			DBF dbf = new DBF(base + ".dbf", 'r');
			// records follow the 100-byte header: number and content length (16-bit words) big-endian, then the shape
			for (int pos = 100; pos < shp.limit(); pos += 8 + 2 * Integer.reverseBytes(shp.getInt(pos + 4))) {
				shp.position(pos + 8);
				dbf.read();
				Map<String, Object> attributes = new HashMap<>();
				for (int i = 1; i <= dbf.getFieldCount(); i++) {
					// Values are trimmed strings; GeoTools gives numbers and dates typed.
					attributes.put(dbf.getField(i).getName(), dbf.getField(i).get().trim());
				}
				features.add(new SimpleFeature(attributes, readPolygons(shp, factory)));
			}
			dbf.close();
		} catch (xBaseJException e) {
			throw new IOException(e);
		}
	}

	/** A polygon record: type, bounding box, part count, point count, part starts, points (x, y). */
	private static MultiPolygon readPolygons(ByteBuffer shp, GeometryFactory factory) throws IOException {
		int type = shp.getInt();
		// Other shape types fail here; GeoTools also reads points and lines.
		if (type != 5) {
			throw new IOException("Only polygons (shape type 5) are read, not shape type " + type);
		}
		shp.position(shp.position() + 32);
		int[] starts = new int[shp.getInt() + 1];
		starts[starts.length - 1] = shp.getInt();
		for (int i = 0; i < starts.length - 1; i++) {
			starts[i] = shp.getInt();
		}
		// outer rings run clockwise, holes counter-clockwise after their outer ring
		List<List<LinearRing>> rings = new ArrayList<>();
		for (int part = 0; part < starts.length - 1; part++) {
			Coordinate[] ring = new Coordinate[starts[part + 1] - starts[part]];
			for (int i = 0; i < ring.length; i++) {
				ring[i] = new Coordinate(shp.getDouble(), shp.getDouble());
			}
			if (!CGAlgorithms.isCCW(ring)) {
				rings.add(new ArrayList<>());
			}
			rings.get(rings.size() - 1).add(factory.createLinearRing(ring));
		}
		Polygon[] polygons = new Polygon[rings.size()];
		for (int i = 0; i < polygons.length; i++) {
			List<LinearRing> holes = rings.get(i).subList(1, rings.get(i).size());
			polygons[i] = factory.createPolygon(rings.get(i).get(0), holes.toArray(new LinearRing[0]));
		}
		return factory.createMultiPolygon(polygons);
	}

	/** Every features() call of its collections runs through the features the filter accepts, in file order. */
	public SimpleFeatureSource getFeatureSource() {
		return filter -> () -> features.stream().filter(filter::evaluate).iterator()::next;
	}

	public SimpleFeatureType getSchema() {
		return () -> crs;
	}

	/** Drops the features read; the feature source is empty afterwards. */
	public void dispose() {
		features.clear();
	}
}
