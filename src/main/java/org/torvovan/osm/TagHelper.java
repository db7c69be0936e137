/*
 * Parses a tags string of quoted key=>value pairs, separated by a comma and a space, into a map.
 */
package org.torvovan.osm;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class TagHelper {
	private static final Logger logger = Logger.getLogger(TagHelper.class);

	private static final String K_V_SEPARATOR = "=>";

	public static Map<String, String> createTagMap(String tags) {
		Map<String, String> m = new HashMap<String, String>();

		if (StringUtils.isEmpty(tags))
			return m;

		logger.debug("tags: " + tags);

		// TODO: find other way to remove leading "
		String[] tokens = StringUtils.removeEnd(tags, "\"").split("\", \"");
		// For "name"=>"Foo", "place"=>"village", dropping the last quote and splitting on
		// quote-comma-space gives "name"=>"Foo and "place"=>"village. Each piece is then split at
		// => and its quotes are stripped, giving name=Foo and place=village.
		for (String token : tokens) {

			logger.debug("token: " + token);

			String[] kv = token.split(K_V_SEPARATOR);

			String k = kv[0];
			// remove the trailing "
			k = k.trim().substring(0, k.length() - 1);
			// remove the leading "
			if (k.charAt(0) == '"')
				k = k.substring(1);
			logger.debug("k: " + k);

			String v = kv[1];
			// remove the leading <space> and \"
			v = v.trim().substring(1, v.length());
			logger.debug("v:" + v);

			m.put(k, v);
		}

		return m;
	}

}
