/*
 * Checks that TagHelper.createTagMap reads PostgreSQL hstore text: quoted key=>value pairs, a
 * comma inside a quoted value, and null giving an empty map.
 */
package org.torvovan.osm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TagHelperTest {

	@Test
	void parsesHstoreText() {
		// Copying into a TreeMap fixes the key order for the comparison.
		assertEquals("{name=Dorf, place=village}",
				new java.util.TreeMap<>(TagHelper.createTagMap("\"name\"=>\"Dorf\", \"place\"=>\"village\"")).toString());
		assertEquals("{name=Am Hof, Dorf}", TagHelper.createTagMap("\"name\"=>\"Am Hof, Dorf\"").toString());
		assertTrue(TagHelper.createTagMap(null).isEmpty());
	}
}
