/*
 * Decides which exported samples to drop and counts each reason. skip runs its checks in a fixed
 * order and stops at the first match. It checks for the unknown date type XXX, then the position
 * text POINT( 0 0 ), then an EPSG-31468 point that lies outside the Mecklenburg-Vorpommern
 * geometry after transformation to EPSG:4326, and last a UUID in the blocklist. The geometry and
 * transform are built once and reused for every sample.
 */
package org.torvovan.export.olddb;

import com.vividsolutions.jts.geom.Geometry;

import de.lordarel.shape.Germany;

import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.geotools.geometry.jts.JTS;
import org.geotools.geometry.jts.WKTReader2;
import org.geotools.referencing.CRS;
import org.opengis.geometry.MismatchedDimensionException;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;
import org.torvovan.bde.model.SampleType;
import org.torvovan.export.Failure;
import org.torvovan.export.SkipHandler;

public class DefaultSkipHandler implements SkipHandler {

	private static final Logger LOGGER = Logger
			.getLogger(DefaultSkipHandler.class);
	private int dateFailures = 0;
	private int positionFailures = 0;
	private int inBlocklist = 0;
	private int notInMV = 0;
	private int cantParseWKT = 0;
	
	private WKTReader2 wktReader = new WKTReader2();
	private Set<UUID> skipSamples;
	private Geometry mv;

	private MathTransform transform;

	public DefaultSkipHandler(Set<UUID> skipSamples) throws IOException,
			NoSuchAuthorityCodeException, FactoryException,
			MismatchedDimensionException, TransformException {
		this.skipSamples = skipSamples;
		Germany germany = new Germany();
		this.mv = germany.getMecklenburgVorpommern();

		// The true flag forces easting or longitude first as the axis order on both systems,
		// instead of the order their definitions declare.
		CoordinateReferenceSystem destinationCRS = CRS.decode("EPSG:4326", true);
		CoordinateReferenceSystem sourceCRS = CRS.decode("EPSG:31468", true);
		LOGGER.debug("Source crs: " + sourceCRS);
		LOGGER.debug("Destination crs: " + destinationCRS);
		boolean lenient = false;
		// Not lenient: if no exact datum shift is known, findMathTransform throws rather than
		// returning an approximate transform.
		transform = CRS.findMathTransform(sourceCRS, destinationCRS, lenient);
		germany.dispose();
	}

	@Override
	public boolean skip(SampleType sample){
		// A sample without a date or a position makes skip throw NullPointerException;
		// StreamingXMLWriter logs it and drops the sample.
		if ("XXX".equals(sample.getDate().getType())) {
			dateFailures++;
			LOGGER.error("Skiping sample with uuid " + sample.getUuid()
					+ " because date is unknown.");
			return true;
		}
		
		if ("POINT( 0 0 )".equals(sample.getPosition().getWkt())) {
			positionFailures++;
			LOGGER.error("Skiping sample with uuid " + sample.getUuid()
					+ " because position is invalid.");
			return true;
		}

		// Only coordinate points are tested against the region; MTB positions go straight on to
		// the blocklist check.
		if ("EPSG-31468".equals(sample.getPosition().getSrefSystem())) {
			if (notInMV(sample)) {
				return true;
			}
		}

		// This check runs last, so a blocklisted sample that fails an earlier test is counted
		// under that earlier reason. A malformed uuid makes UUID.fromString throw
		// IllegalArgumentException.
		if (skipSamples.contains(UUID.fromString(sample.getUuid()))) {
			inBlocklist++;
			LOGGER.error("Skiping sample with uuid " + sample.getUuid()
					+ " because its in the blocklist.");
			return true;
		}

		// all was ok, process it
		return false;
	}

	/**
	 * intersects counts a point on the region's border as inside. Any exception from reading or
	 * transforming the WKT counts as a parse failure and skips the sample.
	 */
	protected boolean notInMV(SampleType sample)  {
		try {
			Geometry geom = wktReader.read(sample.getPosition().getWkt());
			if(!mv.intersects(JTS.transform(geom , transform))){
				notInMV++;
				LOGGER.error("Skiping sample with uuid " + sample.getUuid()
						+ " because " + sample.getPosition().getWkt()
						+ " is not in Mecklenburg-Vorpommern.");
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug("Original wkt: "
							+ sample.getPosition().getWkt());
					LOGGER.debug("Transformed wkt: "
							+ JTS.transform(geom, transform));
					LOGGER.debug("MV wkt: "
							+ mv.toText().substring(0, 200) + "...");
				}
				return true;
			}
		} catch (Exception e) {
			cantParseWKT++;
			LOGGER.error("Skiping sample with uuid " + sample.getUuid()
					+ " because its wkt can't be parsed.");
			return true;
		}
		return false;
	}

	@Override
	public Set<Failure> getFailures() {
		// A new set is built on each call and ordered by Failure's natural ordering, so Failure
		// must be Comparable; the counts are read at call time.
		Set<Failure> failures = new TreeSet<Failure>();
		failures.add(new Failure(dateFailures, "Invalid date"));
		failures.add(new Failure(positionFailures, "Invalid position"));
		failures.add(new Failure(inBlocklist, "Blocklist"));
		failures.add(new Failure(cantParseWKT, "WKT parse failure"));
		failures.add(new Failure(notInMV, "Not in Mecklenburg-Vorpommern"));
		return failures;
	}

}
