package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

import java.util.List;

public class ChapterImgInfo extends BaseBean {
	private List<String> page_url;

	public List<String> getPage_url() {
		return this.page_url;
	}

}
