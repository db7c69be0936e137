/*
 * Tests DefaultSkipHandler, which decides from a sample's UUID, date type and position whether to
 * leave it out, and tallies one reason for each skipped sample. The helpers build a SampleType
 * with just these fields; the two-argument form uses a fresh random UUID and EPSG-31468, so only
 * the blocklist case can match the blocked UUID.
 */
package org.torvovan.export.olddb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.torvovan.bde.model.PositionType;
import org.torvovan.bde.model.SampleType;
import org.torvovan.bde.model.VagueDateType;

class DefaultSkipHandlerTest {

	/**
	 * A zone-4 easting and northing inside MV, reused by the blocklist case so that only the UUID
	 * can cause that skip.
	 */
	private static final String ROSTOCK = "POINT( 4506500 5995000 )";

	private static SampleType sample(String uuid, String dateType, String srefSystem, String wkt) {
		VagueDateType date = new VagueDateType();
		date.setType(dateType);
		PositionType position = new PositionType();
		position.setSrefSystem(srefSystem);
		position.setWkt(wkt);
		SampleType sample = new SampleType();
		sample.setUuid(uuid);
		sample.setDate(date);
		sample.setPosition(position);
		return sample;
	}

	private static SampleType sample(String dateType, String wkt) {
		return sample(UUID.randomUUID().toString(), dateType, "EPSG-31468", wkt);
	}

	@Test
	void skipsSamplesOutsideMecklenburgVorpommernAndCountsEachOnce() throws Exception {
		UUID blocked = UUID.randomUUID();
		DefaultSkipHandler handler = new DefaultSkipHandler(Collections.singleton(blocked));

		// Gauss-Krueger zone 4: Rostock and Greifswald lie in MV, Munich and Berlin (Brandenburg, the
		// shapefile's first feature) do not
		assertFalse(handler.skip(sample("D", ROSTOCK)));
		assertFalse(handler.skip(sample("D", "POINT( 4590400 5997500 )")));
		assertTrue(handler.skip(sample("D", "POINT( 4468000 5333000 )")));
		assertTrue(handler.skip(sample("D", "POINT( 4595100 5821700 )")));
		// MTB positions are not tested against the region
		assertFalse(handler.skip(sample(UUID.randomUUID().toString(), "D", "DE-MTB", null)));

		// A point with a single coordinate; this case and POINT( 0 0 ) below make up the one WKT
		// parse failure and the one invalid position that are expected.
		assertTrue(handler.skip(sample("D", "POINT( 4506500 )")));
		assertTrue(handler.skip(sample(blocked.toString(), "D", "EPSG-31468", ROSTOCK)));
		// an unknown date is counted before the position outside MV
		assertTrue(handler.skip(sample("XXX", "POINT( 4468000 5333000 )")));
		assertTrue(handler.skip(sample("D", "POINT( 0 0 )")));

		// Munich and Berlin give the 2 outside MV, because the unknown-date sample outside MV is
		// counted only under Invalid date.
		assertEquals("[Not in Mecklenburg-Vorpommern: 2, Blocklist: 1, Invalid date: 1, Invalid position: 1,"
				+ " WKT parse failure: 1]", handler.getFailures().toString());
	}
}
