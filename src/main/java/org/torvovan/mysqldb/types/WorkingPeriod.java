package org.torvovan.mysqldb.types;

/**
 * The years a pseudo user was active, as a vague date: "1990-2005" (YY), "1990-" (Y-) or "-2005"
 * (-Y).
 */
public class WorkingPeriod {

	public enum Type {
		YY("YY"), FROM("Y-"), TO("-Y");

		private final String stringRepresentation;

		private Type(String stringRepresentation) {
			this.stringRepresentation = stringRepresentation;
		}

		public String getStringRepresentation() {
			return stringRepresentation;
		}
	}

	/**
	 * 0 stands for an unknown year; of never lets both be 0.
	 */
	private final int from, to;

	/**
	 * A year of 0 means not known; null when neither is known.
	 */
	public static WorkingPeriod of(int from, int to) {
		return from == 0 && to == 0 ? null : new WorkingPeriod(from, to);
	}

	private WorkingPeriod(int from, int to) {
		this.from = from;
		this.to = to;
	}

	public Type getType() {
		// Since both are never 0, TO always has a to year and FROM a from year.
		return from == 0 ? Type.TO : to == 0 ? Type.FROM : Type.YY;
	}

	@Override
	public String toString() {
		// (1990, 0) gives "1990-" and (0, 2005) gives "-2005"; the dash is always written.
		return (from == 0 ? "" : String.valueOf(from)) + "-" + (to == 0 ? "" : String.valueOf(to));
	}
}
