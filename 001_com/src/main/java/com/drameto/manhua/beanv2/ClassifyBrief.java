package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

public class ClassifyBrief extends BaseBean {
	private String cover;
	private String tag_id;
	private String title;

	public String getCover() {
		return this.cover;
	}

	public String getTag_id() {
		return this.tag_id;
	}

	public String getTitle() {
		return this.title;
	}

}
