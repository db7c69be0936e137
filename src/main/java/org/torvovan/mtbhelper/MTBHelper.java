package org.torvovan.mtbhelper;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

/**
 * Centres of TK25 sheets and quadrants in EPSG:31468.
 */
public class MTBHelper {

	/** The grid lies on the Potsdam datum (EPSG:4314). */
	private static final CoordinateTransform TO_31468;
	static {
		CRSFactory crs = new CRSFactory();
		TO_31468 = new CoordinateTransformFactory().createTransform(crs.createFromName("EPSG:4314"), crs.createFromName("EPSG:31468"));
	}

	/**
	 * "1938/2" gives sheet 1938, quadrant "2"; "1938" the whole sheet.
	 */
	public static MTB toMTB(String mtb) {
		// Only the first two parts are used; a sheet that is not a number throws
		// NumberFormatException.
		String[] parts = mtb.split("/");
		return new MTB(Integer.parseInt(parts[0]), parts.length > 1 ? parts[1] : "");
	}

	public static double getRW(MTB mtb) {
		return centre(mtb).x;
	}

	public static double getHW(MTB mtb) {
		return centre(mtb).y;
	}

	private static ProjCoordinate centre(MTB mtb) {
		// rows of 6' southward from 55°54'N, columns of 10' eastward from 5°50'E
		double north = 55.9 - (mtb.getSheet() / 100 - 1) / 10.0;
		// Integer division splits the sheet. 1938 is row 19, column 38, so north = 55.9 - 1.8 =
		// 54.1 and west = 5°50' + 37/6° = 12.0.
		double west = 5 + 50 / 60.0 + (mtb.getSheet() % 100 - 1) / 6.0;
		double height = 0.1;
		double width = 1 / 6.0;
		// each digit halves the cell: 1 NW, 2 NE, 3 SW, 4 SE
		for (char quadrant : mtb.getQuadrant().toCharArray()) {
			// For 1938/2 the cell halves to 0.05 by 1/12 and west moves to 12.083, so the centre
			// is 12.125°E 54.075°N.
			height /= 2;
			width /= 2;
			if (quadrant == '2' || quadrant == '4') {
				west += width;
			}
			if (quadrant == '3' || quadrant == '4') {
				north -= height;
			}
		}
		ProjCoordinate gk = new ProjCoordinate();
		// ProjCoordinate takes longitude as x and latitude as y.
		TO_31468.transform(new ProjCoordinate(west + width / 2, north - height / 2), gk);
		return gk;
	}
}
