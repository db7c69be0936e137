/*
 * Turns database records into exchange samples through the Iterator interface. next takes one
 * record from the backing iterator, looks up the UUIDs for its global id through uuidDao and hands
 * both to the subclass's map. Subclasses build samples with two shared helpers: createPosition
 * writes a location either as an MTB grid reference or as a coordinate point, and createVagueDate
 * tries a chain of date formats in a fixed order and returns the first that parses. hasNext and
 * remove go straight to the backing iterator.
 */
package org.torvovan.export.olddb;

import java.time.LocalDate;
import java.time.Year;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.torvovan.bde.model.PersonType;
import org.torvovan.bde.model.PositionType;
import org.torvovan.bde.model.SampleType;
import org.torvovan.bde.model.VagueDateType;
import org.torvovan.mysqldb.UUIDDao;
import org.torvovan.mysqldb.types.FloraData;
import org.torvovan.mysqldb.types.SpatialData;

public abstract class BaseIterator<backendType extends FloraData>
		implements Iterator<SampleType> {

	private static final String YYYY_MM_DD = "yyyy-MM-dd";
	private static final Logger LOGGER = Logger.getLogger(BaseIterator.class);

	protected Iterator<backendType> backIterator;
	protected UUIDDao uuidDao;
	protected Map<String, PersonType> persons;

	public BaseIterator(Iterator<backendType> backIterator, UUIDDao uuidDao,
			Map<String, PersonType> persons) {
		this.backIterator = backIterator;
		this.uuidDao = uuidDao;
		this.persons = persons;
	}

	@Override
	public SampleType next() {
		// Throws NoSuchElementException from the backing iterator once it is exhausted; the UUID
		// lookup runs on every call, before map.
		backendType data = backIterator.next();
		UUID[] uuids = uuidDao.getOrCreateUUIDs(data.getGlobalId());
		return map(data, uuids);
	}

	abstract SampleType map(backendType data, UUID[] uuids);

	@Override
	public boolean hasNext() {
		return backIterator.hasNext();
	}

	@Override
	public void remove() {
		backIterator.remove();
	}

	protected PositionType createPosition(SpatialData inputData) {
		PositionType position = new PositionType();
		position.setDescription(inputData.getFundort());
		if (inputData.getExternalLocationRef() != null) {
			PositionType.Code code = new PositionType.Code();
			code.setSystem(inputData.getExternalLocationRef().getSystem());
			code.setValue(inputData.getExternalLocationRef().getRef());
			position.setCode(code);
		}

		// The MTB form is used when the record says MTB was entered or its user is exactly R;
		// StringUtils.equals also accepts a null user. getMtb must not be null here, because new
		// StringBuilder(null) throws NullPointerException.
		if (inputData.isMTBentered()
				|| StringUtils.equals("R", inputData.getUser())) {
			position.setSrefSystem("DE-MTB");
			StringBuilder sb = new StringBuilder(inputData.getMtb());
				// The quadrant is appended only when present and not -1: mtb 1943 with qu 2 gives
				// 1943/2, and with qu -1 just 1943.
				if (StringUtils.isNotBlank(inputData.getQu()) && !"-1".equals(inputData.getQu())) {
					sb.append("/");
					sb.append(inputData.getQu());
				}
			 
			position.setMtb(sb.toString());
		} else {
			position.setSrefSystem("EPSG-31468");
			// rw is the x value and hw the y value; DefaultSkipHandler compares this exact text,
			// spaces included, against POINT( 0 0 ).
			position.setWkt("POINT( " + inputData.getRw() + " "
					+ inputData.getHw() + " )");
			position.setPrecision(inputData.getUnsch());
		}
		return position;
	}

	private static final DateTimeFormatter toYearPatternsFormatter = DateTimeFormatter
			.ofPattern("-yyyy");

	/**
	 * Optional sections let one formatter accept 2016-11-08, 08.11.2016 or 8.11.2016; a one-digit
	 * month such as 8.1.2016 matches none of them.
	 */
	private static final DateTimeFormatter dayPatternsFormatter = DateTimeFormatter
			.ofPattern("[yyyy-MM-dd][dd.MM.yyyy][d.MM.yyyy]");

	private static final DateTimeFormatter monthPatternsFormatter = DateTimeFormatter
			.ofPattern("[MM.yyyy][M.yyyy]");

	private static final DateTimeFormatter yearPatternsFormatter = DateTimeFormatter
			.ofPattern("yyyy");

	/**
	 * The tries run from most to least specific, and the first success wins. An ISO day such as
	 * 2016-11-08 contains dashes, so it must be taken before the range splits below. Null input
	 * fails every try, since StringUtils.countMatches returns 0 for null, and ends as type XXX.
	 */
	protected static VagueDateType createVagueDate(String dateString) {
		try {
			LocalDate dayDate = LocalDate.parse(dateString, dayPatternsFormatter);
			VagueDateType date = new VagueDateType();
			date.setType("D");
			// Normalises to ISO order: 8.11.2016 becomes 2016-11-08 with type D.
			date.setValue(dayDate.format(DateTimeFormatter
					.ofPattern(YYYY_MM_DD)));
			return date;
		} catch (Exception e1) {
			// let's try something different:
		}

		try {
			// Matches only a dash followed by four digits, e.g. -1990, which is stored unchanged
			// with type -Y.
			Year toYearDate = Year.parse(dateString, toYearPatternsFormatter);
			VagueDateType date = new VagueDateType();
			date.setType("-Y");
			date.setValue(toYearDate.format(DateTimeFormatter.ofPattern("-yyyy")));
			return date;
		} catch (Exception e2) {
			// let's try something different:
		}

		try {
			YearMonth monthDate = YearMonth.parse(dateString, monthPatternsFormatter);
			VagueDateType date = new VagueDateType();
			date.setType("O");
			// Month and year, type O: 4.2016 becomes 04-2016.
			date.setValue(monthDate.format(DateTimeFormatter.ofPattern("MM-yyyy")));
			return date;
		} catch (Exception e2) {
			// let's try something different:
		}

		try {
			Year yearDate = Year.parse(dateString, yearPatternsFormatter);
			VagueDateType date = new VagueDateType();
			date.setType("Y");
			date.setValue(yearDate.format(DateTimeFormatter.ofPattern("yyyy")));
			return date;
		} catch (Exception e2) {
			// let's try something different:
		}

		try {

			String[] split = dateString.split("-");
			// Two four-digit parts are a span of whole years: 1990-1995 gives 1990-01-01 to
			// 1995-12-31. Without a second part, split[1] throws and the catch moves on.
			if (split[0].length() == 4 && split[1].length() == 4) {
				VagueDateType vagueDateType = new VagueDateType();
				vagueDateType.setType("DD");
				vagueDateType.setValue(split[0] + "-01-01 to " + split[1] + "-12-31");
				return vagueDateType;
			}

			// Otherwise both parts must be full days with no surrounding spaces:
			// 18.11.2016-23.11.2016 gives 2016-11-18 to 2016-11-23.
			LocalDate from = LocalDate.parse(split[0], dayPatternsFormatter);

			LocalDate to = LocalDate.parse(split[1], dayPatternsFormatter);

			DateTimeFormatter formatter = DateTimeFormatter
					.ofPattern(YYYY_MM_DD);

			VagueDateType vagueDateType = new VagueDateType();
			vagueDateType.setType("DD");
			vagueDateType.setValue(from.format(formatter) + " to "
					+ to.format(formatter));
			return vagueDateType;
		} catch (Exception e) {
			// let's try something different:
		}



		/**
		 * Day ranges with a shortened start, e.g. 18.-23.11.2016
		 */
		try {
			// Exactly one dash is required. The trim also lets a spaced full range through: for
			// 18.11.2016 - 23.11.2016 the shift is 2 - 2 = 0 and the borrowed tail is empty, so
			// the begin date stays as written. A month range fails to parse as a day here and
			// reaches the next block.
			if (StringUtils.countMatches(dateString, "-") == 1) {
				String[] split = dateString.split("-");
				String beginString = split[0].trim();
				String finishString = split[1].trim();
				LocalDate finish = LocalDate.parse(finishString, dayPatternsFormatter);

				// The missing tail is borrowed from the end date, past its own day digits. Example:
				// "18." with "23.11.2016" gives "18.11.2016", "8." with "23.11.2016" "8.11.2016".
				int dayShift = finishString.indexOf('.') - beginString.split("\\.")[0].length();
				beginString = beginString + finishString.substring(beginString.length() + dayShift);
				LocalDate begin = LocalDate.parse(beginString, dayPatternsFormatter);

				DateTimeFormatter formatter = DateTimeFormatter.ofPattern(YYYY_MM_DD);

				VagueDateType vagueDateType = new VagueDateType();
				vagueDateType.setType("DD");
				vagueDateType.setValue(begin.format(formatter) + " to " + finish.format(formatter));
				return vagueDateType;
			}
		} catch (Exception e) {
			// fail silently
		}
		
    /**
     * Month ranges, e.g. 04.2016-05.2016
     */
    try{
      if (StringUtils.countMatches(dateString, "-") == 1) {
        String[] split = dateString.split("-");
        String beginString = split[0].trim();
        String finishString = split[1].trim();
        YearMonth beginYM = YearMonth.parse(beginString, monthPatternsFormatter);
        YearMonth finishYM = YearMonth.parse(finishString, monthPatternsFormatter);

        LocalDate begin =  beginYM.atDay(1);
        // From the first day of the first month to the last day of the last. Example:
        // "04.2016-05.2016" gives "2016-04-01 to 2016-05-31".
        LocalDate finish = finishYM.atEndOfMonth();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(YYYY_MM_DD);

        VagueDateType vagueDateType = new VagueDateType();
        vagueDateType.setType("DD");
        vagueDateType.setValue(begin.format(formatter) + " to " + finish.format(formatter));
        return vagueDateType;
      }
    } catch (Exception e) {
      // fail silently
    }

    /**
     * Open ranges, e.g. 18.11.2016- : only the start day is used
     */
    try{
      // String.split drops the trailing empty string, so 18.11.2016- yields a single part; the
      // blocks above fail on split[1], and this one uses the start day alone.
      if (StringUtils.countMatches(dateString, "-") == 1) {
        String[] split = dateString.split("-");
        String dateStr = split[0].trim();
        LocalDate date = LocalDate.parse(dateStr, dayPatternsFormatter);

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(YYYY_MM_DD);
        VagueDateType vagueDateType = new VagueDateType();
        vagueDateType.setType("D");
        vagueDateType.setValue(date.format(formatter));
        return vagueDateType;
      }
    } catch (Exception e) {
      // fail silently
    }
		
		// Type XXX marks the date as unparseable; DefaultSkipHandler skips such samples and counts
		// them as date failures.
		LOGGER.error("Cant parse date: " + dateString);

		VagueDateType vagueDateType = new VagueDateType();
		vagueDateType.setType("XXX");
		vagueDateType.setValue("UNKNOWN");
		return vagueDateType;
	}

}
