/*
 * Stores a novel id with a novel_info string. Both getters return an empty string instead of null,
 * while the setters keep null as given.
 */
package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

public class NovelChapterCacheBean extends BaseBean {

	
	private String novel_id;

	
	
	private String novel_info;

	public String getNovel_id() {
		return novel_id==null?"":novel_id;
	}

	public String getNovel_info() {
		return novel_info==null?"":novel_info;
	}

	public void setNovel_id(String novel_id) {
		this.novel_id = novel_id;
	}

	public void setNovel_info(String novel_info) {
		this.novel_info = novel_info;
	}
	
}
