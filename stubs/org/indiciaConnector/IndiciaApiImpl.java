// Stand-in for the IndiciaApiImpl of the Indicia connector library (not served). It contacts no
// warehouse: wktToSref computes the "mtbqqq" sref (TK25 sheet and three quadrant digits) itself.
package org.indiciaConnector;

import org.indiciaConnector.exception.IndiciaException;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

public class IndiciaApiImpl implements IndiciaApi {

	public IndiciaApiImpl(String host, String name, int websiteId, String password) {
		// the stand-in answers locally, so the warehouse and login are not used
	}

	@Override
	public String wktToSref(String wkt, String system) throws IndiciaException {
		// Any other system throws here; a warehouse also converts to other reference systems.
		if (!"mtbqqq".equals(system)) {
			throw new IndiciaException("unknown spatial reference system: " + system);
		}
		Coordinate point;
		try {
			point = new WKTReader().read(wkt).getCoordinate();
		} catch (ParseException e) {
			throw new IndiciaException(e.getMessage());
		}
		// the TK25 grid lies on the Potsdam datum (EPSG:4314)
		CRSFactory crs = new CRSFactory();
		ProjCoordinate geo = new ProjCoordinate();
		new CoordinateTransformFactory().createTransform(crs.createFromName("EPSG:3857"), crs.createFromName("EPSG:4314"))
				.transform(new ProjCoordinate(point.x, point.y), geo);
		// rows of 6' southward from 55°54'N, columns of 10' eastward from 5°50'E
		double row = (55.9 - geo.y) * 10;
		double col = (geo.x - 5 - 50 / 60.0) * 6;
		StringBuilder sref = new StringBuilder(String.format("%02d%02d/", (int) row + 1, (int) col + 1));
		for (int i = 0; i < 3; i++) {
			row = (row - (int) row) * 2;
			col = (col - (int) col) * 2;
			// 1 NW, 2 NE, 3 SW, 4 SE
			sref.append(1 + (int) col + 2 * (int) row);
		}
		return sref.toString();
	}
}
