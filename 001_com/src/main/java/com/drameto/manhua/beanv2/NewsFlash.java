package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

public class NewsFlash extends BaseBean {
	private String content;
	private String cover;
	private String id;
	private String img;
	private String nickname;
	private String updatetime;
	private String vote_amount;

	public String getContent() {
		return this.content;
	}

	public String getCover() {
		return this.cover;
	}

	public String getId() {
		return this.id;
	}

	public String getImg() {
		return this.img;
	}

	public String getNickname() {
		return this.nickname;
	}

	public String getUpdatetime() {
		return this.updatetime;
	}

	public String getVote_amount() {
		return this.vote_amount;
	}

}
