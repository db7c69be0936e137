/*
 * Builds one SQL string from two optional filters, species group codes and a single global ID, and
 * prepares it on the given connection. Each findData call hands the fresh result set to
 * MVBioDataIterator. This source reports no user IDs.
 */
package org.torvovan.mysqldb.hoehere_pflanzen_daten;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Reads rows from the mvbio table joined with LorraTec1_2, excluding every TAXNR listed in
 * mvbioNoGoes. The statement is built once in the constructor and reused by each findData call.
 */
public class MVBioDatenDao implements DatenDao {

	private static final Logger LOGGER = Logger.getLogger(MVBioDatenDao.class);

	private PreparedStatement getData;

	public MVBioDatenDao(Connection targetConnection,
			final Integer globalId, SpeciesGroup ... speciesGroups) {
		try {
			String getDataQuery = "select d.global_ID, d.RW, d.HW, d.UNSCH, d.ZEITRAUM, d.TAXNR, d.FUNDORT, concat(g.TAXNAME, ', ', g.AUTOR) AS TAXNAME, "
					+ "d.FLURNAME "
					+ "FROM `floradaten`.`mvbio` d "
					+ "JOIN LorraTec1_2 g on d.TAXNR = g.TAXNR "
					+ "WHERE d.TAXNR NOT IN (SELECT TAXNR FROM mvbioNoGoes) ";
			// Null or empty speciesGroups adds no group filter. Codes are quoted and collected in
			// a HashSet, so duplicates collapse and the IN order is unspecified; PTERIDOPHYTA and
			// MOOSE give AND g.GRUPPE IN ('P', 'M') in either order.
			if (speciesGroups != null && speciesGroups.length > 0) {
				Set<String> codes = new HashSet<String>();
				for (SpeciesGroup speciesGroup : speciesGroups) {
					codes.add("'" + speciesGroup.getCode() + "'");
				}
				getDataQuery += "AND g.GRUPPE IN (" + StringUtils.join(codes, ", ") + ") ";
			}
			// Every fragment ends in a space so that the next AND joins cleanly; a globalId of 42
			// appends AND d.global_ID = 42.
			if (globalId != null) {
				getDataQuery += "AND d.global_ID = " + globalId + " ";
			}

			this.getData = targetConnection.prepareStatement(getDataQuery);
		} catch (SQLException e) {
			String message = "SQL Error";
			LOGGER.error(message, e);
			throw new RuntimeException(message, e);
		}
	}

	@Override
	public Set<String> findInvolvedUserIds() {
		// Returns an immutable empty set, so callers cannot add to it.
		return Collections.emptySet();
	}

	@Override
	public Iterator<HoeherPflanzenData> findData() {
		try {
			ResultSet rs = getData.executeQuery();
			return new MVBioDataIterator(rs);
		} catch (SQLException e) {
			String message = "SQL Error";
			LOGGER.error(message, e);
			throw new RuntimeException(message, e);
		}
	}	
}
