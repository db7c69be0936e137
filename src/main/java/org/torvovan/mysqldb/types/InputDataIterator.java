/*
 * Turns a JDBC result set into InputData objects. The set is wrapped in FixEncodingResultSet and
 * read row by row as Object[] through the dbutils ResultSetIterator, and each row is mapped by
 * fixed column positions. A mapping failure is logged with every column's class and value and
 * rethrown as FloraDbException.
 */
package org.torvovan.mysqldb.types;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.dbutils.ResultSetIterator;
import org.apache.log4j.Logger;
import org.torvovan.encoding.FixEncodingResultSet;
import org.torvovan.mysqldb.exception.FloraDbException;

public class InputDataIterator implements Iterator<InputData> {

	private static final Logger LOGGER = Logger
			.getLogger(InputDataIterator.class);

	private ResultSetIterator resultSetIterator;

	public InputDataIterator(ResultSet rs) {
		this.resultSetIterator = new ResultSetIterator(new FixEncodingResultSet(rs));
	}

	@Override
	public boolean hasNext() {
		return resultSetIterator.hasNext();
	}

	@Override
	public InputData next() {
		Object[] row = resultSetIterator.next();
		try {
			return map(row);
		} catch (Exception e) {
			StringBuilder message = new StringBuilder()
			.append("Failure mapping row with globalID ")
			.append(row[7])
			.append(". Objects: ");
			for (Object object : row) {
				message.append("\n\t").append(object == null ? null : object.getClass()).append(" - ").append(object);
			}
			LOGGER.error(message.toString());
			throw new FloraDbException(message.toString(), e);
		}
	}

	/**
	 * The casts need exact driver types: Date at 0, Integer at 5, 11, 12 and 13, and Long at 7. A
	 * null at any of positions 1 to 5, 7 or 11 throws NullPointerException, which next reports.
	 */
	protected InputData map(Object[] row) {
		Date date = (Date) row[0];
		Integer rw = getInt(row[1]);
		Integer hw = getInt(row[2]);
		Integer unsch = getInt(row[3]);
		String finder = row[4].toString();
		Integer taxNr = (Integer) row[5];
		String status = (String) row[6];
		Long globalId = (Long) row[7];
		String fundort = (String) row[8];
		String taxName = (String) row[9];
		String bestimmer = (String) row[10];
		Integer isMtb = (Integer) row[11];
		boolean mtbEntered = isMtb == 1;
		// A null MTB or QU becomes the string null, because String.valueOf resolves to its Object
		// overload here.
		String mtb = String.valueOf((Integer) row[12]);
		String qu = String.valueOf((Integer) row[13]);
		String user = (String) row[14];
		return new InputData(date, rw, hw, unsch, finder,
				taxNr, status, globalId, fundort, taxName, bestimmer,
				mtbEntered, mtb, qu, user);
	}

	/**
	 * A BigDecimal is truncated, so 12.7 gives 12. The string 42 gives 42, while non-digits throw
	 * NumberFormatException. A null reaches the else branch, where getClass throws
	 * NullPointerException.
	 */
	protected Integer getInt(Object object) {
		if (object instanceof Integer) {
			return (Integer) object;
		} else if (object instanceof BigDecimal) {
			BigDecimal bd = (BigDecimal)object;
			return bd.intValue();
		}else if (object instanceof String) {
			return Integer.valueOf((String) object);
		} else {
			throw new FloraDbException("Do not know how to cast "
					+ object.getClass() + " to Integer");
		}
	}

	@Override
	public void remove() {
		resultSetIterator.remove();
	}
}
