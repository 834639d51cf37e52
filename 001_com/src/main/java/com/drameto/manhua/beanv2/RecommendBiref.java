package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

public class RecommendBiref extends BaseBean {
	private String authors;
	private String cover;
	private String id;
	private String obj_id;
	private String sub_title;
	private String title;
	private int type;
	private String url;

	public String getAuthors() {
		return this.authors;
	}

	public String getCover() {
		return this.cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getId() {
		return this.id;
	}

	public String getObj_id() {
		return this.obj_id;
	}

	public String getSub_title() {
		return this.sub_title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return this.type;
	}

	public String getUrl() {
		return this.url;
	}

}
