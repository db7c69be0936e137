/*
 * Checks that BaseIterator.createVagueDate turns each written date form into the expected type and
 * value: ISO and German day dates, single years, open years, months, ranges, and text or null it
 * cannot read.
 */
package org.torvovan.export.olddb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.torvovan.bde.model.VagueDateType;

class BaseIteratorTest {

	@Test
	void createVagueDateReadsEveryForm() {
		String[][] cases = { { "2016-11-18", "D", "2016-11-18" }, { "8.11.2016", "D", "2016-11-08" },
				{ "-1990", "-Y", "-1990" }, { "4.2016", "O", "04-2016" }, { "1998", "Y", "1998" },
				{ "1990-1995", "DD", "1990-01-01 to 1995-12-31" },
				{ "18.11.2016-23.11.2016", "DD", "2016-11-18 to 2016-11-23" },
				{ "18.-23.11.2016", "DD", "2016-11-18 to 2016-11-23" },
				{ "8.-23.11.2016", "DD", "2016-11-08 to 2016-11-23" },
				{ "04.2016-05.2016", "DD", "2016-04-01 to 2016-05-31" }, { "18.11.2016-", "D", "2016-11-18" },
				{ "irgendwann", "XXX", "UNKNOWN" }, { null, "XXX", "UNKNOWN" } };
		for (String[] c : cases) {
			VagueDateType date = BaseIterator.createVagueDate(c[0]);
			// Type and value are compared as one string so a failure shows both, and the input
			// string is the message that names the failing case.
			assertEquals(c[1] + " " + c[2], date.getType() + " " + date.getValue(), c[0]);
		}
	}
}
