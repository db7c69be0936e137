package org.torvovan.mtbhelper;

/**
 * A TK25 sheet (Messtischblatt, RRCC) with its quadrant digits, e.g. 1938 and "2".
 */
public class MTB {

	private final int sheet;
	/**
	 * Empty for a whole sheet; each further digit narrows it to a quarter.
	 */
	private final String quadrant;

	public MTB(int sheet, String quadrant) {
		this.sheet = sheet;
		this.quadrant = quadrant;
	}

	public int getSheet() {
		return sheet;
	}

	public String getQuadrant() {
		return quadrant;
	}
}
