/*
 * Contract for dropping samples before export and reporting the counted reasons.
 */
package org.torvovan.export;

import java.util.Set;

import org.torvovan.bde.model.SampleType;

public interface SkipHandler {

	boolean skip(SampleType sample);

	Set<Failure> getFailures();

}
