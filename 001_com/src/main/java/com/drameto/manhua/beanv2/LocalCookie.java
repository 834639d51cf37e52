package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

/**
 * A local mark kept by type and key (2: comment praised, 3: viewpoint praised).
 */
public class LocalCookie extends BaseBean {
	private String key;
	private int type;
	private String value;

	public void setKey(String key) {
		this.key = key;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getKey() {
		return this.key;
	}

	public int getType() {
		return this.type;
	}

	public String getValue() {
		return this.value;
	}
}
