/*
 * Holds one relation row: id, version, user, timestamp, changeset and the raw tags string. It also
 * keeps a map that TagHelper parses from that string, and hasName and getName read from this map.
 */
package org.torvovan.osm;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class Relation implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final Logger logger = Logger.getLogger(Relation.class);

	private long id;
	private int version;
	private int userId;
	private Date tstamp;
	private long changesetId;
	private String tags;

	/**
	 * Starts empty and is rebuilt only by setTags; the constructor that takes tags stores the
	 * string without parsing it, so a Relation built that way has no name until setTags runs.
	 */
	private Map<String, String> tagMap = new HashMap<String, String>();

	public Relation() {
	}

	public Relation(long id, int userId, Date tstamp, long changesetId) {
		this.id = id;
		this.userId = userId;
		this.tstamp = tstamp;
		this.changesetId = changesetId;
	}

	public Relation(long id, int userId, Date tstamp, long changesetId, String tags) {
		this.id = id;
		this.userId = userId;
		this.tstamp = tstamp;
		this.changesetId = changesetId;
		this.tags = tags;
	}

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getVersion() {
		return this.version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getUserId() {
		return this.userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public Date getTstamp() {
		return this.tstamp;
	}

	public void setTstamp(Date tstamp) {
		this.tstamp = tstamp;
	}

	public long getChangesetId() {
		return this.changesetId;
	}

	public void setChangesetId(long changesetId) {
		this.changesetId = changesetId;
	}

	public Serializable getTags() {
		return this.tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
		// Parsing here keeps tagMap in step with tags whenever the string is set through this
		// method; for example, setting "name"=>"Foo" makes getName return Foo.
		this.tagMap = TagHelper.createTagMap(tags);
	}

	public boolean hasName() {
		return tagMap.containsKey("name");
	}

	public String getName() {
		return tagMap.get("name");
	}

	@Override
	public String toString() {
		return "Relation{" + "id=" + this.id + ", version=" + this.version + ", userId=" + this.userId + ", tstamp=" + this.tstamp + ", changesetId=" + this.changesetId + ", tags=" + this.tags + '}';
	}
}
