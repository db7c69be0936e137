package org.torvovan.encoding;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.dbcp.DelegatingConnection;
import org.apache.commons.dbcp.DelegatingResultSet;
import org.apache.commons.dbcp.DelegatingStatement;

/**
 * Hands every call to the wrapped result set; string values come back repaired by
 * {@link Encoder#replace(String)}.
 */
public class FixEncodingResultSet extends DelegatingResultSet {

	/**
	 * The wrapped set is the delegate; every call not overridden here passes through unchanged.
	 */
	public FixEncodingResultSet(ResultSet resultSet) {
		// DelegatingResultSet needs an AbandonedTrace statement as parent; this one wraps nothing
		super(new DelegatingStatement(new DelegatingConnection(null), null), resultSet);
	}

	@Override
	public String getString(int columnIndex) throws SQLException {
		// An SQL NULL reaches Encoder.replace as null.
		return Encoder.replace(super.getString(columnIndex));
	}

	@Override
	public String getString(String columnName) throws SQLException {
		return Encoder.replace(super.getString(columnName));
	}

	@Override
	public Object getObject(int columnIndex) throws SQLException {
		// Text read through getObject is repaired as well, not only through getString.
		return fix(super.getObject(columnIndex));
	}

	@Override
	public Object getObject(String columnName) throws SQLException {
		return fix(super.getObject(columnName));
	}

	// JDBC 4.1, missing from DelegatingResultSet
	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		// Calls the delegate directly, since super has nothing to forward to; a String result is
		// still repaired.
		return fix(getDelegate().getObject(columnIndex, type));
	}

	@Override
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		return fix(getDelegate().getObject(columnLabel, type));
	}

	@SuppressWarnings("unchecked")
	private static <T> T fix(T value) {
		// Only String values change; numbers, dates and other types pass through as they are.
		return value instanceof String ? (T) Encoder.replace((String) value) : value;
	}
}
