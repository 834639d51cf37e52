package com.drameto.manhua.orderjson;

import org.json.JSONObject;

/**
 * Request parameters as JSON whose keys() come back in the order they were put, so the cache key
 * built from them is stable (org.json on Android keeps insertion order).
 */
public class OrderJSONObject extends JSONObject {

	public OrderJSONObject() {
		super();
	}
}
