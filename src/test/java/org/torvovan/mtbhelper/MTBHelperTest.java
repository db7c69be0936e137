package org.torvovan.mtbhelper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MTBHelperTest {

	// expected: PostGIS ST_Transform of the centres (EPSG:4314) to EPSG:31468
	@Test
	void centresOfSheetsAndQuadrants() {
		assertCentre(4505457.43, 5990865.38, "1938"); // 54.05N 12.083E
		assertCentre(4509547.63, 5992263.17, "1938/24"); // 54.0625N 12.146E
		assertCentre(4356798.28, 5433700.68, "6926/3"); // south-west corner of 6926 at 49N 10E
	}

	/**
	 * rw is the easting and hw the northing in EPSG:31468 metres; 0.01 allows one centimetre.
	 */
	private static void assertCentre(double rw, double hw, String mtb) {
		MTB sheet = MTBHelper.toMTB(mtb);
		assertEquals(rw, MTBHelper.getRW(sheet), 0.01, mtb);
		assertEquals(hw, MTBHelper.getHW(sheet), 0.01, mtb);
	}
}
