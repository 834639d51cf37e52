package com.drameto.manhua.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the data beans: besides the fields read from the server a bean carries local marks
 * (selected, locked, reported ...) stored as tags, like the tags of a View.
 */
public class BaseBean {

	private transient Map<Integer, Object> tags;
	private transient Object tag;

	public void setTag(int id, Object v) {
		if (tags == null) {
			tags = new HashMap<Integer, Object>();
		}
		tags.put(id, v);
	}

	public Object getTag(int id) {
		return tags == null ? null : tags.get(id);
	}

	public void setTag(Object v) {
		tag = v;
	}

	public Object getTag() {
		return tag;
	}
}
