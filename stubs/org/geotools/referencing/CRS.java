// Stand-in for GeoTools' CRS utility class (GeoTools is not served by Maven Central): EPSG codes through proj4j.
package org.geotools.referencing;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.Proj4jException;
import org.locationtech.proj4j.UnknownAuthorityCodeException;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;

public class CRS {

	private static final CRSFactory FACTORY = new CRSFactory();

	/** A code like "EPSG:31468". proj4j always puts longitude first, which is what longitudeFirst true asks for. */
	public static CoordinateReferenceSystem decode(String code, boolean longitudeFirst)
			throws NoSuchAuthorityCodeException, FactoryException {
		try {
			org.locationtech.proj4j.CoordinateReferenceSystem crs = FACTORY.createFromName(code);
			return new CoordinateReferenceSystem(crs.getName(), crs.getParameters(), crs.getDatum(), crs.getProjection());
		} catch (UnknownAuthorityCodeException e) {
			throw new NoSuchAuthorityCodeException(e.getMessage());
		} catch (Proj4jException e) {
			throw new FactoryException(e.getMessage());
		}
	}

	/** proj4j applies the datum shifts the EPSG definitions carry, so lenient changes nothing. */
	public static MathTransform findMathTransform(CoordinateReferenceSystem source, CoordinateReferenceSystem target,
			boolean lenient) throws FactoryException {
		return new MathTransform(source, target);
	}
}
