package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

public class CommicBrief extends BaseBean implements java.io.Serializable {
	private String authors;
	private String chaper_id;
	private String chapter_name;
	private String comic_id;
	private String cover;
	private String id;
	private String last_update_chapter_id;
	private String last_update_chapter_name;
	private String last_updatetime;
	private String name;
	private String num;
	private String recommend_brief;
	private String recommend_reason;
	private String title;
	private String types;

	public CommicBrief() {
		// tag 38945: subscribe state, read by the rank lists; false until subscribed there
		setTag(38945, false);
	}

	public String getAuthors() {
		return this.authors;
	}

	public String getChaper_id() {
		return this.chaper_id;
	}

	public String getChapter_name() {
		return this.chapter_name;
	}

	public String getComic_id() {
		return this.comic_id;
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

	public String getLast_updatetime() {
		return this.last_updatetime;
	}

	public String getName() {
		return this.name;
	}

	public String getNum() {
		return this.num;
	}

	public String getRecommend_brief() {
		return this.recommend_brief;
	}

	public String getRecommend_reason() {
		return this.recommend_reason;
	}

	public String getTitle() {
		return this.title;
	}

	public String getTypes() {
		return this.types;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
