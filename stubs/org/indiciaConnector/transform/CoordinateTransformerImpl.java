// Stand-in for the CoordinateTransformerImpl of the Indicia connector library (not served); transforms with proj4j.
package org.indiciaConnector.transform;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

public class CoordinateTransformerImpl implements CoordinateTransformer {

	private static final CRSFactory CRS = new CRSFactory();

	@Override
	public double[] epsg31468to900913(double[] coordinate) {
		// 900913 is the old code of EPSG:3857
		return transform("EPSG:3857", coordinate);
	}

	@Override
	public double[] epsg31468to4326(double[] coordinate) {
		return transform("EPSG:4326", coordinate);
	}

	private double[] transform(String target, double[] coordinate) {
		ProjCoordinate result = new ProjCoordinate();
		new CoordinateTransformFactory().createTransform(CRS.createFromName("EPSG:31468"), CRS.createFromName(target))
				.transform(new ProjCoordinate(coordinate[0], coordinate[1]), result);
		return new double[] { result.x, result.y };
	}
}
