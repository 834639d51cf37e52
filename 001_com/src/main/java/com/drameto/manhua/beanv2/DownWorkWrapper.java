package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

/**
 * A work (comic, type 0, or novel, type 1) whose downloads are in the running queue.
 */
public class DownWorkWrapper extends BaseBean {
	private int type;
	private int work_id;

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getWork_id() {
		return this.work_id;
	}

	public void setWork_id(int work_id) {
		this.work_id = work_id;
	}
}
