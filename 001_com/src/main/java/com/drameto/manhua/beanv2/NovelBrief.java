package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

public class NovelBrief extends BaseBean {
	private String authors;
	private String cover;
	private String id;
	private String last_update_chapter_id;
	private String last_update_chapter_name;
	private String last_update_time;
	private String last_update_volume_id;
	private String last_update_volume_name;
	private String name;
	private String subscribe_amount;
	private String typeStr;
	private java.util.List<String> types;

	public String getAuthors() {
		return this.authors;
	}

	public String getCover() {
		return this.cover;
	}

	public String getId() {
		return this.id;
	}

	public String getLast_update_chapter_id() {
		return this.last_update_chapter_id;
	}

	public String getLast_update_chapter_name() {
		return this.last_update_chapter_name;
	}

	public String getLast_update_time() {
		return this.last_update_time;
	}

	public String getLast_update_volume_id() {
		return this.last_update_volume_id;
	}

	public String getLast_update_volume_name() {
		return this.last_update_volume_name;
	}

	public String getName() {
		return this.name;
	}

	public String getSubscribe_amount() {
		return this.subscribe_amount;
	}

	public String getTypeStr() {
		return this.typeStr;
	}

	public java.util.List<String> getTypes() {
		return this.types;
	}

}
