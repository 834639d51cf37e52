package com.drameto.manhua.http;

/**
 * One row of the web cache: the response body stored under the request key.
 */
public class CacheModel {
	private String key;
	private String value;
	private long createTime;
	private long availableTime;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getAvailableTime() {
		return availableTime;
	}

	public void setAvailableTime(long availableTime) {
		this.availableTime = availableTime;
	}
}
