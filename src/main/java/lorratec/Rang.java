/*
 * Rank codes of the taxonomy, each with a numeric level; several codes share level 10 or 99.
 */
package lorratec;

public enum Rang {

	ROOT(0), AG2(1), ABT(3), UAB(4), KLA(5), UKL(6), ORD(7), FAM(8), GAT(9), SEC(10), AGG(10), SGE(
			10), SSE(10), SER(10), SPE(11), SSP(12), VAR(13), ZUS(14), FOR(99), SGR(99), AG1(99);

	private final int level;

	private Rang(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Absolute difference of the two levels, e.g. GAT (9) and SPE (11) give 2.
	 */
	public int distance(Rang otherRang) {
		return Math.max(getLevel() - otherRang.getLevel(), otherRang.getLevel() - getLevel());
	}
}
