/*
 * Holds one flora record as immutable fields, filled by InputDataIterator from a mapped result row
 * and read through the SpatialData and FloraData accessors. Nothing is validated or defaulted, so
 * reference fields keep whatever the constructor received, nulls included.
 */
package org.torvovan.mysqldb.types;

import java.util.Date;

public class InputData implements SpatialData, FloraData {
	private final Date date;
	private final long rw, hw;
	private final int unsch;
	private final String finder;
	private final int taxNr;
	private final String status;
	private final long globalId;	
	private final String fundort;
	private final String taxName;
	private final String bestimmer;
	/**
	 * Set from the constructor's mTBentered argument, which is true when the source row's MTB flag
	 * was 1.
	 */
	private final boolean MTBentered;
	/**
	 * mtb and qu are text, and the iterator derives them with String.valueOf, so an absent value
	 * is stored as the string null.
	 */
	private final String mtb;
	private final String qu;
	private final String user;

	/**
	 * Arguments are assigned by position, so callers must pass mtb and qu after the boolean and
	 * user last; swapping two String arguments still compiles.
	 */
	public InputData(Date date, long rw, long hw, int unsch, String finder,
			int taxNr, String status, long globalId, String fundort,
			String taxName, String bestimmer, boolean mTBentered, String mtb,
			String qu, String user) {
		super();
		this.date = date;
		this.rw = rw;
		this.hw = hw;
		this.unsch = unsch;
		this.finder = finder;
		this.taxNr = taxNr;
		this.status = status;
		this.globalId = globalId;
		this.fundort = fundort;
		this.taxName = taxName;
		this.bestimmer = bestimmer;
		this.MTBentered = mTBentered;
		this.mtb = mtb;
		this.qu = qu;
		this.user = user;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * The cast keeps the low 32 bits, so values beyond the int range would wrap. The
	 * constructor is fed from int values, so this does not arise through InputDataIterator.
	 */
	public Integer getRw() {
		return (int) rw;
	}

	/**
	 * Narrows hw to int in the same way getRw does.
	 */
	public Integer getHw() {
		return (int) hw;
	}

	/**
	 * Autoboxes the int, so this never returns null.
	 */
	public Integer getUnsch() {
		return unsch;
	}

	public String getFinder() {
		return finder;
	}

	public int getTaxNr() {
		return taxNr;
	}

	public String getStatus() {
		return status;
	}

	public long getGlobalId() {
		return globalId;
	}

	public String getFundort() {
		return fundort;
	}

	public String getTaxName() {
		return taxName;
	}

	public String getBestimmer() {
		return bestimmer;
	}

	public boolean isMTBentered() {
		return MTBentered;
	}

	public String getMtb() {
		return mtb;
	}

	public String getQu() {
		return qu;
	}

	public String getUser() {
		return user;
	}

	@Override
	public ExternalRef getExternalLocationRef() {
		return null;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("InputData@");
		// The identity hash tells apart two instances whose fields print identically.
		builder.append(System.identityHashCode(this));
		builder.append(" [date=");
		builder.append(date);
		builder.append(", rw=");
		builder.append(rw);
		builder.append(", hw=");
		builder.append(hw);
		builder.append(", unsch=");
		builder.append(unsch);
		builder.append(", finder=");
		builder.append(finder);
		builder.append(", taxNr=");
		builder.append(taxNr);
		builder.append(", status=");
		builder.append(status);
		builder.append(", globalId=");
		builder.append(globalId);
		builder.append(", fundort=");
		builder.append(fundort);
		builder.append(", taxName=");
		builder.append(taxName);
		builder.append(", bestimmer=");
		builder.append(bestimmer);
		builder.append(", MTBentered=");
		builder.append(MTBentered);
		builder.append(", mtb=");
		builder.append(mtb);
		builder.append(", qu=");
		builder.append(qu);
		builder.append(", user=");
		builder.append(user);
		builder.append("]");
		return builder.toString();
	}
}
