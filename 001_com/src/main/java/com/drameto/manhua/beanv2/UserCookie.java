package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

public class UserCookie extends BaseBean {
	private String love;
	private String my;

	public void setLove(String love) {
		this.love = love;
	}

	public void setMy(String my) {
		this.my = my;
	}

}
