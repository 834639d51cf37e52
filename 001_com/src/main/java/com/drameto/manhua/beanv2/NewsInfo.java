package com.drameto.manhua.beanv2;

import com.drameto.manhua.ad.NativeAdsimp;
import com.drameto.manhua.bean.BaseBean;

import java.util.List;

public class NewsInfo extends BaseBean {
	private String article_id;
	private String author_uid;
	private List<NativeAdsimp> bridegeList;
	private int comment_amount;
	private String cover;
	private String create_time;
	private String is_foreign;
	private int mood_amount;
	private String nickname;
	private String page_url;
	private String row_pic_url;
	private String title;

	public String getArticle_id() {
		return this.article_id;
	}

	public String getAuthor_uid() {
		return this.author_uid;
	}

	public List<NativeAdsimp> getBridegeList() {
		return this.bridegeList;
	}

	public int getComment_amount() {
		return this.comment_amount;
	}

	public String getCover() {
		return this.cover;
	}

	public String getCreate_time() {
		return this.create_time;
	}

	public String getIs_foreign() {
		return this.is_foreign;
	}

	public int getMood_amount() {
		return this.mood_amount;
	}

	public String getNickname() {
		return this.nickname;
	}

	public String getPage_url() {
		return this.page_url;
	}

	public String getRow_pic_url() {
		return this.row_pic_url;
	}

	public String getTitle() {
		return this.title;
	}

}
