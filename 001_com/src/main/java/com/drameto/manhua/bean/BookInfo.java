package com.drameto.manhua.bean;


public class BookInfo extends BaseBean {
	private String cover;
	private String id;
	private String last_update_chapter_name;
	private String title;

	public String getCover() {
		return this.cover;
	}

	public String getId() {
		return this.id;
	}

	public String getLast_update_chapter_name() {
		return this.last_update_chapter_name;
	}

	public String getTitle() {
		return this.title;
	}

}
