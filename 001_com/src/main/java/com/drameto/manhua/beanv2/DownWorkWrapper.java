package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

public class DownWorkWrapper extends BaseBean {
	private String type;
	private String work_id;

	public String getType() {
		return this.type;
	}

	public String getWork_id() {
		return this.work_id;
	}

}
