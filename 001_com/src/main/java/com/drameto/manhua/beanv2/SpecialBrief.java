package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

public class SpecialBrief extends BaseBean {
	private String create_time;
	private String id;
	private String page_type;
	private String page_url;
	private String small_cover;
	private String title;

	public String getCreate_time() {
		return this.create_time;
	}

	public String getId() {
		return this.id;
	}

	public String getPage_type() {
		return this.page_type;
	}

	public String getPage_url() {
		return this.page_url;
	}

	public String getSmall_cover() {
		return this.small_cover;
	}

	public String getTitle() {
		return this.title;
	}

}
