/*
 * Location accessors shared by records such as InputData, including a possibly null external
 * reference.
 */
package org.torvovan.mysqldb.types;

public interface SpatialData {

	Integer getRw();
	Integer getHw();
	Integer getUnsch();
	boolean isMTBentered();
	String getMtb();
	String getQu();
	String getFundort();
	String getUser();
	ExternalRef getExternalLocationRef();
}
