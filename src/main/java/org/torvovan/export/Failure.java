package org.torvovan.export;

/**
 * How many samples were skipped for one reason. Ordered by count, largest first, then by reason,
 * so two reasons with the same count stay apart in a TreeSet.
 */
public class Failure implements Comparable<Failure> {

	private final int count;
	private final String reason;

	public Failure(int count, String reason) {
		this.count = count;
		this.reason = reason;
	}

	@Override
	public int compareTo(Failure other) {
		// The arguments are swapped so larger counts sort first, e.g. 5 before 3.
		int result = Integer.compare(other.count, count);
		// Equal counts fall back to the reason, so a null reason throws here.
		return result != 0 ? result : reason.compareTo(other.reason);
	}

	@Override
	public String toString() {
		return reason + ": " + count;
	}
}
