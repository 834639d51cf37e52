package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

public class BookListOwner extends BaseBean {
	private String cover;
	private String create_amount;
	private String nickname;
	private String subscribe_amount;
	private String user_id;

	public String getCover() {
		return this.cover;
	}

	public String getCreate_amount() {
		return this.create_amount;
	}

	public String getNickname() {
		return this.nickname;
	}

	public String getSubscribe_amount() {
		return this.subscribe_amount;
	}

	public String getUser_id() {
		return this.user_id;
	}

}
