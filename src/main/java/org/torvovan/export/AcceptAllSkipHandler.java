/*
 * SkipHandler that keeps every sample and reports no failures, returning a new empty set on each
 * call.
 */
package org.torvovan.export;

import java.util.HashSet;
import java.util.Set;

import org.torvovan.bde.model.SampleType;

public class AcceptAllSkipHandler implements SkipHandler {

	@Override
	public boolean skip(SampleType sample){
		return false;
	}

	@Override
	public Set<Failure> getFailures() {
		return new HashSet<Failure>();
	}

}
