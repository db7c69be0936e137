/*
 * Describes a locality given by an MTB sheet, a quadrant and a name, exposed as
 * LocalityInformation for Solr; only the name tag is available and there is no geometry.
 */
package org.torvovan.osm.solr;

import org.indiciaConnector.transform.CoordinateTransformerImpl;
import org.torvovan.mtbhelper.MTB;
import org.torvovan.mtbhelper.MTBHelper;
import org.torvovan.osm.OSMTags;

public class ExcelLocality implements LocalityInformation {

	private String mtb;
	private String name;
	private long hw;
	private long rw;

	public ExcelLocality(String mtb, String quad, String name) {
		// Sheet and quadrant are joined with a slash, e.g. ("1234", "2") gives "1234/2".
		this.mtb = mtb + "/" + quad;
		this.name = name;
	}

	@Override
	public String getSearchId() {
		// No separator sits between sheet and name: mtb "1234/2" with name "Lake" gives
		// "MTB#1234/2Lake".
		return "MTB#" + this.mtb + this.name;
	}

	@Override
	public String getTag(OSMTags tagName) {
		if (tagName == OSMTags.name) {
			return this.name;
		}
		return null;
	}

	@Override
	public String getGeometry() {
		return null;
	}

	@Override
	public String getMTB() {
		return this.mtb;
	}

	@Override
	public String getCentroid() {
		
		double[] wgs;
		
		CoordinateTransformerImpl transformer = new CoordinateTransformerImpl();
		
		// without explicit coordinates fall back to the MTB position
		if (hw == 0 || rw == 0) {
			MTB mtb2 = MTBHelper.toMTB(this.mtb);
			// Both branches pass rw as the first coordinate and hw as the second to the EPSG:31468
			// to EPSG:4326 transform; a new transformer is built on every call.
			wgs = transformer.epsg31468to4326(new double[]{MTBHelper.getRW(mtb2), MTBHelper.getHW(mtb2)});
		} else {
			wgs = transformer.epsg31468to4326(new double[]{rw, hw});
			
		}
		
		// The result is the first value, a comma and a space, then the second value, which is the
		// comma-separated WGS84 form the interface describes.
		return wgs[0] + ", " + wgs[1];
		
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ExcelLocality [mtb=");
		builder.append(mtb);
		builder.append(", name=");
		builder.append(name);
		builder.append(", hw=");
		builder.append(hw);
		builder.append(", rw=");
		builder.append(rw);
		builder.append("]");
		return builder.toString();
	}

	public long getHw() {
		return hw;
	}

	public void setHw(long hw) {
		this.hw = hw;
	}

	public long getRw() {
		return rw;
	}

	public void setRw(long rw) {
		this.rw = rw;
	}

	@Override
	public String getName() {
		return this.name;
	}
	
}
