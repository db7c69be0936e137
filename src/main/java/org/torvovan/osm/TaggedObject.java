/*
 * Base class for tagged elements: setTags stores the raw string and parses it into the map that
 * every lookup reads, so setTags must run before any lookup because the map starts as null.
 */
package org.torvovan.osm;

import java.util.Map;

public class TaggedObject {

	protected String tags;

	private Map<String, String> tagMap;

	public void setTags(String tags) {
		this.tags = tags;

		/* createTagMap */
		this.tagMap = TagHelper.createTagMap(tags);

	}

	public String getTag(OSMTags tagName) {
		return tagMap.get(String.valueOf(tagName));
	}

	public String getTag(String tagName) {
		return tagMap.get(tagName);
	}

	public boolean hasName() {
		return tagMap.containsKey("name");
	}

	public String getName() {
		return tagMap.get("name");
	}

	public String getTags() {
		return tags;
	}
}
