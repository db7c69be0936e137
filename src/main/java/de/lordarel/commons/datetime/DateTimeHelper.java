package de.lordarel.commons.datetime;

import java.time.LocalDate;
import java.util.Date;

public class DateTimeHelper {

	/**
	 * The day of the date in the default time zone; works for java.sql.Date too, whose
	 * toInstant throws.
	 */
	public static LocalDate convertDateToLocalDate(Date date) {
		// A null date throws at getTime; the millis are read as a day in the default time zone.
		return new java.sql.Date(date.getTime()).toLocalDate();
	}
}
