package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

public class SubScribeBrief extends BaseBean {
	private String cover;
	private String id;
	private String name;
	private String obj_id;
	private String read_progress;
	private String sub_img;
	private int sub_readed;
	private String sub_update;

	public String getCover() {
		return this.cover;
	}

	public String getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public String getObj_id() {
		return this.obj_id;
	}

	public String getRead_progress() {
		return this.read_progress;
	}

	public String getSub_img() {
		return this.sub_img;
	}

	public int getSub_readed() {
		return this.sub_readed;
	}

	public String getSub_update() {
		return this.sub_update;
	}

}
