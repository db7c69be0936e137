/*
 * DAO for samples with only the generic find and save operations.
 */
package org.torvovan.indicia.dao;

import org.torvovan.indicia.Samples;

public interface SampleDAO extends GenericDAO<Samples, Integer> {
}
