/*
 * Repairs text in two steps: HTML entities are unescaped first, then each key of a fixed table of
 * wrong character sequences is swapped for its mapped character. Null passes through unchanged.
 */
package org.torvovan.encoding;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

public class Encoder {

	/**
	 * Filled once by the static block and only read after that; each key is a sequence to remove,
	 * and each value is its single replacement.
	 */
	private static Map<String, String> replacements = new HashMap<String, String>();
	
	static {
		
		replacements.put("Ã¤", "ä");
		replacements.put("Ã¶", "ö");
		replacements.put("Ã¼", "ü");
		replacements.put("ÃŸ", "ß");
		replacements.put("Ã„", "Ä");
		replacements.put("Ã–", "Ö");
		replacements.put("Ãœ", "Ü");
		replacements.put("Ã©", "é");
		replacements.put("Â?", "ü");
		replacements.put("Â”", "ö");
		replacements.put("Â\ufffd", "ü");
		replacements.put("Â„", "ä");
		replacements.put("Â°", "°");
		replacements.put("Â™", "Ö");
		replacements.put("Âš", "Ü");
		
	}

	public static String replace(String string) {
		if (string != null) {
			string = StringEscapeUtils.unescapeHtml(string);
			for (String wrongChar : replacements.keySet()) {
				string = string.replace(wrongChar, replacements.get(wrongChar));
			}
		}
		return string;
	}

}
