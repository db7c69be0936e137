package org.torvovan.mysqldb.types;

/**
 * A reference into an outside system, e.g. a location code.
 */
public class ExternalRef {

	private final String system;
	private final String ref;

	public ExternalRef(String system, String ref) {
		this.system = system;
		this.ref = ref;
	}

	public String getSystem() {
		return system;
	}

	public String getRef() {
		return ref;
	}

	@Override
	public String toString() {
		// A null part prints as "null", e.g. system "x" without ref gives "x:null".
		return system + ":" + ref;
	}
}
