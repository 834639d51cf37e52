package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

public class ElderCommentMine extends BaseBean {
	private String comment_id;
	private String content;
	private String create_time;
	private String like_amount;
	private String obj_cover;
	private String obj_id;
	private String obj_name;
	private String origin_comment_id;
	private String reply_amount;

	public String getComment_id() {
		return this.comment_id;
	}

	public String getContent() {
		return this.content;
	}

	public String getCreate_time() {
		return this.create_time;
	}

	public String getLike_amount() {
		return this.like_amount;
	}

	public String getObj_cover() {
		return this.obj_cover;
	}

	public String getObj_id() {
		return this.obj_id;
	}

	public String getObj_name() {
		return this.obj_name;
	}

	public String getOrigin_comment_id() {
		return this.origin_comment_id;
	}

	public String getReply_amount() {
		return this.reply_amount;
	}

	public void setLike_amount(String like_amount) {
		this.like_amount = like_amount;
	}
}
