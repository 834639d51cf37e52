package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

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

}
