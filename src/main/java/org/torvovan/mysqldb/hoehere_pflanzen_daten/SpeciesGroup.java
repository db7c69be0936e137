package org.torvovan.mysqldb.hoehere_pflanzen_daten;

/**
 * Codes are matched against LorraTec1_2.GRUPPE when filtering by group.
 */
public enum SpeciesGroup {

	PTERIDOPHYTA("P"), SPERMATOPHYTA("S"), MOOSE("M");

	private final String code;

	private SpeciesGroup(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}
}
