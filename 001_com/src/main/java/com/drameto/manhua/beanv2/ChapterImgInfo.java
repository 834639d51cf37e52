package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

public class ChapterImgInfo extends BaseBean {
	private String page_url;

	public String getPage_url() {
		return this.page_url;
	}

}
