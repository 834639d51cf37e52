package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;
import com.google.gson.Gson;

/**
 * A recommendation shown on the reader's last page; it has the keys of a feed item
 * (RecommendBiref), so a click opens it the way the feed does.
 */
public class ReadPageRecommandBean extends BaseBean {
	private String id;
	private String obj_id;
	private String title;
	private String cover;
	private String type;
	private String url;

	public String getCover() {
		return cover;
	}

	/** The same item as a feed item. */
	public static RecommendBiref Bean2RecommendBiref(ReadPageRecommandBean bean) {
		Gson gson = new Gson();
		return gson.fromJson(gson.toJson(bean), RecommendBiref.class);
	}
}
